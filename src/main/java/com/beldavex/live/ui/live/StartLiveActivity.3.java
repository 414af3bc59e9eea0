package com.beldavex.live.ui.live;

import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TuYaInfo;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.StringUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.ShareLayout;
import com.yanzhenjie.permission.f_2;
import org.json.JSONArray;

/**
 * Broadcaster screen of a live class. It starts the stream, swaps the camera when the device
 * orientation changes, and lets the host pick a class whose titles, opening message and table of
 * contents drive the room views.
 */
public class StartLiveActivity extends ShowLiveActivityBase{
    public KSYScreenStreamer screenStreamer;

    private boolean frontCameraMode = true;
    private boolean switchGuard;

    private boolean cameraSwitchPending;
 
    private com.beldavex.live.ui.OrientationMonitor cameraSwitchHelper;
    private ReadyOpenBean readyOpenData;
    private ReadyOpenBean.InfoBean firstInfo;
    private ReadyOpenBean.InfoBean classInfo;
    private String pendingClassNameCn, detailsId, classNameCn, classTableCn, bookName, classNotesCn,
            classNotesEn, classId, classNameEn, pushUrl;
    private boolean detailsHidden, isEndingLive;
    private int screenWidth2, screenHeight2;
    @BindView(R.id.cv_open_text_teacher)
    CardView cvOpenTextTeacher;
    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;

    @BindView(R.id.ll_live_open_content)
    LinearLayout llLiveOpenContent;

    @BindView(R.id.ll_follow)
    RelativeLayout llFollow;
    @BindView(R.id.iv_open_live_see_stu)
    ImageView ivOpenLiveSeeStu;

    @BindView(R.id.iv_class_table)
    ImageView ivClassTable;

    @BindView(R.id.iv_main_close)
    ImageView mIvMainClose;
    @BindView(R.id.iv_close_teacher_open)
    ImageView ivCloseTeacherOpen;
    @BindView(R.id.fl_bottom_menu)
    FrameLayout mFlBottomMenu;

    @BindView(R.id.iv_popup_draw)
    ImageView mIvPopupDraw;

    @BindView(R.id.ll_live_right_bottom_menu)
    LinearLayout mLlLiveRightBottomMenu;
    @BindView(R.id.rl_draw_follow)
    RelativeLayout mRvDrawFollow;
    @BindView(R.id.ll_graffiti_draw)
    RelativeLayout mLlGraffitiDrwa;
    @BindView(R.id.ll_course_content)
    LinearLayout mLlCourseContent;
    @BindView(R.id.lv_live_room)
    ListView mLvLiveRoom;

    @BindView(R.id.tv_live_time)
    Chronometer mTvLiveTime;

    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle;

    private TuYaInfo tuYaInfo;

    private View popupDrawView, barragePanel;
    @BindView(R.id.ll_identify_layout)
    LinearLayout mLlIdentifyLayout;
    @BindView(R.id.tv_identify)
    TextView mTvIdentify;

    @BindView(R.id.tv_open_live_time)
    TextView tvOpenLiveTime;
    @BindView(R.id.tv_class_name_cn)
    TextView tvClassNameCn;
    @BindView(R.id.tv_class_name_en)
    TextView tvClassNameEn;
    @BindView(R.id.tv_open_text_teacher)
    TextView tvOpenTextTeacher;
    @BindView(R.id.tv_live_open_class_title_cn)
    TextView tvLiveOpenClassTitleCN;
    @BindView(R.id.tv_live_open_class_title_en)
    TextView tvLiveOpenClassTitleEN;
    @BindView(R.id.tv_live_open_class_table_cn)
    TextView tvLiveOpenClassTableCn;
    @BindView(R.id.tv_live_open_class_table_en)
    TextView tvLiveOpenClassTableEn;
    @BindView(R.id.tv_live_open_class_notes_cn)
    TextView tvLiveOpenClassNotesCn;
    @BindView(R.id.tv_live_open_class_notes_en)
    TextView tvLiveOpenClassNotesEn;

    @BindView(R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_menu_3)
    LinearLayout llMenu3;

    @BindView(R.id.sl_sharp)
    ShareLayout slSharp;

    private int countdownSeconds3;
    private boolean liveStarted = false;
    private long closeDelay;
    private String courseTitle, defaultTitleCn, defaultTitleEn;

    private UiHandler handler8 = new UiHandler(this);
    private f_2 audioPlayer;

