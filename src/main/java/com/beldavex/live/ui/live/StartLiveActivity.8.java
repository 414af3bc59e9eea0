package com.beldavex.live.ui.live;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;
import butterknife.BindView;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.ksyun.media.player.IMediaPlayer;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.OrientationMonitor;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeTextPicFrag;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.ThreadPoolUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.KeyboardUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.BottomDetailsBarrageDialog;
import com.beldavex.live.widget.BottomTocsDialog;
import com.beldavex.live.widget.ReadyCourseDialog;
import com.xw.repo.BubbleSeekBar;
import com.yanzhenjie.permission.f_2;

import java.io.File;
import java.util.List;

public class StartLiveActivity extends ShowLiveActivityBase {

    public static final String TAG = "StartLiveActivity";

    public static final String EXTRA_JUMP_TOPICS_URL = "jump_topics_url";
    public static final String EXTRA_TOPIC_NAME_EN = "topicNameEN";
    public static final String EXTRA_TOPIC_NAME_CN = "topicNameCN";
    public static final String COURSE_TITLE_EN_KEY = "courseTitleEn";
    /**
     * This field is static, so every instance of this screen shares it. handleBackPress resets it
     * to 30.
     */
    private static int countdownSeconds = 30;

    public KSYScreenStreamer screenStreamer;
    public String currentTitle;

    private boolean isLiveActive = true;
    private int reconnectTicks = 0;
    private int maxReconnectTicks = 300;

    public Dialog dialog;

    private androidx.appcompat.app.d_2 alertDialog;

    private BarragePopupTypeLiveOpenFrag barrageOpenFrag;
    private BarrageListPopupFragment barrageDialog;

    private int defaultVolume = 40;

    private boolean isBgmPlaying;
    private boolean isBgmLooping;

    private f_2 permissionRationale;

    private DetailsBean detailsBean;

