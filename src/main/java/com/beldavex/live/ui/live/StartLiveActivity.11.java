package com.beldavex.live.ui.live;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lht.paintview.PaintView;
import com.beldavex.live.App;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.NetworkUtils;
import com.beldavex.live.widget.BottomDetailsBarrageDialog;
import com.beldavex.live.widget.BottomTocsDialog;
import chat.ChatEvent;
import chat.ChatListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 推流Activity
 */

public class StartLiveActivity extends ShowLiveActivityBase {


    public static final String STREAM_KEY = "stream";
    private static boolean overTimeExtended;
    private static int countdownSeconds2 = 30;
    private String classId;
    private BottomDetailsBarrageDialog dialog2;
    private boolean classPlaying;
    private int currentPage;
    private int effectToggleCount;
    private List<DetailsBean.ResesBean> resList;
    private List<DetailsBean.ResesBean> extraResList;
    private StuLiveReadyDialog readyDialog;
    private boolean hasCloseDetails;
    private int countdownSeconds3;
    private boolean ignoreFollow;
    private BottomTocsDialog liveSelectorDialog;
    private boolean isExiting;
    private com.beldavex.live.widget.FirstLoginDialog otherDeviceDialog;
    private com.beldavex.live.widget.ReadyCourseDialog selectorDialog;
    @BindView(com.beldavex.live.R.id.ll_menu_1)
    LinearLayout llMenu1;
    @BindView(com.beldavex.live.R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(com.beldavex.live.R.id.ll_menu_3)
    LinearLayout llMenu3;
    @BindView(com.beldavex.live.R.id.paintview)
    PaintView mPaintview;
    @BindView(com.beldavex.live.R.id.pl_over_time)
    LinearLayout mPlOverTime;
    @BindView(com.beldavex.live.R.id.tv_over_time)
    TextView mTvOverTime;
    @BindView(com.beldavex.live.R.id.rl_menu1)
    RelativeLayout rlMenu1;
    @BindView(com.beldavex.live.R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(com.beldavex.live.R.id.rl_menu3)
    RelativeLayout rlMenu3;
    @BindView(com.beldavex.live.R.id.sv_live_open_class_notes)
    HorizontalScrollView svLiveOpenClassNotes;
    @BindView(com.beldavex.live.R.id.sv_live_open_class_table)
    HorizontalScrollView svLiveOpenClassTable;
    @BindView(com.beldavex.live.R.id.sv_live_open_class_title)
    HorizontalScrollView svLiveOpenClassTitle;
    @BindView(com.beldavex.live.R.id.view_custom_toast_cn)
    TextView viewCustomCN;
    @BindView(com.beldavex.live.R.id.view_custom_toast_en)
    TextView viewCustomEN;
    private int countdownSeconds = 60;
    private int remainingTicks = 600;
    private UiHandler handler8 = new UiHandler(this);
    /**
     * Posted on handler8 by onStreamChange. If no "publish" event cancels it within 30 seconds,
     * the stream error is shown.
     */
    public Runnable publishTimeout = new Runnable() {
        @Override
        public void run() {
            showStreamError();
        }
    };
    private boolean liveNotStarted = true;
    private boolean paintModeOff = true;
    private boolean titleMenuShown = false;
    private boolean tableMenuShown = false;
    private boolean notesMenuShown = false;
    private boolean canOpenLive = true;
    /**
     * Holds publish_done payloads for the check in onStreamChange. Entries are only removed there.
     */
    public List<String> messageList = new ArrayList<>();


    /**
     * Socket listener for the live room. Every handled callback switches to the UI thread with
     * runOnUiThread because it touches views and handler8. Callbacks with empty bodies do nothing
     * here.
     */
    private class ConnectionListener implements ChatListener {

        @Override
        public void onKickedOut(final ChatEvent data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses any earlier kick-out dialog first, so repeated kick events leave
                    // only one dialog on screen.
                    if (otherDeviceDialog != null) {
                        otherDeviceDialog.dismiss();
                    }
                    otherDeviceDialog = new com.beldavex.live.widget.FirstLoginDialog(StartLiveActivity.this, true);
                    otherDeviceDialog.setListener(new com.beldavex.live.widget.FirstLoginDialog.LoginDialogListener() {
                        @Override
                        public void onConfirm() {
                            AnalyticsUtils.onEvent("event_start_live_other_device_login");
                            // isExiting is set before the stream stop request and finish(), so it
                            // is already true while the exit runs.
                            isExiting = true;
                            requestStopLive();
                            finish();
                            App.getInstance().logout();
                            App.getInstance().clearUserInfo();
                            Intent intent = new Intent(App.getInstance(), LoginMainActivity.class);
                            // The login screen is started from the application context, which
                            // Android only allows with FLAG_ACTIVITY_NEW_TASK. TOKEN_EXPIRED tells
                            // it why the user was sent there.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("TOKEN_EXPIRED", true);
                            App.getInstance().startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    otherDeviceDialog.show();
                }
            });
        }

        @Override
        public void onStreamChange(final String type, final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "onStreamChange type=" + type);
                    // Stream events are handled only while liveNotStarted is true. With paint mode
                    // on (paintModeOff false), one event is used up to set paintModeOff back to
                    // true and is otherwise dropped.
                    if (!liveNotStarted) {
                        return;
                    }
                    if (liveNotStarted && !paintModeOff) {
                        paintModeOff = liveNotStarted;
                        return;
                    }
                    if ("publish_done".equals(type)) {
                        // Every publish_done arms a 30-second publishTimeout that shows the stream
                        // error. A later "publish" event cancels it. removeCallbacks removes every
                        // pending post of this Runnable, not only the latest.
                        handler8.postDelayed(publishTimeout, 30 * 1000);
                        messageList.add(data);
                        // Nothing is checked until four publish_done payloads have been collected.
                        // From then on, if isWithinRange(messageList, 60) is true, the timeout is
                        // cancelled and the error shows at once. Otherwise the oldest payload is
                        // dropped, so the window slides forward one event at a time.
                        if (messageList == null || messageList.size() < 4) {
                        } else {
                            boolean b = DataUtils.isWithinRange(messageList, 60);
                            if (b) {
                                handler8.removeCallbacks(publishTimeout);
                                showStreamError();
                            } else {
                                messageList.remove(0);
                            }
                        }
                    } else if ("publish".equals(type)) {
                        handler8.removeCallbacks(publishTimeout);
                    }

                }
            });
        }

        @Override
        public void onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket onError");
                    // The controller hears about a socket error only when the device has no
                    // network. Errors while the network is up are logged and otherwise ignored.
                    if (NetworkUtils.isNetworkAvailable(StartLiveActivity.this)) {
                    } else {
                        if (liveRoomController != null)
                            liveRoomController.onNetworkLost();
                    }
                }
            });
        }

        @Override
        public void onConsoleMessage(final ConsoleSocketBean data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only messages whose sendBy is "CONSOLE" are acted on. Anything else is
                    // dropped before the type switch.
                    if (!"CONSOLE".equals(data.sendBy)) {
                        return;
                    }
                    Log.d("StartLiveActivity", data.position);
                    switch (data.type) {
                        case "94":
                            // While ignoreFollow is set, every "94" message is skipped.
                            if (ignoreFollow) {
                                return;
                            }
                            if ("1".equals(data.position)) {
                                // Position "1" cancels a pending longPressRunnable before playback
                                // starts, so it cannot fire during play. Position "2" only syncs
                                // the follow time.
                                handler8.removeCallbacks(longPressRunnable);
                                classPlaying = true;
                                startPlayClass();
                                break;
                            }
                            if ("2".equals(data.position)) {
                                syncFollowTime(data.followTime);
                            }
                            break;
                        case "1001":
                            if ("-1".equals(data.position)) {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                                break;
                            }
                            showDetailsDialog(true);
                            break;
                        case "1002":
                            handleEffectKey(data.position);
                            break;
                        case "1003":
                            hasCloseDetails = true;
                            // Parity of effectToggleCount selects the list: even shows resList
                            // with false, odd shows extraResList with true, both at currentPage.
                            if (effectToggleCount % 2 == 0) {
                                onResourceSelected(false, currentPage, resList);
                                break;
                            }
                            onResourceSelected(true, currentPage, extraResList);
                            break;
                        case "85":
                            AppLogger.logValue("console", (Object) data.position);
                            // Console keys reach the input layout only while the barrage popup is
                            // showing. Otherwise "85" messages are only logged.
                            if (barragePopupManager != null && barragePopupManager.isShowing()) {
                                switch (data.position) {
                                    case "0":
                                        switchToDefaultView(true);
                                        break;
                                    case "1":
                                        barragePopupManager.getInputLayout().onConsoleKey1();
                                        break;
                                    case "2":
                                        barragePopupManager.getInputLayout().onConsoleKey2();
                                        break;
                                    case "3":
                                        barragePopupManager.getInputLayout().onConsoleKey3();
                                        break;
                                    case "4":
                                        barragePopupManager.getInputLayout().onConsoleKey4();
                                        break;
                                    case "5":
                                        barragePopupManager.getInputLayout().onConsoleKey5();
                                        break;
                                    case "6":
                                        barragePopupManager.getInputLayout().onConsoleKey6();
                                        break;
                                    case "7":
                                        barragePopupManager.getInputLayout().onConsoleKey7();
                                        break;
                                    case "24":
                                        barragePopupManager.getInputLayout().onConsoleKey24();
                                        break;
                                    case "25":
                                        barragePopupManager.getInputLayout().onConsoleKey25();
                                        break;
                                    case "26":
                                        barragePopupManager.getInputLayout().onConsoleKey26();
                                        break;
                                    case "27":
                                        barragePopupManager.getInputLayout().onConsoleKey27();
                                        break;
                                    case "28":
                                        barragePopupManager.getInputLayout().onConsoleKey28();
                                        break;
                                    case "29":
                                        barragePopupManager.getInputLayout().onConsoleKey29();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case "98":
                            if ("10".equals(data.position)) {
                                showGraffiti();
                                break;
                            }
                            if ("9".equals(data.position)) {
                                // While the barrage popup is up, "close graffiti" unchecks its
                                // switch instead of calling closeGraffiti directly.
                                if (barragePopupManager != null && barragePopupManager.isShowing()) {
                                    barragePopupManager.getInputLayout().setGraffitiSwitchChecked(false);
                                    break;
                                }
                                closeGraffiti();
                                break;
                            }
                            if ("8".equals(data.position)) {
                                // Position "8" calls c() on the paint view.
                                mPaintview.c();
                            }
                            break;
                        case "1006":
                            // Positions 13, 14 and 15 each toggle one menu. The matching picker
                            // dialog is dismissed first. If the menu is hidden, the picker opens.
                            // Otherwise the scroll row is hidden, its container is resized to wrap
                            // its content, and the flag is cleared.
                            if ("13".equals(data.position)) {
                                if (liveSelectorDialog != null) {
                                    liveSelectorDialog.dismiss();
                                }
                                if (!titleMenuShown) {
                                    showClassPicker();
                                    break;
                                }
                                svLiveOpenClassTitle.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu1, llMenu1);
                                titleMenuShown = false;
                                break;
                            }
                            if ("14".equals(data.position)) {
                                if (selectorDialog != null) {
                                    selectorDialog.dismiss();
                                }
                                if (!tableMenuShown) {
                                    showResourceSelector(false);
                                    break;
                                }
                                svLiveOpenClassTable.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu2, llMenu2);
                                tableMenuShown = false;
                                break;
                            }
                            if ("15".equals(data.position)) {
                                if (selectorDialog != null) {
                                    selectorDialog.dismiss();
                                }
                                if (!notesMenuShown) {
                                    showResourceSelector(true);
                                    break;
                                }
                                svLiveOpenClassNotes.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu3, llMenu3);
                                notesMenuShown = false;
                                break;
                            }
                            if ("16".equals(data.position)) {
                                // Position 16 switches the live source to "2" and position 17
                                // switches it to "1".
                                switchLiveSource("2");
                                break;
                            }
                            if ("17".equals(data.position)) {
                                switchLiveSource("1");
                                break;
                            }
                            if ("18".equals(data.position)) {
                                hideLiveMenu();
                                break;
                            }
                            if ("19".equals(data.position)) {
                                showLiveMenu();
                                break;
                            }
                            if ("20".equals(data.position)) {
                                closeLiveWithDetails();
                                break;
                            }
                            if ("21".equals(data.position)) {
                                // Opening a live session from the console needs a classId. Without
                                // one the user only gets a toast.
                                if (TextUtils.isEmpty(classId)) {
                                    UiUtils.showToast(UiUtils.getStringById(com.beldavex.live.R.string.just_live_no_console));
                                    break;
                                }
                                // Opens only while countdownSeconds3 is zero or less. canOpenLive
                                // is cleared right after openLive(3), so repeated presses do
                                // nothing until it is set again.
                                if (countdownSeconds3 <= 0 && canOpenLive) {
                                    openLive(3);
                                    canOpenLive = false;
                                    updateLiveModeViews(false);
                                }
                                break;
                            }
                            if ("23".equals(data.position)) {
                                showStuLiveReadyDialog();
                                break;
                            }
                            // Position 22 dismisses the ready dialog only if one was created.
                            // Position 23 shows it.
                            if ("22".equals(data.position) && readyDialog != null) {
                                readyDialog.dismiss();
                            }
                            break;
                        case "1007":
                            // "1007" leaves the console session. Unknown types fall through to the
                            // default and are ignored.
                            onConsoleLeave();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onUserStatus(String from, String status, String userId) {
        }

        @Override
        public void onClassStateChanged(String arg0, String arg1, String arg2, String arg3) {
        }

        @Override
        public void onCallInvite(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
        }

        @Override
        public void onCallAnswer(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7) {
        }

        @Override
        public void onCallHangup(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8) {
        }

        @Override
        public void onCallStateChanged(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8,
                String arg9) {
        }

        @Override
        public void onTransactionError(final String errorText, final String errorType, final String transactionId, final String fromId, final String fromIp, final String fromType, final String toId, final String toIp, final String toType, final String receivedAt, final String data) {
        }

        @Override
        public void onNotice(final String reason) {

        }

        @Override
        public void onSwitchDevice(String from, String to) {
        }

        @Override
        public void onCoursewareChanged(String from, String to, String cwId) {
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onForward(String from, String to) {
        }

        @Override
        public void onChatEvent(ChatEvent data) {
        }

        @Override
        public void onOperation(String opCode) {
        }

        @Override
        public void onBroadcast(String message) {
        }

        @Override
        public void onLeave(final String from) {

        }
    }


    /**
     * Static nested handler holding the activity only through a WeakReference, so delayed messages
     * and posted runnables don't keep a finished activity alive. Once the activity has been
     * collected, every message is ignored.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<StartLiveActivity> activityRef;

        private UiHandler(StartLiveActivity activity) {
            activityRef = new WeakReference<StartLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StartLiveActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Shows countdownSeconds padded to two digits (5 shows "05", 12 shows "12").
                    // Each 110 message uses up one of remainingTicks (starts at 600). While ticks
                    // remain, it posts a runnable 10 minutes later that sends 110 again, so the
                    // reminder repeats every 10 minutes.
                    case 110:
                        if (activity.countdownSeconds >= 10) {
                            activity.mTvOverTime.setText(activity.countdownSeconds + "");
                        } else {
                            activity.mTvOverTime.setText("0" + activity.countdownSeconds);
                        }
                        activity.remainingTicks--;
                        if (activity.remainingTicks >= 0) {
                            activity.handler8.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.handler8.sendEmptyMessage(110);
                                    activity.mPlOverTime.setVisibility(View.VISIBLE);
                                    // countdownSeconds2 is static and starts at 30, so the first
                                    // reminder reads 40 minutes, then 50, and so on. Its value
                                    // carries over to later instances of this activity in the same
                                    // process.
                                    countdownSeconds2 = countdownSeconds2 + 10;
                                    SpannableString spannableString = new SpannableString("提示：已经上课" + countdownSeconds2 + "分钟");
                                    // Colours only the first two characters of the Chinese text
                                    // red.
                                    spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    activity.viewCustomCN.setText(spannableString);
                                    activity.viewCustomEN.setText("The course has been on for " + countdownSeconds2 + " minutes");
                                    // Hides the overtime banner again 5 seconds after it is shown
                                    // (case 99).
                                    activity.handler8.sendEmptyMessageDelayed(99, 5000);
                                }
                            }, 10 * 60 * 1000);
                        }
                        break;
                    case 99:
                        activity.mPlOverTime.setVisibility(View.GONE);
                        break;
                    // overTimeExtended is static, so scheduleTimeout(180000, 120000) runs only for
                    // the first such message in the process. Later ones just reset
                    // countdownSeconds to 60.
                    case 525600000:
                        if (overTimeExtended) {
                            activity.countdownSeconds = 60;
                        } else {
                            overTimeExtended = true;
                            activity.countdownSeconds = 60;
                            activity.scheduleTimeout(180000, 120000);
                        }
                        break;
                    case 1800000:
                        activity.onLiveTimeout();
                        break;
                }
            }
        }
    }

}
