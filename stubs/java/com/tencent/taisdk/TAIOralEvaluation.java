// Stand-in for Tencent TAI oral evaluation. There is no microphone and no evaluation service on these
// machines: recording gives silent MP3 frames (fileType 3: MPEG-1 Layer III) in real time, handed to the
// listener in pieces of fragSize bytes; with vadEnable, onEndOfSpeech follows vadInterval ms of that
// silence. On stop the last piece (bEnd) carries the result for refText, in which nothing was read:
// every word is marked not read (matchTag 2) and every score is 0. Calls come from a worker thread.
package com.tencent.taisdk;

import java.io.ByteArrayOutputStream;

/**
 * Unlike the Tencent SDK, which records the microphone and gets scores from its service, this stub
 * never does either. Pieces are handed over only while the listener set before start is not null,
 * and stopRecordAndEvaluation reports success to its callback only after the recording thread has
 * delivered the last piece.
 */
public class TAIOralEvaluation {
    private static final int FRAME_BYTES = 104;
    /**
     * MPEG-1 Layer III puts 1152 samples in a frame, so at 44.1 kHz one frame lasts 1152000 /
     * 44100 = 26 ms after integer division.
     */
    private static final long FRAME_MILLIS = 1152L * 1000L / 44100L;

    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    private volatile boolean recording;
    private Thread worker;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam recorderParam) {
        this.recorderParam = recorderParam;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(final TAIOralEvaluationParam param, final TAIOralEvaluationCallback callback) {
        if (recording) {
            if (callback != null) {
                callback.onResult(new TAIError(1, "already recording"));
            }
            return;
        }
        recording = true;
        final TAIOralEvaluationListener l = listener;
        final TAIRecorderParam rp = recorderParam;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(new TAIError(0, "ok"));
                }
                record(param, rp, l);
            }
        }, "TAIOralEvaluation");
        worker.start();
    }

    public void stopRecordAndEvaluation(final TAIOralEvaluationCallback callback) {
        final Thread w = worker;
        recording = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (w != null) {
                    w.interrupt();
                    try {
                        w.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (callback != null) {
                    callback.onResult(new TAIError(0, "ok"));
                }
            }
        }, "TAIOralEvaluationStop").start();
    }

    private void record(TAIOralEvaluationParam param, TAIRecorderParam rp, TAIOralEvaluationListener l) {
        byte[] frame = silentFrame();
        ByteArrayOutputStream piece = new ByteArrayOutputStream();
        piece.write(frame, 0, frame.length);
        int seq = 1;
        long start = System.currentTimeMillis();
        long next = start;
        boolean endOfSpeech = false;
        while (recording) {
            next += FRAME_MILLIS;
            long wait = next - System.currentTimeMillis();
            try {
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            } catch (InterruptedException e) {
                break;
            }
            if (!recording) {
                break;
            }
            piece.write(frame, 0, frame.length);
            if (l == null) {
                continue;
            }
            if (rp.fragEnable && rp.fragSize > 0 && piece.size() >= rp.fragSize) {
                l.onEvaluationData(data(seq++, false, piece.toByteArray()), result(param), new TAIError(0, "ok"));
                piece.reset();
                // The volume is always reported as 0 in this stub, where the SDK reports the
                // microphone level.
                l.onVolumeChanged(0);
            }
            if (rp.vadEnable && !endOfSpeech && System.currentTimeMillis() - start >= rp.vadInterval) {
                endOfSpeech = true;
                l.onEndOfSpeech();
            }
        }
        if (l != null) {
            l.onEvaluationData(data(seq, true, piece.toByteArray()), result(param), new TAIError(0, "ok"));
        }
    }

    private static TAIOralEvaluationData data(int seq, boolean end, byte[] audio) {
        TAIOralEvaluationData d = new TAIOralEvaluationData();
        d.seqId = seq;
        d.bEnd = end;
        d.audio = audio;
        return d;
    }

    /** The result for silence: each word of refText (each character for Chinese) not read, all scores 0. */
    private static TAIOralEvaluationRet result(TAIOralEvaluationParam param) {
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = param.sessionId;
        String text = param.refText == null ? "" : param.refText;
        if (param.serverType == 1) {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (Character.isLetterOrDigit(cp)) {
                    ret.words.add(word(new String(Character.toChars(cp))));
                }
                i += Character.charCount(cp);
            }
        } else {
            for (String w : text.split("\\s+")) {
                w = w.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
                if (w.length() > 0) {
                    ret.words.add(word(w));
                }
            }
        }
        return ret;
    }

    private static TAIOralEvaluationWord word(String w) {
        TAIOralEvaluationWord word = new TAIOralEvaluationWord();
        word.word = w;
        word.matchTag = 2;
        return word;
    }

    /**
     * The frame length is 144 × 32000 / 44100 = 104.49, cut to 104 bytes, for an unpadded 32
     * kbit/s frame; past the four header bytes every byte is zero.
     */
    private static byte[] silentFrame() {
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
        frame[2] = (byte) 0x10; // 32 kbit/s, 44.1 kHz, no padding
        frame[3] = (byte) 0xC0; // mono
        return frame;
    }
}