    @BindView(R.id.lv_live_room)
    ListView mLvLiveRoom;
    @BindView(R.id.tv_identify)
    TextView mTvIdentify;
    @BindView(R.id.iv_live_emcee_head_hide)
    AvatarView mIvLiveEmceeHeadHide;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.iv_sync_out)
    ImageView mIvSyncOut;
    @BindView(R.id.iv_popup_draw)
    ImageView mIvPopupDraw;

    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;

    @BindView(R.id.iv_live_clear)
    ImageView mIvLiveClear;
    @BindView(R.id.iv_live_switch_camera)
    ImageView mIvLiveCamera;
    @BindView(R.id.iv_live_meiyan)
    ImageView mIvLiveMeiyan;
    @BindView(R.id.view_click_return)
    View mViewClickReturn;
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;
    @BindView(R.id.rl_liveM_content)
    RelativeLayout mRlLiveMContent;
    @BindView(R.id.seekBar_liveM)
    BubbleSeekBar mSeekBarLiveM;
    @BindView(R.id.iv_liveM_play)
    ImageView mIvLiveMPlay;

    private boolean detailsHidden;
    private boolean barragePending;
    private boolean hasCloseDetails;
    private boolean isFirstStart;
    private boolean hasExtraList;

    private UiHandler handler = new UiHandler(this);

    private Runnable resetColorRunnable = new Runnable() {
        @Override
        public void run() {
            setFloatingTextColor(R.color.maincolor);
            showFloatingNumber(12);
            canOpenLive = false;
        }
    };

    private boolean sendPauseNotice = true;
    private boolean isEndLive = false;
    private boolean learnStatusLoaded = false;
    private boolean canOpenLive = true;
    private boolean isEndingLive;
    private boolean endAnimPending;
    private boolean restoreFloatingText = false;
    private long closeDelay;
    private int countdownLeft;
    private ValueAnimator animator;

    private void setControlsEnabled(boolean enabled) {
        mIvLiveEmceeHeadHide.setEnabled(enabled);
        mTvTopicTitle.setEnabled(enabled);
        mIvLiveClear.setEnabled(enabled);
        mIvLiveCamera.setEnabled(enabled);
        mIvSyncOut.setEnabled(enabled);
        mViewClickReturn.setEnabled(enabled);
        mRlDetailContent.setEnabled(enabled);
    }

    /**
     * Mode 0 ignores keys. Mode 1 drives selectorDialog, and modes 2 and 3 drive
     * liveSelectorDialog. "2" stops at index 0, while "1" is not capped here.
     */
    private void handleSelectorKey(String key) {
        if (selectorMode == 0) {
            return;
        }
        switch (key) {
            case "1":
                selectorIndex++;
                break;
            case "2":
                if (selectorIndex == 0) {
                    break;
                }
                selectorIndex--;
                break;
        }
        if (selectorMode == 1) {
            selectorDialog.selectItem(selectorIndex);
        } else if (selectorMode == 2 || selectorMode == 3) {
            liveSelectorDialog.selectItem(selectorIndex);
        }
    }

    /**
     * Modes 2 and 3 differ only in the flag passed to showTopic. The selector index is mapped
     * through getRealPosition before use.
     */
    private void confirmSelection() {
        if (selectorMode == 1) {
            selectClass(selectorDialog.getRealPosition(selectorIndex));
            loadClassStatus(selectorDialog.getRealPosition(selectorIndex));
            selectorDialog.dismiss();
        } else if (selectorMode == 2) {
            showTopic(liveSelectorDialog.getRealPosition(selectorIndex), false, -1);
            liveSelectorDialog.dismiss();
        } else if (selectorMode == 3) {
            showTopic(liveSelectorDialog.getRealPosition(selectorIndex), true, -1);
            liveSelectorDialog.dismiss();
        }
    }

    private ReadyCourseDialog selectorDialog;
    private BottomTocsDialog liveSelectorDialog;
    private int selectorMode = 0;
    private int selectorIndex = 0;
    private int currentPage;
    private boolean permissionForMusic = true;
    private boolean hasResList;

    /**
     * Keys "1" and "2" page through the details panel. "2" does nothing at page 0, and "1" has no
     * upper bound here. Keys "3" and "4" alternate tabs only when both lists exist. The first
     * press gives an odd count and opens the note tab; the second opens the data tab. The page
     * resets to 0 on every switch.
     */
    private void handleEffectKey(String key) {
        if (detailsDialog == null) {
            return;
        }
        switch (key) {
            case "1":
                currentPage++;
                detailsDialog.scrollToItem(currentPage);
                break;
            case "2":
                if (currentPage <= 0) {
                    return;
                }
                currentPage--;
                detailsDialog.scrollToItem(currentPage);
                break;
            case "3":
            case "4":
                if (hasExtraList && hasResList) {
                    effectToggleCount++;
                    if (effectToggleCount % 2 == 0) {
                        currentPage = 0;
                        detailsDialog.selectDataTab(0);
                        detailsDialog.scrollToItem(currentPage);
                    } else if (effectToggleCount % 2 == 1) {
                        currentPage = 0;
                        detailsDialog.selectNoteTab(0);
                        detailsDialog.scrollToItem(currentPage);
                    }
                }
                break;
        }
    }

    private OrientationMonitor cameraSwitchHelper;
    private PopupWindow cameraPopup;
    /**
     * Any current background track is stopped first, which clears both play flags. A looped track
     * plays at full volume with the volume panel hidden, and disables the barrage when it
     * completes. A one-shot track plays at 0.4 and shows the panel at defaultVolume (40).
     */
    private void startMusic(String path, boolean loop) {
        stopMusic();
        if (screenStreamer != null) {
            screenStreamer.getAudioPlayerCapture().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    AppLogger.logDebug(TAG, "startMusicStrem:onCompletion");
                    if (isBgmLooping) {
                        disableBarrage();
                    }
                }
            });
            screenStreamer.getAudioPlayerCapture().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    AppLogger.logDebug(TAG, "startMusicStrem:onError");
                    return false;
                }

            });
            if (loop) {
                screenStreamer.getAudioPlayerCapture().setVolume(1f);
                isBgmLooping = true;
            } else {
                isBgmPlaying = true;
                screenStreamer.getAudioPlayerCapture().setVolume(0.4f);
            }
            screenStreamer.setEnableAudioMix(true);//开启音频混合功能，开始播放背景音乐

            screenStreamer.startBgm(path,false);
        }
        if (!loop) {
            mRlLiveMContent.setVisibility(View.VISIBLE);
            if (mSeekBarLiveM != null) {
                mSeekBarLiveM.setProgress(defaultVolume);
            }
        } else {
            mRlLiveMContent.setVisibility(View.GONE);
        }
    }

    /**
     * The icon shows "pause" while music is playing and "play" while it is paused. Without a
     * streamer nothing changes, including the flag.
     */
    private void toggleMusicPlay() {
        if (screenStreamer != null) {
            isBgmPlaying = !isBgmPlaying;
            if (isBgmPlaying) {
                mIvLiveMPlay.setImageResource(R.drawable.live_music_pause);
                screenStreamer.getAudioPlayerCapture().getMediaPlayer().start();
            } else {

                mIvLiveMPlay.setImageResource(R.drawable.live_music_play);
                screenStreamer.getAudioPlayerCapture().getMediaPlayer().pause();
            }
        }
    }

    /**
     * The flags are cleared only when a streamer exists, but the panel is hidden in every case.
     */
    private void stopMusic() {
        if (screenStreamer != null) {
            isBgmPlaying = false;
            isBgmLooping = false;
            screenStreamer.stopBgm();
        }
        mRlLiveMContent.setVisibility(View.GONE);
    }

    private BottomDetailsBarrageDialog detailsDialog;
    private int effectToggleCount;

    /**
     * Barrage playback and recording are stopped whenever the screen leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
    }

    /**
     * The stream is released immediately and does not wait for CloseLiveCallback. The server close
     * and the local teardown run in parallel.
     */
    private void requestStopLive() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                new CloseLiveCallback(this));
        releaseLive();
    }

    /**
     * Back is consumed while the live is active and not yet ended. Once released or ended, default
     * back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isLiveActive) {
                return super.onKeyDown(keyCode, event);
            }
            if (!isEndLive) {
                handleBackPress();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For a teacher, pressing back re-arms canOpenLive before the guard. Message 110 is removed
     * and the static countdown is reset to 30 before closing.
     */
    private void handleBackPress() {
        if (isTeacher && !canOpenLive) {
            canOpenLive = true;
        }
        if (restoreFloatingText) {
            suppressFloatingText = false;
        }
        if (isEndLive || !canOpenLive) {
            return;
        }
        endAnimPending = false;
        handler.removeMessages(110);
        countdownSeconds = 30;
        closeLiveWithDetails();
    }

    /**
     * Two-phase close. The first call only sets isEndLive and shows either the close dialog or the
     * teacher's leading "title" resource. Any later call, once isEndingLive or isEndLive is set,
     * closes the stream straight away. The two null checks below return before canOpenLive is
     * cleared.
     */
    private void closeLiveWithDetails() {
        if (isEndingLive || isEndLive) {
            com.orhanobut.logger.f_2.a((Object) "clickCloseLive_直接结束");
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                    new CloseLiveCallback(this));
            releaseLive();
            return;
        }
        isEndLive = true;
        fvFollowSound.setVisibility(View.GONE);
        mIvPopupDraw.setVisibility(View.GONE);
        com.orhanobut.logger.f_2.a((Object) "clickCloseLive_isLiveRead");
        DetailsBean mAllDetailBean = detailsBean;
        if (mAllDetailBean == null) {
            showCloseLiveDialog(true, true);
            com.orhanobut.logger.f_2.a((Object) "clickCloseLive_mAllDetailBean == null");
            return;
        }
        if (mAllDetailBean.reses == null) {
            showCloseLiveDialog(true, true);
            com.orhanobut.logger.f_2.a((Object) "clickCloseLive_mAllDetailBean.reses == null");
            return;
        }
        List<DetailsBean.ResesBean> closeResList = UiUtils.filterTeacherRes(mAllDetailBean.reses);
        if (closeResList.size() > 0) {
            DetailsBean.ResesBean resesBean0 = closeResList.get(0);
            // The resource panel is used as the closing screen only when the first teacher
            // resource is titled "标题" or, ignoring case, "title". Any other first entry falls back
            // to the close dialog.
            if (!"标题".equals(resesBean0.title) && !"title".equals(resesBean0.titleEn.toLowerCase())) {
                showCloseLiveDialog(true, true);
                com.orhanobut.logger.f_2.a((Object) "clickCloseLive_!标题.equals(resesBean0.title)");
            } else {
                hasCloseDetails = true;
                onResourceSelected(false, 0, closeResList);
                // The resource panel is hidden after closeDelay. Five seconds after the close
                // starts, resetColorRunnable restarts the floating counter at 12.
                handler.postDelayed(hideBarrageRunnable, closeDelay);
                handler.postDelayed(resetColorRunnable, 5000);
                barragePending = true;
                com.orhanobut.logger.f_2.a((Object) "clickCloseLive_标题.equals(resesBean0.title)");
            }
        } else {
            showCloseLiveDialog(true, true);
            com.orhanobut.logger.f_2.a((Object) "clickCloseLive_openLiveBarrage.size()=0");
        }
        canOpenLive = false;
    }

    private boolean released = false;

    /**
     * Guarded by released so that repeated close paths tear down only once. released is set only
     * after playJoinAnimation. If an exception is thrown before that point, the remaining steps
     * are skipped and a later call runs the teardown again.
     */
    private void releaseLive() {
        if (released) {
            return;
        }
        try {
            isLiveActive = false;
            stopMusic();
            screenStreamer.stopCameraPreview();
            screenStreamer.stopStream();
            screenStreamer.setOnErrorListener(null);

            // The log listener is cleared on a pool thread, so this may run after the rest of the
            // teardown has finished.
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    screenStreamer.setOnLogEventListener(null);
                }
            });
            giftsByUid.clear();
            danmakuGifts.clear();
            chatMessages.clear();// 清空消息队列
            if (mLiveContent != null && contentView != null) {
                mLiveContent.removeView(contentView);
            }
            if (mShowGiftAnimator != null) {
                mShowGiftAnimator.removeAllViews();
            }
            if (liveRoomController != null) {
                liveRoomController.leaveRoom();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            UiUtils.removeAllCallbacks();
            if (chatRemoveTimer != null) {
                chatRemoveTimer.cancel();
                chatRemoveTimer = null;
            }
            if (animator != null) {
                animator.cancel();
            }
            playJoinAnimation();
            released = true;
            if (liveRoomController != null) {
                liveRoomController.release();
                liveRoomController = null;
            }
            if (cameraPopup != null) {
                cameraPopup.dismiss();
                cameraPopup = null;
            }
            if (barrageDialog != null) {
                barrageDialog = null;
            }
            if (barrageOpenFrag != null) {
                barrageOpenFrag = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialogs() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * While live, reconnectRunnable is posted one second after pausing. The audio is muted rather
     * than the stream stopped. Every failure in this block is swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraSwitchHelper.unregister();
        try {
            AppLogger.logDebug(TAG, "onPause");
            if (isLiveActive && handler != null) {
                handler.postDelayed(reconnectRunnable, 1000);
            }
            if (sendPauseNotice) {
                liveRoomController.sendSystemMessage(UiUtils.getStringById(R.string.pause_live), currentUser);
            }
            screenStreamer.onPause();
            if (isLiveActive) {
                screenStreamer.stopCameraPreview();
            }
            setAudioMuted(true);
        } catch (Exception e) {

        }
    }

    /**
     * Muting is applied only while the streamer is recording. A mute requested before recording
     * starts is dropped.
     */
    private void setAudioMuted(boolean on) {
        AppLogger.logDebug(TAG, "mStreamer.isRecording():" + screenStreamer.isRecording());
        if (screenStreamer.isRecording()) {
            screenStreamer.setMuteAudio(on);
        }
    }

    /**
     * The empty branch covers every case except "countdown finished, learn status loaded and
     * details hidden". In that case a 3-second count starts at most once. If canOpenLive is
     * already false, the method returns early and the preview and streamer are not resumed.
     */
    @Override
    public void onResume() {
        cameraSwitchHelper.register();
        super.onResume();
        if (countdownLeft > 0 || !learnStatusLoaded || !detailsHidden) {
        } else {
            if (!canOpenLive) {
                return;
            }
            showFloatingNumber(3);
            canOpenLive = false;
            updateLiveModeViews(false);
        }
        try {
            // If 300 or more ticks have accumulated while paused, the live is ended. Otherwise the
            // pending reconnectRunnable posted by onPause is cancelled. The count resets either
            // way.
            if (reconnectTicks >= maxReconnectTicks) {
                endLiveAfterTimeout(currentUser, detailsHidden, streamName,
                        false, isFirstStart, false, false,
                        null);
            } else {
                if (handler != null) {
                    handler.removeCallbacks(reconnectRunnable);
                }
            }
            reconnectTicks = 0;
            screenStreamer.startCameraPreview();
            screenStreamer.onResume();
            screenStreamer.setAudioOnly(false);
            setAudioMuted(false);
        } catch (Exception e) {
        }
    }

    /**
     * The handler is nulled here. Later callers rely on their handler != null checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            if (screenStreamer != null) {
                screenStreamer = null;
            }
            if (liveRoomController != null) {
                liveRoomController.release();
            }
            if (handler != null) {
                handler.removeCallbacks(countdownRunnable);
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            isTeacher = false;

            if (liveRoomController != null) {
                liveRoomController.release();
                liveRoomController = null;
            }
            cameraSwitchHelper.release();
            currentTitle = null;
            UiUtils.deleteFileOrDir(new File(com.shuyu.waveview.c_2.a()));
            EventBusUtils.removeStickyEvent(Event.DetailPayEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFloatingTextCreated(TextView mIvTextSlogan) {
        super.onFloatingTextCreated(mIvTextSlogan);
    }

    /**
     * The floating counter reports its end here through state. A state above 1 shows state - 1, so
     * a count started at 3 runs 3, 2, 1 if each shown number comes back as the next state.
     */
    @Override
    protected void onFloatingTextEnd(int state, TextView mIvTextSlogan, TextView mIvTextNum) {
        super.onFloatingTextEnd(state, mIvTextSlogan, mIvTextNum);
        if (mRoot == null) {
            return;
        }
        // Streaming starts on state 3, not state 1. The stream is already pushing while the last
        // two numbers are on screen. An ending live never starts a stream here.
        if (state == 3 && !isEndLive) {
            mIvLiveMeiyan.setVisibility(View.GONE);
            mIvLiveCamera.setVisibility(View.VISIBLE);
            // 开始推流
            screenStreamer.startStream();
            onStreamStarted();
            ApiClient.getInstance().getLearnStatus(currentUser.getUid(), currentUser.getToken(), streamName, activity,
                    new LearnStatusCallback(activity));
        }
        if (isTeacher) {
            mTvIdentify.setVisibility(View.GONE);
        }
        if (state == 1 && !isEndLive) {
            canOpenLive = true;
            return;
        }
        // On the close path, the count started at 12 by resetColorRunnable ends here and exits,
        // unless an end animation is still pending.
        if (state == 1 && isEndLive && !endAnimPending) {
            canOpenLive = false;
            stopLiveAndExit();
            return;
        }
        if (state > 1) {
            showFloatingNumber(state - 1);
        }
        if (endAnimPending) {
            canOpenLive = true;
        }
    }

    /**
     * canOpenLive doubles as a once-only latch here. It is set to true before closing, so a second
     * call returns at the guard.
     */
    public void stopLiveAndExit() {
        if (canOpenLive) {
            return;
        }
        suppressFloating();
        canOpenLive = true;
        mLvLiveRoom.setEnabled(false);
        com.orhanobut.logger.f_2.a((Object) "clickCloseLive_直接结束");
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                new CloseLiveCallback(this, true));
        releaseLive();
    }

    /**
     * The content is measured before showing so that its height is known. The popup is then drawn
     * with its bottom edge at the anchor's top.
     */
    private void showCameraControlPopup(View v) {
        View viewCar = getLayoutInflater().inflate(R.layout.pop_view_camera_control_my, null);
        cameraPopup = new PopupWindow(viewCar, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout llCameraControl = (LinearLayout) viewCar.findViewById(R.id.ll_live_camera_control);
        llCameraControl.measure(0, 0);
        int popupHeight = llCameraControl.getMeasuredHeight();
        viewCar.findViewById(R.id.iv_live_flashing_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isTorchOn = !isTorchOn;
                screenStreamer.toggleTorch(isTorchOn);
                cameraPopup.dismiss();
            }
        });
        viewCar.findViewById(R.id.iv_live_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionForMusic = true;
                requestMusicPermission();
                cameraPopup.dismiss();
            }
        });
        viewCar.findViewById(R.id.iv_cource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail();
                cameraPopup.dismiss();
            }
        });
        viewCar.findViewById(R.id.iv_live_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showSharePopup(StartLiveActivity.this, mIvCameraControl);
            }
        });
        viewCar.measure(0, 0);
        cameraPopup.setFocusable(true);

        cameraPopup.setOutsideTouchable(true);

        // On older platform versions, a PopupWindow without a background does not dismiss on
        // outside touches.
        cameraPopup.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow的显示位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Gravity 0 makes x and y absolute screen coordinates, which is what getLocationOnScreen
        // returns.
        cameraPopup.showAtLocation(v, 0, location[0], location[1] - popupHeight);

    }

    public void share(View view) {
        ShareUtils.share(this, view.getId(), currentUser, currentUser.getSubject(), true);
    }

    /**
     * The keyboard is hidden only when the dialog was actually showing.
     */
    private void dismissHintDialog() {
        if (barrageInputDialog != null) {
            if (barrageInputDialog.getDialog().isShowing()) {
                barrageInputDialog.dismiss();
                KeyboardUtils.hideSoftInput(this);
            }
        }
    }

    /**
     * Missing style preferences fall back to "0" or "-1". The text is always sent to the group,
     * but only types "0", "1" and "2" are also shown locally, as 102, 103 and 104.
     */
    private void showBarragePopup(String content, String type) {
        String textFace = PrefsUtils.getString("Barrage_TextFace", "0");
        String boderColor = PrefsUtils.getString("Barrage_BoderColor", "-1");
        String boderStyle = PrefsUtils.getString("Barrage_BoderStyle", "-1");
        String popGravity = PrefsUtils.getString("Barrage_PopGravity", "0");
        sendGroupText(content, type, textFace, boderColor, boderStyle, popGravity, "0");
        switch (type) {
            case "0":
                showBarrageFragment(
                        BarragePopupTypeTextPicFrag.newInstance(102, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
            case "1":
                showBarrageFragment(
                        BarragePopupTypeTextPicFrag.newInstance(103, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
            case "2":
                showBarrageFragment(
                        BarragePopupTypeTextPicFrag.newInstance(104, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
        }
    }


    private void requestMusicPermission() {
        com.yanzhenjie.permission.b_2.a(this)
                .a().a(com.yanzhenjie.permission.e_2.a_2.i)
                .a(permissionRationale)
                .a(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(Object data) {
                        onStoragePermissionGranted();
                    }
                })
                .b(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(@androidx.annotation.NonNull Object data) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.sd_denied));
                        if (com.yanzhenjie.permission.b_2.a(StartLiveActivity.this, data.toString())) {
                            PermissionRationaleDialog.showSettingsDialog(StartLiveActivity.this, UiUtils.getStringById(R.string.sd_ration));
                        }
                    }
                }).P_();
    }


    /**
     * permissionForMusic selects what a granted permission leads to. The popup sets it to true.
     * When it is false, the hint dialog is closed before the gallery opens.
     */
    private void onStoragePermissionGranted() {
        if (permissionForMusic) {
            showSearchMusicDialog();
        } else {
            dismissHintDialog();
            pickImageFromGallery();
        }
    }

}