    private String classUrl;
    private float touchSlop;

    @Override
    protected void initLiveRoom() {
        super.initLiveRoom();
        // The thread policy built here permits every operation, so blocking disk or network calls
        // on this thread are not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        audioPlayer = new com.beldavex.live.ui.main.audio.PermissionRationaleDialog(UiUtils.getStringById(R.string.sd_ration));

        // Order matters. initViews2 reads countdownSeconds3 from initLiveTimer and currentUser
        // from initData. The orientation callbacks dereference screenStreamer, so it must be set
        // before the first orientation event arrives.
        initLiveTimer();
        initData();
        initLiveState();
        initViews2();
        setSyncViewsVisible(false);
        bindListeners();
        refreshCourseTitle();
        connectChatServer();
        startStreamer();
        setupCameraSwitch();
        LanguageRequester.applyFont(tvLiveOpenClassTitleCN);
        LanguageRequester.applyFont(tvLiveOpenClassTableCn);
        LanguageRequester.applyFont(mTvCourseTitle);

        if (isTeacher) {
            mTvIdentify.setVisibility(View.VISIBLE);
        } else {
            mTvIdentify.setVisibility(View.GONE);
        }
    }

    private void initLiveTimer() {
        // Teachers start the countdown at 0 and everyone else at 10. closeDelay is in milliseconds
        // (5 s).
        if (isTeacher) {
            countdownSeconds3 = 0;
        } else {
            countdownSeconds3 = 10;
        }
        closeDelay = 5000L;
    }

