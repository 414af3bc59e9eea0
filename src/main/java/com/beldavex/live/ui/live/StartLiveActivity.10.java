package com.beldavex.live.ui.live;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import api.ApiClient;
import butterknife.BindView;
import callback.ApiCallback;
import chat.ChatEvent;
import chat.ChatListener;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.StringUtils2;
import com.beldavex.live.utils.UiUtils;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLiveActivity extends ShowLiveActivityBase {

    public static final String STREAM_KEY = "stream";
    private DetailsBean detailsBean;
    private List<DetailsBean.ResesBean> resList;
    private long closeDelay;
    public KSYScreenStreamer screenStreamer;
    private boolean hasCloseDetails;
    private boolean barragePending;
    private boolean isBgmLooping;
    private boolean detailsHidden;
    private boolean isReplay;
    private String classNameEn;
    private String classNameCn;
    private String defaultLanguageTool = "1";
    public static final String EXTRA_JUMP_TOPICS_URL = "jump_topics_url";
    private String followFlag = defaultFollowFlag;
    private boolean isFirstPage = true;
    private LiveHandler handler8 = new LiveHandler(this);
    private ConsoleSocketBean consoleBean = new ConsoleSocketBean();
    public Runnable publishTimeout = new Runnable() {
        @Override
        public void run() {
            // This fires unconditionally, unlike showStreamErrorRunnable. A connect result removes
            // it.
            showStreamError();
        }
    };
    public Runnable showStreamErrorRunnable = new Runnable() {
        @Override
        public void run() {
            // The error is skipped while another dialog is showing, so a late socket check does
            // not stack a second dialog. publishTimeout has no such guard.
            if (dialog == null) {
                showStreamError();
            }
        }
    };
    private String barrageBgStyle = "0";
    private String barrageTitleStyle = "0";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputEvent(Event.InputEvent event) {
        AppLogger.logDebug("StartLiveActivity", "onInputEvent:" + event.sendType);
        switch (event.sendType) {
            case 100://发表评论

                sendMessage(event.msg);
                break;
            case 102://topic1

                dismissHintDialog();
                // Topics 102, 103 and 104 map to topic types "0", "1" and "2". Id and type are
                // kept so onLiveTxtPicHide can resend the text later. Unlisted send types are
                // ignored.
                chatTopicId = event.msg;
                chatTopicType = "0";
                showBarragePopup(event.msg, "0");
                break;
            case 103://topic2
                dismissHintDialog();
                chatTopicId = event.msg;
                chatTopicType = "1";
                showBarragePopup(event.msg, "1");
                break;
            case 104://topic3
                dismissHintDialog();
                chatTopicId = event.msg;
                chatTopicType = "2";
                showBarragePopup(event.msg, "2");
                break;
            case 105://打开web页
                showWebPage(event.msg);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPicEvent(Event.SiwtchPicEvent event) {
        AppLogger.logDebug("StartLiveActivity", "SiwtchPicEvent:" + event.switchPic);
        // isFirstPage is cleared on every switch event, even when no picture switch follows.
        isFirstPage = false;
        if (event.switchPic) {
            requestMusicPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageSetEvent(Event.BarrageSetEvent event) {
        AppLogger.logDebug("StartLiveActivity", "onBarrageSetEvent:" + event.isGoTobarrageSet);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDialogDismiss(LiveDialogEvent.LiveDiaDissmiss event) {
        // NORMAL dismissals leave the live UI as it is. Only other types restore it, passing along
        // whether the live ended.
        if (event.type != LiveDialogEvent.LiveDiaDissmiss.NORMAL) {
            restoreLiveUi(event.endLive);
            Logger.d((Object) ("onLiveDiaDissmiss----" + event.endLive));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSoundClick(LiveDialogEvent.LiveSoundClick event) {
        // The position is stored so onLivePageSelected can tell when the page moves away from the
        // item that started the sound.
        barrageIndex = event.position;
        // A click toggles: if a loop is running it is stopped, which needs a streamer; otherwise
        // playback starts from event.path.
        if (isBgmLooping) {
            if (screenStreamer != null) {
                disableBarrage();
            }
        } else {
            enableBarrage(event.path);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWebEvent(Event.LiveWebEvent event) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWebLink(LiveDialogEvent.LiveWebLink event) {
        //展示标签跳转信息
        playJoinAnimation();
        showWebPage(event.link);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBottomButton(LiveDialogEvent.ShowBottomButton event) {
        AppLogger.logDebug(getClass().getName() + "==", "ShowBottomButton = " + event.isShow());
        if (event.isShow()) {
            // A proxy live shows the identify layout in place of the bottom menu.
            if (isProxyLive) {
                mLlIdentifyLayout.setVisibility(View.VISIBLE);
                mFlBottomMenu.setVisibility(View.GONE);
            } else {
                // isShown checks avoid toggling views that are already in the target state. Hiding
                // uses INVISIBLE, so the menu keeps its layout space.
                if (!mFlBottomMenu.isShown()) {
                    mFlBottomMenu.setVisibility(View.VISIBLE);
                    mLlLiveRightBottomMenu.setVisibility(View.GONE);
                    setChatListVisible(false);
                }
            }

        } else {
            if (mFlBottomMenu.isShown()) {
                mFlBottomMenu.setVisibility(View.INVISIBLE);
                setChatListVisible(false);
            }

        }
    }

    public void setChatListVisible(boolean isVisibility) {
        if (isVisibility) {
            if (mLvChatList.getVisibility() == View.GONE || mLvChatList.getVisibility() == View.INVISIBLE) {
                mLvChatList.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding uses GONE, and only from VISIBLE. A list that is already INVISIBLE stays
            // INVISIBLE.
            if (mLvChatList.getVisibility() == View.VISIBLE) {
                mLvChatList.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePageSelected(LiveDialogEvent.LivePageSelected event) {
        // An empty action hides the detail, course, timer, user-list and close views. No page data
        // is sent in that case.
        if (TextUtils.isEmpty(event.action)) {
            mRlDetailContent.setVisibility(View.GONE);
            mLlCourseContent.setVisibility(View.GONE);
            mTvLiveTime.setVisibility(View.GONE);
            mRvUserList.setVisibility(View.INVISIBLE);
            mIvMainClose.setVisibility(View.INVISIBLE);
        } else {
            String hybirdData1 = event.hybirdData;
            String mIsHide = event.isHide;
            if (hybirdData1 != null && hybirdData1.contains("op")) {
                AppLogger.logDebug(getClass().getName() + "==", "shobuttom = " + hybirdData1 + "--mIsHide=" + mIsHide);
                if (hybirdData1.contains("show_image") && mFlBottomMenu.isShown()) {
                    mFlBottomMenu.setVisibility(View.INVISIBLE);
                    setChatListVisible(false);
                }
            }
            // A refresh click keeps the cached data type. Only a real page change overwrites it.
            if (!event.clickRefresh) {
                PageDataCache.getInstance().setDataType(event.dataType);
            }
            sendGroupBarrageList(event.action, event.resId, event.urlId, event.dataType, String.valueOf(event.position),
                mIsHide, event.exercisesCount, hybirdData1, event.cardSelect);
            AppLogger.logDebug("StartLiveActivity", "po1:" + event.position);
            AppLogger.logDebug("StartLiveActivity", "po2:" + barrageIndex);
            // Moving to a page other than barrageIndex stops any looping sound started from the
            // earlier page.
            if (event.position != barrageIndex) {
                if (isBgmLooping) {
                    disableBarrage();
                }
            }
        }
    }

    @Override
    public void onChatVisibilityChanged(boolean isShowChat) {
        if (isShowChat) {
            if (isProxyLive) {
                mLlIdentifyLayout.setVisibility(View.VISIBLE);
                mFlBottomMenu.setVisibility(View.GONE);
            } else {
                mFlBottomMenu.setVisibility(View.VISIBLE);
            }

            mLlLiveRightBottomMenu.setVisibility(View.GONE);

        } else {
            mFlBottomMenu.setVisibility(View.INVISIBLE);
        }
        // The chat list is made visible whether the chat is being shown or hidden.
        setChatListVisible(true);
    }

    private int barrageIndex;
    private int totalCoin;
    private String picUrl;
    private String chatTopicId;
    private String chatTopicType;
    private boolean isFirstStart;
    public static final String COURSE_TITLE_EN_KEY = "courseTitleEn";
    public static final String classIdKey = "mClassid";
    @BindView(R.id.tv_live_time) Chronometer mTvLiveTime;
    @BindView(R.id.fl_bottom_menu) FrameLayout mFlBottomMenu;
    @BindView(R.id.ll_live_right_bottom_menu) LinearLayout mLlLiveRightBottomMenu;
    @BindView(R.id.ll_course_content) LinearLayout mLlCourseContent;
    @BindView(R.id.rl_detail_content) RelativeLayout mRlDetailContent;
    @BindView(R.id.fv_follow_sound) FollowView fvFollowSound;
    @BindView(R.id.ll_identify_layout) LinearLayout mLlIdentifyLayout;
    @BindView(R.id.iv_main_close) ImageView mIvMainClose;
    @BindView(R.id.iv_popup_draw) ImageView mIvPopupDraw;

    private boolean isSocketRetrying;
    private boolean isExiting;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupGraffitiClick(LiveDialogEvent.PopupGraffitiClick event) {
        openGraffiti();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTopicsEvent(Event.LiveTopicsEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTxtPicHide(LiveDialogEvent.LiveTxtPicHide event) {
        if (event.isPic) {
            sendGroupPic(picUrl, event.isHide);
        } else {
            // The stored barrage style values fall back to these defaults when they have never
            // been saved.
            String barTextF = PrefsUtils.getString("Barrage_TextFace", "0");
            String barTextcolor = PrefsUtils.getString("Barrage_BoderColor", "-1");
            String barTextSize = PrefsUtils.getString("Barrage_BoderStyle", "-1");
            String barGra = PrefsUtils.getString("Barrage_PopGravity", "0");
            sendGroupText(chatTopicId, chatTopicType, barTextF, barTextcolor, barTextSize, barGra, event.isHide);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_live_show;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAct(Event.closeLiveAct event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAndEvent(Event.closeLiveAndEvent event) {
        // The flag is set before stopping, so a close-live success that comes in afterwards counts
        // as already handled.
        isExiting = true;
        requestStopLive();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarragePriceShow(LiveDialogEvent.BarragePriceShow event) {
        // Hiding also hides the close button, but showing does not bring it back.
        if (!event.isShow) {
            fvFollowSound.setVisibility(View.GONE);
            mIvPopupDraw.setVisibility(View.GONE);
            mIvMainClose.setVisibility(View.GONE);
        } else {
            // Follow sound appears only when the course's language_tool matched "1".
            if (followFlag.equals(defaultLanguageTool)) {
                fvFollowSound.setVisibility(View.VISIBLE);
            } else {
                fvFollowSound.setVisibility(View.GONE);
            }
            mIvPopupDraw.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFollow(LiveDialogEvent.ShowFollow event) {
        if (event.isShow) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    public class LearnStatusCallback extends ApiCallback {
        public LearnStatusCallback(Context context) {
            super(context);
        }

        @Override public void onSuccess(JSONObject obj) {
            super.onSuccess(obj);
            try {
                AppLogger.logDebug("StartLiveActivity", "getMyCourse:" + obj.toString());
                liveRoomController.sendCourseTitle("-1", classNameCn, classNameEn);

                // getJSONObject and getString throw JSONException when the key is missing, so each
                // field is checked for first. Any exception skips the rest of this handler,
                // including the resource selection below.
                JSONObject courseInfo = obj.getJSONObject("info");
                if (courseInfo != null && courseInfo.toString().contains("bg_type")) {
                    String bgStyle = courseInfo.getString("bg_type");
                    barrageBgStyle = bgStyle;
                }
                if (courseInfo != null && courseInfo.toString().contains("im_type")) {
                    String flag = courseInfo.getString("im_type");
                    barrageTitleStyle = flag;
                }
                if (courseInfo != null && courseInfo.toString().contains("language_tool")) {
                    followFlag = courseInfo.getString("language_tool");
                    // The follow-sound view is shown only when language_tool equals "1".
                    if (followFlag.equals(defaultLanguageTool)) {
                        fvFollowSound.setVisibility(View.VISIBLE);
                    } else {
                        fvFollowSound.setVisibility(View.GONE);
                    }
                }

                List<DetailsBean.ResesBean> cacheList = detailsBean.reses;
                // Only the filtered list decides whether a leading title page exists. An empty
                // list goes straight to the popup.
                cacheList = UiUtils.filterTeacherRes(cacheList);
                if (cacheList.size() > 0) {
                    DetailsBean.ResesBean firstRes = cacheList.get(0);
                    // A leading title page is shown first, then the details panel closes after a delay
                    if ("标题".equals(firstRes.title) || "title".equals(firstRes.titleEn.toLowerCase())) {
                        // hasCloseDetails is set before the first resource is selected. The hide
                        // runnable then fires after closeDelay ms.
                        hasCloseDetails = true;
                        onResourceSelected(false, 0, cacheList);
                        handler8.postDelayed(hideBarrageRunnable, closeDelay);
                        barragePending = true;
                        AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题");

                    } else {
                        if (!isProxyLive) {
                            showBarragePopup(true, false);
                            AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题1");
                        }
                    }
                } else {
                    if (!isProxyLive) {
                        showBarragePopup(true, false);
                        AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题2");
                    }
                }
                // A proxy live announces position 1 to the console as TEACHER, then selects the
                // first entry of resList, not of the filtered cacheList. Nothing is selected when
                // resList is empty.
                if (isProxyLive) {
                    consoleBean.type = "1001";
                    consoleBean.sendBy = "TEACHER";
                    consoleBean.position = "1";
                    liveRoomController.sendConsoleMessage(consoleBean);
                    showResListDialog(false);
                    hasCloseDetails = true;
                    if (ListUtil.isListEmpty(resList)) {
                        return;
                    } else {
                        onResourceSelected(false, 0, resList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class CloseLiveCallback extends ApiCallback {
        boolean forceNormalEnd;

        public CloseLiveCallback(Context context) {
            super(context);
        }

        public CloseLiveCallback(Context context, boolean forceNormalEnd) {
            super(context);
            this.forceNormalEnd = forceNormalEnd;
        }

        @Override
        public void onFailure(int code, String msg, String e) {
            super.onFailure(code, msg, e);
            hideLoading();
            showNetErrorDialog();
        }

        @Override
        public void onError(String e) {
            super.onError(e);
            hideLoading();
            showNetErrorDialog();
        }

        @Override
        public void onSuccess(JSONArray array) {
            super.onSuccess(array);
            hideLoading();
            // The first success while isExiting is false ends the session and sets the flag. A
            // success that arrives while it is already set only clears it, so the end screen is
            // not shown a second time.
            if (!isExiting) {
                isExiting = true;
                // An empty stream name or a replay has no end screen to show, so the activity just
                // finishes.
                if (!TextUtils.isEmpty(streamName) && !isReplay) {
                    // forceNormalEnd always takes the plain end screen, even for a proxy live.
                    if (forceNormalEnd) {
                        showLiveEnd(currentUser, isReplay, streamName, false, detailsHidden, false, false, null);
                        return;
                    }
                    if (isProxyLive) {
                        showLiveEnd(currentUser, isReplay, streamName, false, detailsHidden, false, false, null, true,
                            isFirstStart);
                    } else {
                        showLiveEnd(currentUser, isReplay, streamName, false, detailsHidden, false, false, null);
                    }
                } else {
                    AnalyticsUtils.onEvent("event_start_live_total_count_exit_success");
                    StartLiveActivity.this.finish();
                }
            } else {
                // This reached-while-exiting branch resets the flag, so a later success would be
                // handled as a first one again.
                isExiting = false;
            }
        }
    }


    private class ConnectionListener implements ChatListener {
        @Override
        public void onMessage(ChatEvent event, int type, final ChatBean msgChat) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 1:
                            break;
                        case 2:
                            // Code 409002 means the user is banned from posting. A toast replaces
                            // the message in that case. Type 1 and any other type are ignored.
                            if (StringUtils2.getCode(event) == 409002) {
                                UiUtils.showToast(UiUtils.getStringById(R.string.banned_to_post));
                            } else {
                                addChatMessage(msgChat, true);
                            }
                            break;
                    }

                }
            });
        }

        @Override
        public void onConnectResult(final boolean isSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket 连接结果" + isSuccess);
                    // Any connect result, successful or not, clears the retry flag and cancels
                    // both the pending socket error and the publish timeout.
                    startChat(isSuccess);
                    isSocketRetrying = false;
                    if (handler8 != null && showStreamErrorRunnable != null) {
                        handler8.removeCallbacks(showStreamErrorRunnable);
                        AnalyticsUtils.onEvent("event_start_live_socket_success");
                    }
                    handler8.removeCallbacks(publishTimeout);
                }
            });

        }

        @Override
        public void onConnectionFailed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket onConnectionFailed");
                    // Only one delayed error check is queued per outage; repeated failures or
                    // disconnects are ignored until a connect result clears isSocketRetrying.
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null) {
                            // The error is shown only if no connect result arrives within 10000
                            // ms, because onConnectResult removes this runnable.
                            handler8.postDelayed(showStreamErrorRunnable, 10000);
                            AnalyticsUtils.onEvent("event_start_live_socket_err");
                        }
                    }
                }
            });

        }

        @Override
        public void onDisconnect(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket onDisconnect");
                    // This shares the retry flag with onConnectionFailed, so a failure followed by
                    // a disconnect still queues a single check.
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null) {
                            handler8.postDelayed(showStreamErrorRunnable, 10000);
                            AnalyticsUtils.onEvent("event_start_live_socket_disconnect");
                        }
                    }
                }
            });

        }

        @Override
        public void onUserJoin(ChatEvent event, final UserBean user, final boolean isJoin) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUserList(user, isJoin, false);
                }
            });
        }

        @Override
        public void onForceExit(final int type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only type 1 is handled. The close request is sent and the live is released
                    // right away, without waiting for the response.
                    if (type == 1) {
                        showLoading(UiUtils.getStringById(R.string.please_wait), false);
                        ApiClient.getInstance()
                            .closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                                new CloseLiveCallback(StartLiveActivity.this));
                        releaseLive();
                        AnalyticsUtils.onEvent("event_start_live_force_exit");
                    }

                }
            });
        }

        @Override
        public void onGiftSent(final SendGiftBean gift, final ChatBean msgChat) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // totalCoin is a running sum of every gift's coins for this activity.
                    totalCoin += gift.getTotalcoin();
                    onGiftReceived(gift);
                    addChatMessage(msgChat, false);
                }
            });
        }

        @Override
        public void onChatReceived(ChatEvent event, final ChatBean chatBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addChatMessage(chatBean, false);
                    // The removal timer is started only while timerCount is zero.
                    if (timerCount == 0) {
                        startChatRemoveTimer();
                    }
                }
            });
        }

        @Override
        public void onUserLeave(ChatEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // nextInt(3) picks one of 0, 1 or 2 as the heart variant.
                    addHeartAnimation(random.nextInt(3));
                }
            });
        }

        @Override
        public void onUserKicked(ChatEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addChatMessage(event.getChatBean(), false);
                }
            });
        }
    }

}
