package com.beldavex.live.ui.live;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.lht.paintview.PaintView;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomDetailsBarrageAdapter;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TuYaInfo;
import com.beldavex.live.ui.LiveMenuHelper;
import com.beldavex.live.ui.follow.FollowBackgroundUI;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.ui.live.barrage.BarrageDialog;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.LiveSelectorDialog;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.OtherDeviceDialog;
import com.beldavex.live.widget.SelectorDialog;
import com.beldavex.live.widget.ShareLayout;
import com.beldavex.live.widget.TipDialog;
import com.xw.repo.BubbleSeekBar;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.List;

import online.osslab.CircleProgressBar;

public class StartLiveActivity extends ShowLiveActivityBase {
    /**
     * The action codes 1 to 3 are distinct from each other and from 0, which the class uses as
     * RESULT_NONE.
     */
    private static final int ACTION_START = 1;
    private static final int ACTION_STOP = 2;
    private static final int ACTION_RESUME = 3;


    /**
     * 525,600,000 ms is 146 hours (525,600 s / 3,600). It still fits in an int, whose maximum is
     * about 2,147 million, but five or more times this value overflows, so any scaling belongs in
     * long arithmetic.
     */
    private static final int LONG_TIMEOUT_MS = 525600000;
    /**
     * 1,800,000 ms = 30 x 60,000 ms, which is thirty minutes.
     */
    private static final int HALF_HOUR_MS = 1800000;
    /**
     * 180,000 ms = 3 x 60,000 ms.
     */
    private static final int THREE_MINUTES_MS = 180000;
    /**
     * 120,000 ms = 2 x 60,000 ms.
     */
    private static final int TWO_MINUTES_MS = 120000;
    /**
     * This code must stay distinct from any other request code this activity starts for a result,
     * so each result can be matched to its request.
     */
    private static final int REQUEST_CODE = 110;
    /**
     * This flag is static, so every instance of this activity in the process shares it, and it
     * outlives a recreated activity. A new instance does not reset it; it starts with whatever the
     * last one left.
     */
    private static boolean sStreaming;
    private static final int MAX_COUNT = 99;
    /**
     * This field is static and not final. A change made by one instance is seen by the next, so
     * the starting value of 30 holds only for the first use in the process.
     */
    private static int countdownSeconds2 = 30;
    /**
     * Like sStreaming, this is shared process-wide, and a fresh instance inherits the previous
     * value rather than false.
     */
    private static boolean sAnimating;
    private static final int RESULT_NONE = 0;
    /**
     * These public strings are keys shared with the code that packs or unpacks the extras.
     * Changing a value on one side only makes the other side's lookup find no entry, and a
     * getStringExtra call then returns null instead of failing.
     */
    public static final String EXTRA_JUMP_TOPICS_URL = "jump_topics_url";
    public static final String EXTRA_DETAILS_ID = "detailsId";
    public static final String COURSE_TITLE_EN_KEY = "courseTitleEn";
    public static final String EXTRA_TOPIC_NAME_EN = "topicNameEN";
    public static final String EXTRA_TOPIC_NAME_CN = "topicNameCN";
    public static final String classIdKey = "mClassid";
    public static final String STREAM_KEY = "stream";
    public static final String USERLIST_TIME_KEY = "userlist_time";
    public static final String PUSH_KEY = "push";
    public static final String PULL_WHEAT_KEY = "pull_wheat";
    public static final String FRONT_CAMERA_MIRROR_KEY = "isFrontCameraMirro";
    public static final String BARRAGE_FEE_KEY = "barrage_fee";
    public static final String VOTES_TOTAL_KEY = "votestotal";
    public static final String CHAT_URL_KEY = "chaturl";
    public static final String SHOW_ID_KEY = "showId";
    public static final String IS_JUST_LIVE_KEY = "is_justLive";
    /**
     * 默认
     */
    public static final int DEFAULT_MODE = RESULT_NONE;


    @BindView(R.id.view_click_return)
    View mViewClickReturn;
    @BindView(R.id.rl_paint_view)
    RelativeLayout mRlPaintView;
    @BindView(R.id.paintview)
    PaintView mPaintview;
    @BindView(R.id.iv_paint_close)
    ImageView mIvPaintClose;
    @BindView(R.id.iv_paint_red)
    ImageView mIVPaintRed;
    @BindView(R.id.iv_paint_yellow)
    ImageView mIVPaintYellow;
    @BindView(R.id.iv_paint_green)
    ImageView mIVPaintGreen;
    @BindView(R.id.iv_paint_undo)
    ImageView mIvPaintUndo;
    @BindView(R.id.iv_popup_draw)
    ImageView mIvPopupDraw;
    @BindView(R.id.ll_paint_close)
    LinearLayout mLlPaintClose;
    @BindView(R.id.v_paint_red)
    View mVPaintRed;
    @BindView(R.id.v_paint_yellow)
    View mVPaintYellow;
    @BindView(R.id.v_paint_green)
    View mVPaintGreen;
    @BindView(R.id.v_paint_blue)
    View mVPaintBlue;
    @BindView(R.id.v_paint_black)
    View mVPaintBlack;