    private void setupCameraSwitch() {
        cameraSwitchHelper = new com.beldavex.live.ui.OrientationMonitor(activity);
        cameraSwitchHelper.init();
        // Ignore orientation changes during the first second
        switchGuard = true;
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchGuard = false;
            }
        }, 1000L);
        cameraSwitchHelper.setListener(new com.beldavex.live.ui.OrientationMonitor.OrientationListener() {
            @Override
            public void onUpright() {
                int cameraFacing = screenStreamer.getCameraFacing();
                // The two branches below are exclusive because of cameraSwitchPending. Without it,
                // the first calls switchCamera and flips the mode flag. With it, the second only
                // resyncs frontCameraMode and clears the pending flag once the facing already
                // reads 0. Neither branch acts until switchGuard is cleared.
                if (screenStreamer != null && frontCameraMode && cameraFacing == 1 && !switchGuard && !cameraSwitchPending) {
                    screenStreamer.switchCamera();
                    frontCameraMode = false;
                    mRvDrawFollow.setVisibility(View.GONE);
                    onCameraFacingChanged(false);
                }
                if (screenStreamer != null && frontCameraMode && cameraFacing == 0 && cameraSwitchPending) {
                    frontCameraMode = false;
                    cameraSwitchPending = false;
                }
            }

            @Override
            public void onTilted() {
                int cameraFacing = screenStreamer.getCameraFacing();
                // This mirrors onUpright. The pending branch only resyncs the flag when the facing
                // already reads 1. The other branch switches, sets the flag and shows the
                // draw/follow panel again.
                if (screenStreamer != null && !frontCameraMode && cameraFacing == 1 && cameraSwitchPending) {
                    frontCameraMode = true;
                    cameraSwitchPending = false;
                }
                if (screenStreamer != null && !frontCameraMode && cameraFacing == 0 && !switchGuard && !cameraSwitchPending) {
                    screenStreamer.switchCamera();
                    frontCameraMode = true;
                    mRvDrawFollow.setVisibility(View.VISIBLE);
                    onCameraFacingChanged(true);
                }
            }
        });
    }

    private void initData() {
        // This requires a "ReadyOpenBean" bundle extra whose info list holds at least two entries.
        // Index 0 supplies the stream name and push URL, and index 1 supplies the class list.
        // Fewer entries throw IndexOutOfBoundsException.
        readyOpenData = (ReadyOpenBean) getIntent().getBundleExtra("ReadyOpenBean").getSerializable("ReadyOpenBean");
        firstInfo = readyOpenData.info.get(0);
        classInfo = readyOpenData.info.get(1);
        currentUser = App.getInstance().getUser();
        // The room number is the broadcaster's own uid.
        roomNum = currentUser.getUid();
        detailsHidden = true;
        courseTitle = "";
        classUrl = "";
        defaultTitleCn = UiUtils.getStringById(R.string.Just_go_live_cn);
        defaultTitleEn = UiUtils.getStringById(R.string.Just_go_live_en);
        detailsId = "";
        classId = "";
        streamName = firstInfo.stream;
        pushUrl = firstInfo.push;
        AppLogger.logDebug("StartLiveActivity", "推流地址：" + pushUrl + "流名:" + streamName);
        liveStarted = false;
        showType = "0";
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth2 = dm.widthPixels;
        screenHeight2 = dm.heightPixels;
        userInfoDialog.configure(true, false);

        tuYaInfo = new TuYaInfo();
        tuYaInfo.method = "graffiti";
    }

    private void initViews2() {
        UiUtils.setBoldText(tvClassNameCn,true);
        UiUtils.setBoldText(tvClassNameEn,true);
        tvOpenLiveTime.setText(countdownSeconds3 + "");
        updateLiveModeViews(true);
        startDelayedTask();
        mRtcView.setVisibility(View.GONE);
        mBeautyChooseView.setVisibility(View.INVISIBLE);
        tvClassNameCn.setText(defaultTitleCn);
        tvClassNameEn.setText(defaultTitleEn);
        tvOpenTextTeacher.setVisibility(View.GONE);
        cvOpenTextTeacher.setBackgroundResource(UiUtils.getColor2(R.color.transparent));
        AppLogger.logObject("2222", "3333");
        tvLiveOpenClassTitleCN.setText("");
        tvLiveOpenClassTitleEN.setText("");
        tvLiveOpenClassTableCn.setText("");
        tvLiveOpenClassTableEn.setText("");
        tvLiveOpenClassNotesCn.setText("");
        tvLiveOpenClassNotesEn.setText("");
        llMenu2.setVisibility(View.GONE);
        ivClassTable.setVisibility(View.GONE);
        llMenu3.setVisibility(View.GONE);
        slSharp.setVisibility(View.GONE);
        ivOpenLiveSeeStu.setImageResource(R.drawable.open_live_class);
        ivCloseTeacherOpen.bringToFront();
        initSlidingMenu(true, currentUser.getAvatar_thumb(), currentUser.getUser_nicename(), currentUser.getUid());
        // This is a static field, so the value is shared by every instance, not just this screen.
        BarrageListPopupFragment.isShowing = true;
    }

    @Override
    protected void onEndLiveClicked() {
        super.onEndLiveClicked();
        handleBackPress();
    }

    private void startDelayedTask() {
        // The first countdown tick runs one second after the views are set up.
        handler8.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * Despite the parameter name, true is the state shown at start-up. It hides every in-room
     * control and shows only the opening text and the close icon. false shows the in-room layout.
     */
    private void updateLiveModeViews(boolean isEndingLive) {
        popupDrawView = mIvPopupDraw;
        barragePanel = fvFollowSound;
        LanguageRequester.applyFont(mTvCourseTitle);
        this.isEndingLive = isEndingLive;
        if (isEndingLive) {
            mLlTopMenu.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            mLlGraffitiDrwa.setVisibility(View.GONE);
            onlineCountView.setVisibility(View.GONE);
            mRvUserList.setVisibility(View.INVISIBLE);
            mLlCourseContent.setVisibility(View.INVISIBLE);
            mLvLiveRoom.setVisibility(View.INVISIBLE);
            mFlBottomMenu.setVisibility(View.INVISIBLE);

            tvOpenText.setVisibility(View.VISIBLE);
            mIvMainClose.setVisibility(View.VISIBLE);
        } else {
            mLlTopMenu.setVisibility(View.VISIBLE);
            mLlGraffitiDrwa.setVisibility(View.GONE);
            onlineCountView.setVisibility(View.VISIBLE);
            mRvUserList.setVisibility(View.VISIBLE);
            mLlCourseContent.setVisibility(View.VISIBLE);
            mLvLiveRoom.setVisibility(View.VISIBLE);
            mIvMainClose.setVisibility(View.GONE);
            // Teachers get the identify bar, while others get the bottom menu and follow panel,
            // never both.
            if (isTeacher) {
                mFlBottomMenu.setVisibility(View.GONE);
                mLlIdentifyLayout.setVisibility(View.VISIBLE);
                llFollow.setVisibility(View.GONE);
            } else {
                mFlBottomMenu.setVisibility(View.VISIBLE);
                mLlIdentifyLayout.setVisibility(View.GONE);
                llFollow.setVisibility(View.VISIBLE);
                com.orhanobut.logger.Logger.d((Object) "1111111111");
            }
            mLlLiveRightBottomMenu.setVisibility(View.GONE);
            tvOpenText.setVisibility(View.GONE);

            mTvLiveTime.setVisibility(View.VISIBLE);
            UiUtils.setBoldText(mTvLiveTime,true);

            llLiveOpenContent.setVisibility(View.GONE);

            // Once a class with a name is picked, detailsHidden is false and the title joins six
            // fields with single spaces. Null fields print as "null". For example, "A" and "B"
            // with the other four empty give "A B" plus four trailing spaces.
            if (detailsHidden) {
                mTvCourseTitle.setText(courseTitle);
            } else {
                char space = ' ';
                String courseDesc = classNameCn +space+ classNameEn +space+ classTableCn +space+ bookName +space+ classNotesCn +space+ classNotesEn;
                mTvCourseTitle.setText(courseDesc);
            }
        }
    }

    private void showClassPicker() {
        // The note fields are cleared before the checks below, so they stay empty even when the
        // picker returns early.
        classTableCn = "";
        pendingClassNameCn = "";
        bookName = "";
        classNotesCn = "";
        noteId = "";
        classNotesEn = "";
        Log.i("currentComNoteId1", noteId);
        // Without class data the picker cannot open, so the look-class button is hidden until it
        // can be shown again elsewhere.
        if (classInfo == null || classInfo.usersClassInfo == null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            ivLiveOpenLookClass.setVisibility(View.GONE);
            return;
        }
        if (classInfo.usersClassInfo.classX.size() == 0) {
            UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
            return;
        }

        // A previous dialog is released and dismissed before it is replaced, so only one picker is
        // live at a time.
        if (selectorDialog != null) {
            selectorDialog.release();
            selectorDialog.dismiss();
        }
        selectorDialog = new com.beldavex.live.widget.ReadyCourseDialog();

        selectorDialog.setDismissListener(new com.beldavex.live.widget.ReadyCourseDialog.DismissListener() {
            @Override
            public void onDismissed() {
                classDialogState = 0;
                tocsDialogState = 0;
            }
        });

        // classDialogState stays 1 while the picker is open. The dismiss listener resets both
        // states to 0.
        classDialogState = 1;
        tocsDialogState = 0;
        selectorDialog.createAdapter(this, classInfo.usersClassInfo.classX).setListener(new com.beldavex.live.adapter.ReadyTopicsAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(View v, int position) {
                // selectClass must run first, because loadClassStatus sends the classId it sets.
                selectClass(position);
                loadClassStatus(position);
                selectorDialog.dismiss();
            }
        });
        // A failure while preselecting the current item is only printed. The picker keeps its
        // click listener either way.
        try {
            selectorDialog.selectItem(getSelectedClassPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectClass(int position) {
        classIndex = position;
        classNameEn = classInfo.usersClassInfo.classX.get(classIndex).name;
        classNameCn = classInfo.usersClassInfo.classX.get(classIndex).name_ch;
        courseTitle = classNameEn;
        courseTitleCn = classNameCn;

        classId = classInfo.usersClassInfo.classX.get(classIndex).id;
        // The user's class id and subject are updated even when both names turn out empty.
        currentUser.setClassId(classId);
        currentUser.setSubject(classInfo.usersClassInfo.classX.get(classIndex).subject);
        AppLogger.logObject("2222", "3333");
        LanguageRequester.applyFont(tvLiveOpenClassTitleCN);
        LanguageRequester.applyFont(tvLiveOpenClassTableCn);
        // With no name in either language, the default "just go live" titles are shown. No class
        // data is loaded and detailsHidden keeps its value.
        if (TextUtils.isEmpty(classNameEn) && TextUtils.isEmpty(classNameCn)) {

            tvLiveOpenClassTitleCN.setText("");
            tvLiveOpenClassTitleEN.setText("");
            tvClassNameCn.setText(UiUtils.getStringById(R.string.Just_go_live_cn));
            tvClassNameEn.setText(UiUtils.getStringById(R.string.Just_go_live_en));

        } else {
            classDataLoader.loadClassData(classId);
            // Only the non-empty language title is shown. When both are present, both are shown.
            if (TextUtils.isEmpty(classNameEn)) {
                tvLiveOpenClassTitleCN.setText(classNameCn);
                tvLiveOpenClassTitleCN.setVisibility(View.VISIBLE);
                tvLiveOpenClassTitleEN.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(classNameCn)) {
                tvLiveOpenClassTitleCN.setVisibility(View.GONE);
                tvLiveOpenClassTitleEN.setVisibility(View.VISIBLE);
                tvLiveOpenClassTitleEN.setText(classNameEn);
            } else {
                tvLiveOpenClassTitleCN.setVisibility(View.VISIBLE);
                tvLiveOpenClassTitleEN.setVisibility(View.VISIBLE);
                tvLiveOpenClassTitleEN.setText(classNameEn);
                tvLiveOpenClassTitleCN.setText(classNameCn);

            }
            tvClassNameCn.setText(classNameCn);
            tvClassNameEn.setText(classNameEn);

            // The title panel is widened to full width once only. classTitleShown stops this from
            // repeating on later picks.
            detailsHidden = false;
            if (!classTitleShown) {
                svLiveOpenClassTitle.setVisibility(View.VISIBLE);
                ViewAnimUtils.setWidthMatchParent(rlMenu1,llMenu1);
                classTitleShown = true;
            }

        }

        String who_show = classInfo.usersClassInfo.classX.get(classIndex).who_show;
        String start_image = classInfo.usersClassInfo.classX.get(classIndex).start_image;
        String start_pop_message = classInfo.usersClassInfo.classX.get(classIndex).start_pop_message;

        // Only the exact value "start_image" shows the image. Any other value, null included,
        // shows the text card. An empty image URL falls back to a placeholder drawable.
        if ("start_image".equals(who_show)) {
            cvOpenTextTeacher.setVisibility(View.GONE);
            ivOpenImgTeacher.setVisibility(View.VISIBLE);
            if (StringUtils2.isEmpty(start_image)) {
                ivOpenImgTeacher.setImageResource(R.drawable.null_blacklist);
            } else {
                CountdownUtils.loadImage(App.getInstance(), ivOpenImgTeacher, start_image, 0);
            }

        } else {
            cvOpenTextTeacher.setVisibility(View.VISIBLE);
            ivOpenImgTeacher.setVisibility(View.GONE);
            ivCloseTeacherOpen.setVisibility(View.GONE);
            // An empty opening message hides the text but leaves its card visible.
            if (!TextUtils.isEmpty(start_pop_message)) {
                tvOpenTextTeacher.setVisibility(View.VISIBLE);
                tvOpenTextTeacher.setText(start_pop_message);
            } else {
                tvOpenTextTeacher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position is final because the callback reads it after this method returns.
     */
    public void loadClassStatus(final int position) {
        classUrl = classInfo.usersClassInfo.classX.get(position).url;
        // With no class URL, no request is made and the table-of-contents menu and icon stay
        // hidden.
        if (!TextUtils.isEmpty(classUrl)) {

            api.ApiClient.getInstance().getClassLearnStatus(classId, App.getInstance().getUid(), this, new callback.ApiCallback(activity) {
                @Override
                public void onSuccess(JSONArray result) {
                    super.onSuccess(result);
                    AppLogger.logDebug(getClass().getName() + "==", "getClassLearnStatus:" + result);
                    try {
                        // Only the first element of the response is parsed. A parse failure or an
                        // empty array is caught and printed, leaving the menu visibility
                        // unchanged.
                        readyTopics = SimpleActivity.gson.fromJson(result.get(0).toString(), ReadyTopicsBean.class);
                        if (readyTopics.tocs.size() != 0) {
                            llMenu2.setVisibility(View.VISIBLE);
                            ivClassTable.setVisibility(View.VISIBLE);
                            loadTocs(classInfo.usersClassInfo.classX.get(position).id, false, position);
                        } else {
                            llMenu2.setVisibility(View.GONE);
                            ivClassTable.setVisibility(View.GONE);
                        }
                        // The table-of-contents panel starts closed after every successful load,
                        // whether or not any entries were found.
                        setTocsVisible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String msg, String subCode) {
                    super.onFailure(statusCode, msg, subCode);
                }

                @Override
                public void onError(String msg) {
                    // An empty error message gets a fixed toast instead of the base handling.
                    if ("".equals(msg)) {
                        UiUtils.showToast("您没有设置目录！！！");
                    } else {
                        super.onError(msg);
                    }
                }
            });
        } else {
            llMenu2.setVisibility(View.GONE);
            ivClassTable.setVisibility(View.GONE);
        }
    }

}
