package com.beldavex.live.ui.live;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import butterknife.BindView;
import callback.ApiCallback;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.florent37.viewanimator.AnimationListener;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.lht.paintview.PaintView;
import com.lzy.okgo.model.Progress;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.BarrageBasicInfo;
import com.beldavex.live.bean.TuYaInfo;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeTextPicFrag;
import com.beldavex.live.utils.NetworkUtils;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.NoScrollViewPager;
import api.ApiClient;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启直播页面
 */
public class StartLiveActivity extends ShowLiveActivityBase {


    private Uri picUri;

    private com.beldavex.live.ui.live.barrage.BarrageListPopupFragment barrageDialog;

    private BarragePopupTypeLiveOpenFrag barrageOpenFrag;

    /**
     * Request code shared by both picker intents and matched in onActivityResult.
     */
    private static final int requestImage = 0;

    private TuYaInfo tuYaInfo;


    private String picPath;
    private File picFile;
    private String picUrl;
    private AlertDialog alertDialog;


    private String defaultTitleEn;
    private String defaultTitleCn;
    /**
     * Becomes true once an end-of-live barrage has been dismissed.
     */
    private boolean flagEn = false;

    private LivePagerAdapter jsBridge;

    public static final String EXTRA_USERLIST_TIME = "userlist_time";

    public static final String STREAM_KEY = "stream";
    public static final String EXTRA_TOPIC_NAME_EN = "topicNameEN";
    public static final String EXTRA_DETAILS_ID = "detailsId";
    public static final String classIdKey = "mClassid";
    public String currentTitle;

    public KSYScreenStreamer screenStreamer;

