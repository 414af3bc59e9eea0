package com.beldavex.live.ui.live;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import butterknife.BindView;
import api.ApiClient;
import callback.ApiCallback;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.follow.FollowAnimations;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.NetworkUtils;
import com.beldavex.live.utils.UiUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import online.osslab.CircleProgressBar;

public class StartLiveActivity extends ShowLiveActivityBase {

    public KSYScreenStreamer screenStreamer;
    public Dialog dialog;
    @BindView(R.id.ll_fragment_anim)
    RelativeLayout llFragmentAnim;
    @BindView(R.id.wave1)
    ImageView wave1;
    @BindView(R.id.wave2)
    ImageView wave2;
    @BindView(R.id.wave3)
    ImageView wave3;
    private boolean followPaused;
    private boolean barragePending;
    private BarrageListPopupFragment barrageDialog;
    private BarragePopupTypeLiveOpenFrag barrageOpenFrag;
    private AlertDialog alertDialog;
    boolean recordingAllowed = true;

    /**
     * All follow, countdown, reconnect and error runnables are posted on this single handler, so
     * removeCallbacks here cancels them.
     */
    private UiHandler handler8 = new UiHandler(this);
    public boolean followActive = false;

    private boolean followIdle = false;

    private boolean longPressFired;
    private ConsoleSocketBean consoleBean = new ConsoleSocketBean();
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // A long press that fires while follow is paused sends nothing and does not start
            // follow.
            if (followPaused) {
                return;
            }
            // 标记已触发长按
            longPressFired = true;

            // 发送长按信令
            consoleBean.type = "94";
            consoleBean.position = "1";
            consoleBean.followTime = (fvFollowSound.getFollowText()) + "";
            consoleBean.sendBy = "TEACHER";
            liveRoomController.sendConsole(consoleBean);

            startFollow();

