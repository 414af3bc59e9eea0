// Stand-in for KSYun's IMediaPlayer (the player interface of the KSYun player SDK): its listener
// interfaces and the members the app calls on the player it is handed.
package com.ksyun.media.player;

public interface IMediaPlayer {
    /** onInfo: playing started (first frame shown). */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** onInfo: a reload of the source finished. */
    int MEDIA_INFO_RELOADED = 50001;
    /** onError: the source could not be opened. */
    int MEDIA_ERROR_IO = -1004;

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnMessageListener {
        void onMessage(IMediaPlayer mp, String name, String info, double number);
    }
}
