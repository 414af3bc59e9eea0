/*
 * Streams audio from a URL with one MediaPlayer and reports to the caller's Handler: MSG_DURATION
 * when preparation ends, MSG_PROGRESS with the position every 250 ms while playing, then
 * MSG_COMPLETION or MSG_ERROR. play resets the player, sets the source and prepares
 * asynchronously, and onPrepared starts playback itself, so callers need not call start after
 * play. stop halts the player and timer but keeps them reusable, while release frees the player
 * for good.
 */
package com.beldavex.live.ui.main.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频在线播放器
 **/
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * The what codes posted to the handler; MSG_PROGRESS and MSG_DURATION carry an Integer in obj,
     * measured in milliseconds, and the others carry nothing.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_COMPLETION = 0;
    public static final int MSG_DURATION = 2;
    public static final int MSG_ERROR = -28;
    private MediaPlayer mediaPlayer; // 定义多媒体对象
    private Handler handler;

    private AudioManager audioManager;

    /**
     * If anything here throws, the exception is only printed and mediaPlayer or audioManager may
     * stay null.
     */
    public AudioPlayer(Context ctx, Handler handler) {
        this.handler = handler;
        try {
            mediaPlayer = new MediaPlayer();// 创建多媒体对象
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each play builds a fresh timer and task.
     */
    private Timer timer;
    private TimerTask timerTask;

    // 播放音频
    public int play(String url) {
        // Returns 100 once preparation has begun and the timer runs, or -1 if setting the source
        // or preparing throws, in which case any earlier timer is left running.
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // reset brings the player back to the idle state that setDataSource needs, whatever
            // state the last track left it in.
            mediaPlayer.reset();// 重置多媒体
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once, so load failures arrive later through onError rather
            // than as -1.
            mediaPlayer.prepareAsync();// 缓冲多媒体资源
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        if (timer != null) {// 停止上一次的计时器
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The task keeps firing but posts nothing while paused, preparing, stopped or
                    // released; any exception is swallowed so the timer thread survives.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = mediaPlayer.getCurrentPosition();
                    msg.what = MSG_PROGRESS;
                    // An uptime of 0 is earlier than anything queued, so the message goes to the
                    // head of the handler's queue.
                    handler.sendMessageAtTime(msg, 0);
                } catch (Exception e) {
                }
            }
        };
        timer.schedule(timerTask, 0, 250);
        return 100;
    }

    public void pause() {// 暂停
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /** Stops playback and the progress timer; the player stays usable, so play can be called again. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * After this, pause, stop and seekTo do nothing and a new AudioPlayer is needed for further
     * playback.
     */
    public void release() {// 停止
        if (timer != null) {// 停止计时器操作
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * rate is a position in milliseconds; start follows, so seeking while paused resumes playback.
     */
    public void seekTo(int rate) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(rate);
            mediaPlayer.start();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        if (handler != null) {
            Message msg = new Message();
            msg.obj = mediaPlayer.getDuration();
            msg.what = MSG_DURATION;
            handler.sendMessageAtTime(msg, 0);
        }
        mp.start();// 开始播放
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_COMPLETION;
            handler.sendMessageAtTime(msg, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_ERROR;
            handler.sendMessageAtTime(msg, 0);
        }
        // Returning false marks the error unhandled, so MediaPlayer then calls onCompletion and
        // the handler also gets MSG_COMPLETION.
        return false;
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * 用MediaPlayer  来直接获取音频的时长
     */
    public static long getFileDuration(Context ctx, String filePath) {
        // A throwaway player is created only to read the length in milliseconds; create returns
        // null when the file cannot be opened, and then 0 is returned.
        MediaPlayer mp = MediaPlayer.create(ctx, Uri.fromFile(new File(filePath)));
        if (mp != null) {
            long duration = mp.getDuration();
            mp.release();
            return duration;
        }
        return 0;
    }


}