    private boolean detailsHidden;
    private boolean isBgmLooping;
    private boolean hasCloseDetails;
    private boolean endAnimPending;

    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;
    @BindView(R.id.ll_follow)
    RelativeLayout llFollow;
    @BindView(R.id.fl_bottom_menu)
    FrameLayout mFlBottomMenu;
    @BindView(R.id.iv_paint_green)
    ImageView mIVPaintGreen;
    @BindView(R.id.iv_paint_red)
    ImageView mIVPaintRed;
    @BindView(R.id.iv_paint_yellow)
    ImageView mIVPaintYellow;
    @BindView(R.id.iv_main_close)
    ImageView mIvMainClose;
    @BindView(R.id.iv_paint_close)
    ImageView mIvPaintClose;
    @BindView(R.id.iv_popup_draw)
    ImageView mIvPopupDraw;
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;
    @BindView(R.id.ll_course_content)
    LinearLayout mLlCourseContent;
    @BindView(R.id.ll_graffiti_color_view)
    LinearLayout mLlGraffitiColorView;
    @BindView(R.id.ll_graffiti_draw)
    RelativeLayout mLlGraffitiDrwa;
    @BindView(R.id.ll_identify_layout)
    LinearLayout mLlIdentifyLayout;
    @BindView(R.id.ll_live_right_bottom_menu)
    LinearLayout mLlLiveRightBottomMenu;
    @BindView(R.id.ll_paint_close)
    LinearLayout mLlPaintClose;
    @BindView(R.id.ll_top_menu)
    LinearLayout mLlTopMenu;
    @BindView(R.id.lv_live_room)
    ListView mLvLiveRoom;
    @BindView(R.id.NumberProgressBar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.paintview)
    PaintView mPaintview;
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;
    @BindView(R.id.rl_paint_view)
    RelativeLayout mRlPaintView;
    @BindView(R.id.tv_live_time)
    Chronometer mTvLiveTime;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.v_paint_blue)
    View mVPaintBlue;

    /**
     * 是否正在编辑涂鸦板, true 未开启, false 已开启
     */
    private boolean paintModeOff = true;

    private String followFlag = defaultFollowFlag;

    private LiveHandler handler8 = new LiveHandler(this);
    /**
     * 结束直播弹幕标记
     */
    private boolean isEndLive = false;
    /**
     * Cleared and restored around the end-of-live barrage, and gates opening a new live.
     */
    private boolean canOpenLive = true;
    /**
     * 开播前弹幕是否展示
     */
    private boolean barragePending;

    private long closeDelay;

    public int actionIndex = 11;
    /**
     * 直播开始标志,
     */
    private boolean liveNotStarted = true;
    private String defaultLanguageTool = "1";

    private void pickImageFromGallery() {
        //Select image for Image view
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), requestImage);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), requestImage);
        }
    }

    private String classNameEn;
    private String classNameCn;
    private String barrageBgStyle = "0";
    private String barrageTitleStyle = "0";

    public void showOpeningBarrage(boolean isCloseHide, boolean isCountDowHide) {
        BarrageBasicInfo barrageBasicInfo = new BarrageBasicInfo();
        barrageBasicInfo.classCN = this.classNameCn;
        barrageBasicInfo.classEN = this.classNameEn;
        barrageBasicInfo.topicCN = this.defaultTitleCn;
        barrageBasicInfo.topicEN = this.defaultTitleEn;
        barrageBasicInfo.isCloseHide = isCloseHide;
        barrageBasicInfo.isCountDowHide = isCountDowHide;
        barrageBasicInfo.barrageBGStyle = this.barrageBgStyle;
        barrageBasicInfo.barrageTitleStyle = this.barrageTitleStyle;
        barrageBasicInfo.isEndLive = this.isEndLive;
        Logger.d((Object) ("StartLiveActivityisEndLive==" + this.isEndLive));
        barrageOpenFrag = BarragePopupTypeLiveOpenFrag.newInstance(barrageBasicInfo);
        showBarragePopup(barrageOpenFrag);
        barrageOpenFrag.setCountDownListener(new BarragePopupTypeLiveOpenFrag.CountDownListener() {
            @Override
            public void onThreeSecondsLeft() {
            }

            @Override
            public void onCountDownFinished() {
                Logger.d((Object) "关闭直播的倒计时结束_onClose");
                stopLiveAndExit();
            }
        });
        // hideBarrageRunnable fires after closeDelay unless restoreLiveUi removes it first.
        // barragePending marks the opening barrage as shown before the live starts.
        handler8.postDelayed(hideBarrageRunnable, closeDelay);
        barragePending = true;
        // The flag is sent as the string "1" or "0". The sync message is skipped when there is no
        // room controller yet.
        String countDownHide = isCountDowHide ? "1" : "0";
        if (liveRoomController != null) {
            sendSyncMessage("99", "开场弹幕默认样式", liveRoomController.buildOpenBarrageMessage(barrageBgStyle, defaultTitleEn, defaultTitleCn, countDownHide));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == requestImage) {
            picUri = data.getData();
            picPath = DataUtils.getPathFromUri(this, picUri);
            picFile = new File(picPath);
            uploadLivePic();
        }
    }

    private void uploadLivePic() {
        if (picFile != null) {
            showLoading(UiUtils.getStringById(R.string.upload_pic), true);
            mNumberProgressBar.setVisibility(View.VISIBLE);
            mNumberProgressBar.setProgress(0);
            ApiClient.getInstance().uploadImage(picFile, this, new ApiCallback(this) {
                @Override
                public void onProgress(Progress progress) {
                    super.onProgress(progress);
                    AppLogger.logDebug("StartLiveActivity", "progresss:" + progress.fraction);
                    // fraction runs from 0 to 1 and is scaled to a percentage, e.g. 0.42 gives 42.
                    // The bar is hidden only when the fraction is exactly 1.0.
                    mNumberProgressBar.setProgress((int) (progress.fraction * 100));
                    if (progress.fraction == 1.0f) {
                        mNumberProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int code, String sourceData, String message) {
                    super.onError(code, sourceData, message);
                    hideLoading();
                    UiUtils.showToastById(R.string.upload_pic_error);
                }

                @Override
                public void onArrayResult(JSONArray result) {
                    super.onArrayResult(result);
                    hideLoading();
                    mNumberProgressBar.setVisibility(View.GONE);
                    AppLogger.logDebug("StartLiveActivity", "uploadLivePic:" + result);
                    try {
                        // The first array element is taken as the uploaded image URL. If parsing
                        // fails, no image message is sent, but the popup below still opens.
                        picUrl = result.getString(0);
                        sendGroupImage(picUrl, "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The popup shows the local picUri, not the uploaded URL.
                    BarragePopupTypeTextPicFrag barragePopupTypeTextPicFrag = BarragePopupTypeTextPicFrag.
                            newInstance(101, true, "", "-1",
                                    "-1", "-1", "2", picUri, "", "0");
                    showBarragePopup(barragePopupTypeTextPicFrag);
                }
            });
        }
    }

    private void showNetErrorDialog() {
        // The dialog is built once and never reset, so later network errors in this activity do
        // not show it again. If the activity is finishing on the first error, the dialog is never
        // shown.
        if (alertDialog == null) {
            AppLogger.logDebug("StartLiveActivity", "showNetErrorDialog");
            alertDialog = DialogUtils.createBuilder(activity, UiUtils.getStringById(R.string.no_network_hint_mess), false)
                    .a(UiUtils.getStringById(R.string.OK), (dialog, which) -> {
                        releaseLive();
                        AnalyticsUtils.onEvent("event_start_live_network_disconnected");
                        finish();
                    }).b();
            if (!isFinishing()) {
                alertDialog.show();
            }
        }
    }

    private void openGraffiti() {
        // liveNotStarted is cleared first, so the check below always passes and opening the
        // graffiti board always reports the live as started.
        liveNotStarted = false;
        paintModeOff = false;
        mIvMainClose.setVisibility(View.GONE);
        // The stream is started on both open and close of the board, so the first graffiti action
        // also begins broadcasting.
        screenStreamer.startStream();
        if (!liveNotStarted) {
            /* 涂鸦板打开,直播开始 */
            sendLiveStatus("1");
        }
        mRlPaintView.setVisibility(View.VISIBLE);

        ViewAnimUtils.expandFrom(mLlGraffitiColorView, mVPaintBlue.getTop());

        ViewAnimUtils.movePaintClose(mLlPaintClose, mIvPaintClose.getTop(), true);
        ViewAnimUtils.toggleView(mLlGraffitiDrwa, false);
        ViewAnimUtils.toggleView(llFollow, false).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                fvFollowSound.setVisibility(View.GONE);
                mIvPopupDraw.setVisibility(View.GONE);
                llFollow.setVisibility(View.GONE);
                mLlGraffitiDrwa.setVisibility(View.GONE);
            }
        });
        mPaintview.setVisibility(View.VISIBLE);
        mPaintview.setBgColorFromRes(R.color.transparent);
        mPaintview.setStrokeWidth(20);
        // Yellow is the starting color, which is why only the yellow swatch stays visible below.
        mPaintview.setColor(UiUtils.getColor2(R.color.yellow));

        mIVPaintRed.setVisibility(View.GONE);
        mIVPaintYellow.setVisibility(View.VISIBLE);
        mIVPaintGreen.setVisibility(View.GONE);

        mLvLiveRoom.setVisibility(View.GONE);

        mLlTopMenu.setVisibility(View.GONE);
        String mGraffitiOpen = liveRoomController.buildGraffitiMessage("ISGRAFFITIOPEN");
        sendSyncMessage("98", "涂鸦", mGraffitiOpen);
    }

    /**
     * isStart is "1" for a running live. actionIndex and the time are sent as strings inside the
     * JSON for the room.
     */
    private void sendLiveStatus(String isStart) {
        tuYaInfo.isStart = isStart;
        tuYaInfo.actionIndex = "" + actionIndex;
        // Milliseconds are divided by 1000 to give whole seconds, e.g. 1700000000123 gives
        // 1700000000, then cast to int.
        tuYaInfo.time = "" + (int) (System.currentTimeMillis() / 1000);
        String tuYaJson = gson.toJson(tuYaInfo).toString();
        ApiClient.getInstance().sendTuYaInfo(currentUser.getUid(), currentUser.getToken(), liveRoomId, tuYaJson, activity, new ApiCallback(activity) {
            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                AppLogger.logDebug("StartLiveActivity", "getTuYaInfo:" + object);
            }

            @Override
            public void onError(int code, String sourceData, String message) {
            }
        });
    }

    public void closeGraffiti() {
        // The main close button is hidden here unless a barrage popup is open.
        if (!livePopup.isShowing()) {
            mIvMainClose.setVisibility(View.GONE);
        }
        if (!liveNotStarted) {
            /* 涂鸦板关闭,直播中 */
            sendLiveStatus("1");
        }
        screenStreamer.startStream();
        ViewAnimUtils.movePaintClose(mLlPaintClose, mIvPaintClose.getTop(), false);
        ViewAnimUtils.toggleView(llFollow, true);

        ViewAnimUtils.toggleView(mLlGraffitiDrwa, true);

        ViewAnimUtils.collapseTo(mLlGraffitiColorView, mVPaintBlue.getTop()).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                mPaintview.setVisibility(View.GONE);
                mRlPaintView.setVisibility(View.GONE);
                // The follow view is shown only when followFlag equals "1".
                if (followFlag.equals(defaultLanguageTool)) {
                    fvFollowSound.setVisibility(View.VISIBLE);
                } else {
                    fvFollowSound.setVisibility(View.GONE);
                }
                mIvPopupDraw.setVisibility(View.VISIBLE);
                // In identify mode the follow row stays hidden after the board closes.
                if (!ShowLiveActivityBase.identifyMode) {
                    llFollow.setVisibility(View.VISIBLE);
                    Logger.d((Object) "1111111111");
                }
                mLlGraffitiDrwa.setVisibility(View.GONE);
                // Tells an open popup that graffiti has ended.
                if (livePopup.isShowing()){
                    livePopup.getPopupFragment().setGraffitiClosed(true);
                }
            }
        });
        mLvLiveRoom.setVisibility(View.VISIBLE);

        mLlTopMenu.setVisibility(View.VISIBLE);
        mPaintview.d();
        initPaintColors();
        String mGraffitiClose = liveRoomController.buildGraffitiMessage("ISGRAFFITICLOSE");
        sendSyncMessage("98", "涂鸦", mGraffitiClose);
    }


    /**
     * Puts the normal live UI back after a barrage popup closes. proactiveClose is true when the
     * close was initiated from this side, and it decides whether an end-of-live barrage exits the
     * activity.
     */
    private void restoreLiveUi(boolean proactiveClose) {
        endAnimPending = false;
        if (barragePending) {
            barragePending = false;
        }
        // The detail panel is restored only if the user has not hidden it.
        if (!detailsHidden) {
            mRlDetailContent.setVisibility(View.VISIBLE);
        }
        // Identify mode swaps the bottom menu for the identify layout. Exactly one of the two is
        // visible.
        if (identifyMode) {
            mFlBottomMenu.setVisibility(View.GONE);
            mLlIdentifyLayout.setVisibility(View.VISIBLE);
        } else {
            mFlBottomMenu.setVisibility(View.VISIBLE);
            mLlIdentifyLayout.setVisibility(View.GONE);
        }

        mLlLiveRightBottomMenu.setVisibility(View.GONE);
        setChatListVisible(true);
        mLlCourseContent.setVisibility(View.VISIBLE);
        mTvLiveTime.setVisibility(View.VISIBLE);
        // 显示用户列表
        mRvUserList.setVisibility(View.VISIBLE);
        // 直播未开始,则隐藏关闭
        if (liveNotStarted) {
            mIvMainClose.setVisibility(View.GONE);
        }
        if (followFlag.equals(defaultLanguageTool)) {
            fvFollowSound.setVisibility(View.VISIBLE);
        } else {
            fvFollowSound.setVisibility(View.GONE);
        }
        mIvPopupDraw.setVisibility(View.VISIBLE);
        // Background music stops whenever the live UI is restored.
        if (isBgmLooping) {
            stopMusic();
        }
        if (livePopup != null && livePopup.isShowing()) {

            // The list dialog takes precedence over the opening barrage. Only one of the two is
            // handled and released per call.
            if (barrageDialog != null) {
                barrageDialog.setCloseButtonHidden(false);
                // Both flags are set before the set is ended, so they are already in place when
                // anything reacts to the animation ending. This happens only for an end-of-live
                // barrage that the user did not close.
                if (isEndLive && !proactiveClose && scaleAnimatorSet != null) {
                    endAnimPending = true;
                    suppressFloatingText = true;
                    scaleAnimatorSet.end();
                }
                barrageDialog = null;
            } else if (barrageOpenFrag != null) {
                barrageOpenFrag.setCloseButtonHidden(false);
                if (!proactiveClose) {
                    barrageOpenFrag.initPopupWindow();
                }
                barrageOpenFrag = null;
                Logger.d((Object) "mLivePopupFrag_mBarragePopupTypeLiveOpenFrag = null");
            }
            // The scheduled hide is cancelled only while the popup is showing. If no popup is
            // showing, hideBarrageRunnable stays queued.
            handler8.removeCallbacks(hideBarrageRunnable);
        }
        playJoinAnimation();
        sendCloseBarrage();
        // barrageOpenFrag can still be non-null here only when no popup was showing, because the
        // branch above clears it after handling.
        if (isEndLive) {
            if (barrageOpenFrag != null) {
                Logger.d((Object) ("mLivePopupFrag_移除所有runnable"));
                barrageOpenFrag.initPopupWindow();
            }
            // A proactive close during an end-of-live barrage exits the live. Any other way of
            // closing resets the end-of-live flags so a new live can be opened.
            if (proactiveClose) {
                stopLiveAndExit();
            } else {
                isEndLive = false;
                hasCloseDetails = false;
                barragePending = false;
                canOpenLive = true;
            }
            // This records that an end-of-live barrage has been closed. Later restores without
            // isEndLive then re-enable canOpenLive through the else branch.
            this.flagEn = true;
        } else {
            if (this.flagEn) {
                canOpenLive = true;
            }
        }
    }

    /**
     * 关闭群发的弹框
     */
    private void sendCloseBarrage() {
        // The message is queued with a zero delay rather than sent inline. It is dropped if the
        // room controller is gone by then.
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (liveRoomController == null) {
                    return;
                }
                Logger.d((Object) "StartLiveActivitysendCloseBarrageSocket-------关闭弹幕");
                String contents = liveRoomController.buildCloseBarrageMessage();
                sendSyncMessage("82", "关闭群发的弹框", contents);
            }
        }, 0L);
    }

    /**
     * 群发图片
     */
    private void sendGroupImage(String url, String isAddColne) {
        final String a = url;
        final String b = isAddColne;
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildImageMessage(a, b);
                sendSyncMessage("83", "群发图片", contents);
            }
        }, 0L);
    }

    /**
     * 群发文字
     */
    private void sendGroupText(String text, String btnColor, String btntextColor, String font,
                               String url, String isAddColne, String btnText) {
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = font;
        final String e = url;
        final String f = isAddColne;
        final String g = btnText;
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildTextMessage(a, b, c, d, e, f, g);
                sendSyncMessage("84", "群发文字", contents);
            }
        }, 0L);
    }

    /**
     * 群发图片弹幕列表
     */
    private void sendGroupImageBarrage(String text, String btnColor, String btntextColor,
                                       String textcolor, String picUrl, String btnText) {
        final String imageurl = picUrl;
        // The image URL is wrapped into a one-field JSON string, e.g. "a.png" gives
        // {"imageurl":"a.png"}.
        final String textImage = "{\"imageurl\":\"" + imageurl + "\"}";
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = textcolor;
        final String e = btnText;
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildBarrageListMessage(a, b, c, d,
                        "0", "0", e, textImage, "0");
                sendSyncMessage("85", "群发弹幕列表", contents);
            }
        }, 0L);
    }

    /**
     * 群发弹幕列表
     */
    private void sendGroupBarrageList(String text, String btnColor, String btntextColor,
                                      String textcolor, String width, String height,
                                      String hasLocation, String btnText, String showTime) {
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = textcolor;
        final String e = width;
        final String f = height;
        final String g = hasLocation;
        final String h = btnText;
        final String i = showTime;
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildBarrageListMessage(
                        a, b, c, d,
                        e, f, g,
                        h, i);
                sendSyncMessage("85", "群发弹幕列表", contents);
            }
        }, 0L);
    }

    private void sendGroupJump(String url) {
        final String a = url;
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildJumpMessage(a);
                sendSyncMessage("87", "群发跳转网页", contents);
            }
        }, 0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDialogKeyBackEvent(Event.LiveDialogKeyBackEvent event) {
        handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveViewPagerEvent(Event.LiveViewPagerEvent liveViewPagerEvent) {
        AppLogger.logDebug("StartLiveActivity", "onLiveViewPagerEvent:" + liveViewPagerEvent.fragmentPosition);

        // A null or empty title keeps currentTitle. A new title is always stored, but it is
        // displayed only when changeTitle is set.
        if (!TextUtils.isEmpty(liveViewPagerEvent.mChangeDetailsTitle)) {
            currentTitle = liveViewPagerEvent.mChangeDetailsTitle;

            if (liveViewPagerEvent.changeTitle) {
                mTvTopicTitle.setText(currentTitle);
            }
        }
        // Only pages 0 to 2 exist. Other positions leave the pager unchanged.
        switch (liveViewPagerEvent.fragmentPosition) {
            case 0:
                mLiveViewPager.setCurrentItem(0);
                break;
            case 1:
                mLiveViewPager.setCurrentItem(1);
                break;
            case 2:
                mLiveViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybirdEvent(Event.Hybird hybird) {
        AppLogger.logDebug("StartLiveActivity", "onHybird:" + hybird.hybirdType);
        AppLogger.logDebug("StartLiveActivity", "onHybird:" + hybird.HybirdData);
        // Only hybrid type 100 is forwarded. The JS result is broadcast to the room as message 93.
        if (100 == hybird.hybirdType) {
            String clickjs = jsBridge.getJsHandler()
                    .handleJsCall(liveRoomController, hybird.HybirdData);
            sendSyncMessage("93", "JS调用", clickjs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorEvent(Event.NetErrorEvent netErrorEvent) {
        // Only action 1 is handled, and only when the device is really offline, so a stale error
        // event does not end the live.
        if (netErrorEvent.action == 1 && !NetworkUtils.isConnected(this)) {
            AppLogger.logDebug("StartLiveActivity", "网络出错");
            showNetErrorDialog();
        }
    }
}
