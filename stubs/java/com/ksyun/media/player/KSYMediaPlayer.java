// Stand-in for KSYun's KSYMediaPlayer. Nothing is decoded and nothing is heard or shown: the player
// keeps the playback state and clock of its source and reports through the listeners on the main
// thread: prepared (after prepareAsync), playing (onInfo 3 on start), position (getCurrentPosition),
// seek complete, reloaded (onInfo 50001) and completion. The length is read from local WAV files and
// MPEG audio files of constant bitrate; other sources (live streams, remote files) have no known
// length (0) and play until stopped. A local file that does not exist reports onError -1004.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class KSYMediaPlayer implements IMediaPlayer {
    public enum KSYReloadMode {
        KSY_RELOAD_MODE_FAST,
        KSY_RELOAD_MODE_ACCURATE
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long positionBase;
    private long startedAt;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean muted;
    private int scalingMode;
    private float bufferTimeMax;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnMessageListener onMessageListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionBase = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(KSYMediaPlayer.this);
            }
        }
    };

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            // The context is ignored in this stub, while KSYun's builder passes it on to the
            // player it creates.
            return new KSYMediaPlayer();
        }
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) {
            throw new IOException("no data source");
        }
        handler.removeCallbacksAndMessages(null);
        dataSource = path;
        prepared = false;
        playing = false;
        positionBase = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        final String source = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == null || !source.equals(dataSource)) {
                    return;
                }
                File file = localFile(source);
                if (file != null && !file.isFile()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(KSYMediaPlayer.this, MEDIA_ERROR_IO, 0);
                    }
                    return;
                }
                duration = file == null ? 0 : lengthOf(file);
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && positionBase >= duration) {
            positionBase = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        // This report is posted on every start(), including a resume after pause. KSYun's player
        // reports it when the first frame is drawn.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && onInfoListener != null) {
                    onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionBase = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        positionBase = 0;
    }

    public void reset() {
        stop();
        dataSource = null;
        duration = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onMessageListener = null;
    }

    public void seekTo(long msec) {
        seekTo(msec, false);
    }

    /**
     * The accurate flag is ignored here: the clock jumps straight to the target, and a seek
     * completion is posted at once. In KSYun's player, a non-accurate seek may land on a nearby
     * key frame instead.
     */
    public void seekTo(long msec, boolean accurate) {
        if (!prepared) {
            return;
        }
        long target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        positionBase = target;
        startedAt = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void reload(String path, boolean flushBuffer) {
        reload(path, flushBuffer, KSYReloadMode.KSY_RELOAD_MODE_FAST);
    }

    /** Switches to path (same state: a playing player keeps playing) and reports onInfo 50001. */
    public void reload(final String path, boolean flushBuffer, KSYReloadMode mode) {
        // The flushBuffer and mode arguments change nothing in this stub. In KSYun's player, the
        // mode chooses a fast or an accurate switch.
        if (path == null) {
            return;
        }
        final boolean wasPlaying = playing;
        handler.removeCallbacksAndMessages(null);
        dataSource = path;
        playing = false;
        positionBase = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!path.equals(dataSource)) {
                    return;
                }
                File file = localFile(path);
                if (file != null && !file.isFile()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(KSYMediaPlayer.this, MEDIA_ERROR_IO, 0);
                    }
                    return;
                }
                duration = file == null ? 0 : lengthOf(file);
                prepared = true;
                if (wasPlaying) {
                    playing = true;
                    startedAt = SystemClock.uptimeMillis();
                    scheduleCompletion();
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_RELOADED, 0);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionBase;
        }
        long pos = positionBase + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    /** Nothing is decoded, so the picture size is unknown (0). */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setPlayerMute(int mute) {
        muted = mute != 0;
    }

    public boolean isPlayerMute() {
        return muted;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
    }

    /**
     * Only stored: nothing is buffered, so this cap has no effect, and the buffering-update
     * listener is never called in this stub.
     */
    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    /**
     * Only stored: this stub never reports a size change, while KSYun's player reports the decoded
     * video size.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnMessageListener(OnMessageListener l) {
        onMessageListener = l;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - positionBase));
        }
    }

    /** The file of a local source (a path or file: URI), or null for other sources. */
    private static File localFile(String source) {
        if (source.startsWith("/")) {
            return new File(source);
        }
        if (source.startsWith("file:")) {
            String path = Uri.parse(source).getPath();
            return path == null ? null : new File(path);
        }
        return null;
    }

    /** Length in ms of a WAV file or a constant-bitrate MPEG audio file; 0 when it cannot be told. */
    static long lengthOf(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] h = new byte[44];
            int n = in.read(h);
            if (n >= 44 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                    && h[8] == 'W' && h[9] == 'A' && h[10] == 'V' && h[11] == 'E') {
                long byteRate = le32(h, 28);
                // Every byte after a 44-byte header counts as sound, so a 176,444-byte file with a
                // byte rate of 176,400 gives 1,000 ms. KSYun's player takes the length from the
                // decoded stream.
                return byteRate > 0 ? (file.length() - 44) * 1000L / byteRate : 0;
            }
            long offset = 0;
            if (n >= 10 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
                offset = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
                in.seek(offset);
                n = in.read(h, 0, 4);
            }
            if (n >= 4 && (h[0] & 0xff) == 0xff && (h[1] & 0xe0) == 0xe0) {
                int kbps = mpegKbps(h[1], h[2]);
                // Length comes from the first frame's bitrate applied to the whole file: 1,600,000
                // bytes after the tag at 128 kbps gives 100,000 ms. A variable-bitrate file can
                // therefore get a length other than the one KSYun's player reports.
                return kbps > 0 ? (file.length() - offset) * 8L / kbps : 0;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long le32(byte[] b, int i) {
        return (b[i] & 0xffL) | (b[i + 1] & 0xffL) << 8 | (b[i + 2] & 0xffL) << 16 | (b[i + 3] & 0xffL) << 24;
    }

    private static final int[] MPEG1_L3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MPEG2_L3 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};

    private static int mpegKbps(byte b1, byte b2) {
        int version = (b1 >> 3) & 3; // 3 = MPEG-1
        int layer = (b1 >> 1) & 3;   // 1 = Layer III
        if (layer != 1) {
            return 0;
        }
        int index = (b2 >> 4) & 15;
        return version == 3 ? MPEG1_L3[index] : MPEG2_L3[index];
    }
}