            Log.d("112", "长按事件");
        }
    };
    private long followDuration;
    private long followProgress;

    /**
     * Delay before the follow time is read and reported, for both start and stop.
     */
    private int followDelayMs = 1500;//1.5秒
    @BindView(R.id.cpb_follow_waite)
    CircleProgressBar mCpbFollowWaite;
    @BindView(R.id.rl_follow_waite)
    RelativeLayout mRlFollowWaite;
    public Runnable followDoneRunnable = new Runnable() {
        @Override
        public void run() {
            followReady = true;
            fvFollowSound.setFollowImg(R.drawable.follow_recording);
            mRlFollowWaite.setVisibility(View.GONE);
            mCpbFollowWaite.setProgress(0);
            // Both callbacks are removed so the progress loop stops and the bar stays at 0 for the
            // next wait.
            handler8.removeCallbacks(followProgressRunnable);
            handler8.removeCallbacks(followDoneRunnable);
        }
    };
    public Runnable followProgressRunnable = new Runnable() {
        @Override
        public void run() {
            followProgress++;
            mCpbFollowWaite.setProgress(followProgress);
            // This reschedules itself with no end condition. Only followDoneRunnable stops it, by
            // removing it from handler8.
            handler8.postDelayed(followProgressRunnable, followDuration / 100);
        }
    };



    private Runnable hideBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            // The close button is shown on the list dialog if it exists, otherwise on the open
            // fragment. Once that is done, the runnable removes itself.
            if (barragePending && barragePopupManager != null && barragePopupManager.isBottomButtonEnabled()) {
                if (barrageDialog != null) {
                    barrageDialog.setCloseButtonHidden(false);
                } else if (barrageOpenFrag != null) {
                    barrageOpenFrag.setCloseButtonHidden(false);
                }
                handler8.removeCallbacks(hideBarrageRunnable);
            }
        }
    };
    private Runnable resetColorRunnable = new Runnable() {
        @Override
        public void run() {
            setFloatingTextColor(R.color.maincolor);
            showFloatingNumber(12);
            // After this runs, canOpenLive stays false.
            canOpenLive = false;
        }
    };
    private String barrageBgStyle = "0";//底色
    private String barrageTitleStyle = "0";
    public Runnable publishTimeout = new Runnable() {
        @Override
        public void run() {
            showStreamError();
        }
    };
    public Runnable showStreamErrorRunnable = new Runnable() {
        @Override
        public void run() {
            // Once a dialog has been built, this delayed check does nothing, even if that dialog
            // is no longer showing.
            if (dialog == null) {
                showStreamError();
            }
        }
    };

    /**
     * 推流出错处理
     */
    private void showStreamError() {
        AnalyticsUtils.onEvent("event_start_live_total_count_err");
        AppLogger.logDebug("StartLiveActivity", "streamError");
        // If either dialog is already showing, no second error dialog is stacked on top.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogUtils.createDialog(activity, UiUtils.getStringById(R.string.stream_push_error), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    // Confirming the error releases the stream before the activity is finished.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        releaseLive();
                        finish();
                    }
                }).build();
    }
    private boolean followReady = true;

    private void startFollow() {

        followActive = true;
        followIdle = false;
        // Follow only starts, and its delayed time report is only sent, when getDownCount()
        // returns 0.
        if (fvFollowSound.getDownCount() == 0) {
            FollowAnimations.startPulseSequence(handler8, wave1, wave2, wave3);
            llFragmentAnim.setVisibility(View.VISIBLE);
            fvFollowSound.startFollow();
            // The down time is read after followDelayMs (1500 ms), then sent with flag "1".
            // stopFollow sends the same report with flag "2".
            handler8.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long allFollowTime = fvFollowSound.getDownText();
                    liveRoomController.sendFollowTime(allFollowTime + "", "1");
                }
            }, followDelayMs);
        }
    }
    private void stopFollow(String followTime) {

        followActive = false;
        followIdle = false;

        // A follow time that fails to parse is ignored, and the FollowView keeps its previous
        // value.
        if (!TextUtils.isEmpty(followTime)) {
            try {
                fvFollowSound.setFollowTime(Integer.parseInt(followTime));
            } catch (Exception ignored) {
            }
        }
        fvFollowSound.startFollow();
        if (longPressFired) {
            longPressFired = false;
        }
        // The stop signal is sent only when a follow time was given.
        if (!TextUtils.isEmpty(followTime)) {
            consoleBean.type = "94";
            consoleBean.position = "2";
            consoleBean.followTime = (followTime) + "";
            consoleBean.sendBy = "TEACHER";
            liveRoomController.sendConsole(consoleBean);
        }
        FollowAnimations.stopPulses(wave1, wave2, wave3);
        llFragmentAnim.setVisibility(View.GONE);
        followPaused = false;


        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                long allFollowTime = fvFollowSound.getDownText();
                liveRoomController.sendFollowTime(allFollowTime + "", "2");
            }
        }, followDelayMs);

        // followReady stays false from here until followDoneRunnable sets it back to true.
        followReady = false;
        fvFollowSound.setFollowImg(R.drawable.follow_recording2);
        long waitSteps = (Integer.parseInt(followTime) + 10) / 10;
        mRlFollowWaite.setVisibility(View.VISIBLE);
        // 等待期间遮罩拦截点击
        mRlFollowWaite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The wait scales with the follow time in steps of ten, plus two seconds. For example,
        // followTime "25" gives waitSteps (25 + 10) / 10 = 3, so followDuration = 3 * 2500 + 2000
        // = 9500 ms.
        long waitMs = followDuration = waitSteps * 25L * 100L + 2000L;
        followProgress = 0L;
        mCpbFollowWaite.setProgress(0);
        // The bar ticks every followDuration / 100 ms (95 ms in the example), so it reaches about
        // 100 when followDoneRunnable fires at waitMs.
        handler8.postDelayed(followProgressRunnable, followDuration / 100L);
        handler8.postDelayed(followDoneRunnable, waitMs);
    }
    private boolean followHintEnabled = true;
    private boolean soundHintEnabled = true;
    private boolean followClickPending = false;
    private int followClickCount = 0;
    private Runnable elapsedTask = new Runnable() {
        @Override
        public void run() {
            followClickCount++;
        }
    };
    private boolean graffitiClickPending = false;
    private int graffitiClickCount = 0;
    private Runnable graffitiRunnable= new Runnable() {
        @Override
        public void run() {
            graffitiClickCount++;
            // Graffiti needs API 21 or higher. If the bottom barrage button is enabled, the
            // current fragment's content is closed instead of posting the graffiti event.
            if (Build.VERSION.SDK_INT >= 21) {
                if (barragePopupManager.isBottomButtonEnabled()) {
                    barragePopupManager.getCurrentFragment().animateCloseContent(false);
                } else {
                    EventBusUtils.post(new LiveDialogEvent.PopupGraffitiClick());
                }
            } else {
                UiUtils.showToast(UiUtils.getStringById(R.string.below21));
            }
        }
    };
    private boolean paintCloseClickPending = false;
    private int paintCloseClickCount = 0;
    private Runnable paintCloseRunnable= new Runnable() {
        @Override
        public void run() {
            paintCloseClickCount++;
            closeGraffiti();
        }
    };
    private boolean liveNotStarted = true;
    private boolean paintModeOff = true;

    private boolean isEndLive = false;

    private int shareFbType = 1;
    private int shareWxType = 2;
    private int shareQqType = 3;
    private int shareTwitterType = 4;

    private int openType = 9;

    public static final String classIdKey = "mClassid";

    private int classIndex = -1;

    private boolean soundEffectShown = false;

    private boolean coursewareShown = false;
    private boolean beautyShown = false;

    private boolean graffitiShown = false;

    private boolean shareShown = false;

    private boolean canOpenLive = true;


    @Override
    protected void centerInParent(TextView tvView) {
        // At live end the text is pinned to the right edge. setMargins takes pixels, so the 650
        // and 150 offsets vary with screen density.
        if (isEndLive) {
            tvView.setTextSize(15);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 650, 150, 0);
            tvView.setLayoutParams(params);
        } else {
            super.centerInParent(tvView);
        }
    }

    private int liveStatusCount = 0;

    private int netStatusCount = 0;
    private int countdownSeconds3;

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the value after decrementing. Starting at 3, it shows 2, 1, 0, and
            // the next tick restores the views, about 4 s after the first run.
            if (countdownSeconds3 <= 0) {
                llOpenLive.setBackgroundResource(R.drawable.shape_live_course_back);
                tvOpenLiveTime.setVisibility(View.GONE);
                tvOpenLiveView.setVisibility(View.GONE);
                tvLiveOpen.setTextColor(Color.WHITE);
                if (handler8 != null) {
                    handler8.removeCallbacks(countdownRunnable);
                }
                return;
            }
            countdownSeconds3--;
            tvOpenLiveTime.setText(String.valueOf(countdownSeconds3));
            if (handler8 != null) {
                handler8.postDelayed(countdownRunnable, 1000); // 每秒更新一次
            }
        }
    };

    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;

    @BindView(R.id.ll_open_live)
    LinearLayout llOpenLive;
    @BindView(R.id.tv_live_open)
    TextView tvLiveOpen;
    @BindView(R.id.tv_open_live_view)
    View tvOpenLiveView;
    @BindView(R.id.tv_open_live_time)
    TextView tvOpenLiveTime;

    public List<String> messageList = new ArrayList<>();
    private boolean isSocketRetrying;
    private int maxReconnectTicks = 300;
    private int reconnectTicks = 0;
    /**
     * 每秒计数，达到 maxReconnectTicks 后直接结束直播
     */
    private Runnable reconnectRunnable= new Runnable() {
        @Override
        public void run() {
            // reconnectTicks is never reset here. With maxReconnectTicks 300 and a 1000 ms repost,
            // the live closes about 300 s after the first tick.
            reconnectTicks++;
            if (reconnectTicks >= maxReconnectTicks) {
                if (handler8 != null) {
                    handler8.removeCallbacks(this);
                }
                AppLogger.logDebug("StartLiveActivity", "clickCloseLive_直接结束");
                showLoading(UiUtils.getStringById(R.string.please_wait), false);
                CloseLiveCallback closeLiveCallback = new CloseLiveCallback(StartLiveActivity.this);
                ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(),
                        streamName, this, closeLiveCallback);
                // The live is released right after the close request is sent, without waiting for
                // closeLiveCallback.
                releaseLive();
            } else {
                AppLogger.logDebug("StartLiveActivity", reconnectTicks + "定时器");
                handler8.postDelayed(this, 1000);
            }
        }
    };

    public int actionIndex = 11;
    private boolean closeRequested = false;

    private KSYStreamer.OnInfoListener streamerInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            switch (what) {
                case 0:
                    Log.d("StartLiveActivity", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                    break;
                case 3001:
                    Log.d("StartLiveActivity", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                    Toast.makeText(StartLiveActivity.this, "Network not good!", Toast.LENGTH_SHORT).show();
                    break;
                case 3002:
                    Log.d("StartLiveActivity", "BW raise to " + msg1/1000 + "kbps");
                    break;
                case 3003:
                    Log.d("StartLiveActivity", "BW drop to " + msg1/1000 + "kpbs");
                    break;
                default:
                    Log.d("StartLiveActivity", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
            }
        }
    };
    private boolean logEventEnabled = false;
    private KSYStreamer.OnInfoListener streamerInfoListener2 = new KSYStreamer.OnInfoListener() {

        @Override
        public void onInfo(int what, int msg1, int msg2) {
            switch (what) {
                case 3001:
                    UiUtils.showToast(UiUtils.getStringById(R.string.network_bad));
                    break;
                case 3002:
                case 3003:
                    break;
                // When the streamer reports 1000, the server is told the stream started, with
                // state "1".
                case 1000:
                    AppLogger.logDebug("StartLiveActivity", "初始化完成");

                    ApiClient.getInstance().startStream(currentUser.getUid(), currentUser.getToken(), streamName,"1",
                            activity, new ApiCallback(activity));
                    break;
                case 0:
                    AppLogger.logDebug("StartLiveActivity", "推流成功");
                    // The live status "0" is sent and actionIndex raised only when liveNotStarted
                    // was false. Setting it to true stops repeated success events from sending it
                    // again.
                    if (!liveNotStarted) {
                        liveNotStarted = true;
                        sendLiveStatus("0");
                        actionIndex += 10;
                    }
                    // Clearing the flag and the pending callback re-arms error handling, so the
                    // next -1006 or -1010 schedules a fresh 10 s check.
                    isSocketRetrying = false;
                    if (handler8 != null && showStreamErrorRunnable != null) {
                        handler8.removeCallbacks(showStreamErrorRunnable);
                    }
                    break;
                default:
                    AppLogger.logDebug("StartLiveActivity", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                    break;
            }
        }
    };
    private KSYStreamer.OnErrorListener streamerErrorListener = new KSYStreamer.OnErrorListener() {

        @Override
        public void onError(int what, int msg1, int msg2) {
            AppLogger.logDebug("StartLiveActivity", "KSYStreamer=onError:" + what);
            switch (what) {
                case -1006:
                    AppLogger.logDebug("StartLiveActivity", "网络连接失败");
                    // isSocketRetrying lets only one delayed error dialog be scheduled per failure
                    // streak. It is cleared when the streamer later reports success (info code 0).
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null) {
                            // The 10 s delay gives the streamer time to recover. A success event
                            // in streamerInfoListener2 removes this callback before the dialog
                            // shows.
                            handler8.postDelayed(showStreamErrorRunnable, 10000);
                            HashMap<String, String> hashmapCamera = new HashMap<>();
                            hashmapCamera.put("uid", App.getInstance().getUidOrDefault());
                            hashmapCamera.put("event", "event_start_live_net_err");
                            AnalyticsUtils.onEventWithMap("event_start_live_net_err", hashmapCamera);
                        }
                    }
                    break;
                case -1007:
                    AppLogger.logDebug("StartLiveActivity", "网络连接断开");
                    break;
                case -1010:
                    AppLogger.logDebug("StartLiveActivity", "跟RTMP服务器完成握手后,向{streamname} 推流失败)");
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null && handler8 != null) {
                            handler8.postDelayed(showStreamErrorRunnable, 10000);
                            HashMap<String, String> hashmapCamera = new HashMap<>();
                            hashmapCamera.put("uid", App.getInstance().getUidOrDefault());
                            hashmapCamera.put("event", "event_start_live_push_stream_err");
                            AnalyticsUtils.onEventWithMap("event_start_live_push_stream_err", hashmapCamera);
                        }
                    }
                    break;

                case -1009:
                    AppLogger.logDebug("StartLiveActivity", "url域名解析失败");
                    break;


                case -1011:
                    AppLogger.logDebug("StartLiveActivity", "音频编码失败");
                    break;
                case -1008:
                    AppLogger.logDebug("StartLiveActivity", "音频初始化失败");
                    break;
                case -1004:
                    AppLogger.logDebug("StartLiveActivity", "编码器初始化失败");
                    break;
                case -1003:
                    AppLogger.logDebug("StartLiveActivity", "视频编码失败");
                    break;
                case -2006:
                    AppLogger.logDebug("StartLiveActivity", "系统Camera服务进程退出");
                    break;
                case -2001:
                    AppLogger.logDebug("StartLiveActivity", "摄像头未知错误");
                    break;
                case -2002:
                    AppLogger.logDebug("StartLiveActivity", "打开摄像头失败");
                    break;
                case -2004:
                    AppLogger.logDebug("StartLiveActivity", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                    break;
                case -2005:
                    // recordingAllowed stays false after an audio-record failure. Nothing in this
                    // class sets it back to true.
                    recordingAllowed = false;
                    AppLogger.logDebug("StartLiveActivity", "录音开启未知错误");
                    break;
                case -2003:
                    recordingAllowed = false;
                    AppLogger.logDebug("StartLiveActivity", "录音开启失败");
                    break;
                default:
                    break;
            }
            // The second switch decides follow-up actions. Camera and audio-record errors skip the
            // network check entirely.
            switch (what) {
                case -2001:
                case -2005:
                case -2003:
                case -2002:
                    break;
                case -2006:
                    // When the camera service process exits, the preview is stopped now and
                    // restarted 5 s later on handler8.
                    if (screenStreamer != null) {
                        screenStreamer.stopCameraPreview();
                    }
                    handler8.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            screenStreamer.startCameraPreview();
                        }
                    }, 5000);
                    break;
                default:
                    // Every other error code shows the network dialog only when no network is
                    // available, then returns.
                    if (!NetworkUtils.isNetworkAvailable(StartLiveActivity.this)) {
                        AppLogger.logDebug("StartLiveActivity", "网络出错 " + screenStreamer.isRecording());
                        showNetErrorDialog();
                        return;
                    }
                    break;
            }
        }
    };

    private StatsLogReport.OnLogEventListener logEventListener = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLogContent) {
            AppLogger.logDebug("StartLiveActivity", "***onLogEvent : " + singleLogContent.toString());
        }
    };
}
