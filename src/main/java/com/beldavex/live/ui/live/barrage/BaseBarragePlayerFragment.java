/*
 * Provides audio playback with an animated speaker icon for barrage card fragments. initData2
 * registers for EventBus and creates the AudioPlayer, which reports back through playerHandler on
 * the main looper. startPlay and stopPlay keep isPlaying and the current icon's animation in step,
 * and playAudio toggles between them. Finish and error messages from the player, a
 * BarrageStopPlayOrRecord event and onDestroy all end playback; stopPlay and onDestroy also
 * release the player.
 */
package com.beldavex.live.ui.live.barrage;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBarragePlayerFragment extends BaseSimpleFragment {

    private static final String logTag = "BaseBarragePlayerFragment";

    /**
     * Bound to the main looper so player messages run on the UI thread; it holds the fragment only
     * weakly, so queued messages do not keep it alive.
     */
    public final PlayerHandler playerHandler = new PlayerHandler(Looper.getMainLooper(), this);
    protected AudioPlayer audioPlayer;
    /**
     * Decides whether a tap starts or stops playback.
     */
    protected boolean isPlaying;
    public ImageView currentView;
    /**
     * One drawable is shared across views, so starting an animation first stops the previous one.
     */
    public AnimationDrawable animDrawable; // 动画

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null)
            audioPlayer.release();
        // Drops queued player messages so that none reach the fragment after it is destroyed.
        playerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData2() {
        // This registration is what lets onStopEvent receive events.
        EventBusUtils.register(this);
        initPlayer();
    }

    /**
     * 点击播放音视频
     *
     * @param currentView 控制动画的View
     * @param url
     */
    public void playAudio(ImageView currentView, String url) {
        // Runs before the toggle, so tapping a different card while one is playing stops playback
        // instead of starting the new card; the next tap starts it.
        setCurrentView(currentView);
        if (isPlaying) {
            stopPlay();
        } else {
            if (TextUtils.isEmpty(url)) {
                UiUtils.showToast(UiUtils.getStringById(R.string.No_Audio));
            } else {
                startPlay(url);
            }
        }
    }

    /**
     * 设置 currentView - View 变化， 需要还原上一个 View 的样式
     *
     * @param currentView
     */
    public void setCurrentView(ImageView currentView) {
        // currentView must be non-null; when the view changes, the previous icon is reset to its
        // still image.
        if (!currentView.equals(this.currentView)) {
            if (this.currentView != null) {
                updateAnimation(false, this.currentView);
            }
        }
        this.currentView = currentView;
    }

    /**
     * 初始化 AudioPlayer
     */
    public void initPlayer() {
        audioPlayer = new AudioPlayer(activity, playerHandler);
    }

    /**
     * AudioPlayer 开始
     */
    public void startPlay(String audioUrl) {
        // The player is created again if playback starts before initData2 has run or after
        // stopPlay released it.
        if (audioPlayer == null)
            initPlayer();

        audioPlayer.play(audioUrl);
        updateAnimation(true, currentView);
        isPlaying = true;
    }

    /**
     * AudioPlayer 停止
     */
    public void stopPlay() {
        try {
            updateAnimation(false, currentView);
            isPlaying = false;
            if (audioPlayer != null)
                audioPlayer.release();
            // Nulling the player makes the next startPlay create a fresh one.
            audioPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放完成
     */
    public void onPlayFinished() {
        // Unlike stopPlay, this keeps the player, so the next play reuses it.
        updateAnimation(false, currentView);
        isPlaying = false;
    }

    /**
     * AudioPlayer 播放动画
     *
     * @param flag
     */
    public void updateAnimation(boolean flag, ImageView iv) {
        try {
            if (flag) {
                isPlaying = true;
                AppLogger.logDebug(logTag, "做动画");
                if (animDrawable != null)
                    animDrawable.stop();
                // livedialog_card_sound_anime must be an AnimationDrawable; a failed cast or a
                // null view is caught and only printed.
                iv.setImageResource(R.drawable.livedialog_card_sound_anime);
                animDrawable = (AnimationDrawable) iv.getDrawable();
                animDrawable.start();
            } else {
                isPlaying = false;
                AppLogger.logDebug(logTag, "不做动画");
                if (animDrawable != null)
                    animDrawable.stop();
                iv.setImageResource(R.drawable.livedialog_card_sound3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps player message codes: 0 and -28 both end playback state through onPlayFinished, 2 only
     * logs, and any other code is ignored.
     */
    public static class PlayerHandler extends Handler {

        private final WeakReference<BaseBarragePlayerFragment> playerRef;

        private PlayerHandler(Looper looper, BaseBarragePlayerFragment fragment) {
            super(looper);
            playerRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBarragePlayerFragment fragment = playerRef.get();
            // The reference is null once the fragment has been garbage collected, and the message
            // is then dropped.
            if (fragment != null) {
                switch (msg.what) {
                    case 2: // 播放开始监听
                        AppLogger.logObject(logTag, "播放:播放开始 ");
                        break;
                    case 0: // 播放结束监听
                        AppLogger.logObject(logTag, "播放:播放结束 ");
                        fragment.onPlayFinished();
                        break;
                    case -28: // 播放错误
                        AppLogger.logObject(logTag, "播放:播放错误 ");
                        fragment.onPlayFinished();
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(LiveDialogEvent.BarrageStopPlayOrRecord event) {
        // Stops only if playing, then clears any queued player messages so a late finish message
        // is not handled.
        if (isPlaying) {
            stopPlay();
        }
        try {
            playerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
