package com.beldavex.live.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import api.ApiClient;
import callback.ApiCallback;
import butterknife.BindView;
import butterknife.OnClick;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.StringUtils2;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.NoScrollViewPager;
import java.text.DecimalFormat;

public class StartLiveActivity extends ShowLiveActivityBase {
    public static final String COURSE_TITLE_EN_KEY = "courseTitleEn";
    public static final String EXTRA_JUMP_TOPICS_URL = "jump_topics_url";
    private static boolean sAnimating;
    @BindView(R.id.iv_open_live_hide)
    ImageView ivOpenLiveHide;
    @BindView(R.id.ll_follow)
    RelativeLayout llFollow;
    @BindView(R.id.ll_live_open_content)
    LinearLayout llLiveOpenContent;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.ll_graffiti_draw)
    RelativeLayout mLlGraffitiDrwa;
    @BindView(R.id.view_click_return)
    View mViewClickReturn;
    @BindView(R.id.rl_hide1)
    RelativeLayout mRlHide1;
    @BindView(R.id.rl_hide2)
    RelativeLayout mRlHide2;
    @BindView(R.id.rl_hide3)
    RelativeLayout mRlHide3;
    private ValueAnimator animator;
    private float lastAnimValue;
    @BindView(R.id.iv_startlive_end_sync)
    ImageView mIvStartliveEndSync;
    @BindView(R.id.iv_startlive_lock)
    ImageView mIvStartliveLock;
    @BindView(R.id.iv_startlive_jump)
    ImageView mIvStartliveJump;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;
    @BindView(R.id.rl_draw_follow)
    RelativeLayout mRvDrawFollow;
    @BindView(R.id.iv_sync_refresh)
    ImageView mIvSyncRefresh;
    @BindView(R.id.iv_sync_mute)
    ImageView mIvSyncMute;
    @BindView(R.id.iv_sync_lock)
    ImageView mIvSyncLock;
    @BindView(R.id.iv_sync_out)
    ImageView mIvSyncOut;
    @BindView(R.id.tv_sync)
    TextView mTvSync;

    private boolean isSynced;
    public KSYScreenStreamer screenStreamer;
    private LivePagerAdapter jsBridge;
    private String classId;
    private String classNameCn;
    private String classNameEn;
    private String defaultTitleCn;
    private String defaultTitleEn;

    public String currentTitle;
    private String detailsId;
    private String detailTitle;
    private String detailTitleEn;
    private String detailWebUrl;
    private int selectPosition;
    private int topicIndex = 0;
    private boolean isLocked = false;
    private boolean isFirstPage = true;
    public boolean isEmceeInfoShown = false;
    private boolean cameraSwitchPending;
    private ConsoleSocketBean consoleBean = new ConsoleSocketBean();
    private boolean isEndLive = false;
    private String courseTitle;
    private String courseTitleCn;

    private StuLiveReadyDialog readyDialog;
    private boolean detailsHidden;
    private boolean isFirstStart;
    private boolean isReplay;

    private boolean isEndingLive;
    private String classUrl;
    private DetailsBean detailsBean;
    private ReadyOpenBean.InfoBean classInfo;
    private ReadyTopicsBean readyTopics;
    /**
     * 9 is the default that onClick compares openType against.
     */
    private int openType = 9;
    /**
     * -1 means no class is selected.
     */
    private int classIndex = -1;

    private boolean isMenuHidden = false;
    private boolean pendingSubjectJump = false;
    private boolean canOpenLive = true;
    private int countdownSeconds3;

    @OnClick({2131296384, 2131296750, 2131297080, 2131296941, 2131296939, 2131298178, 2131296748, 2131296757,
            2131296749, 2131296764, 2131296747, 2131296758, 2131296659, 2131296751, 2131296902, 2131296762, 2131298262,
            2131296948, 2131296951, 2131296950, 2131296372, 2131296940, 2131296938, 2131296738, 2131296737, 2131296822,
            2131296760, 2131297118, 2131296823, 2131296665, 2131296666, 2131296791, 2131298076, 2131297990})
    public void onClick(View view) {

        // Once the live has ended, every bound click is ignored.
        if (isEndLive) {
            return;
        }
        switch (view.getId()) {
            case R.id.camera_preview:
                showChatInput(false);
                break;
            case R.id.iv_liveM_play:
                toggleMusicPlay();
                break;
            case R.id.iv_liveM_stop:
                stopMusic();
                break;
            case R.id.iv_live_music:
                isFirstPage = true;
                requestMusicPermission();
                break;

            case R.id.iv_live_meiyan:
                // Here isMuted records whether mBeautyChooseView is currently shown, and each tap
                // flips both.
                if (!isMuted) {
                    isMuted = true;
                    mBeautyChooseView.setVisibility(View.VISIBLE);
                } else {
                    isMuted = false;
                    mBeautyChooseView.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_live_camera_control:
                showCameraControlPopup(view);
                break;
            case R.id.iv_startlive_end_sync:
                endSync();
                break;
            case R.id.iv_sync_out:
                endSyncAndReturn();
                break;
            case R.id.tv_topic_title:
                AppLogger.logDebug("StartLiveActivity", "sync状态:" + isSynced);
                // When synced, a tap reopens the synced detail page. Otherwise it sends the same
                // console message as iv_startlive_switch and opens the resource list.
                if (isSynced) {
                    showSyncedPage();
                } else {
                    // consoleBean is one shared instance. Every send overwrites type, sendBy and
                    // position first, so the values from earlier sends never carry over.
                    consoleBean.type = "1001";
                    consoleBean.sendBy = "TEACHER";
                    consoleBean.position = "1";
                    liveRoomController.sendConsoleMessage(consoleBean);
                    showResListDialog(false);
                }
                break;
            case R.id.iv_sync_refresh:
                refreshDetails();
                break;
            case R.id.iv_open_live_see_stu:
                showStuLiveReadyDialog();
                break;
            case R.id.iv_startlive_switch:

                consoleBean.type = "1001";
                consoleBean.sendBy = "TEACHER";
                consoleBean.position = "1";
                liveRoomController.sendConsoleMessage(consoleBean);
                showResListDialog(false);
                break;

            case R.id.ll_open_live:
                if (detailsHidden) {
                    ToastUtils.showToast(UiUtils.getString(R.string.not_open_juse_live));
                } else {
                    if (openType != 9 && detailsHidden) {
                        pendingSubjectJump = true;
                        ShareUtils.openSubjectPage(this, openType, currentUser, currentUser.getSubject());
                    } else {
                        // start the opening countdown only once and only when none is running
                        if (countdownSeconds3 <= 0 && canOpenLive) {
                            showFloatingNumber(3);
                            canOpenLive = false;
                            updateLiveModeViews(false);
                            isFirstStart = true;
                        }
                    }
                }
                break;
            case R.id.iv_open_live_hide:
                if (!isMenuHidden) {
                    hideLiveMenu();
                } else {
                    showLiveMenu();
                }

                break;
            case R.id.iv_live_switch_camera:
                cameraSwitchPending = true;
                // The views are chosen from the facing reported after the switch. A facing of 1
                // hides the drawing follow layer and the chat list; any other value shows them.
                screenStreamer.switchCamera();
                int cameraFacing = screenStreamer.getCameraFacing();
                AppLogger.logObject("StartLiveActivity", "正面还是反面：" + cameraFacing);
                if (cameraFacing == 1) {
                    mRvDrawFollow.setVisibility(View.GONE);
                    setChatListVisible(false);
                } else {
                    mRvDrawFollow.setVisibility(View.VISIBLE);
                    setChatListVisible(true);
                }
                break;

            case R.id.iv_live_chat:
                showChatInput(true);
                break;

            case R.id.iv_live_clear:
                // INVISIBLE keeps the chat list's layout space, so toggling it does not shift
                // surrounding views.
                if (mLvChatList.getVisibility() == View.VISIBLE) {
                    mLvChatList.setVisibility(View.INVISIBLE);
                } else {
                    mLvChatList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_live_emcee_head:
            case R.id.ll_live_room_info:
                // The flag flips on every tap, and the sliding menu is closed in both cases.
                if (!isEmceeInfoShown) {
                    isEmceeInfoShown = true;
                } else {
                    isEmceeInfoShown = false;
                }
                closeSlidingMenu();
                break;
            case R.id.view_click_return:
                returnToLive();
                break;

            case R.id.iv_live_emcee_head_hide:
            case R.id.iv_returnlive:
                returnToLive();
                break;

            case R.id.iv_live_open_look_class:
                openTopicDetail();
                break;
            case R.id.tv_save_identify:
                // isReplay must be set before requestStopLive, because the two buttons differ only
                // in this flag.
                isReplay = true;
                requestStopLive();
                break;
            case R.id.tv_nosave_identify:
                isReplay = false;
                requestStopLive();

                break;
            case R.id.iv_close:
            case R.id.iv_main_close:
            case R.id.iv_close_teacher_open:
            case R.id.iv_close_teacher_open_cv:
                handleBackPress();
                break;
        }
    }

    /**
     * Sends position "23" when the dialog is shown and position "22" when it is dismissed.
     */
    private void showStuLiveReadyDialog() {
        readyDialog = new StuLiveReadyDialog();
        readyDialog.setDismissListener(new StuLiveReadyDialog.DismissListener() {
            @Override
            public void onDismissed() {
                if (consoleBean != null) {
                    consoleBean.type = "1006";
                    consoleBean.sendBy = "TEACHER";
                    consoleBean.position = "22";
                    liveRoomController.sendConsoleMessage(consoleBean);
                }
            }
        });
        consoleBean.type = "1006";
        consoleBean.sendBy = "TEACHER";
        consoleBean.position = "23";
        liveRoomController.sendConsoleMessage(consoleBean);
        Bundle bundle = new Bundle();
        // Default titles are used only when both class names are empty. If only one is empty, it
        // is passed through as it is.
        if (TextUtils.isEmpty(classNameCn) && TextUtils.isEmpty(classNameEn)) {
            bundle.putString("class_name_cn", defaultTitleCn);
            bundle.putString("class_name_en", defaultTitleEn);
        } else {
            bundle.putString("class_name_cn", classNameCn);
            bundle.putString("class_name_en", classNameEn);
        }
        // A classIndex of -1 means no class is selected, and empty strings are passed. Any other
        // value requires classInfo to be set and the index to be within classX.
        if (classIndex != -1) {
            bundle.putString("start_image", classInfo.usersClassInfo.classX.get(classIndex).start_image);
            bundle.putString("start_pop_message", classInfo.usersClassInfo.classX.get(classIndex).start_pop_message);
            bundle.putString("who_show", classInfo.usersClassInfo.classX.get(classIndex).who_show);
        } else {
            bundle.putString("start_image", "");
            bundle.putString("start_pop_message", "");
            bundle.putString("who_show", "");
        }

        readyDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(readyDialog, "StuLiveReadyDialog");
        fragmentTransaction.j();
    }

    private void showLiveMenu() {
        consoleBean.type = "1006";
        consoleBean.sendBy = "TEACHER";
        consoleBean.position = "19";
        liveRoomController.sendConsoleMessage(consoleBean);
        isMenuHidden = false;
        llMenu.setVisibility(View.VISIBLE);
        ivOpenLiveHide.setImageResource(R.drawable.live_popup_hide_pic);
    }

    private void hideLiveMenu() {
        isMenuHidden = true;
        llMenu.setVisibility(View.GONE);
        ivOpenLiveHide.setImageResource(R.drawable.live_popup_show_pic);

        consoleBean.type = "1006";
        consoleBean.sendBy = "TEACHER";
        consoleBean.position = "20";
        liveRoomController.sendConsoleMessage(consoleBean);
    }

    private void refreshDetails() {
        // Refreshing works only while pager page 2, the detail page, is showing.
        if (mLiveViewPager.getCurrentItem() == 2) {
            mTvTopicTitle.setText(currentTitle);
            UiUtils.showToastRes(R.string.sync_study);
            sendSyncMessage("91", "刷新资料", jsBridge.getDetailFragment().buildRefreshContent(liveRoomController));
        } else {
            UiUtils.showToastRes(R.string.only_refresh_detail);
        }

    }

    public void setSyncState(boolean syncState) {
        jsBridge.getDetailFragment().setSync(syncState);
    }

    /**
     * Both lock icons are kept in step with isLocked, and the matching "1" or "0" lock content is
     * sent.
     */
    private void updateLockState() {
        if (isLocked) {
            mIvStartliveLock.setImageResource(R.drawable.sync_lock);
            mIvSyncLock.setImageResource(R.drawable.sync_lock);
            sendSyncMessage("90", "锁定学生不让结束同步", liveRoomController.buildLockContent("1"));
        } else {
            mIvStartliveLock.setImageResource(R.drawable.sync_lock_no);
            mIvSyncLock.setImageResource(R.drawable.sync_lock_no);
            sendSyncMessage("90", "锁定学生不让结束同步", liveRoomController.buildLockContent("0"));
        }
    }

    private void returnToLive() {
        animatePanels(1f, 0f, false, null);
    }

    private void endSync() {
        isSynced = false;
        setSyncState(isSynced);
        // isLocked is cleared before updateLockState, so that call sends the "0" unlock content
        // after the back-to-live message.
        isLocked = false;
        sendSyncMessage("89", "一起返回直播间", liveRoomController.buildBackToLiveContent(classId));
        mIvStartliveLock.setVisibility(View.GONE);
        mIvStartliveEndSync.setVisibility(View.INVISIBLE);
        mIvStartliveJump.setVisibility(View.GONE);

        mTvTopicTitle.setText(UiUtils.getString(R.string.select_detail));
        updateLockState();
    }

    /**
     * Same steps as endSync, plus a closing panel run.
     */
    private void endSyncAndReturn() {
        isSynced = false;
        setSyncState(isSynced);
        isLocked = false;
        sendSyncMessage("89", "一起返回直播间", liveRoomController.buildBackToLiveContent(classId));
        animatePanels(1f, 0f, false, null);
        mIvStartliveLock.setVisibility(View.GONE);
        mIvStartliveEndSync.setVisibility(View.INVISIBLE);
        mIvStartliveJump.setVisibility(View.GONE);

        mTvTopicTitle.setText(UiUtils.getString(R.string.select_detail));
        updateLockState();
    }

    private void jumpToCourse(String detailId) {
        isSynced = true;
        setSyncState(isSynced);
        isLocked = true;
        // detailsId must hold a decimal integer, because Integer.parseInt throws on null or on any
        // other text.
        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
        sendSyncMessage("88", "一起跳转课程", liveRoomController.buildJumpCourseContent(classId, detailId, detailTitle, detailTitleEn, detailWebUrl, "" + selectPosition, classNameCn, classNameEn));
        // The sync views are shown with both lock icons set to locked, which matches isLocked =
        // true above.
        setSyncViewsVisible(true);

        postLiveDetails(false, detailId);
        animatePanels(0f, 1f, true, detailWebUrl);
        mIvStartliveLock.setVisibility(View.VISIBLE);
        mIvStartliveEndSync.setVisibility(View.VISIBLE);
        mIvStartliveJump.setVisibility(View.GONE);
    }

    private void postLiveDetails(boolean isRefresh, String detailId) {
        Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
        liveWebEvent.detailTitle = detailTitle;
        liveWebEvent.detailTitleEn = detailTitleEn;
        liveWebEvent.detailWebUrl = detailWebUrl;
        // detailsBean must already be set, because its reses are read here.
        liveWebEvent.detailsData = UiUtils.filterStudentRes(detailsBean.reses);
        liveWebEvent.selectPosition = selectPosition;
        liveWebEvent.detailsId = detailId;
        liveWebEvent.topicsUrl = classUrl;
        liveWebEvent.topicTitleCN = defaultTitleCn;
        liveWebEvent.topicTitleEN = defaultTitleEn;
        liveWebEvent.courseTitleEn = courseTitle;
        liveWebEvent.courseTitleCn = courseTitleCn;
        liveWebEvent.isWeb = false;
        liveWebEvent.isRefresh = isRefresh;
        EventBusUtils.post(liveWebEvent);
        // Page 2 of the pager shows the details posted in this event.
        mLiveViewPager.setCurrentItem(2);
    }

    private void showSyncedPage() {
        isSynced = true;
        setSyncState(isSynced);
        mLiveViewPager.setCurrentItem(2);
        animatePanels(0f, 1f, true, null);
    }

    private void showWebPage(String webUrl) {
        isSynced = false;
        setSyncState(isSynced);
        // A plain web page ends syncing and following before the web event is posted.
        stopFollow();
        jumpToCourseUrl(webUrl);
        setSyncViewsVisible(false);
        Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
        liveWebEvent.isWeb = true;
        liveWebEvent.webUrl = webUrl;
        EventBusUtils.post(liveWebEvent);
        mLiveViewPager.setCurrentItem(2);
        animatePanels(0f, 1f, true, webUrl);
    }

    /**
     * mIvSyncOut stays visible in both states, and mIvSyncMute is always hidden.
     */
    private void setSyncViewsVisible(boolean syncing) {
        if (syncing) {
            mTvSync.setVisibility(View.VISIBLE);
            mIvSyncLock.setVisibility(View.VISIBLE);
            mIvSyncLock.setImageResource(R.drawable.sync_lock);
            mIvStartliveLock.setImageResource(R.drawable.sync_lock);
            mIvSyncRefresh.setVisibility(View.VISIBLE);
            mIvSyncMute.setVisibility(View.INVISIBLE);
            mIvSyncOut.setVisibility(View.VISIBLE);
        } else {
            mTvSync.setVisibility(View.INVISIBLE);
            mIvSyncLock.setVisibility(View.INVISIBLE);
            mIvSyncRefresh.setVisibility(View.INVISIBLE);
            mIvSyncMute.setVisibility(View.INVISIBLE);
            mIvSyncOut.setVisibility(View.VISIBLE);
        }
    }

    private void sendSyncMessage(final String eventContentCode, final String eventContentName, String eventContent) {
        // eventContent must not be null, because toString() is called on it. Only streamName and
        // eventContent are sent, and the result is ignored.
        AppLogger.logObject("StartLiveActivityeventContent", eventContent.toString());
        ApiClient.getInstance().sendSyncEvent(streamName, eventContent, activity, new ApiCallback(activity) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void openTopicDetail() {
        // Topic details need a non-empty classUrl and details that are not hidden.
        if (detailsHidden || TextUtils.isEmpty(classUrl)) {
            UiUtils.showToast(UiUtils.getString(R.string.no_course_found));
        } else {
            // While students are locked, the synced page is reopened instead of the topic list.
            if (isLocked) {
                showSyncedPage();
            } else {
                isSynced = false;
                setSyncState(isSynced);
                setSyncViewsVisible(false);
                // topicIndex must be within readyTopics.tocs.
                TocsEntity tocsEntity = readyTopics.tocs.get(topicIndex);
                Event.LiveDetailsEvent liveDetailsEvent = new Event.LiveDetailsEvent();
                liveDetailsEvent.topicTitleCN = tocsEntity.title;
                liveDetailsEvent.topicTitleEN = tocsEntity.title_en;
                liveDetailsEvent.detailsId = "" + tocsEntity.id;
                liveDetailsEvent.courseTitleEn = courseTitle;
                liveDetailsEvent.courseTitleCn = courseTitleCn;
                liveDetailsEvent.topicsUrl = classUrl;
                liveDetailsEvent.isLastClick = false;
                EventBusUtils.post(liveDetailsEvent);
                // Page 1 holds the topic list, while the details from postLiveDetails use page 2.
                mLiveViewPager.setCurrentItem(1);
                animatePanels(0, 1, true, null);
            }

        }
    }

    private void animatePanels(final float target1, final float target2, final boolean isOpenDetails, final String webUrl) {
        // On opening, the follow and drawing views are hidden before the run starts. While ending,
        // the open-live content is hidden as well.
        if (target1 == 0) {
            llFollow.setVisibility(View.GONE);
            mLlGraffitiDrwa.setVisibility(View.GONE);
            if (isEndingLive) {
                llLiveOpenContent.setVisibility(View.GONE);
            }
        }
        // A run lasts 1000 ms. target1 == 0 opens the side panels (value 0 to 1) and target1 == 1
        // closes them (1 to 0).
        animator = ValueAnimator.ofFloat(target1, target2).setDuration(1000);

        // the side panels' layout weights follow the animated value, rounded to two decimals
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // The value is rounded to two decimals before use. For example, 0.4567 is
                // formatted as ".46" and parsed back as 0.46, so layouts change at most about 101
                // times per run instead of on every frame.
                float currentAnimatedValue = (float) Double.parseDouble(new DecimalFormat(".##").format(fraction));
                // lastAnimValue keeps its value between runs. If the first rounded value of a run
                // equals the last value of the previous run, that frame leaves the layout
                // unchanged.
                if (currentAnimatedValue != lastAnimValue) {

                    // At a value of 0.5 the three weights are 0.65, 1.25 and 1.75. At a value of 1
                    // they are 1.3, 2.5 and 3.5.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.3f * currentAnimatedValue);
                    mRlHide1.setLayoutParams(params1);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.5f * currentAnimatedValue);
                    mRlHide2.setLayoutParams(params2);

                    // This panel has width MATCH_PARENT and height 0, so its weight is spent
                    // vertically, unlike the other two panels.
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.5f * currentAnimatedValue);
                    mRlHide3.setLayoutParams(params3);
                    lastAnimValue = currentAnimatedValue;
                }
            }
        });


        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The streamer is paused and controls are disabled for the whole run.
                // onAnimationEnd resumes and re-enables them, so the two listeners must stay
                // paired.
                sAnimating = true;
                setControlsEnabled(false);
                screenStreamer.onPause();
                // When opening details, the live content is hidden and mViewClickReturn is shown
                // so a tap returns to the live view.
                if (isOpenDetails) {
                    mLiveContent.setVisibility(View.INVISIBLE);
                    mViewClickReturn.setVisibility(View.VISIBLE);
                }
                AppLogger.logObject("use-time-now-1", StringUtils2.getNowTime());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a closing run restores the follow view, and only when the live is not
                // ending and the base class has not set hideFollowView.
                if (target1 == 1) {
                    if (!isEndingLive) {
                        if (!ShowLiveActivityBase.hideFollowView) {
                            llFollow.setVisibility(View.VISIBLE);
                            Logger.d((Object) "1111111111");
                        }
                        mLlGraffitiDrwa.setVisibility(View.GONE);
                    }
                    if (isEndingLive) {
                        llLiveOpenContent.setVisibility(View.VISIBLE);
                    }
                }
                // Runs that do not open details bring back the live content and remove the
                // tap-to-return overlay.
                if (!isOpenDetails) {
                    AppLogger.logObject("StartLiveActivity", "onAnimationEnd");
                    mLiveContent.setVisibility(View.VISIBLE);
                    mViewClickReturn.setVisibility(View.GONE);
                }
                screenStreamer.onResume();
                sAnimating = false;
                setControlsEnabled(true);
            }

        });
        // sAnimating is static, so it is shared by every instance of this activity. While any run
        // is in progress, a new call builds its animator but never starts it, and that request is
        // dropped.
        if (!sAnimating) {
            animator.start();
        }
    }
}
