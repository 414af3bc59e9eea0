// Stand-in for KSYun's KSYTextureView: the video view of the KSYun player. It shows nothing (no
// decoding here) and hands every call to a KSYMediaPlayer stand-in, which reports through the
// listeners set here.
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/**
 * Every player call and listener setter goes straight to the one KSYMediaPlayer field, so the
 * listeners fire on that player's events. setScreenOnWhilePlaying sets keep-screen-on on the view
 * at once, whatever the play state. runInBackground pauses only a playing player and marks it, so
 * runInForeground restarts only what it paused; with keepPlaying true, both do nothing.
 */
public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player = new KSYMediaPlayer();
    private boolean pausedInBackground;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void reset() {
        player.reset();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    public void seekTo(long msec, boolean accurate) {
        player.seekTo(msec, accurate);
    }

    public void reload(String path, boolean flushBuffer) {
        player.reload(path, flushBuffer);
    }

    public void reload(String path, boolean flushBuffer, KSYMediaPlayer.KSYReloadMode mode) {
        player.reload(path, flushBuffer, mode);
    }

    public void setPlayerMute(int mute) {
        player.setPlayerMute(mute);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode);
    }

    public void setBufferTimeMax(float seconds) {
        player.setBufferTimeMax(seconds);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    /** Unless keepPlaying, playback pauses until runInForeground. */
    public void runInBackground(boolean keepPlaying) {
        if (!keepPlaying && player.isPlaying()) {
            pausedInBackground = true;
            player.pause();
        }
    }

    public void runInForeground() {
        if (pausedInBackground) {
            pausedInBackground = false;
            player.start();
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        player.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        player.setOnCompletionListener(l);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l);
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        player.setOnErrorListener(l);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        player.setOnInfoListener(l);
    }

    public void setOnMessageListener(IMediaPlayer.OnMessageListener l) {
        player.setOnMessageListener(l);
    }
}