    @BindView(R.id.tv_over_time)
    TextView mTvOverTime;
    @BindView(R.id.btn_over_time_cacel)
    LinearLayout mBtnOverTimeCacel;
    @BindView(R.id.pl_over_time)
    LinearLayout mPlOverTime;

    @BindView(R.id.wave1)
    ImageView wave1;

    @BindView(R.id.wave2)
    ImageView wave2;

    @BindView(R.id.wave3)
    ImageView wave3;

    @BindView(R.id.ll_fragment_anim)
    RelativeLayout llFragmentAnim;

    @BindView(R.id.ll_meiyan)
    LinearLayout mLlMeiyan;

    @BindView(R.id.iv_live_meiyan)
    ImageView mIvLiveMeiyan;

    @BindView(R.id.seekBar_liveM)
    BubbleSeekBar mSeekBarLiveM;

    @BindView(R.id.ll_graffiti_draw)
    RelativeLayout mLlGraffitiDrwa;

    @BindView(R.id.rl_draw_follow)
    RelativeLayout mRvDrawFollow;

    @BindView(R.id.ll_graffiti_color_view)
    LinearLayout mLlGraffitiColorView;

    @BindView(R.id.ll_live_right_bottom_menu)
    LinearLayout mLlLiveRightBottomMenu;

    @BindView(R.id.ll_show_gift_animator)
    LinearLayout mLlShowGiftAnimator;

    @BindView(R.id.tv_identify)
    TextView mTvIdentify;
    @BindView(R.id.tv_save_identify)
    TextView mTvSaveIdentify;
    @BindView(R.id.tv_nosave_identify)
    TextView mTvNoSaveIdentify;
    @BindView(R.id.ruddy_text)
    TextView mRuddyText;
    @BindView(R.id.whiten_text)
    TextView mWhitenText;
    @BindView(R.id.grind_text)
    TextView mGrindText;
    @BindView(R.id.ll_identify_layout)
    LinearLayout mLlIdentifyLayout;
    @BindView(R.id.rl_liveM_content)
    RelativeLayout mRlLiveMContent;
    @BindView(R.id.iv_liveM_stop)
    ImageView mIvLiveMStop;
    @BindView(R.id.iv_liveM_play)
    ImageView mIvLiveMPlay;
    @BindView(R.id.iv_liveM_title)
    ImageView mIvLiveMTitle;

    @BindView(R.id.rl_follow_waite)
    RelativeLayout mRlFollowWaite;

    @BindView(R.id.cpb_follow_waite)
    CircleProgressBar mCpbFollowWaite;

    @BindView(R.id.NumberProgressBar)
    NumberProgressBar mNumberProgressBar;


    @BindView(R.id.iv_startlive_switch)
    ImageView mIvStartliveSwitch;

    @BindView(R.id.ll_live_room_info)
    LinearLayout mLlLiveRoomInfo;

    @BindView(R.id.tv_live_time)
    Chronometer mTvLiveTime;

    @BindView(R.id.iv_attention)
    ImageView mIvAttention;

    @BindView(R.id.lv_live_room)
    ListView mLvLiveRoom;

    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;

