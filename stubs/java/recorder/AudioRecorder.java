// Stand-in for the MP3 recorder of GSYRecordWave (renamed `recorder.AudioRecorder`). There is no
// microphone on these machines: while recording (and not paused) it writes silent MPEG-1 Layer III
// frames to the file in real time, so a short, valid, silent .mp3 is where the app expects it.
// If writing fails, message 22 goes to the handler and the error handler.
package recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioRecorder {
    /** Message sent to the handlers when the file can no longer be written. */
    public static final int ERROR_TYPE = 22;

    // 32 kbit/s, 44.1 kHz, mono, no CRC: 104 bytes and 1152 samples (about 26 ms) per frame
    private static final int FRAME_BYTES = 104;
    private static final long FRAME_MILLIS = 1152L * 1000L / 44100L;

    private final File file;
    private volatile boolean recording;
    private volatile boolean pause;
    private boolean keepFile;
    private Handler handler;
    private Handler errorHandler;
    private Thread writer;
    private OutputStream out;

    public AudioRecorder(File file) {
        this.file = file;
    }

    /** Opens the file (appending when keepFile is set) and starts writing silent frames. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        out = new FileOutputStream(file, keepFile);
        out.write(silentFrame());
        recording = true;
        final OutputStream stream = out;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = silentFrame();
                long next = System.currentTimeMillis();
                try {
                    while (recording) {
                        next += FRAME_MILLIS;
                        long wait = next - System.currentTimeMillis();
                        if (wait > 0) {
                            Thread.sleep(wait);
                        }
                        if (recording && !pause) {
                            stream.write(frame);
                        }
                    }
                } catch (InterruptedException e) {
                    // stop() ends the loop
                } catch (IOException e) {
                    recording = false;
                    sendError();
                }
            }
        }, "AudioRecorder");
        writer.start();
    }

    public void stop() {
        recording = false;
        pause = false;
        if (writer != null) {
            writer.interrupt();
            try {
                writer.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            writer = null;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                sendError();
            }
            out = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }

    /** When set, the next start() appends to the file instead of starting it anew. */
    public void setKeepFile(boolean keepFile) {
        this.keepFile = keepFile;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }

    private void sendError() {
        if (handler != null) {
            handler.sendEmptyMessage(ERROR_TYPE);
        }
        if (errorHandler != null) {
            errorHandler.sendEmptyMessage(ERROR_TYPE);
        }
    }

    private static byte[] silentFrame() {
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
        frame[2] = (byte) 0x10; // 32 kbit/s, 44.1 kHz, no padding
        frame[3] = (byte) 0xC0; // mono
        return frame; // zero side info and main data: silence
    }
}