    @BindView(R.id.iv_startlive_jump)
    ImageView mIvStartliveJump;
    @BindView(R.id.iv_startlive_end_sync)
    ImageView mIvStartliveEndSync;
    @BindView(R.id.ll_top_menu)
    LinearLayout mLlTopMenu;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.ll_bottom_menu)
    RelativeLayout mLlBottomMenu;
    @BindView(R.id.fl_bottom_menu)
    FrameLayout mFlBottomMenu;

    @BindView(R.id.fl_startLive_popup)
    FrameLayout mFlStartLivePopup;
    @BindView(R.id.fb_bg_ui)
    FollowBackgroundUI mFbBgUI;
    @BindView(R.id.iv_follow_waite)
    ImageView mIvFollowWaite;
    @BindView(R.id.iv_main_close)
    ImageView mIvMainClose;

    @BindView(R.id.sl_sharp)
    ShareLayout slSharp;
    @BindView(R.id.camera_preview)
    GLSurfaceView mCameraPreview;
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rl_hide1)
    RelativeLayout mRlHide1;
    @BindView(R.id.rl_hide2)
    RelativeLayout mRlHide2;
    @BindView(R.id.rl_hide3)
    RelativeLayout mRlHide3;
    @BindView(R.id.ll_menu_1)
    LinearLayout llMenu1;
    @BindView(R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_menu_3)
    LinearLayout llMenu3;
    @BindView(R.id.rl_menu1)
    RelativeLayout rlMenu1;
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.rl_menu3)
    RelativeLayout rlMenu3;
    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;
    @BindView(R.id.ll_follow)
    RelativeLayout llFollow;

    @BindView(R.id.iv_live_chat)
    ImageView mIvLiveChat;

    @BindView(R.id.iv_live_clear)
    ImageView mIvLiveClear;

    @BindView(R.id.iv_live_music)
    ImageView mIvLiveMusic;
    @BindView(R.id.iv_live_camera_control)
    ImageView mIvLiveCameraControl;

    @BindView(R.id.iv_sync_lock)
    ImageView mIvSyncLock;
    @BindView(R.id.iv_sync_refresh)
    ImageView mIvSyncRefresh;
    @BindView(R.id.iv_sync_mute)
    ImageView mIvSyncMute;
    @BindView(R.id.iv_sync_out)
    ImageView mIvSyncOut;
    @BindView(R.id.iv_live_switch_camera)
    ImageView mIvLiveCamera;

    @BindView(R.id.iv_startlive_lock)
    ImageView mIvStartliveLock;


    @BindView(R.id.ll_course_content)
    LinearLayout mLlCourseContent;

    @BindView(R.id.tv_sync)
    TextView mTvSync;

    /**
     * The on and off states are the strings "1" and "0", not booleans, so checks against them have
     * to use equals rather than ==. followFlag starts in the off state.
     */
    private String statusOn = "1";
    private String statusOff = "0";
    private String followFlag = statusOff;
    private boolean isLiveActive = true;
    private int reconnectTicks = 0;
    private int maxReconnectTicks = 300;
    private boolean liveStarted = false;

    public boolean overTimeExtended = false;
    private int topicIndex = 0;
    boolean recordingAllowed = true;
    private boolean isDragging = false;
    private boolean isLocked = false;
    private int defaultVolume = 40;
    private boolean isFirstPage = true;
    private int countdownSeconds = 60;
    private int remainingTicks = 600;
    /**
     * The handler is built in a field initializer, so it exists as soon as the constructor runs,
     * before onCreate. It is given this activity as its owner.
     */
    private UiHandler handler = new UiHandler(this);
    public boolean followActive = false;

    private boolean followIdle = false;
    boolean isActivityVisible = true;
    private String classId;
    private String classUrl;
    private String pushUrl;
    private int selectPosition;
    private boolean isEmceeInfoShown;
    private String selectedMusic;
    private boolean hasCloseDetails;
    private boolean detailsHidden;
    private String defaultTitleCn;
    private String defaultTitleEn;
    private String courseTitle;
    private String courseTitleCn;
    public String currentTitle;
    private LivePagerAdapter pagerAdapter;
    public KSYScreenStreamer screenStreamer;

    private boolean followPaused;
    private long followDuration;
    private long followProgress;
    private boolean endAnimPending;

    /**
     * 1,500 ms, which is one and a half seconds.
     */
    private int followDelayMs = 1500;
    private boolean longPressFired;

    private androidx.appcompat.app.AlertDialog alertDialog;


    private boolean barragePending;
    private boolean switchGuard;
    private boolean cameraSwitchPending;

    private BottomDetailsBarrageAdapter resAdapter;
    private BottomDetailsBarrageAdapter extraAdapter;
    private DetailsBean extraDetails;
    private ReadyOpenBean readyOpenData;
    /**
     * Both classInfo and firstInfo are declared on one line as InfoBean and start as null.
     */
    private ReadyOpenBean.InfoBean classInfo, firstInfo;
    private String classTableCn;
    private String classTableEn;

    private String bookName;

    private String classNotesCn;
    private String classNotesEn;

    private String noteId;
    private TuYaInfo tuYaInfo;
    private BarrageDataBean barrageData;

    @BindView(R.id.tv_live_open)
    TextView tvLiveOpen;

    @BindView(R.id.ll_live_open_content)
    LinearLayout llLiveOpenContent;
    @BindView(R.id.view_custom_toast_cn)
    TextView viewCustomCN;

    @BindView(R.id.view_custom_toast_en)
    TextView viewCustomEN;

    @BindView(R.id.iv_live_emcee_head_hide)
    AvatarView mIvLiveEmceeHeadHide;

    @BindView(R.id.ll_live_open_class_table)
    LinearLayout mLlLiveOpenClassTable;

    @BindView(R.id.tv_live_open_class_table_cn)
    TextView tvLiveOpenClassTableCn;

    @BindView(R.id.tv_live_open_class_table_en)
    TextView tvLiveOpenClassTableEn;

    @BindView(R.id.sv_live_open_class_table)
    HorizontalScrollView svLiveOpenClassTable;

    @BindView(R.id.tv_class_name_en)
    TextView tvClassNameEn;

    @BindView(R.id.tv_class_name_cn)
    TextView tvClassNameCn;

    @BindView(R.id.iv_class_table)
    ImageView ivClassTable;

    @BindView(R.id.ll_live_open_class_notes)
    LinearLayout mLlLiveOpenClassNotes;

    @BindView(R.id.iv_class_note)
    ImageView ivClassNote;

    @BindView(R.id.tv_live_open_class_notes_cn)
    TextView tvLiveOpenClassNotesCn;

    @BindView(R.id.tv_live_open_class_notes_en)
    TextView tvLiveOpenClassNotesEn;

    @BindView(R.id.sv_live_open_class_notes)
    HorizontalScrollView svLiveOpenClassNotes;

    @BindView(R.id.ll_tv_live_open_class_title)
    LinearLayout mLLTvLiveOpenClassTitle;

    @BindView(R.id.tv_live_open_class_title_cn)
    TextView tvLiveOpenClassTitleCN;

    @BindView(R.id.tv_live_open_class_title_en)
    TextView tvLiveOpenClassTitleEN;

    @BindView(R.id.sv_live_open_class_title)
    HorizontalScrollView svLiveOpenClassTitle;

    @BindView(R.id.iv_class_title)
    ImageView ivClassTitle;

    @BindView(R.id.iv_open_img_teacher)
    ImageView ivOpenImgTeacher;

    @BindView(R.id.tv_open_text_teacher)
    TextView tvOpenTextTeacher;

    @BindView(R.id.cv_open_text)
    CardView cvOpenText;

    @BindView(R.id.cv_open_text_teacher)
    CardView cvOpenTextTeacher;

    @BindView(R.id.tv_open_text)
    TextView tvOpenText;

    @BindView(R.id.iv_live_open_look_class)
    ImageView ivLiveOpenLookClass;

    @BindView(R.id.ll_open_live)
    LinearLayout llOpenLive;

    @BindView(R.id.tv_open_live_time)
    TextView tvOpenLiveTime;

    @BindView(R.id.tv_open_live_view)
    View tvOpenLiveView;

    @BindView(R.id.iv_open_live_hide)
    ImageView ivOpenLiveHide;

    @BindView(R.id.iv_open_live_see_stu)
    ImageView ivOpenLiveSeeStu;

    @BindView(R.id.iv_close_teacher_open)
    ImageView ivCloseTeacherOpen;

    @BindView(R.id.iv_close_teacher_open_cv)
    ImageView ivCloseTeacherOpenCv;

    private long pressStartTime;
    private long pressEndTime;
    private int screenWidth;
    private int screenHeight;
    private float touchDownX;
    private float touchDownY;
    private float touchSlop;
    private ReadyTopicsBean readyTopics;
    private ReadyTopicsBean extraReadyTopics;
    private SelectorDialog selectorDialog;
    private LiveSelectorDialog liveSelectorDialog;
    private List<DetailsBean.ResesBean> resList;
    private List<DetailsBean.ResesBean> extraResList;
    private BarragePopupTypeLiveOpenFrag barrageOpenFrag;
    private String detailWebUrl, detailsId, detailTitle, detailTitleEn;
    private int barragePosition;
    private Rationale permissionSetting;
    private View popupDrawView;
    private View popupColorView;
    private ValueAnimator animator;
    private float lastAnimValue;


    private PopupWindow cameraPopup;
    public Dialog dialog;
    private DetailsBean detailsBean;
    private BarrageDialog barrageDialog;
    private String chatTopicId, chatTopicType;
    private String pendingClassName, classNameCn, classNameEn, picUrl;
    private boolean isFirstStart;
    private OtherDeviceDialog otherDeviceDialog;
    private boolean isSynced, isExiting, isEndingLive, isBgmPlaying, isBgmLooping, isSocketRetrying;
    private StuLiveReadyDialog readyDialog;
    private File picFile;
    private String picPath;
    private Uri picUri;
    private int dismissCount, paintCloseOffset, countdownRemaining;

    private boolean isTitleEn;
    private int effectToggleCount;
    private TipDialog tipDialog;
    private LiveMenuHelper menuHelper;


    private long closeDelay;
    private int totalCoin;
    private boolean isReplay;


    public static final String TAG = "StartLiveActivity";
    private int paintNum;
}
