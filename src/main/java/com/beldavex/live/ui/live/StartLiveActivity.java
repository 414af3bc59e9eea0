/*
 * Runs the broadcaster's side of a live class. It builds a KSYScreenStreamer from the push address
 * in the intent's ReadyOpenBean and joins a ChatServer room. It starts pushing, the lesson
 * Chronometer and a learn-status request when the first number of the floating countdown ends. The
 * host picks a class, a class-table entry and a notes entry through dialogs or console socket
 * messages. Each pick updates the title rows, calls ApiClient, and sends numbered sync messages
 * that student screens act on. Resources from the details response open barrage popup fragments,
 * and graffiti, follow-reading and background audio run over the stream. Most delayed work is
 * posted on one UiHandler, and releaseLive tears stream, chat and handler work down once, guarded
 * by the released flag.
 */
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
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.ShareLayout;
import com.beldavex.live.widget.TipDialog;
import com.xw.repo.BubbleSeekBar;
import com.yanzhenjie.permission.Rationale;
import java.io.File;
import java.util.List;
import online.osslab.CircleProgressBar;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import api.ApiClient;
import callback.ApiCallback;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.beldavex.live.App;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.follow.FollowAnimations;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.NetworkUtils;
import com.beldavex.live.utils.UiUtils;
import java.util.ArrayList;
import java.util.HashMap;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import org.json.JSONArray;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import com.beldavex.live.adapter.ReadyTopicAdapter;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.widget.BottomTocsDialog;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.KeyboardUtils;
import com.beldavex.live.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.orhanobut.logger.Logger;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.MyBean.PassageBean;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.ui.live.barrage.BarrageCardSwitchFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeDialogueFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypePassageFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeStoryFrag;
import com.beldavex.live.ui.live.barrage.BarrageWebPopupFragment;
import com.beldavex.live.widget.BottomDetailsBarrageDialog;
import chat.ChatServer;
import java.net.URISyntaxException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentTransaction;
import butterknife.OnClick;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.ToastUtils;
import java.text.DecimalFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import com.ksyun.media.player.IMediaPlayer;
import com.beldavex.live.ui.OrientationMonitor;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeTextPicFrag;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.ThreadPoolUtils;
import com.beldavex.live.widget.ReadyCourseDialog;
import android.content.Intent;
import android.provider.MediaStore;
import com.github.florent37.viewanimator.AnimationListener;
import com.lzy.okgo.model.Progress;
import com.beldavex.live.bean.BarrageBasicInfo;
import com.beldavex.live.utils.DataUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import chat.ChatEvent;
import chat.ChatListener;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.util.ListUtil;
import android.os.Handler;
import android.os.Message;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import java.lang.ref.WeakReference;

/**
 * Broadcaster screen of a live class. It starts the stream, swaps the camera when the device
 * orientation changes, and lets the host pick a class whose titles, opening message and table of
 * contents drive the room views.
 * 开启直播页面
 * @desc: 推流Activity
 */
public class StartLiveActivity extends ShowLiveActivityBase {
    /** Whether the user is a book teacher; MainActivity sets it from the teacher status before opening. */
    public static boolean isBookTeacher;
    private static final int ACTION_START = 1;
    private static final int ACTION_STOP = 2;
    private static final int ACTION_RESUME = 3;


    private static final int LONG_TIMEOUT_MS = 525600000;
    private static final int HALF_HOUR_MS = 1800000;
    private static final int THREE_MINUTES_MS = 180000;
    private static final int TWO_MINUTES_MS = 120000;
    private static final int REQUEST_CODE = 110;
    private static boolean sStreaming;
    private static final int MAX_COUNT = 99;
    /**
     * This field is static and not final. A change made by one instance is seen by the next, so
     * the starting value of 30 holds only for the first use in the process.
     * This field is static, so every instance of this screen shares it. handleBackPress resets it
     * to 30.
     */
    private static int classMinutes = 30;
    /**
     * Set by animatePanels while its ValueAnimator runs and cleared when it ends. A call to
     * animatePanels made meanwhile still builds an animator but does not start it, so panel
     * transitions cannot overlap.
     */
    private static boolean sAnimating;
    private static final int RESULT_NONE = 0;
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


    /**
     * Shown over the live area while a detail or web panel covers it; a tap runs returnToLive.
     * setControlsEnabled disables it for the length of the panel animation, so a tap cannot start
     * a second animation midway.
     */
    @BindView(R.id.view_click_return)
    View mViewClickReturn;
    /**
     * Container of the graffiti layer. openGraffiti makes it visible and closeGraffiti hides it
     * only after the color strip has finished collapsing.
     */
    @BindView(R.id.rl_paint_view)
    RelativeLayout mRlPaintView;
    /**
     * Drawing surface used while graffiti is open. openGraffiti sets a transparent background, a
     * stroke width of 20 and yellow, and the color swatch listeners change the stroke color later.
     */
    @BindView(R.id.paintview)
    PaintView mPaintview;
    @BindView(R.id.iv_paint_close)
    ImageView mIvPaintClose;
    /**
     * The red, yellow and green check marks. A click on one of those three swatches shows only its
     * own mark, and openGraffiti starts with the yellow mark showing to match its default color.
     */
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
    /**
     * Clickable color swatches. Their backgrounds are reset by initPaintColors each time graffiti
     * closes and when the green swatch is picked.
     */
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


    /**
     * Shows countdownSeconds as two digits; UiHandler writes it on each 110 message and pads
     * values below ten with a leading zero.
     */
    @BindView(R.id.tv_over_time)
    TextView mTvOverTime;
    @BindView(R.id.btn_over_time_cacel)
    LinearLayout mBtnOverTimeCacel;
    /**
     * Reminder panel for lesson length. showOverTimeNotice shows it for five seconds, and each
     * ten-minute repeat scheduled by the 110 message shows it again and hides it on message 99.
     */
    @BindView(R.id.pl_over_time)
    LinearLayout mPlOverTime;

    /**
     * Three wave images pulsed by FollowAnimations on handler8 while a follow read runs, and
     * stopped by either stopFollow.
     */
    @BindView(R.id.wave1)
    ImageView wave1;

    @BindView(R.id.wave2)
    ImageView wave2;

    @BindView(R.id.wave3)
    ImageView wave3;

    /**
     * Holds the wave images; visible only between startFollow and a stopFollow call.
     */
    @BindView(R.id.ll_fragment_anim)
    RelativeLayout llFragmentAnim;

    @BindView(R.id.ll_meiyan)
    LinearLayout mLlMeiyan;

    @BindView(R.id.iv_live_meiyan)
    ImageView mIvLiveMeiyan;

    /**
     * Background music volume bar. Only the value on finger release is applied: it is stored in
     * defaultVolume and divided by 100 for the audio player capture, so a release at 40 sets
     * volume 0.4.
     */
    @BindView(R.id.seekBar_liveM)
    BubbleSeekBar mSeekBarLiveM;

    @BindView(R.id.ll_graffiti_draw)
    RelativeLayout mLlGraffitiDrwa;

    /**
     * Draw and follow controls tied to the front camera: the orientation listener and the
     * switch-camera button hide them when the back camera takes over and show them again for the
     * front one.
     */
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
    /**
     * Bar with the save and discard buttons used to end a session; it replaces the bottom menu in
     * identify or proxy mode, and its buttons set isReplay before requestStopLive.
     */
    @BindView(R.id.ll_identify_layout)
    LinearLayout mLlIdentifyLayout;
    /**
     * Music control strip; startMusic shows it only for a one-shot track picked in the music
     * search dialog, and stopMusic hides it.
     */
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

    /**
     * Circular progress over the follow button during the wait after a follow read;
     * followProgressRunnable advances it once per hundredth of followDuration.
     */
    @BindView(R.id.cpb_follow_waite)
    CircleProgressBar mCpbFollowWaite;

    /**
     * Upload progress for a picked gallery image, fed by uploadLivePic's progress callback and
     * hidden when the fraction reaches 1.0 or the upload finishes.
     */
    @BindView(R.id.NumberProgressBar)
    NumberProgressBar mNumberProgressBar;


    @BindView(R.id.iv_startlive_switch)
    ImageView mIvStartliveSwitch;

    @BindView(R.id.ll_live_room_info)
    LinearLayout mLlLiveRoomInfo;

    /**
     * Lesson timer; startLiveTimer bases it at SystemClock.elapsedRealtime when streaming starts,
     * so it counts from zero regardless of wall-clock changes.
     */
    @BindView(R.id.tv_live_time)
    Chronometer mTvLiveTime;

    @BindView(R.id.iv_attention)
    ImageView mIvAttention;

    @BindView(R.id.lv_live_room)
    ListView mLvLiveRoom;

    /**
     * Holds the pages of jsBridge. This class moves it to item 1 for a topic detail and to item 2
     * for a synced course page or a web page; refreshDetails only works on item 2.
     */
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;

    @BindView(R.id.iv_startlive_jump)
    ImageView mIvStartliveJump;
    /**
     * End-sync button, made visible by jumpToCourse and made invisible by either end-sync method.
     */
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

    /**
     * Share row. Before a class is picked the clicks only record openType; afterwards they share
     * at once.
     */
    @BindView(R.id.sl_sharp)
    ShareLayout slSharp;
    /**
     * Surface the streamer draws its camera preview on; its touches go to a CameraTouchHelper
     * bound to the streamer's camera capture.
     */
    @BindView(R.id.camera_preview)
    GLSurfaceView mCameraPreview;
    /**
     * Topic and resource strip. refreshCourseTitle shows it only when a class URL and a
     * class-table entry id are both set.
     */
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Three panels whose LinearLayout weights animatePanels drives, so the live area shrinks or
     * grows while a detail page opens or closes.
     */
    @BindView(R.id.rl_hide1)
    RelativeLayout mRlHide1;
    @BindView(R.id.rl_hide2)
    RelativeLayout mRlHide2;
    @BindView(R.id.rl_hide3)
    RelativeLayout mRlHide3;
    /**
     * The class title, class table and notes rows. Each is widened to full width the first time
     * its choice is made, with ViewAnimUtils, and shrunk back when its toggle icon is tapped while
     * expanded.
     */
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
    /**
     * Follow-read button. Its touch listener separates short taps, counted for double taps, from
     * presses held 900 ms or longer, which start a follow read; the click listener set on it does
     * nothing.
     */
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

    /**
     * Label shown only while students are synced to a course page, switched by
     * setSyncViewsVisible.
     */
    @BindView(R.id.tv_sync)
    TextView mTvSync;

    /**
     * String forms of a flag, used as the starting value of followFlag.
     */
    private String statusOn = "1";
    private String statusOff = "0";
    /**
     * language_tool value from the learn status response; the follow button is shown only when it
     * equals defaultLanguageTool, "1". It starts as "0", so the button stays hidden until the
     * response arrives.
     */
    private String followFlag = statusOff;
    /**
     * True until releaseLive runs. While true, onPause starts the background countdown and
     * onKeyDown handles back itself; once false, back goes to the system.
     */
    private boolean isLiveActive = true;
    /**
     * One-second ticks counted by reconnectRunnable while the screen is paused; onResume sets it
     * back to 0.
     */
    private int reconnectTicks = 0;
    /**
     * Tick limit for the background countdown. At 300 ticks of one second each, about five minutes
     * away from the screen ends the live.
     */
    private int maxReconnectTicks = 300;
    private boolean liveStarted = false;
    private static boolean overTimeExtended;
    /**
     * Index in readyTopics.tocs of the class-table entry last applied; openTopicDetail opens that
     * entry.
     */
    private int topicIndex = 0;
    /**
     * Cleared by the error listener on the two audio-recording failure codes it logs, -2005 and
     * -2003.
     */
    boolean recordingAllowed = true;
    // 是否拖动中
    private boolean isDragging = false;
    /**
     * Set by jumpToCourse and cleared by both end-sync methods. While true, openTopicDetail
     * reopens the synced page instead of posting a new detail event, and updateLockState sends
     * lock "1".
     */
    private boolean isLocked = false;
    /**
     * Identify mode of the teacher's screen (the identify bar in place of the bottom menu, the
     * console told of the first resource). Nothing in the app switches it on.
     */
    private boolean isTeacher, isProxyLive;
    /** The back camera's torch, switched from the camera popup. */
    private boolean isTorchOn;
    //初始化默认音量值
    private int defaultVolume = 40;
    private boolean isFirstPage = true;
    /**
     * Seconds value written by UiHandler on each 110 message; message 525600000 sets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Budget of overtime repeats. Each 110 message takes one; while the result is still zero or
     * more, the next reminder is scheduled ten minutes later, so starting from 600 the chain
     * allows 600 further reminders.
     */
    private int remainingTicks = 600;
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity alive; onDestroy clears its queue and nulls this field.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * True between a follow start, by long press or console 94 position 1, and its stop. ACTION_UP
     * only sends a timed stop when it is still true.
     */
    public boolean followActive = false;

    private boolean followIdle = false;
    boolean isActivityVisible = true;
    /**
     * Id of the chosen class, empty until selectClass runs. Console command 1006 position 21
     * refuses to open the live while it is empty.
     */
    private String classId;
    /**
     * Class-table address of the chosen class; when empty, the class-table row stays hidden and
     * openTopicDetail shows a no-course toast.
     */
    private String classUrl;
    /**
     * Push address taken from the first info entry and handed to the streamer in startStreamer.
     */
    private String pushUrl;
    /**
     * Index of the resource last opened through the default branch of onResourceSelected; sent in
     * the course-jump content and in LiveWebEvent.
     */
    private int selectPosition;
    public boolean isEmceeInfoShown = false;
    private String selectedMusic;
    /**
     * Raised just before a resource is opened from the list, so the list's dismiss listener skips
     * its 1001 position -1 message once and clears the flag; the close and learn-status flows
     * raise it for the same reason.
     */
    private boolean hasCloseDetails;
    /**
     * True until a class with a name is picked. While true the title shows only courseTitle, the
     * details strip stays hidden, share clicks are deferred and the open button shows a toast.
     */
    private boolean detailsHidden;
    /**
     * Start as the "just go live" strings; applyTopic replaces them with the chosen class-table
     * entry's titles. They feed the opening barrage, the student ready dialog and LiveWebEvent.
     */
    private String defaultTitleCn;
    private String defaultTitleEn;
    /**
     * English class name, also the fallback title text while detailsHidden is true.
     */
    private String courseTitle;
    private String courseTitleCn;
    /**
     * Title shown in the topic strip; onLiveViewPagerEvent may replace it, and refreshDetails
     * writes it back.
     */
    public String currentTitle;
    private LivePagerAdapter pagerAdapter;
    // 屏幕录制类
    public KSYScreenStreamer screenStreamer;

    /**
     * While true, the follow button ignores touches and longPressRunnable does nothing;
     * stopFollow(String) is the place that clears it.
     */
    private boolean followPaused;
    /**
     * Length of the post-follow wait in milliseconds, set by stopFollow(String); the progress ring
     * advances every hundredth of it.
     */
    private long followDuration;
    private long followProgress;
    /**
     * Set when restoreLiveUi ends the scale animation during a closing flow; while set,
     * onFloatingTextEnd leaves canOpenLive true instead of exiting at state 1.
     */
    private boolean endAnimPending;

    /**
     * Delay before the follow time is read and reported, for both start and stop.
     * 1,500 ms, which is one and a half seconds.
     */
    private int followDelayMs = 1500;
    private boolean longPressFired;
    /**
     * Network error dialog, built once by showNetErrorDialog. While it shows, showStreamError
     * returns without building its own dialog.
     */
    private AlertDialog alertDialog;


    /**
     * 开播前弹幕是否展示
     */
    private boolean barragePending;
    /**
     * True for the first second after setupCameraSwitch, so orientation readings taken while the
     * screen settles do not switch cameras.
     */
    private boolean switchGuard;
    /**
     * Set by the switch-camera button. The next orientation callback that finds the camera already
     * matching the new orientation only updates frontCameraMode and clears this, instead of
     * switching back.
     */
    private boolean cameraSwitchPending;

    private BottomDetailsBarrageAdapter resAdapter;
    private BottomDetailsBarrageAdapter extraAdapter;
    /**
     * Second resource set for the notes tab; showResListDialog builds the note adapter only when
     * it is non-null.
     */
    private DetailsBean extraDetails;
    /**
     * Data passed in the intent bundle. info[0] carries stream name, push address and chat server;
     * info[1] carries the teacher's class list, so both entries must exist.
     */
    private ReadyOpenBean readyOpenData;
    private ReadyOpenBean.InfoBean classInfo, firstInfo;
    /**
     * Titles of the applied class-table entry. bookName holds its English title and classTableCn
     * its Chinese one; both are sent by syncLiveDetails.
     */
    private String classTableCn;
    private String classTableEn;

    private String bookName;

    /**
     * Titles of the applied notes entry, reset by showClassPicker and by opening the notes picker.
     */
    private String classNotesCn;
    private String classNotesEn;

    /**
     * Id of the applied notes entry; the inserted "none" entry gives "0". It is sent by
     * syncLiveDetails and used for course jumps from the notes tab.
     */
    private String noteId;
    /**
     * Graffiti status payload built once in initData with method "graffiti"; sendLiveStatus
     * refills its start flag, action index and time before each send.
     */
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

    //按下和抬起的时间，判断是短按还是长按操作
    private long pressStartTime;
    private long pressEndTime;
    private int screenWidth;
    private int screenHeight;
    private float touchDownX;
    private float touchDownY;
    // 拖动判定阈值
    private float touchSlop;
    /**
     * First element of the getClassLearnStatus array, parsed with Gson; its tocs list is the class
     * table shown by showTopicDialog.
     */
    private ReadyTopicsBean readyTopics;
    private ReadyTopicsBean extraReadyTopics;

    private ReadyCourseDialog selectorDialog;
    private BottomTocsDialog liveSelectorDialog;
    /**
     * Teacher resources after the title and excluded entries are filtered out by
     * showResListDialog; console command 1003 and proxy mode open entries from it by index.
     */
    private List<DetailsBean.ResesBean> resList;
    private List<DetailsBean.ResesBean> extraResList;
    /**
     * Opening or closing barrage created by showOpeningBarrage; its countdown end calls
     * stopLiveAndExit. restoreLiveUi and releaseLive drop the reference.
     */
    private BarragePopupTypeLiveOpenFrag barrageOpenFrag;
    /**
     * Web address and titles of the resource last opened by showResource, sent with jumpToCourse
     * and postLiveDetails.
     */
    private String detailWebUrl, detailsId, detailTitle, detailTitleEn;
    private int barragePosition;
    private Rationale permissionSetting;
    private View popupDrawView;
    private View popupColorView;
    /**
     * Latest animator built by animatePanels; releaseLive cancels it.
     */
    private ValueAnimator animator;
    /**
     * Last two-decimal value applied by the panel animation, so frames that round to the same
     * value skip rebuilding layout params.
     */
    private float lastAnimValue;


    /**
     * Camera menu popup shown above the camera-control button; releaseLive dismisses it.
     */
    private PopupWindow cameraPopup;
    /**
     * Stream error dialog. Once it is non-null, showStreamErrorRunnable does nothing, and
     * onDestroy dismisses it.
     */
    public Dialog dialog;
    /**
     * Parsed "info" of getDetails for the current class-table entry. Its reses feed the resource
     * list, the closing flow, the learn-status flow and postLiveDetails, which reads it without a
     * null check.
     */
    private DetailsBean detailsBean;
    private BarrageListPopupFragment barrageDialog;
    /**
     * Content and type ("0", "1" or "2") of the last text barrage; onLiveTxtPicHide resends them
     * with a new hide flag.
     */
    private String chatTopicId, chatTopicType;
    /**
     * picUrl holds the address returned by the last image upload; onLiveTxtPicHide resends it when
     * only the hide flag changes.
     */
    private String pendingClassName, classNameCn, classNameEn, picUrl;
    /**
     * Set when the host opens the live with the open button; passed to the stop-live requests.
     */
    private boolean isFirstStart;
    private com.beldavex.live.widget.FirstLoginDialog otherDeviceDialog;
    /**
     * isSynced marks students as following a course page; isExiting guards CloseLiveCallback;
     * isEndingLive is true in pre-live layout; isBgmPlaying and isBgmLooping separate the picked
     * track from barrage audio; isSocketRetrying allows only one pending error check.
     */
    private boolean isSynced, isExiting, isEndingLive, isBgmPlaying, isBgmLooping, isSocketRetrying;
    private StuLiveReadyDialog readyDialog;
    private File picFile;
    private String picPath;
    private Uri picUri;
    /**
     * paintCloseOffset keeps the horizontal shift used to slide the paint-close bar aside, so the
     * return slide uses the same distance.
     */
    private int dismissCount, paintCloseOffset, countdownRemaining;

    private boolean isTitleEn;
    /**
     * Parity picks the tab for console commands: even means the data tab and resList, odd the
     * notes tab and extraResList. showResListDialog resets it to 0.
     */
    private int effectToggleCount;
    private TipDialog tipDialog;
    private LiveMenuHelper menuHelper;


    /**
     * Delay, set to 5,000 ms in initLiveTimer, before hideBarrageRunnable reveals a barrage's
     * close button.
     */
    private long closeDelay;
    /**
     * Running sum of coins from gifts received in the chat room.
     */
    private int totalCoin;
    /**
     * Chosen by the save or discard identify button. CloseLiveCallback only continues to the
     * stop-live request when it is false; otherwise it finishes the screen.
     */
    private boolean isReplay;


    public static final String TAG = "StartLiveActivity";
    private int paintNum;

    /**
     * Delivers the delayed tap and long-press tasks; removeCallbacks on it cancels a pending one.
     * All follow, countdown, reconnect and error runnables are posted on this single handler, so
     * removeCallbacks here cancels them.
     * It is the same handler as the field handler, which the back-press and release code use.
     */
    private UiHandler handler8 = handler;
    /**
     * One bean reused for every console send; each sender sets type, sendBy and position first, so
     * fields such as followTime keep whatever the previous send left in them.
     */
    private ConsoleSocketBean consoleBean = new ConsoleSocketBean();
    /**
     * Posted 900 ms after a finger goes down on the follow button and removed by an earlier
     * release, so it only runs for a press held at least that long.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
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
            // Tells the console a follow started (type 94, position 1) with the view's current
            // follow text, before the local start.
            liveRoomController.sendConsole(consoleBean);

            startFollow();

            Log.d("112", "长按事件");
        }
    };
    /**
     * Ends the wait that stopFollow(String) starts: follow touches are accepted again, the overlay
     * hides and the ring resets, and both runnables are removed so the progress loop stops.
     */
    public Runnable followDoneRunnable = new Runnable() {
        @Override
        public void run() {
            followReady = true;
            fvFollowSound.setFollowImg(R.drawable.follow_recording);
            mRlFollowWaite.setVisibility(View.GONE);
            mCpbFollowWaite.setProgress(0);
            handler8.removeCallbacks(followProgressRunnable);
            handler8.removeCallbacks(followDoneRunnable);
        }
    };
    /**
     * Reposts itself every followDuration / 100 ms until followDoneRunnable removes it. Example: a
     * 9,500 ms wait ticks every 95 ms, reaching about 100 before the done task runs.
     */
    public Runnable followProgressRunnable = new Runnable() {
        @Override
        public void run() {
            followProgress++;
            mCpbFollowWaite.setProgress(followProgress);
            handler8.postDelayed(followProgressRunnable, followDuration / 100);
        }
    };



    /**
     * Runs closeDelay after a barrage opens in the opening or closing flow and, if the popup is
     * still up, reveals its close button; barrageDialog is preferred over barrageOpenFrag.
     */
    private Runnable hideBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            if (barragePending && barragePopupManager != null && barragePopupManager.isShown()) {
                if (barrageDialog != null) {
                    barrageDialog.setCloseButtonHidden(false);
                } else if (barrageOpenFrag != null) {
                    barrageOpenFrag.setCloseButtonHidden(false);
                }
                handler8.removeCallbacks(hideBarrageRunnable);
            }
        }
    };
    /**
     * Posted five seconds into the closing flow when it opens a title page. It recolors the
     * floating text and starts a floating count at 12; onFloatingTextEnd steps it down, and at 1
     * with isEndLive set, the live is stopped.
     */
    private Runnable resetColorRunnable = new Runnable() {
        @Override
        public void run() {
            setFloatingTextColor(R.color.maincolor);
            showFloatingNumber(12);
            canOpenLive = false;
        }
    };
    /**
     * bg_type from the learn status response, used as the background style of the opening barrage
     * and in its sync message.
     */
    private String barrageBgStyle = "0";//底色
    /**
     * im_type from the learn status response, passed to each barrage fragment as its title style.
     */
    private String barrageTitleStyle = "0";
    /**
     * Posted 30 seconds after a "publish_done" stream change and removed by a later "publish" or a
     * chat connect result; when it runs, the stream error dialog appears.
     */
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
            // The error is skipped while another dialog is showing, so a late socket check does
            // not stack a second dialog. publishTimeout has no such guard.
            if (dialog == null) {
                showStreamError();
            }
        }
    };

    /**
     * 推流出错处理
     */
    private void showStreamError() {
        // The event is counted before the guards, so every call is tallied even when a dialog is
        // already up and nothing new is shown.
        AnalyticsUtils.onEvent("event_start_live_total_count_err");
        AppLogger.logDebug("StartLiveActivity", "streamError");
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The only way out is the OK button, which releases stream and chat before finishing the
        // screen.
        dialog = DialogUtils.createDialog(activity, UiUtils.getStringById(R.string.stream_push_error), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        releaseLive();
                        finish();
                    }
                }).show();
    }
    /**
     * False from the end of a timed follow until followDoneRunnable, so the follow button ignores
     * touches during the wait.
     */
    private boolean followReady = true;

    /**
     * Marks a follow as running. Only when the FollowView's down count is 0 does it start the
     * pulses, show the waves, start the view and, 1.5 s later, report the view's down text with
     * flag "1".
     */
    private void startFollow() {

        followActive = true;
        followIdle = false;
        if (fvFollowSound.getDownCount() == 0) {
            FollowAnimations.startPulseSequence(handler8, wave1, wave2, wave3);
            llFragmentAnim.setVisibility(View.VISIBLE);
            fvFollowSound.startFollow();
            handler8.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long allFollowTime = fvFollowSound.getDownText();
                    liveRoomController.sendFollowTime(allFollowTime + "", "1");
                }
            }, followDelayMs);
        }
    }
    /**
     * Ends a follow read and starts the wait. followTime is the press length in tenths of a
     * second, so a 2,350 ms press arrives as "23"; an empty value skips the view update and the
     * console message.
     */
    private void stopFollow(String followTime) {

        followActive = false;
        followIdle = false;

        // A value that does not parse leaves the view's follow time as it was; the exception is
        // ignored.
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
        // Reports the stop to the console with the same time; a stop that came from the console is
        // echoed back this way too.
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


        // After followDelayMs the view's down text is reported with flag "2", matching the "1"
        // sent by startFollow.
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                long allFollowTime = fvFollowSound.getDownText();
                liveRoomController.sendFollowTime(allFollowTime + "", "2");
            }
        }, followDelayMs);

        followReady = false;
        fvFollowSound.setFollowImg(R.drawable.follow_recording2);
        // Rounds the time up to whole seconds plus one. Example: "23" gives (23 + 10) / 10 = 3
        // steps; an empty time gives 1 step.
        long waitSteps = ((TextUtils.isEmpty(followTime) ? 0 : Integer.parseInt(followTime)) + 10) / 10;
        mRlFollowWaite.setVisibility(View.VISIBLE);
        // 等待期间遮罩拦截点击
        mRlFollowWaite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each step waits 2,500 ms, plus a fixed 2,000 ms. Example: 3 steps give 3 × 25 × 100 +
        // 2000 = 9,500 ms.
        long waitMs = followDuration = waitSteps * 25L * 100L + 2000L;
        followProgress = 0L;
        mCpbFollowWaite.setProgress(0);
        handler8.postDelayed(followProgressRunnable, followDuration / 100L);
        handler8.postDelayed(followDoneRunnable, waitMs);
    }
    /** Ends a running follow without reporting a time, as when a web page opens over it. */
    private void stopFollow() {
        // Unlike the timed variant, posts no wait, sends nothing to the console and leaves
        // followReady and the FollowView's time alone.
        followActive = false;
        FollowAnimations.stopPulses(wave1, wave2, wave3);
        llFragmentAnim.setVisibility(View.GONE);
    }
    private boolean followHintEnabled = true;
    private boolean soundHintEnabled = true;
    private boolean followClickPending = false;
    /**
     * Counts short taps on the follow button. Odd values schedule elapsedTask; an even value
     * reached by a second tap hides the sliding panel.
     */
    private int followClickCount = 0;
    //单击计时任务
    private Runnable elapsedTask = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after an odd tap and makes the count even again, so a lone tap only
            // resets the pattern. A second tap within 300 ms makes it even first, calls hidePanel,
            // and hidePanel removes this task.
            followClickCount++;
        }
    };
    private boolean graffitiClickPending = false;
    private int graffitiClickCount = 0;
    /**
     * Runs 300 ms after an odd tap on the draw button and makes the count even. On Lollipop and
     * later it closes the open barrage's content or posts PopupGraffitiClick, which
     * onPopupGraffitiClick turns into openGraffiti; older systems get a toast.
     */
    private Runnable graffitiRunnable= new Runnable() {
        @Override
        public void run() {
            graffitiClickCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (barragePopupManager.isShown()) {
                    barragePopupManager.getPopupFragment().animateCloseContent(false);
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
    /**
     * Runs 300 ms after an odd tap on the paint-close button and closes graffiti; a second tap
     * within that time removes it and slides the bar aside instead.
     */
    private Runnable paintCloseRunnable= new Runnable() {
        @Override
        public void run() {
            paintCloseClickCount++;
            closeGraffiti();
        }
    };
    /**
     * 直播开始标志,
     */
    private boolean liveNotStarted = true;
    /**
     * 是否正在编辑涂鸦板, true 未开启, false 已开启
     */
    private boolean paintModeOff = true;

    /**
     * 结束直播弹幕标记
     */
    private boolean isEndLive = false;

    /**
     * Item indexes passed to ShareLayout.setItemImage to mark the tapped network.
     */
    private int shareFbType = 1;
    private int shareWxType = 2;
    private int shareQqType = 3;
    private int shareTwitterType = 4;

    /**
     * 9 means no deferred share; share clicks made before a class is picked store the network code
     * here.
     */
    private int openType = 9;

    /**
     * Index of the chosen class in the class list, -1 until one is picked; showStuLiveReadyDialog
     * sends empty opening data while it is -1.
     */
    private int classIndex = -1;

    private boolean soundEffectShown = false;

    private boolean coursewareShown = false;
    private boolean beautyShown = false;

    private boolean graffitiShown = false;

    private boolean shareShown = false;

    /**
     * Gate for starting and ending countdowns. Starting a countdown clears it, and a number of
     * paths reopen it, so repeated taps or console presses cannot start two countdowns at once.
     */
    private boolean canOpenLive = true;


    /**
     * During the closing flow the floating text moves to the right edge at size 15 with margins of
     * 650 px top and 150 px right; otherwise the base placement applies.
     */
    @Override
    protected void centerInParent(TextView tvView) {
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
    /**
     * Seconds before the open button works: 0 in identify mode, 10 otherwise. The open paths act
     * only once it is 0 or less.
     */
    private int openLiveCountdown;

    /**
     * Posted one second after setup and reposted each second. From 10 it shows 9 down to 0 over
     * ten runs; the eleventh run, finding 0, restyles the open button and stops.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (openLiveCountdown <= 0) {
                llOpenLive.setBackgroundResource(R.drawable.shape_live_course_back);
                tvOpenLiveTime.setVisibility(View.GONE);
                tvOpenLiveView.setVisibility(View.GONE);
                tvLiveOpen.setTextColor(Color.WHITE);
                if (handler8 != null) {
                    handler8.removeCallbacks(countdownRunnable);
                }
                return;
            }
            openLiveCountdown--;
            tvOpenLiveTime.setText(String.valueOf(openLiveCountdown));
            if (handler8 != null) {
                handler8.postDelayed(countdownRunnable, 1000); // 每秒更新一次
            }
        }
    };

    /**
     * Data strings of recent "publish_done" events; at four or more, the oldest is dropped unless
     * DataUtils.isWithinRange finds them within 60 of each other.
     */
    public List<String> messageList = new ArrayList<>();
    /**
     * 每秒计数，达到 maxReconnectTicks 后直接结束直播
     */
    private Runnable reconnectRunnable= new Runnable() {
        @Override
        public void run() {
            // Counts whole seconds in the background; past the limit it asks the server to close
            // the live and releases everything while the screen is still paused.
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
                releaseLive();
            } else {
                AppLogger.logDebug("StartLiveActivity", reconnectTicks + "定时器");
                handler8.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Starts at 11 and grows by 10 each time the stream reports success after graffiti has started
     * the live; sendLiveStatus sends it with each status.
     */
    public int actionIndex = 11;
    private boolean closeRequested = false;

    /**
     * Logs each info code from the streamer and toasts on a slow frame send.
     */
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
    /**
     * Listener that startStreamer registers. Code 1000 tells the server through startStream that
     * streaming is ready; code 0 means pushing succeeded and clears any pending stream error
     * check.
     */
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
                case 1000:
                    AppLogger.logDebug("StartLiveActivity", "初始化完成");

                    ApiClient.getInstance().startStream(currentUser.getUid(), currentUser.getToken(), streamName,"1",
                            activity, new ApiCallback(activity));
                    break;
                case 0:
                    AppLogger.logDebug("StartLiveActivity", "推流成功");
                    // If graffiti started the live, the flag goes back, status "0" is reported and
                    // the action index advances by 10.
                    if (!liveNotStarted) {
                        liveNotStarted = true;
                        sendLiveStatus("0");
                        actionIndex += 10;
                    }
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
    /**
     * Logs each streamer error. Two push errors schedule one error check ten seconds later; a
     * camera service exit restarts the preview after five seconds; other codes, apart from four
     * camera and audio ones, show the network dialog when no network is found.
     */
    private KSYStreamer.OnErrorListener streamerErrorListener = new KSYStreamer.OnErrorListener() {

        @Override
        public void onError(int what, int msg1, int msg2) {
            AppLogger.logDebug("StartLiveActivity", "KSYStreamer=onError:" + what);
            switch (what) {
                case -1006:
                    AppLogger.logDebug("StartLiveActivity", "网络连接失败");
                    // isSocketRetrying stops repeated errors from stacking checks; a later
                    // success, chat connect result or stream success removes the pending check
                    // before it runs.
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null) {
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
            switch (what) {
                case -2001:
                case -2005:
                case -2003:
                case -2002:
                    break;
                case -2006:
                    if (screenStreamer != null) {
                        screenStreamer.stopCameraPreview();
                    }
                    // Restarts the camera preview five seconds after it was stopped for this
                    // error.
                    handler8.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            screenStreamer.startCameraPreview();
                        }
                    }, 5000);
                    break;
                default:
                    if (!NetworkUtils.isNetworkAvailable(StartLiveActivity.this)) {
                        AppLogger.logDebug("StartLiveActivity", "网络出错 " + screenStreamer.isRecording());
                        showNetErrorDialog();
                        return;
                    }
                    break;
            }
        }
    };

    /**
     * Writes each streamer statistics line to the app log; releaseLive removes it on a pool
     * thread.
     */
    private StatsLogReport.OnLogEventListener logEventListener = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLogContent) {
            AppLogger.logDebug("StartLiveActivity", "***onLogEvent : " + singleLogContent.toString());
        }
    };

    /**
     * Which camera the orientation logic believes is active; true matches the front camera set in
     * startStreamer.
     */
    private boolean frontCameraMode = true;

    /**
     * OrientationMonitor registered in onResume, unregistered in onPause and released in
     * onDestroy.
     */
    private OrientationMonitor cameraSwitchHelper;
    private String pendingClassNameCn;
    /**
     * Display size in pixels, read in initData.
     */
    private int screenWidth2, screenHeight2;

    /**
     * View moved by showPanel and hidePanel; updateLiveModeViews sets it to the follow button.
     */
    private View barragePanel;
    /**
     * Rationale dialog built in initViews with the storage rationale text.
     */
    private Rationale audioPlayer;

    @Override
    protected void initViews() {
        super.initViews();
        // Lets main-thread disk and network calls run without StrictMode penalties.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        audioPlayer = new com.beldavex.live.ui.main.audio.PermissionRationaleDialog(UiUtils.getStringById(R.string.sd_ration));

        // Order matters. initLiveViews reads openLiveCountdown from initLiveTimer and currentUser
        // from initData. The orientation callbacks dereference screenStreamer, so it must be set
        // before the first orientation event arrives.
        initLiveTimer();
        initData();
        initLiveViewPager();
        initLiveViews();
        setSyncViewsVisible(false);
        bindListeners();
        refreshCourseTitle();
        connectChatServer();
        startStreamer();
        setupCameraSwitch();
        LanguageRequester.applyFont(tvLiveOpenClassTitleCN);
        LanguageRequester.applyFont(tvLiveOpenClassTableCn);
        LanguageRequester.applyFont(mTvCourseTitle);

        // The identify text shows only in identify mode; onFloatingTextEnd hides it again.
        if (isTeacher) {
            mTvIdentify.setVisibility(View.VISIBLE);
        } else {
            mTvIdentify.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the open countdown and the five-second close delay; must run before initLiveViews,
     * which prints the countdown.
     */
    private void initLiveTimer() {
        if (isTeacher) {
            openLiveCountdown = 0;
        } else {
            openLiveCountdown = 10;
        }
        closeDelay = 5000L;
    }

    /**
     * Switches cameras from device orientation: upright with the front camera active switches to
     * the back one, tilted with the back one active switches to the front. The one-second guard
     * covers start-up readings.
     */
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
                // When a manual switch is pending and the back camera already matches this
                // orientation, the second check only records it instead of switching again.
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

    /** The torch lights only with the back camera, so it is off once the front one is in use. */
    private void onCameraFacingChanged(boolean isFront) {
        if (isFront) {
            isTorchOn = false;
        }
    }

    /**
     * Reads the opening data and current user, and sets empty class state and the display metrics.
     * The ReadyOpenBean extra must be present with at least two info entries, or initViews fails
     * here.
     */
    private void initData() {
        readyOpenData = (ReadyOpenBean) getIntent().getBundleExtra("ReadyOpenBean").getSerializable("ReadyOpenBean");
        firstInfo = readyOpenData.info.get(0);
        classInfo = readyOpenData.info.get(1);
        currentUser = App.getInstance().getLoginUser();
        // The room number is the host's uid, and it is used again by sendLiveStatus.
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

    /**
     * Puts the screen into pre-live layout, starts the open countdown and blanks the class, table
     * and notes titles. Expects initData to have set currentUser.
     */
    private void initLiveViews() {
        UiUtils.setBoldText(tvClassNameCn,true);
        UiUtils.setBoldText(tvClassNameEn,true);
        tvOpenLiveTime.setText(openLiveCountdown + "");
        updateLiveModeViews(true);
        startDelayedTask();
        mRtcView.setVisibility(View.GONE);
        mBeautyChooseView.setVisibility(View.INVISIBLE);
        tvClassNameCn.setText(defaultTitleCn);
        tvClassNameEn.setText(defaultTitleEn);
        tvOpenTextTeacher.setVisibility(View.GONE);
        cvOpenTextTeacher.setBackgroundResource(UiUtils.getColor(R.color.transparent));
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
        BarrageListPopupFragment.isShowing = true;
    }

    /**
     * The end-live button runs the same closing flow as the back key.
     */
    @Override
    protected void onEndLiveClicked() {
        super.onEndLiveClicked();
        handleBackPress();
    }

    private void startDelayedTask() {
        handler8.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * true gives the pre-live layout, with only the open content and the close button; false gives
     * the live layout. The value is also stored in isEndingLive, which closeLiveWithDetails and
     * animatePanels read.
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
            // Identify mode swaps the bottom menu for the identify bar and hides the follow row.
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

            if (detailsHidden) {
                mTvCourseTitle.setText(courseTitle);
            } else {
                char space = ' ';
                // Joins six parts with spaces. Example: "一级", "Level 1", "第1课", "Lesson 1" and
                // empty notes give "一级 Level 1 第1课 Lesson 1  " with two trailing spaces.
                String courseDesc = classNameCn +space+ classNameEn +space+ classTableCn +space+ bookName +space+ classNotesCn +space+ classNotesEn;
                mTvCourseTitle.setText(courseDesc);
            }
        }
    }

    /**
     * Opens the class picker. It first clears the table and notes picks, then stops with a toast
     * if class data is missing or empty, and replaces any picker already open.
     */
    private void showClassPicker() {
        classTableCn = "";
        pendingClassNameCn = "";
        bookName = "";
        classNotesCn = "";
        noteId = "";
        classNotesEn = "";
        Log.i("currentComNoteId1", noteId);
        if (classInfo == null || classInfo.usersClassInfo == null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            ivLiveOpenLookClass.setVisibility(View.GONE);
            return;
        }
        if (classInfo.usersClassInfo.classX.size() == 0) {
            UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
            return;
        }

        if (selectorDialog != null) {
            selectorDialog.setConfirmed();
            selectorDialog.dismiss();
        }
        selectorDialog = new com.beldavex.live.widget.ReadyCourseDialog();

        selectorDialog.setDismissListener(new com.beldavex.live.widget.ReadyCourseDialog.DismissListener() {
            @Override
            public void onDismissed() {
                selectorMode = 0;
                selectorIndex = 0;
            }
        });

        // selectorMode stays 1 while the picker is open. The dismiss listener resets both
        // states to 0.
        selectorMode = 1;
        selectorIndex = 0;
        selectorDialog.createAdapter(this, classInfo.usersClassInfo.classX).setListener(new com.beldavex.live.adapter.ReadyTopicsAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(View v, int position) {
                selectClass(position);
                loadClassStatus(position);
                selectorDialog.dismiss();
            }
        });
        // executePendingTransactions runs the show at once, so selectItem finds the dialog
        // attached when it highlights classIndex, which is -1 before any pick.
        try {
            selectorDialog.show(getSupportFragmentManager());
            getSupportFragmentManager().executePendingTransactions();
            selectorDialog.selectItem(classIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the class at position: names, id and subject are stored and copied into currentUser.
     * If both names are empty, the "just go live" titles return without requesting class data;
     * otherwise the server is asked and whichever titles exist are shown.
     */
    public void selectClass(int position) {
        classIndex = position;
        classNameEn = classInfo.usersClassInfo.classX.get(classIndex).name;
        classNameCn = classInfo.usersClassInfo.classX.get(classIndex).name_ch;
        courseTitle = classNameEn;
        courseTitleCn = classNameCn;

        classId = classInfo.usersClassInfo.classX.get(classIndex).id;
        currentUser.setClassId(classId);
        currentUser.setSubject(classInfo.usersClassInfo.classX.get(classIndex).subject);
        AppLogger.logObject("2222", "3333");
        LanguageRequester.applyFont(tvLiveOpenClassTitleCN);
        LanguageRequester.applyFont(tvLiveOpenClassTableCn);
        if (TextUtils.isEmpty(classNameEn) && TextUtils.isEmpty(classNameCn)) {

            tvLiveOpenClassTitleCN.setText("");
            tvLiveOpenClassTitleEN.setText("");
            tvClassNameCn.setText(UiUtils.getStringById(R.string.Just_go_live_cn));
            tvClassNameEn.setText(UiUtils.getStringById(R.string.Just_go_live_en));

        } else {
            liveRoomController.requestClassData(classId);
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

            // The title panel is widened to full width once only. classTitleExpanded stops this from
            // repeating on later picks.
            detailsHidden = false;
            if (!classTitleExpanded) {
                svLiveOpenClassTitle.setVisibility(View.VISIBLE);
                ViewAnimUtils.setWidthMatchParent(rlMenu1,llMenu1);
                classTitleExpanded = true;
            }

        }

        String who_show = classInfo.usersClassInfo.classX.get(classIndex).who_show;
        String start_image = classInfo.usersClassInfo.classX.get(classIndex).start_image;
        String start_pop_message = classInfo.usersClassInfo.classX.get(classIndex).start_pop_message;

        // "start_image" in who_show shows the opening image, using a placeholder when its address
        // is empty; any other value shows the opening message card.
        if ("start_image".equals(who_show)) {
            cvOpenTextTeacher.setVisibility(View.GONE);
            ivOpenImgTeacher.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(start_image)) {
                ivOpenImgTeacher.setImageResource(R.drawable.null_blacklist);
            } else {
                CountdownUtils.loadImage(App.getInstance(), ivOpenImgTeacher, start_image, 0);
            }

        } else {
            cvOpenTextTeacher.setVisibility(View.VISIBLE);
            ivOpenImgTeacher.setVisibility(View.GONE);
            ivCloseTeacherOpen.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(start_pop_message)) {
                tvOpenTextTeacher.setVisibility(View.VISIBLE);
                tvOpenTextTeacher.setText(start_pop_message);
            } else {
                tvOpenTextTeacher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the class table when the class has a URL. A non-empty table shows its row and applies
     * entry 0; then any picker closes and the notebook loads. A parse failure, including an empty
     * array, is printed and skips the notebook step.
     */
    public void loadClassStatus(final int position) {
        classUrl = classInfo.usersClassInfo.classX.get(position).url;
        if (!TextUtils.isEmpty(classUrl)) {

            api.ApiClient.getInstance().getClassLearnStatus(classId, App.getInstance().getUid(), this, new callback.ApiCallback(activity) {
                @Override
                public void onSuccess(JSONArray result) {
                    super.onSuccess(result);
                    AppLogger.logDebug(getClass().getName() + "==", "getClassLearnStatus:" + result);
                    try {
                        readyTopics = SimpleActivity.gson.fromJson(result.get(0).toString(), ReadyTopicsBean.class);
                        if (readyTopics.tocs.size() != 0) {
                            llMenu2.setVisibility(View.VISIBLE);
                            ivClassTable.setVisibility(View.VISIBLE);
                            selectTopic(classInfo.usersClassInfo.classX.get(position).id, false, position);
                        } else {
                            llMenu2.setVisibility(View.GONE);
                            ivClassTable.setVisibility(View.GONE);
                        }
                        setTocsVisible(false);
                        loadNotebook(position);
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
                    // An empty error message means the class has no table, shown with a fixed
                    // toast; other messages get the base handling.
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
    private String notebookUrl;
    /**
     * Pager adapter shared with the sync code; getDetailFragment and getJsHandler supply page
     * content and URLs for sync messages.
     */
    private LivePagerAdapter jsBridge;
    private ReadyTopicsBean notesTopics;      //显示笔记条目信息的bean

    /**
     * 获取课课表、直播笔记对应的笔记
     */
    public void loadNotebook(int position) {
        // 笔记的url
        notebookUrl = classInfo.usersClassInfo.classX.get(position).notebook_url;
        // Every path shown ends with refreshCourseTitle and a syncLiveDetails, the notes path
        // reaching it through applyTopic, so the server records the class even when it has no
        // notes.
        if (!TextUtils.isEmpty(notebookUrl)) {
            ApiClient.getInstance().requestNotebook(notebookUrl, this, new ApiCallback(activity) {
                @Override
                public void onError(int errorNo, String strMsg, String token) {
                    super.onError(errorNo, strMsg, token);
                    refreshCourseTitle();
                    syncLiveDetails();
                }

                @Override
                public void onMessage(String msg) {
                    if ("".equals(msg)) {
                        UiUtils.showToast("您没有设置笔记！！！");
                    } else {
                        super.onMessage(msg);
                    }
                    refreshCourseTitle();
                    syncLiveDetails();
                }

                @Override
                public void onResponse(String strMsg) {
                    super.onResponse(strMsg);
                    AppLogger.log("notebook", "mNotBookUrl:" + strMsg);
                }

                @Override
                public void onSuccess(JSONObject resp) {
                    super.onSuccess(resp);
                    AppLogger.log("notebook", "mNotBookUrl:" + resp);
                    try {
                        notesTopics = SimpleActivity.gson.fromJson(resp.getString("info"), ReadyTopicsBean.class);  //需要将返回的json数据转为bean对象
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A "none" entry with id 0 goes first, so the automatic pick of entry 0
                    // selects no note and noteId becomes "0".
                    if (notesTopics != null && notesTopics.tocs.size() != 0) {
                        TocsEntity entity = new TocsEntity();
                        entity.id = 0;
                        entity.title = "无";
                        entity.title_en = "none";
                        notesTopics.tocs.add(0, entity);
                        llMenu3.setVisibility(View.VISIBLE);
                        slSharp.setVisibility(View.VISIBLE);
                        selectTopic(classInfo.usersClassInfo.classX.get(position).id, true, position);
                    } else {
                        llMenu3.setVisibility(View.GONE);
                        slSharp.setVisibility(View.VISIBLE);
                        syncLiveDetails();  //刷新直播间
                    }
                    refreshCourseTitle();
                }
            });
        } else {
            llMenu3.setVisibility(View.GONE);
            slSharp.setVisibility(View.VISIBLE);
            refreshCourseTitle();
            syncLiveDetails();  //刷新直播间
        }


    }

    /**
     * Applies the first entry of the class table or the notes list.
     */
    private void selectTopic(String notebookId, boolean isNotes, int position) {
        applyTopic(0, isNotes, position);
    }

    /**
     * Applies one entry. isNotes picks the list; a classIndex of -1 means the host chose it in a
     * picker, which also syncs and refreshes the title. Example: table entry 0 with id 57 sets
     * detailsId and the user's topic id to "57".
     */
    private void applyTopic(int topicIndex, boolean isNotes, int classIndex) {
        try {
            if (!isNotes) {  //是否课表
                this.topicIndex = topicIndex;
                classTableCn = readyTopics.tocs.get(topicIndex).title;
                pendingClassNameCn = String.valueOf(readyTopics.tocs.get(topicIndex).id);
                bookName = readyTopics.tocs.get(topicIndex).title_en;
                defaultTitleEn = bookName;
                defaultTitleCn = classTableCn;
                detailsId = pendingClassNameCn;
                currentUser.setTopicId(detailsId);
                ivLiveOpenLookClass.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(classTableCn) || !TextUtils.isEmpty(bookName)) {
                    svLiveOpenClassTable.setVisibility(View.VISIBLE);
                    liveRoomController.requestClassData(classId);
                    if (TextUtils.isEmpty(classTableCn)) { //若课表未展示中文
                        tvLiveOpenClassTableCn.setVisibility(View.GONE);
                        tvLiveOpenClassTableEn.setVisibility(View.VISIBLE);
                        tvLiveOpenClassTableEn.setText(bookName);
                    } else {
                        if (TextUtils.isEmpty(bookName)) {   //若课表未展示英文
                            tvLiveOpenClassTableEn.setVisibility(View.GONE);
                            tvLiveOpenClassTableCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassTableCn.setText(classTableCn);
                        } else {
                            tvLiveOpenClassTableCn.setText(classTableCn);
                            tvLiveOpenClassTableEn.setText(bookName);
                            tvLiveOpenClassTableCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassTableEn.setVisibility(View.VISIBLE);
                        }
                    }
                    // The table row widens to full width only the first time a non-empty entry is
                    // applied.
                    if (!classTableExpanded) {
                        ViewAnimUtils.setWidthMatchParent(rlMenu2, llMenu2);  //设置对应控件的显示动画
                        classTableExpanded = true;
                    }
                } else {
                    svLiveOpenClassTable.setVisibility(View.GONE);
                    tvLiveOpenClassTableCn.setText("");
                    tvLiveOpenClassTableEn.setText("");
                }
                if (classIndex == -1) {
                    int lastClassIndex = this.classIndex;
                }
                if (classIndex == -1) {
                    syncLiveDetails(); // 刷新直播间
                }
            } else {  //否为笔记
                classNotesCn = notesTopics.tocs.get(topicIndex).title;
                noteId = String.valueOf(notesTopics.tocs.get(topicIndex).id);
                classNotesEn = notesTopics.tocs.get(topicIndex).title_en;
                Log.i("currentComNoteId2", noteId);
                if (!TextUtils.isEmpty(classNotesCn) || !TextUtils.isEmpty(classNotesEn)) {
                    llMenu3.setVisibility(View.VISIBLE);
                    slSharp.setVisibility(View.VISIBLE);
                    svLiveOpenClassNotes.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(classNotesCn)) {  //若笔记未展示中文
                        tvLiveOpenClassNotesCn.setVisibility(View.GONE);
                        tvLiveOpenClassNotesEn.setVisibility(View.VISIBLE);
                        tvLiveOpenClassNotesEn.setText(classNotesEn);
                    } else {
                        if (TextUtils.isEmpty(classNotesEn)) {  //若笔记未展示英文
                            tvLiveOpenClassNotesEn.setVisibility(View.GONE);
                            tvLiveOpenClassNotesCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassNotesCn.setText(classNotesCn);
                        } else {
                            tvLiveOpenClassNotesCn.setText(classNotesCn);
                            tvLiveOpenClassNotesEn.setText(classNotesEn);
                        }
                    }
                    if (!classNotesExpanded) {
                        ViewAnimUtils.setWidthMatchParent(rlMenu3, llMenu3);  //设置对应控件的显示动画
                        classNotesExpanded = true;
                    }
                } else {
                    svLiveOpenClassNotes.setVisibility(View.GONE);
                    tvLiveOpenClassNotesCn.setText("");
                    tvLiveOpenClassNotesEn.setText("");
                }
                syncLiveDetails(); // 刷新直播间
            }
            if (classIndex == -1) {
                refreshCourseTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the current pick to the server: stream name, the entry id held in
     * pendingClassNameCn, table titles joined by a space, class names joined by a space, class id
     * and noteId. Messages and errors are ignored.
     */
    private void syncLiveDetails() {
        ApiClient.getInstance().updateLiveInfo(currentUser.getUid(), currentUser.getToken(), streamName, pendingClassNameCn,
                classTableCn + " " + bookName, classNameCn + " " + classNameEn, classId, noteId,
                this, new ApiCallback(activity) {
                    @Override
                    public void onMessage(String msg) {
                    }

                    @Override
                    public void onError(int errorNo, String strMsg, String token) {
                    }
                });
    }

    /**
     * 使用BottomTocsDialog设置，笔记和课表的显示
     *
     * @param type 判断显示的是笔记还是课表的字段
     */
    private void showTopicDialog(boolean type) {
        // false opens the class-table picker, true the notes picker. The current pick is cleared
        // before the list shows, and an older picker's dismiss callback is suppressed so it cannot
        // reset the new selector state.
        if (readyTopics != null && !type) {
            classTableCn = "";
            pendingClassNameCn = "";
            bookName = "";
            if (readyTopics.tocs.size() == 0) {         //判断是否应该显示弹出框
                UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
            } else {
                if (liveSelectorDialog != null) {
                    liveSelectorDialog.suppressDismissCallback();
                    liveSelectorDialog.dismiss();
                }
                liveSelectorDialog = new BottomTocsDialog();
                liveSelectorDialog.setDismissListener(new BottomTocsDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        selectorMode = 0;
                        selectorIndex = 0;
                    }
                });
                ReadyTopicAdapter adapter = liveSelectorDialog.createAdapter(this, readyTopics.tocs,   //设置适配器
                        true);
                // Selector mode 2 lets console keys move through the table picker; mode 3 does the
                // same for notes.
                selectorMode = 2;
                selectorIndex = 0;
                adapter.setOnItemClickListener(new ReadyTopicAdapter.ReadyTopicClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        applyTopic(position, type, -1);  //显示对应课表条目的位置
                        liveSelectorDialog.dismiss(); //显示隐藏popwindow
                    }
                });
                try {
                    liveSelectorDialog.show(getSupportFragmentManager());  //显示popwindow
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (notesTopics != null && type) {
            classNotesCn = "";
            noteId = "";
            classNotesEn = "";
            Log.i("currentComNoteId3", noteId);
            if (notesTopics.tocs.size() == 0) {
                UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
            } else {
                if (liveSelectorDialog != null) {
                    liveSelectorDialog.suppressDismissCallback();
                    liveSelectorDialog.dismiss();
                }
                liveSelectorDialog = new BottomTocsDialog();
                liveSelectorDialog.setDismissListener(new BottomTocsDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        selectorMode = 0;
                        selectorIndex = 0;
                    }
                });
                ReadyTopicAdapter adapter = liveSelectorDialog.createAdapter(this, notesTopics.tocs,      //设置适配器
                        false);
                selectorMode = 3;
                selectorIndex = 0;
                adapter.setOnItemClickListener(new ReadyTopicAdapter.ReadyTopicClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        applyTopic(position, type, -1);  //显示对应笔记条目的位置
                        liveSelectorDialog.dismiss(); //显示隐藏popwindow
                    }
                });
                try {
                    liveSelectorDialog.show(getSupportFragmentManager());  //显示popwindow
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (classInfo != null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
        } else {
            UiUtils.showToast(UiUtils.getStringById(R.string.select_course_first));
        }
    }


    /** Opens the class table picker, or closes a picker left open. */
    private void setTocsVisible(boolean visible) {
        // Passing true opens the table picker; passing false only dismisses a picker that exists.
        if (visible) {
            showTopicDialog(false);
        } else if (liveSelectorDialog != null) {
            liveSelectorDialog.dismiss();
        }
    }

    public void releaseBarrage() {
        barragePopupManager.hidePopupFragment();
    }

    /** Takes the barrage popup down, as the students' screens do when told to close it. */
    private void playJoinAnimation() {
        // Used by releaseLive and by the web-link and dismiss flows.
        releaseBarrage();
    }

    /**
     * Builds the pager, keeps three offscreen pages on each side alive so switching keeps their
     * state, and posts a DetailPayEvent with the host's uid and classId, which is still empty at
     * this point.
     */
    private void initLiveViewPager() {
        jsBridge = new LivePagerAdapter(getSupportFragmentManager(), true, true, 300);
        mLiveViewPager.setAdapter(jsBridge);
        mLiveViewPager.setOffscreenPageLimit(3);
        mLiveViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        EventBusUtils.post(new Event.DetailPayEvent(currentUser.getUid(), classId, "0", "1", true, -1, "0"));
    }

    //闪烁动画
    private void fadeBlink(View anyView) {
        // Fades the view to 0.8 alpha over 200 ms; no repeat count is set, so it plays once.
        if (anyView == null) {
            return;
        }
        float alpha = 0.8f;
        AlphaAnimation alpha2 = new AlphaAnimation(1.0f, alpha);
        alpha2.setDuration(200);
        alpha2.setInterpolator(new LinearInterpolator());
        alpha2.setRepeatMode(Animation.REVERSE);//重复执行
        anyView.startAnimation(alpha2);
    }

    /**
     * Schedules two messages on handler8 through UiUtils: after sec ms the 525600000 message,
     * after sec2 ms the 1800000 one. Each delay equals the code UiHandler later switches on.
     */
    public void scheduleTimers(int sec, int sec2) {
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler8 != null) {
                    handler8.sendEmptyMessage(525600000);
                }
            }
        }, sec);
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler8 != null) {
                    handler8.sendEmptyMessage(30 * 60 * 1000);
                }
            }
        }, sec2);
    }


    /**
     * Starts the lesson Chronometer and schedules the reminders; 30 × 60 × 1000 ms after the
     * stream starts, the first reminder appears.
     */
    private void startLiveTimer() {
        mTvLiveTime.setBase(SystemClock.elapsedRealtime());
        mTvLiveTime.start();
        scheduleTimers(525600000, 30 * 60 * 1000);
    }

    /**
     * Shows the first reminder for five seconds, coloring the first two characters of the Chinese
     * line red, and sends message 110 to start the ten-minute repeats.
     */
    public void showOverTimeNotice() {
        SpannableString ss = new SpannableString("提示：已经上课30分钟");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewCustomCN.setText(ss);
        viewCustomEN.setText("The course has been on for 30 minutes");
        mPlOverTime.setVisibility(View.VISIBLE);
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlOverTime.setVisibility(View.GONE);
            }
        }, 5000);
        handler8.sendEmptyMessage(110);
    }

    /**
     * When true, a short tap on the follow or draw button shows the sliding panel at once instead
     * of counting taps.
     */
    private boolean followDirectTap = false;
    private boolean drawDirectTap = false;
    private boolean paintCloseShifted = false;
    /**
     * Whether each of the three menu rows is at full width. The row toggles and console commands
     * 1006 positions 13 to 15 read and flip them.
     */
    private boolean classTitleExpanded = false;
    private boolean classTableExpanded = false;
    private boolean classNotesExpanded = false;

    /**
     * Installs the touch, click and share listeners. Runs after the views and streamer fields
     * exist, since the seek bar listener and popups use them.
     */
    private void bindListeners() {
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.logDebug("StartLiveActivity", "addOnLayoutChangeListener3");

                // A larger bottom edge means the root grew; if the keyboard is still reported as
                // shown, the chat input is closed.
                if (bottom > oldBottom) {
                    if (KeyboardUtils.isKeyboardShown(StartLiveActivity.this)) {
                        showChatInput(false);
                    }
                }
            }
        });
        mBeautyChooseView.setClickable(true);

        // Turns horizontal swipes on the live area into openTopicDetail. Each touch also closes
        // the chat input and, on release, the beauty panel; returning true keeps the whole gesture
        // here.
        mLiveContent.setOnTouchListener(new View.OnTouchListener() {
            private VelocityTracker vt;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (vt == null) {
                    vt = VelocityTracker.obtain();
                }

                showChatInput(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();

                        //当开始滑动的时候，添加滑动轨迹到VelocityTracker对象中
                        vt.addMovement(event);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        // Horizontal distance since ACTION_DOWN, positive to the right.
                        int dragOffsetX = (int) (event.getRawX() - touchDownX);

                        //添加滑动轨迹到VelocityTracker对象中
                        vt.addMovement(event);
                        // Velocity is measured in pixels per 100 ms.
                        vt.computeCurrentVelocity(1000 / 10);//计算像素速度，单位为像素/100ms
                        float xv = vt.getXVelocity(-1);//向右速度为正，向左为负


                        // A swipe opens the topic detail when it moves a fifth of the screen width
                        // either way, or flings right faster than 1,000 px per 100 ms. Example: on
                        // a 1080 px screen a 216 px move in either direction is enough.
                        if (isDragging) {
                            if (dragOffsetX < getResources().getDisplayMetrics().widthPixels / 5 && !(xv > 1000)) {
                                if (dragOffsetX < -getResources().getDisplayMetrics().widthPixels / 5) {
                                    openTopicDetail();
                                }
                            } else {
                                openTopicDetail();
                            }
                            isDragging = false;
                        }

                        touchDownX = 0;
                        touchDownY = 0;

                        vt.clear();
                        vt.recycle();
                        vt = null;

                        if (isMuted) {
                            isMuted = false;
                            mBeautyChooseView.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        vt.addMovement(event);
                        float dragOffsetX = event.getRawX() - touchDownX;
                        float dragOffsetY = event.getRawY() - touchDownY;

                        if (!isDragging) {
                            if (Math.abs(dragOffsetX) > touchSlop
                                    && Math.abs(dragOffsetX) > Math.abs(dragOffsetY)) {
                                isDragging = true;
                            }
                        }
                    }
                    break;
                }
                return true;}
        });

        // Only the value on release is applied, and only when it differs from defaultVolume.
        mSeekBarLiveM.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:onProgressChanged:" + progress + "==" + progressFloat);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:getProgressOnActionUp:" + progress + "==" + progressFloat);
                if (defaultVolume != progress) {
                    defaultVolume = progress;
                    if (mSeekBarLiveM != null)
                        mSeekBarLiveM.setProgress(progress);

                    if (screenStreamer != null)
                        screenStreamer.getAudioPlayerCapture().setVolume(progressFloat / 100);
                }
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:getProgressOnFinally:" + progress + "==" + progressFloat);
            }
        });

        // Touching the chat list closes the beauty panel; returning false lets the list still
        // scroll.
        mLvChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isMuted) {
                    isMuted = false;
                    mBeautyChooseView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        fvFollowSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Separates taps from long presses on the follow button while follow touches are allowed.
        // Returning false lets the view's own handling continue.
        fvFollowSound.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY;
            public boolean isTouching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEndLive || followPaused || !followReady)
                    return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        pressStartTime = System.currentTimeMillis();
                        handler8.postDelayed(longPressRunnable, 900);

                        break;

                    case MotionEvent.ACTION_UP:
                        isTouching = false;

                        pressEndTime = System.currentTimeMillis();
                        long pressE = pressEndTime - pressStartTime;
                        // A press of 300 ms or less counts as a tap for double-tap detection.
                        if (pressE <= 300) {
                            if (!followDirectTap) {
                                followClickCount++;
                                //定时双击处理
                                if (followClickCount % 2 == 1) {
                                    //根据系统时长来定为300单击事件
                                    handler8.postDelayed(elapsedTask, 300);
                                } else {
                                    hidePanel();
                                }
                            } else {
                                showPanel();
                            }
                        }
                        // A release before 900 ms cancels the pending long press. A longer one
                        // stops a running follow with the press length in tenths of a second, so
                        // 2,350 ms becomes "23".
                        if (pressE < 900) {
                            handler8.removeCallbacks(longPressRunnable);
                            followActive = false;
                        } else {
                            if (followActive) {
                                stopFollow(String.valueOf(pressE / 100));
                            }
                            followIdle = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - downX;
                        int dy = (int) event.getRawY() - downY;
                        if ((Math.abs(dx) < 15 && Math.abs(dy) < 15 && !followIdle) || isTouching) {
                            isTouching = false;
                        }
                        break;
                }
                return false;
            }
        });

        fvFollowSound.setOnFollowCountRun(new FollowView.FollowCountListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {

            }
        });

        // Same odd and even counting as the follow button, with graffitiRunnable as the single-tap
        // action.
        mIvPopupDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawDirectTap) {
                    graffitiClickCount++;
                    //定时双击处理
                    if (graffitiClickCount % 2 == 1) {
                        handler8.postDelayed(graffitiRunnable, 300);
                    } else {
                        hidePanel();
                    }
                } else {
                    showPanel();
                }
            }
        });

        // Before a class is picked, a share click only marks its icon and records the network code
        // in openType; afterwards it shares at once using codes 5, 1, 3 and 6.
        slSharp.setShareClick(new ShareLayout.ShareClickListener() {
            @Override
            public void onFacebookClick() {
                slSharp.setItemImage(shareFbType, R.drawable.ready_fb_select);
                if (detailsHidden) {
                    openType = 5;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 5, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onWechatClick() {
                slSharp.setItemImage(shareWxType, R.drawable.ready_wx_select);
                if (detailsHidden) {
                    openType = 1;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 1, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onQqClick() {
                slSharp.setItemImage(shareQqType, R.drawable.ready_qq_select);
                if (detailsHidden) {
                    openType = 3;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 3, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onTwitterClick() {
                slSharp.setItemImage(shareTwitterType, R.drawable.ready_twitter_select);
                if (detailsHidden) {
                    openType = 6;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 6, currentUser, currentUser.getSubject());
                }
            }
        });

        // The class row, the table row and the notes row each open their picker from either of two
        // views.
        rlMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPicker();
            }
        });
        mLLTvLiveOpenClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPicker();
            }
        });

        rlMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicDialog(false);
            }
        });
        mLlLiveOpenClassTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicDialog(false);
            }
        });

        rlMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicDialog(true);
            }
        });
        mLlLiveOpenClassNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicDialog(true);
            }
        });

        // The three toggle icons open their picker when collapsed, and shrink their row back to
        // wrap width when expanded.
        ivClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!classTitleExpanded) {
                    showClassPicker();
                } else {
                    svLiveOpenClassTitle.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu1, llMenu1);
                    classTitleExpanded = false;
                }
            }
        });
        ivClassTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!classTableExpanded) {
                    showTopicDialog(false);
                } else {
                    svLiveOpenClassTable.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu2, llMenu2);
                    classTableExpanded = false;
                }
            }
        });
        ivClassNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!classNotesExpanded) {
                    showTopicDialog(true);
                } else {
                    svLiveOpenClassNotes.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu3, llMenu3);
                    classNotesExpanded = false;
                }
            }
        });

        // A single tap closes graffiti after 300 ms. A double tap slides the close bar left,
        // scaled to 0.8, and a later tap brings it back.
        mIvPaintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paintCloseShifted) {
                    paintCloseClickCount++;
                    if (paintCloseClickCount % 2 == 1) {
                        handler8.postDelayed(paintCloseRunnable, 300);
                    } else {
                        handler8.removeCallbacks(paintCloseRunnable);
                        // Moves the bar left past its own x plus half its width. Example: x = 300
                        // and width 200 give an offset of -400.
                        paintCloseOffset = -(int) mLlPaintClose.getX() - mLlPaintClose.getWidth() / 2;
                        ViewAnimUtils.playSlideScaleAnimation(0, 0, 0, paintCloseOffset, 1, 0.8f, mLlPaintClose, 2);
                        paintCloseShifted = !paintCloseShifted;
                    }
                } else {
                    ViewAnimUtils.playSlideScaleAnimation(0, 0, paintCloseOffset, 0, 0.8f, 1f, mLlPaintClose, 2);
                    paintCloseShifted = !paintCloseShifted;
                }
            }
        });
        mIvPaintUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintview.c();
            }
        });
        // The red swatch applies R.color.maincolor, matching the background initPaintColors gives
        // it.
        mVPaintRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIVPaintRed.setVisibility(View.VISIBLE);
                mIVPaintYellow.setVisibility(View.GONE);
                mIVPaintGreen.setVisibility(View.GONE);

                mPaintview.setColor(UiUtils.getColor(R.color.maincolor));
            }
        });
        mVPaintBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVPaintBlack.setBackgroundResource(R.drawable.shape_graffiti_black);
                mPaintview.setColor(UiUtils.getColor(R.color.black));
            }
        });
        mVPaintYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIVPaintRed.setVisibility(View.GONE);
                mIVPaintYellow.setVisibility(View.VISIBLE);
                mIVPaintGreen.setVisibility(View.GONE);

                mPaintview.setColor(UiUtils.getColor(R.color.yellow));
            }
        });
        mVPaintBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVPaintBlue.setBackgroundResource(R.drawable.shape_graffiti_blue);
                mPaintview.setColor(UiUtils.getColor(R.color.swiperefresh_color1));
            }
        });
        // The green swatch applies R.color.blue and the blue swatch R.color.swiperefresh_color1,
        // again matching the backgrounds initPaintColors sets.
        mVPaintGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPaintColors();
                mIVPaintRed.setVisibility(View.GONE);
                mIVPaintYellow.setVisibility(View.GONE);
                mIVPaintGreen.setVisibility(View.VISIBLE);

                mPaintview.setColor(UiUtils.getColor(R.color.blue));
            }
        });
    }
    /**
     * Position of the barrage audio item last toggled. A page change to another position stops
     * audio that is still looping.
     */
    private int barrageIndex;
    private BarrageListPopupFragment barrageListFragment;
    private boolean flagCW = false;

    /**
     * 滑动面板显示
     */
    private void showPanel() {
        // Slides the panel down and in from the left and scales it from 0.7 to 1, then tells an
        // open barrage popup.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewAnimUtils.playSlideScaleAnimation(-barragePanel.getHeight(), 0, -width / 2, 0, 0.7f, 1f, barragePanel, 0);
        flagCW = !flagCW;
        if (barragePopupManager != null && barragePopupManager.isShown()) {
            barragePopupManager.getPopupFragment().onPanelShown();
        }
    }

    /**
     * 滑动面板隐藏
     */
    public void hidePanel() {
        // Removes a pending single-tap task first, so the second tap of a double tap does not also
        // count as a single tap.
        handler8.removeCallbacks(elapsedTask);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewAnimUtils.playSlideScaleAnimation(0, -barragePanel.getHeight(), 0, -width / 2, 1f, 0.7f, barragePanel, 0);
        flagCW = !flagCW;
        if (barragePopupManager != null && barragePopupManager.isShown()) {
            barragePopupManager.getPopupFragment().onPanelHidden();
        }
    }



    /**
     * Restores each swatch's plain color background, undoing the highlight set by the black and
     * blue swatches.
     */
    private void initPaintColors() {
        mVPaintBlack.setBackgroundResource(R.color.black);
        mVPaintRed.setBackgroundResource(R.color.maincolor);
        mVPaintYellow.setBackgroundResource(R.color.yellow);
        mVPaintBlue.setBackgroundResource(R.color.swiperefresh_color1);
        mVPaintGreen.setBackgroundResource(R.color.blue);
    }



    /**
     * 音乐播放控制方法
     */
    private void enableBarrage(String key) {
        // Announces audio start for this item with "1", marks the popup page as playing, then
        // plays the file at full volume with isBgmLooping set.
        liveRoomController.pushMusicAnimation(barrageIndex, "1", "0");
        barragePopupManager.getPopupFragment().onPageChanged(barrageIndex, true);
        startMusic(key, true);
    }

    /**
     * Reverses enableBarrage: announces "0", unmarks the page and stops audio. The completion
     * listener in startMusic also calls it when a barrage track ends.
     */
    private void disableBarrage() {
        liveRoomController.pushMusicAnimation(barrageIndex, "0", "0");
        barragePopupManager.getPopupFragment().onPageChanged(barrageIndex, false);
        stopMusic();
    }
    /**
     * Whether the data and notes tabs have entries; console keys 3 and 4 switch tabs only when
     * both do.
     */
    private boolean hasResList;

    private boolean hasExtraList;
    /**
     * Updates the title line. Without a class, only courseTitle shows. Without a class URL or
     * table entry, the six titles are joined. Otherwise the details strip shows and getDetails is
     * fetched, and its book id becomes LanguageRequester.bookParam, for example "&bookId=12".
     */
    private void refreshCourseTitle() {
        LanguageRequester.applyFont(mTvCourseTitle);

        if (detailsHidden) {
            mRlDetailContent.setVisibility(View.GONE);
            mTvCourseTitle.setText(courseTitle);
            return;
        }

        if (TextUtils.isEmpty(classUrl) || TextUtils.isEmpty(detailsId)) {
            mRlDetailContent.setVisibility(View.GONE);
            mTvCourseTitle.setText(classNameCn + " " + classNameEn + " " + classTableCn + " " + bookName + " " + classNotesCn + " " + classNotesEn);
        } else {
            mRlDetailContent.setVisibility(View.VISIBLE);
            mIvStartliveJump.setVisibility(View.GONE);
            mTvTopicTitle.setText(UiUtils.getStringById(R.string.select_detail));
            AppLogger.logDebug("StartLiveActivity", "getmTopicId:" + detailsId);
            ApiClient.getInstance().getDetails(detailsId, "", this, new ApiCallback(activity) {
                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                    AppLogger.logDebug("StartLiveActivity", "getDetails:公有课程全部资料：" + s.toString());
                }

                @Override
                public void onJsonResponse(JSONObject response) {
                    super.onJsonResponse(response);
                    detailsBean = new DetailsBean();
                    try {
                        detailsBean = SimpleActivity.gson.fromJson(response.getString("info"), DetailsBean.class);
                        LanguageRequester.bookParam = "&bookId=" + detailsBean.bookid;
                        AppLogger.logObject("bookid", detailsBean.bookid);
                        AppLogger.logObject("bookid1", LanguageRequester.bookParam);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AppLogger.logDebug("StartLiveActivity", "currentComNoteId:" + noteId);
            android.util.Log.i("currentComNoteId4", noteId);
        }
    }

    /**
     * Shows the resource's title in the strip with the jump icon and keeps its title and address
     * for a course jump.
     */
    private void showResource(final DetailsBean.ResesBean resesBean) {
        detailTitle = resesBean.title;
        detailTitleEn = resesBean.titleEn;
        detailWebUrl = resesBean.url;
        currentTitle = detailTitle;

        if (!TextUtils.isEmpty(detailTitle)) {
            mTvTopicTitle.setText(detailTitle);
            mIvStartliveJump.setVisibility(View.VISIBLE);
        } else {
            mTvTopicTitle.setText("");
        }

    }

    /**
     * Highlighted row in the resource list. Console keys move it, it resets to 0 on each open, and
     * onResourceSelected wraps it with modulo.
     */
    private int currentPage;
    private BottomDetailsBarrageDialog detailsBarrageDialog;
    /**
     * Opens the resource list, first closing any list still open. It tells the console a list
     * opened (1001, position 1) and filters the details into data and notes adapters, highlighting
     * the first row of the first non-empty one.
     */
    private void showResListDialog(final boolean b) {
        // Any list still open is dismissed first, so only one detailsBarrageDialog exists and its adapters
        // match the current resList.
        if (detailsBarrageDialog != null) {
            detailsBarrageDialog.dismiss();
        }
        detailsBarrageDialog = new BottomDetailsBarrageDialog();
        detailsBarrageDialog.setDismissListener(new BottomDetailsBarrageDialog.DismissListener() {
            @Override
            public void onDismissed() {
                if (hasCloseDetails) {
                    hasCloseDetails = false;
                    return;
                }
                if (consoleBean != null) {
                    consoleBean.type = "1001";
                    consoleBean.sendBy = "TEACHER";
                    consoleBean.position = "-1";
                    if (liveRoomController != null) {
                        liveRoomController.pushConsole(consoleBean);
                    }
                }
            }
        });


        // The dismiss listener sends position -1 for the same message unless a resource was just
        // picked.
        consoleBean.type = "1001";
        consoleBean.sendBy = "TEACHER";
        consoleBean.position = "1";
        liveRoomController.pushConsole(consoleBean);

        if (detailsBean != null || extraDetails != null) {
            if (detailsBean != null) {
                resList = UiUtils.filterTeacherRes(detailsBean.reses);
                if (resList != null && resList.size() > 0) {
                    DetailsBean.ResesBean item = resList.get(0);
                    // A leading "标题" or "title" entry is a title page opened by the start and
                    // close flows; it is left out of the list.
                    if (item.title.equals("标题") || item.titleEn.toLowerCase().equals("title")) {
                        resList.remove(0);
                    }
                }
                // Drop textbook images, teaching notes and resource types 152/153 from the list
                if (resList != null && resList.size() > 0) {
                    // Stepping i back after a removal checks the entry that moved into the same
                    // slot. Example: [A, 教材图片, 教学说明, B] becomes [A, B].
                    for (int i = 0; i < resList.size(); i++) {
                        DetailsBean.ResesBean item = resList.get(i);
                        if (item.title.equals("教材图片") || item.titleEn.toLowerCase().equals("textbook image") || item.title.equals("教学说明") || item.titleEn.toLowerCase().equals("teaching note") || item.restype == 152 || item.restype == 153) {
                            resList.remove(i);
                            i--;
                        }
                    }
                }

                if (resList != null && resList.size() > 0) {
                    hasResList = true;
                }
                resAdapter = detailsBarrageDialog.createDataAdapter(this, resList);
                if (resList.size() > 0) {
                    resAdapter.setSelectedPosition(0);
                }
                resAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        hasCloseDetails = true;
                        onResourceSelected(false, position, resList);
                    }
                });
            }
            if (extraDetails != null) {
                extraResList = UiUtils.filterTeacherRes(extraDetails.reses);
                extraAdapter = detailsBarrageDialog.createNoteAdapter(this, extraResList);
                if (extraResList != null && extraResList.size() > 0) {
                    hasExtraList = true;
                    if (!hasResList) {
                        extraAdapter.setSelectedPosition(0);
                    }
                }
                extraAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        hasCloseDetails = true;
                        onResourceSelected(true,position, extraResList);
                    }
                });
            }
            // Each open starts at the first row of the data tab.
            currentPage = 0;
            effectToggleCount = 0;
            try {
                detailsBarrageDialog.show(getSupportFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!detailsHidden) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            refreshCourseTitle();
        }
    }

    /**
     * Opens one resource by restype. Console positions past the end wrap: with 5 items, position 7
     * becomes 2. Card, web, dialogue, story, passage and list types open popups; any other type
     * jumps students to the course page. The list is then closed.
     */
    private void onResourceSelected(boolean extra, int position, List<DetailsBean.ResesBean> list) {
        position = position % list.size();
        String restype = String.valueOf(list.get(position).restype);
        String resid = String.valueOf(list.get(position).resid);
        String id = String.valueOf(list.get(position).id);
        String title = String.valueOf(list.get(position).title);
        String titleEn = String.valueOf(list.get(position).titleEn);
        String url = String.valueOf(list.get(position).url);
        Logger.d((Object) ("StartLiveActivityrestype" + restype));
        switch (restype) {
            case "301":
                showCards(resid, id, restype, url);
                break;
            case "300":
                showCards(resid, id, restype, url);
                break;
            case "104":
            case "112":
            case "122":
            case "132":
            case "133":
            case "134":
                String count = String.valueOf(list.get(position).count);

                showGenericBarrage(resid, id, restype, count,title,titleEn,url);
                break;
            case "230":
            case "231":
                showDialogueBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "220":
            case "221":
                showStoryBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "210":
            case "250":
                showPassageBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "400":
                showBarrageList(resid, id, restype,title,titleEn);
                break;
            // Default types sync students to the course page, using noteId for the notes tab and
            // detailsId for the data tab.
            default:
                selectPosition = position;
                showResource(list.get(position));
                if (extra) {
                    jumpToCourse(noteId);
                } else {
                    jumpToCourse(detailsId);
                }
                break;
        }
        if (detailsBarrageDialog != null) {
            detailsBarrageDialog.dismiss();
        }

    }

    /**
     * Sends the list message before fetching, then parses the whole response and shows the popup;
     * barragePending picks the flag used for the opening or closing flow.
     */
    private void showBarrageList(String resid, String id, String restype, String title, String titleEn) {
        sendGroupImageBarrage("0", resid, id, restype, "", "0");
        ApiClient.getInstance().getBarrageList(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                AppLogger.logDebug("StartLiveActivity", "getBarrageListData:" + s.toString());
                barrageData = SimpleActivity.gson.fromJson(s, BarrageDataBean.class);
                barrageData.setEndLive(isEndLive);
                if (barragePending) {
                    barrageListFragment = BarrageListPopupFragment.newInstance(resid, restype, true,
                            barrageData, true, title, titleEn, barrageTitleStyle);
                } else {
                    barrageListFragment = BarrageListPopupFragment.newInstance(resid, restype, true,
                            barrageData, false, title, titleEn, barrageTitleStyle);
                }
                showBarragePopup(barrageListFragment);
            }
        });
    }

    /**
     * 发送会话类型的弹幕
     */
    private void showDialogueBarrage(String resid, String id, String restype,String title,String titleEn,String url) {
        // The group message goes out before the fetch; if parsing fails, the popup gets a null
        // bean.
        sendGroupImageBarrage("1", resid, id, restype, url, "0");
        ApiClient.getInstance().getDialogue(resid, activity, new ApiCallback(activity) {

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getDialogue:" + response);
                AudioDialogueRecorderBean audioDialogueRecorderBean = null;
                try {
                    audioDialogueRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioDialogueRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BarragePopupTypeDialogueFrag fragment = BarragePopupTypeDialogueFrag.newInstance(resid, id, restype, true, audioDialogueRecorderBean,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment);
            }
        });
    }

    /**
     * Same pattern as the dialogue popup, with the card data parsed from "info".
     */
    private void showCards(String resid, String id,String restype,String url) {
        sendGroupImageBarrage("0", resid, id, restype, url, "0");
        ApiClient.getInstance().getCards(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getCards:" + response);
                AudioCardsRecorderBean audioCardsRecorderBean = null;
                try {
                    audioCardsRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioCardsRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BarrageCardSwitchFragment barrageCardSwitchFragment = BarrageCardSwitchFragment.newInstance(id, resid,restype, true, audioCardsRecorderBean,url,barrageTitleStyle);
                showBarragePopup(barrageCardSwitchFragment);
            }
        });
    }

    /**
     * Needs no fetch: the item count comes from the list entry and goes both to students and to
     * the web popup.
     */
    private void showGenericBarrage(String resid, String id, String restype, String count, String title, String titleEn, String url) {
        sendGroupImageBarrage("0", resid, id, restype, url, count);
        showBarragePopup(BarrageWebPopupFragment.newInstance(resid, id, restype, true, count, title, titleEn, url, barrageTitleStyle));
    }

    /**
     * The group message waits for the fetch, because the fullscreen field decides its first
     * argument: false gives "1" and true gives "0".
     */
    private void showStoryBarrage(String resid, String id, String restype,String title,String titleEn,String url) {
        ApiClient.getInstance().getStory(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                AppLogger.logDebug("tangshang", "getStory:" + s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getStory:" + response);
                AudioStoryRecorderBean audioStoryRecorderBean = null;
                try {
                    audioStoryRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioStoryRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String fullScreen = "0";
                if (!audioStoryRecorderBean.fullscreen) {
                    fullScreen = "1";
                }
                sendGroupImageBarrage(fullScreen, resid, id, restype, url, "0");
                BarragePopupTypeStoryFrag fragment2 =BarragePopupTypeStoryFrag.newInstance(fullScreen, resid,restype, true, audioStoryRecorderBean,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment2);
            }
        });
    }

    /**
     * Sends the group message first, then shows the popup with the passage sentences from
     * content.sents2.
     */
    private void showPassageBarrage(String resId, String exercisesId, String exerciseId,String title,String titleEn,String url) {
        sendGroupImageBarrage("1", resId, exercisesId, exerciseId, url, "0");
        ApiClient.getInstance().getPassage(resId, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                Log.e("tangshang", response.toString());
                PassageBean audioPassageRecorderBean = null;
                try {
                    audioPassageRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), PassageBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BarragePopupTypePassageFrag fragment2=BarragePopupTypePassageFrag.newInstance(resId, exercisesId, exerciseId,true, (ArrayList<String>) audioPassageRecorderBean.content.sents2,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment2);
            }
        });
    }


    /**
     * Joins the chat room at the address in the first info entry. A malformed address is printed
     * and leaves the room unjoined.
     */
    private void connectChatServer() {
        try {
            liveRoomController = new ChatServer(new ConnectionListener(), this, firstInfo.chatserver);
            joinChatRoom();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the streamer before any preview: push address, preview surface, bitrates, 44,100
     * Hz audio at 96 kbit/s and noise suppression. It also sets the front camera without
     * mirroring, auto restart after 4,000 ms, and the listeners.
     */
    private void startStreamer() {
        screenStreamer = new KSYScreenStreamer(this);
        screenStreamer.setUrl(pushUrl);

        screenStreamer.setDisplayPreview(mCameraPreview);


        screenStreamer.setVideoKBitrate(600, 800, 200);
        screenStreamer.setAudioSampleRate(44100);
        screenStreamer.setAudioKBitrate(96);
        screenStreamer.setVideoCodecId(1);

        screenStreamer.setEnableAudioNS(true);
        screenStreamer.setAudioNSLevel(3);
        // Higher frame rate and resolution where hardware encoding is supported
        if (UiUtils.supportsHardwareEncode()) {
            // Hardware-encoding devices get 30 fps and resolution level 3; others get 15 fps and
            // level 1, each with its own encode method.
            screenStreamer.setPreviewFps(30.0f);
            screenStreamer.setTargetFps(30.0f);
            screenStreamer.setCameraCaptureResolution(3);
            screenStreamer.setPreviewResolution(3);
            screenStreamer.setTargetResolution(3);

            screenStreamer.setEncodeMethod(2);
        } else {
            screenStreamer.setPreviewFps(15.0f);
            screenStreamer.setTargetFps(15.0f);
            screenStreamer.setCameraCaptureResolution(1);
            screenStreamer.setPreviewResolution(1);
            screenStreamer.setTargetResolution(1);

            screenStreamer.setEncodeMethod(3);
        }

        screenStreamer.setVideoEncodeScene(1);
        screenStreamer.setVideoEncodeProfile(3);
        screenStreamer.setRotateDegrees(0);
        screenStreamer.setCameraFacing(1);//0:后置，1:前置
        screenStreamer.setFrontCameraMirror(false);//镜像

        screenStreamer.setEnableRepeatLastFrame(false);
        //断开后的重连设置
        screenStreamer.setEnableAutoRestart(true, 4000);
        // Registers the second info listener, which reports readiness and success to the server
        // and error handling.
        screenStreamer.setOnLogEventListener(logEventListener);

        screenStreamer.setOnInfoListener(streamerInfoListener2);
        screenStreamer.setOnErrorListener(streamerErrorListener);

        // Lets touches on the preview drive the camera capture.
        cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(screenStreamer.getCameraCapture());
        mCameraPreview.setOnTouchListener(cameraTouchHelper);


        mEmceeHead.setAvatarUrl(currentUser.getAvatar());
        mIvLiveEmceeHeadHide.setAvatarUrl(currentUser.getAvatar());
        initBeautyControls(screenStreamer);
    }

    /**
     * Joins with the host as user, the stream name as room, and the uid.
     */
    private void joinChatRoom() {
        liveRoomController.startConnection(currentUser, streamName, currentUser.getUid());
    }

    /**
     * Chat entries of type 13 do not open the user info card.
     */
    @Override
    public void onChatBeanReceived(ChatBean chatBean) {
        if (chatBean.getType() != 13) {
            showUserInfo(chatBean.mSimpleUserInfo);
        }
    }

    // 选取背景音乐
    private void showSearchMusicDialog() {
        // Shows the music search dialog. A picked path plays as a one-shot track at 0.4 volume
        // with the music strip visible.
        SearchMusicDialog dialog = new SearchMusicDialog();
        dialog.setStyle(1, 0);
        try {
            dialog.show(getSupportFragmentManager(), "SearchMusicDialogFragment");
        }catch (Exception e){
            e.printStackTrace();
        }
        dialog.setMusicSelectListener(new SearchMusicDialog.MusicSelectListener() {
            @Override
            public void onMusicSelected(String path) {
                selectedMusic = path;
                startMusic(path, false);
            }
        });

    }

    private boolean isMenuHidden = false;
    private boolean pendingSubjectJump = false;

    /**
     * Binds the click handler to the listed view ids; the switch below matches views by their R.id
     * names.
     */
    @OnClick({2131296384, 2131296750, 2131297080, 2131296941, 2131296939, 2131298178, 2131296748, 2131296757,
            2131296749, 2131296764, 2131296747, 2131296758, 2131296659, 2131296751, 2131296902, 2131296762, 2131298262,
            2131296948, 2131296951, 2131296950, 2131296372, 2131296940, 2131296938, 2131296738, 2131296737, 2131296822,
            2131296760, 2131297118, 2131296823, 2131296665, 2131296666, 2131296791, 2131298076, 2131297990})
    public void onClick(View view) {

        // Once the closing flow has begun, every bound click is ignored.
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
                permissionForMusic = true;
                requestMusicPermission();
                break;

            // Toggles the beauty panel, using the base class's isMuted flag as the panel state.
            case R.id.iv_live_meiyan:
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
            // While synced, reopens the synced page. Otherwise it sends console message 1001
            // position 1 here, and showResListDialog pushes one through pushConsole as well.
            case R.id.tv_topic_title:
                AppLogger.logDebug("StartLiveActivity", "sync状态:" + isSynced);
                if (isSynced) {
                    showSyncedPage();
                } else {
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

            // Before a class is picked, a toast explains that just-go-live cannot open this way.
            // Afterwards the countdown starts only once the open countdown has run out and the
            // gate is open.
            case R.id.ll_open_live:
                if (detailsHidden) {
                    ToastUtils.showToast(UiUtils.getString(R.string.not_open_juse_live));
                } else {
                    if (openType != 9 && detailsHidden) {
                        pendingSubjectJump = true;
                        ShareUtils.openSubjectPage(this, openType, currentUser, currentUser.getSubject());
                    } else {
                        // start the opening countdown only once and only when none is running
                        if (openLiveCountdown <= 0 && canOpenLive) {
                            // Starts the floating 3-2-1 count; streaming begins when the 3 ends,
                            // in onFloatingTextEnd.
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
            // Marks the switch as manual so the orientation listener adopts it. The front camera
            // hides the draw and follow controls and the chat list; the back one shows them.
            case R.id.iv_live_switch_camera:
                cameraSwitchPending = true;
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
                if (mLvChatList.getVisibility() == View.VISIBLE) {
                    mLvChatList.setVisibility(View.INVISIBLE);
                } else {
                    mLvChatList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_live_emcee_head:
            case R.id.ll_live_room_info:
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
            // Both identify buttons end the session; only the save one has CloseLiveCallback
            // finish without the stop-live request.
            case R.id.tv_save_identify:
                isReplay = true;
                requestStopLive();
                break;
            case R.id.tv_nosave_identify:
                isReplay = false;
                requestStopLive();

                break;
            // All close buttons go through the same closing flow as the back key.
            case R.id.iv_close:
            case R.id.iv_main_close:
            case R.id.iv_close_teacher_open:
            case R.id.iv_close_teacher_open_cv:
                handleBackPress();
                break;
        }
    }

    /**
     * Shows the student-view preview and tells the console with 1006 position 23, and position 22
     * when it closes. commitAllowingStateLoss lets it show even after the activity saved its
     * state.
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
        if (TextUtils.isEmpty(classNameCn) && TextUtils.isEmpty(classNameEn)) {
            bundle.putString("class_name_cn", defaultTitleCn);
            bundle.putString("class_name_en", defaultTitleEn);
        } else {
            bundle.putString("class_name_cn", classNameCn);
            bundle.putString("class_name_en", classNameEn);
        }
        // Opening image, message and who_show come from the picked class; with no class they are
        // sent empty.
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
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the live menu and tells the console with position 19; hideLiveMenu sends 20.
     */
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

    /**
     * Resends the detail page's URL to students, only while the pager is on the synced page;
     * elsewhere a toast explains it.
     */
    private void refreshDetails() {
        if (mLiveViewPager.getCurrentItem() == 2) {
            mTvTopicTitle.setText(currentTitle);
            UiUtils.showToastRes(R.string.sync_study);
            sendSyncMessage("91", "刷新资料", jsBridge.getDetailFragment().buildUrl(liveRoomController));
        } else {
            UiUtils.showToastRes(R.string.only_refresh_detail);
        }

    }

    /**
     * Enables or disables web calls in the detail fragment to match the sync state.
     */
    public void setSyncState(boolean syncState) {
        jsBridge.getDetailFragment().setWebCallEnabled(syncState);
    }

    /**
     * Updates both lock icons and tells students with event 90, "1" when locked and "0" when not.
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

    /**
     * Animates the panels back from 1 to 0 with isOpenDetails false, so the live area shows again
     * when it ends.
     */
    private void returnToLive() {
        animatePanels(1f, 0f, false, null);
    }

    /**
     * Ends the sync but leaves the page open: students are told to return with event 89, the sync
     * buttons hide, and updateLockState sends unlock "0", since isLocked was just cleared.
     */
    private void endSync() {
        isSynced = false;
        setSyncState(isSynced);
        isLocked = false;
        sendSyncMessage("89", "一起返回直播间", liveRoomController.buildBackToLiveContent(classId));
        mIvStartliveLock.setVisibility(View.GONE);
        mIvStartliveEndSync.setVisibility(View.INVISIBLE);
        mIvStartliveJump.setVisibility(View.GONE);

        mTvTopicTitle.setText(UiUtils.getString(R.string.select_detail));
        updateLockState();
    }

    /**
     * Same as endSync, and also animates the panels back to the live view.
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

    /**
     * Sends students to a course page with event 88 and locks them there. detailsId must hold a
     * number, since it is parsed and saved as the last switched id.
     */
    private void jumpToCourse(String detailId) {
        isSynced = true;
        setSyncState(isSynced);
        isLocked = true;
        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
        sendSyncMessage("88", "一起跳转课程", liveRoomController.buildJumpCourseContent(classId, detailId, detailTitle, detailTitleEn, detailWebUrl, "" + selectPosition, classNameCn, classNameEn));
        setSyncViewsVisible(true);

        postLiveDetails(false, detailId);
        animatePanels(0f, 1f, true, detailWebUrl);
        mIvStartliveLock.setVisibility(View.VISIBLE);
        mIvStartliveEndSync.setVisibility(View.VISIBLE);
        mIvStartliveJump.setVisibility(View.GONE);
    }

    /**
     * Tells the detail page what to show and moves to page 2. detailsBean must be loaded, as its
     * reses are filtered for students.
     */
    private void postLiveDetails(boolean isRefresh, String detailId) {
        Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
        liveWebEvent.detailTitle = detailTitle;
        liveWebEvent.detailTitleEn = detailTitleEn;
        liveWebEvent.detailWebUrl = detailWebUrl;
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
        mLiveViewPager.setCurrentItem(2);
    }

    /**
     * Returns to the synced page without sending anything to students.
     */
    private void showSyncedPage() {
        isSynced = true;
        setSyncState(isSynced);
        mLiveViewPager.setCurrentItem(2);
        animatePanels(0f, 1f, true, null);
    }

    /**
     * Opens a web page for everyone: local sync ends, any follow stops, students get event 87, and
     * the page fills page 2.
     */
    private void showWebPage(String webUrl) {
        isSynced = false;
        setSyncState(isSynced);
        stopFollow();
        sendGroupJump(webUrl);
        setSyncViewsVisible(false);
        Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
        liveWebEvent.isWeb = true;
        liveWebEvent.webUrl = webUrl;
        EventBusUtils.post(liveWebEvent);
        mLiveViewPager.setCurrentItem(2);
        animatePanels(0f, 1f, true, webUrl);
    }

    /**
     * The leave-sync button stays visible in both states; the other sync controls show only while
     * syncing.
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

    /**
     * Sends the prepared content for this stream to the server; the reply is ignored.
     */
    private void sendSyncMessage(final String eventContentCode, final String eventContentName, String eventContent) {
        AppLogger.logObject("StartLiveActivityeventContent", eventContent.toString());
        ApiClient.getInstance().sendSyncEvent(streamName, eventContent, activity, new ApiCallback(activity) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Opens the detail of the applied class-table entry on page 1. It needs a picked class with a
     * class URL, and when students are locked it reopens the synced page instead.
     */
    private void openTopicDetail() {
        if (detailsHidden || TextUtils.isEmpty(classUrl)) {
            UiUtils.showToast(UiUtils.getString(R.string.no_course_found));
        } else {
            if (isLocked) {
                showSyncedPage();
            } else {
                isSynced = false;
                setSyncState(isSynced);
                setSyncViewsVisible(false);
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
                mLiveViewPager.setCurrentItem(1);
                animatePanels(0, 1, true, null);
            }

        }
    }

    /**
     * Animates the three panels from target1 to target2 over 1,000 ms; 0 to 1 opens a page and 1
     * to 0 returns. Weights are 1.3, 2.5 and 3.5 times the value, so 0.5 gives 0.65, 1.25 and
     * 1.75.
     */
    private void animatePanels(final float target1, final float target2, final boolean isOpenDetails, final String webUrl) {
        if (target1 == 0) {
            llFollow.setVisibility(View.GONE);
            mLlGraffitiDrwa.setVisibility(View.GONE);
            if (isEndingLive) {
                llLiveOpenContent.setVisibility(View.GONE);
            }
        }
        animator = ValueAnimator.ofFloat(target1, target2).setDuration(1000);

        // the side panels' layout weights follow the animated value, rounded to two decimals
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // Rounds to two decimals, so about a hundred distinct steps are laid out in one
                // run.
                float currentAnimatedValue = (float) Double.parseDouble(new DecimalFormat(".##").format(fraction));
                if (currentAnimatedValue != lastAnimValue) {

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.3f * currentAnimatedValue);
                    mRlHide1.setLayoutParams(params1);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.5f * currentAnimatedValue);
                    mRlHide2.setLayoutParams(params2);

                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.5f * currentAnimatedValue);
                    mRlHide3.setLayoutParams(params3);
                    lastAnimValue = currentAnimatedValue;
                }
            }
        });


        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sAnimating = true;
                setControlsEnabled(false);
                // Streaming pauses and the main controls are disabled for the length of the
                // animation, then both resume in onAnimationEnd.
                screenStreamer.onPause();
                if (isOpenDetails) {
                    mLiveContent.setVisibility(View.INVISIBLE);
                    mViewClickReturn.setVisibility(View.VISIBLE);
                }
                AppLogger.logObject("use-time-now-1", StringUtils.getNowTime());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
        // Starts only when no panel animation is running.
        if (!sAnimating) {
            animator.start();
        }
    }

    private Rationale permissionRationale;

    private boolean sendPauseNotice = true;
    private boolean learnStatusLoaded = false;
    private boolean restoreFloatingText = false;
    private int countdownLeft;

    /**
     * Turns the controls that start panel moves off and on together.
     */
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
     * Moves the highlight of the open picker for console keys: "1" steps forward and "2" steps
     * back, not below 0. Nothing happens while selectorMode is 0.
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
     * Applies the highlighted row for console command 1007, mapping it through getRealPosition,
     * then closes the picker.
     */
    private void confirmSelection() {
        if (selectorMode == 1) {
            selectClass(selectorDialog.getRealPosition(selectorIndex));
            loadClassStatus(selectorDialog.getRealPosition(selectorIndex));
            selectorDialog.dismiss();
        } else if (selectorMode == 2) {
            applyTopic(liveSelectorDialog.getRealPosition(selectorIndex), false, -1);
            liveSelectorDialog.dismiss();
        } else if (selectorMode == 3) {
            applyTopic(liveSelectorDialog.getRealPosition(selectorIndex), true, -1);
            liveSelectorDialog.dismiss();
        }
    }
    /**
     * 0 means no picker, 1 the class picker, 2 the table picker and 3 the notes picker; each
     * picker's dismiss listener resets it to 0.
     */
    private int selectorMode = 0;
    /**
     * Highlighted row in the open picker; it resets to 0 whenever a picker opens or closes.
     */
    private int selectorIndex = 0;
    private boolean permissionForMusic = true;

    /**
     * Handles console command 1002 in the resource list. Keys "1" and "2" move the highlight; "3"
     * and "4" switch tabs when both have entries. Example: effectToggleCount 0 becomes 1, the
     * notes tab, highlighting row 0.
     */
    private void handleEffectKey(String key) {
        if (detailsBarrageDialog == null) {
            return;
        }
        switch (key) {
            case "1":
                currentPage++;
                detailsBarrageDialog.selectItem(currentPage);
                break;
            case "2":
                if (currentPage <= 0) {
                    return;
                }
                currentPage--;
                detailsBarrageDialog.selectItem(currentPage);
                break;
            case "3":
            case "4":
                if (hasExtraList && hasResList) {
                    effectToggleCount++;
                    if (effectToggleCount % 2 == 0) {
                        currentPage = 0;
                        detailsBarrageDialog.switchToDataTab(0);
                        detailsBarrageDialog.selectItem(currentPage);
                    } else if (effectToggleCount % 2 == 1) {
                        currentPage = 0;
                        detailsBarrageDialog.switchToNoteTab(0);
                        detailsBarrageDialog.selectItem(currentPage);
                    }
                }
                break;
        }
    }
    /**
     * Stops current audio, then plays path mixed into the stream. With loop true it is barrage
     * audio at volume 1 and no strip; otherwise a picked track at 0.4 with the music strip shown.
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
            // Audio mixing has to be on before startBgm, or the track would not reach the stream.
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
     * Flips the play flag and drives the player directly, swapping the button icon to match.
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
     * Clears both audio flags and hides the strip, so a completion listener firing afterwards will
     * not call disableBarrage.
     */
    private void stopMusic() {
        if (screenStreamer != null) {
            isBgmPlaying = false;
            isBgmLooping = false;
            screenStreamer.stopBgm();
        }
        mRlLiveMContent.setVisibility(View.GONE);
    }


    /**
     * Tells barrage fragments to stop playing or recording while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
    }

    /**
     * Asks the server to close the live and releases locally at once; CloseLiveCallback handles
     * the reply.
     */
    private void requestStopLive() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                new CloseLiveCallback(this));
        releaseLive();
    }

    /**
     * While live, back goes through handleBackPress unless closing has begun; after releaseLive,
     * the system handles it.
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
     * Starts the closing flow from back, the end button or a dialog event. In identify mode the
     * gate reopens, and calls are ignored while closing or while the gate is closed.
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
        // Queued 110 messages are dropped; the ten-minute runnables that would send the next one
        // are separate callbacks.
        handler.removeMessages(110);
        classMinutes = 30;
        closeLiveWithDetails();
    }

    /**
     * In pre-live layout or when closing is under way, closes at once. Otherwise it marks closing
     * and shows either the closing barrage or a leading title page, whose countdown or floating
     * count then ends the live.
     */
    private void closeLiveWithDetails() {
        if (isEndingLive || isEndLive) {
            com.orhanobut.logger.Logger.d((Object) "clickCloseLive_直接结束");
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                    new CloseLiveCallback(this));
            releaseLive();
            return;
        }
        // Set first so clicks, follow touches and the closing barrage's end handling see the
        // closing state.
        isEndLive = true;
        fvFollowSound.setVisibility(View.GONE);
        mIvPopupDraw.setVisibility(View.GONE);
        com.orhanobut.logger.Logger.d((Object) "clickCloseLive_isLiveRead");
        DetailsBean mAllDetailBean = detailsBean;
        if (mAllDetailBean == null) {
            showOpeningBarrage(true, true);
            com.orhanobut.logger.Logger.d((Object) "clickCloseLive_mAllDetailBean == null");
            return;
        }
        if (mAllDetailBean.reses == null) {
            showOpeningBarrage(true, true);
            com.orhanobut.logger.Logger.d((Object) "clickCloseLive_mAllDetailBean.reses == null");
            return;
        }
        // A leading title page is opened as the closing screen, with its close button shown after
        // closeDelay and the floating count started after five seconds.
        List<DetailsBean.ResesBean> closeResList = UiUtils.filterTeacherRes(mAllDetailBean.reses);
        if (closeResList.size() > 0) {
            DetailsBean.ResesBean resesBean0 = closeResList.get(0);
            if (!"标题".equals(resesBean0.title) && !"title".equals(resesBean0.titleEn.toLowerCase())) {
                showOpeningBarrage(true, true);
                com.orhanobut.logger.Logger.d((Object) "clickCloseLive_!标题.equals(resesBean0.title)");
            } else {
                hasCloseDetails = true;
                onResourceSelected(false, 0, closeResList);
                handler.postDelayed(hideBarrageRunnable, closeDelay);
                handler.postDelayed(resetColorRunnable, 5000);
                barragePending = true;
                com.orhanobut.logger.Logger.d((Object) "clickCloseLive_标题.equals(resesBean0.title)");
            }
        } else {
            showOpeningBarrage(true, true);
            com.orhanobut.logger.Logger.d((Object) "clickCloseLive_openLiveBarrage.size()=0");
        }
        // Closing the gate lets stopLiveAndExit proceed when a countdown ends. The early returns
        // above leave it as it was.
        canOpenLive = false;
    }

    /**
     * Set partway through releaseLive, so later calls return at once; an exception thrown before
     * it is set leaves it false and a later call tries again.
     */
    private boolean released = false;

    /**
     * Stops music, camera and stream and detaches the error listener. It also clears gift and chat
     * queues, leaves the room, drops all handler work and popups, and releases the chat
     * controller.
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

            // The log listener is removed on a pool thread.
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

    /**
     * Dismisses whichever of the two error dialogs is showing.
     */
    private void dismissDialogs() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unregisters the orientation monitor, starts the background countdown while live, tells the
     * room the live paused, and pauses the streamer. It also stops the camera preview and mutes
     * audio; exceptions are ignored.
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
     * Mute is only applied while the streamer is recording.
     */
    private void setAudioMuted(boolean on) {
        AppLogger.logDebug(TAG, "mStreamer.isRecording():" + screenStreamer.isRecording());
        if (screenStreamer.isRecording()) {
            screenStreamer.setMuteAudio(on);
        }
    }

    /**
     * Registers the orientation monitor before the base resume. It stops the live if the
     * background countdown ran out, otherwise cancels it, then restarts preview and streaming and
     * unmutes.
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
            // At the limit, reconnectRunnable has already closed the live, so the stop-live
            // request finishes the exit.
            if (reconnectTicks >= maxReconnectTicks) {
                requestStopLive(currentUser, detailsHidden, streamName,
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
     * Dismisses both dialogs, releases streamer, room and handler, and releases the orientation
     * monitor. It also deletes the app directory returned by the waveview FileUtils and removes
     * the sticky DetailPayEvent; exceptions are printed.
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
                screenStreamer.release();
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
            UiUtils.deleteFileOrDir(new File(com.shuyu.waveview.FileUtils.getAppPath()));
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
     * state is the floating number that just ended. The 3 ending starts streaming outside closing,
     * the 1 ending reopens the gate or exits while closing, and any number above 1 shows the next
     * lower one. Example: 3, then 2, then 1.
     */
    @Override
    protected void onFloatingTextEnd(int state, TextView mIvTextSlogan, TextView mIvTextNum) {
        super.onFloatingTextEnd(state, mIvTextSlogan, mIvTextNum);
        if (mRoot == null) {
            return;
        }
        // Streaming, the lesson timer and the learn status request all start at this point.
        if (state == 3 && !isEndLive) {
            mIvLiveMeiyan.setVisibility(View.GONE);
            mIvLiveCamera.setVisibility(View.VISIBLE);
            // 开始推流
            screenStreamer.startStream();
            startLiveTimer();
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
     * Runs only while the gate is closed and reopens it at once, so a countdown end and a console
     * command cannot both close the live. It asks the server with forceNormalEnd set, then
     * releases.
     */
    public void stopLiveAndExit() {
        if (canOpenLive) {
            return;
        }
        suppressFloating();
        canOpenLive = true;
        mLvLiveRoom.setEnabled(false);
        com.orhanobut.logger.Logger.d((Object) "clickCloseLive_直接结束");
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().closeLive(currentUser.getUid(), currentUser.getToken(), streamName, this,
                new CloseLiveCallback(this, true));
        releaseLive();
    }

    /**
     * Shows the camera menu above the tapped view, offset by the measured menu height, with torch,
     * music, course and share entries.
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

        // A non-null background lets outside touches dismiss the popup on older Android versions.
        cameraPopup.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow的显示位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        cameraPopup.showAtLocation(v, 0, location[0], location[1] - popupHeight);

    }

    /**
     * Shares through the tapped view's id with the host's subject.
     */
    public void share(View view) {
        ShareUtils.share(this, view.getId(), currentUser, currentUser.getSubject(), true);
    }

    /**
     * Closes the barrage input dialog and the soft keyboard if that dialog is showing.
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
     * Reads the saved barrage styles, sends the text to students, then shows the local popup.
     * Types "0", "1" and "2" map to fragment kinds 102, 103 and 104, the same codes onInputEvent
     * receives.
     */
    private void showBarragePopup(String content, String type) {
        String textFace = PrefsUtils.getString("Barrage_TextFace", "0");
        String boderColor = PrefsUtils.getString("Barrage_BoderColor", "-1");
        String boderStyle = PrefsUtils.getString("Barrage_BoderStyle", "-1");
        String popGravity = PrefsUtils.getString("Barrage_PopGravity", "0");
        sendGroupText(content, type, textFace, boderColor, boderStyle, popGravity, "0");
        switch (type) {
            case "0":
                showBarragePopup(
                        BarragePopupTypeTextPicFrag.newInstance(102, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
            case "1":
                showBarragePopup(
                        BarragePopupTypeTextPicFrag.newInstance(103, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
            case "2":
                showBarragePopup(
                        BarragePopupTypeTextPicFrag.newInstance(104, true, content, textFace, boderColor, boderStyle, popGravity, null, null, "0"));
                break;
        }
    }


    /**
     * Requests storage access; a grant goes to onStoragePermissionGranted, and a permanent denial
     * offers the settings dialog.
     */
    private void requestMusicPermission() {
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime().permission(com.yanzhenjie.permission.Permission.Group.STORAGE)
                .rationale(permissionRationale)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(Object data) {
                        onStoragePermissionGranted();
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@androidx.annotation.NonNull Object data) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.sd_denied));
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(StartLiveActivity.this, (List<String>) data)) {
                            PermissionRationaleDialog.showSettingsDialog(StartLiveActivity.this, UiUtils.getStringById(R.string.sd_ration));
                        }
                    }
                }).start();
    }


    /**
     * permissionForMusic selects what a granted permission leads to. The music buttons set it to
     * true and a picture switch sets it to false.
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

    private static final int requestImage = 0;
    private boolean flagEn = false;

    public static final String EXTRA_USERLIST_TIME = "userlist_time";
    private String defaultLanguageTool = "1";

    /**
     * Opens a gallery picker, using GET_CONTENT before KitKat and ACTION_PICK on external images
     * afterwards; the result returns through onActivityResult with requestImage.
     */
    private void pickImageFromGallery() {
        //Select image for Image view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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

    /**
     * Shows the opening barrage built from the class and table titles and styles. Its countdown
     * end calls stopLiveAndExit, and students get the same default style as sync event 99.
     */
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
        // Reveals its close button after closeDelay, 5,000 ms.
        handler8.postDelayed(hideBarrageRunnable, closeDelay);
        barragePending = true;
        String countDownHide = isCountDowHide ? "1" : "0";
        if (liveRoomController != null) {
            sendSyncMessage("99", "开场弹幕默认样式", liveRoomController.buildOpenBarrageMessage(barrageBgStyle, defaultTitleEn, defaultTitleCn, countDownHide));
        }
    }

    /**
     * Cancelled picks are ignored; a picked image is resolved to a file path and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    /**
     * Uploads the picked image, showing progress as fraction × 100. On success the returned
     * address is sent to students with event 83, and the local popup shows the picked Uri.
     */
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
                        picUrl = result.getString(0);
                        sendGroupImage(picUrl, "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BarragePopupTypeTextPicFrag barragePopupTypeTextPicFrag = BarragePopupTypeTextPicFrag.
                            newInstance(101, true, "", "-1",
                                    "-1", "-1", "2", picUri, "", "0");
                    showBarragePopup(barragePopupTypeTextPicFrag);
                }
            });
        }
    }

    /**
     * Builds the dialog once; later calls do nothing while it exists. OK releases and finishes,
     * and the dialog is not shown while the activity is finishing.
     */
    private void showNetErrorDialog() {
        if (alertDialog == null) {
            AppLogger.logDebug("StartLiveActivity", "showNetErrorDialog");
            alertDialog = DialogUtils.createBuilder(activity, UiUtils.getStringById(R.string.no_network_hint_mess), false)
                    .setPositiveButton(UiUtils.getStringById(R.string.OK), (dialog, which) -> {
                        releaseLive();
                        AnalyticsUtils.onEvent("event_start_live_network_disconnected");
                        finish();
                    }).create();
            if (!isFinishing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Opens the drawing board: marks the live as started by graffiti, starts pushing, and reports
     * status "1". It also shows the board in yellow, hides follow, room list and top menu, and
     * sends event 98 open.
     */
    private void openGraffiti() {
        liveNotStarted = false;
        paintModeOff = false;
        mIvMainClose.setVisibility(View.GONE);
        screenStreamer.startStream();
        // liveNotStarted was just cleared, so the status "1" report is sent on every open.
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
        mPaintview.setColor(UiUtils.getColor(R.color.yellow));

        mIVPaintRed.setVisibility(View.GONE);
        mIVPaintYellow.setVisibility(View.VISIBLE);
        mIVPaintGreen.setVisibility(View.GONE);

        mLvLiveRoom.setVisibility(View.GONE);

        mLlTopMenu.setVisibility(View.GONE);
        String mGraffitiOpen = liveRoomController.buildGraffitiMessage("ISGRAFFITIOPEN");
        sendSyncMessage("98", "涂鸦", mGraffitiOpen);
    }

    /**
     * Sends the graffiti status with the action index and a time in whole seconds since the epoch;
     * 12,345,678 ms gives "12345". Replies are only logged and errors ignored.
     */
    private void sendLiveStatus(String isStart) {
        tuYaInfo.isStart = isStart;
        tuYaInfo.actionIndex = "" + actionIndex;
        tuYaInfo.time = "" + (int) (System.currentTimeMillis() / 1000);
        String tuYaJson = gson.toJson(tuYaInfo).toString();
        ApiClient.getInstance().sendTuYaInfo(currentUser.getUid(), currentUser.getToken(), roomNum, tuYaJson, activity, new ApiCallback(activity) {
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

    /**
     * Closes the drawing board. Status "1" is reported only while graffiti started the live. After
     * the color strip collapses, follow shows per followFlag and identify mode, and an open
     * barrage is told; students get event 98 close.
     */
    public void closeGraffiti() {
        if (!barragePopupManager.isShown()) {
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
                if (followFlag.equals(defaultLanguageTool)) {
                    fvFollowSound.setVisibility(View.VISIBLE);
                } else {
                    fvFollowSound.setVisibility(View.GONE);
                }
                mIvPopupDraw.setVisibility(View.VISIBLE);
                if (!ShowLiveActivityBase.identifyMode) {
                    llFollow.setVisibility(View.VISIBLE);
                    Logger.d((Object) "1111111111");
                }
                mLlGraffitiDrwa.setVisibility(View.GONE);
                if (barragePopupManager.isShown()){
                    barragePopupManager.getPopupFragment().setGraffitiClosed(true);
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
     * Puts the live layout back after a popup closes. While closing, a proactive close exits
     * through stopLiveAndExit; otherwise closing is cancelled and the gate reopens.
     */
    private void restoreLiveUi(boolean proactiveClose) {
        endAnimPending = false;
        if (barragePending) {
            barragePending = false;
        }
        if (!detailsHidden) {
            mRlDetailContent.setVisibility(View.VISIBLE);
        }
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
        if (isBgmLooping) {
            stopMusic();
        }
        if (barragePopupManager != null && barragePopupManager.isShown()) {

            if (barrageDialog != null) {
                barrageDialog.setCloseButtonHidden(false);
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
            handler8.removeCallbacks(hideBarrageRunnable);
        }
        playJoinAnimation();
        sendCloseBarrage();
        if (isEndLive) {
            if (barrageOpenFrag != null) {
                Logger.d((Object) ("mLivePopupFrag_移除所有runnable"));
                barrageOpenFrag.initPopupWindow();
            }
            // proactiveClose is true for console command 85 position 0, and for a dismiss event
            // that carries endLive.
            if (proactiveClose) {
                stopLiveAndExit();
            } else {
                isEndLive = false;
                hasCloseDetails = false;
                barragePending = false;
                canOpenLive = true;
            }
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
        // Posted with no delay so it runs after the current work; nothing is sent once the room
        // controller is gone.
        UiUtils.postDelayed(new Runnable() {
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
        // Builds the image message when the posted task runs, then sends it as event 83.
        final String a = url;
        final String b = isAddColne;
        UiUtils.postDelayed(new Runnable() {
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
        // Copies the arguments into final locals for the posted task, which sends event 84.
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = font;
        final String e = url;
        final String f = isAddColne;
        final String g = btnText;
        UiUtils.postDelayed(new Runnable() {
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
        // Wraps the address into a small JSON object by concatenation; "a.png" gives
        // {"imageurl":"a.png"}.
        final String textImage = "{\"imageurl\":\"" + imageurl + "\"}";
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = textcolor;
        final String e = btnText;
        UiUtils.postDelayed(new Runnable() {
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
        // Same as the image variant, with size, location and show-time fields passed through; sent
        // as event 85.
        final String a = text;
        final String b = btnColor;
        final String c = btntextColor;
        final String d = textcolor;
        final String e = width;
        final String f = height;
        final String g = hasLocation;
        final String h = btnText;
        final String i = showTime;
        UiUtils.postDelayed(new Runnable() {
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

    /**
     * Tells students to open the web page with event 87.
     */
    private void sendGroupJump(String url) {
        final String a = url;
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                String contents = liveRoomController.buildJumpMessage(a);
                sendSyncMessage("87", "群发跳转网页", contents);
            }
        }, 0L);
    }

    /**
     * A back key inside a live dialog runs the normal closing flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDialogKeyBackEvent(Event.LiveDialogKeyBackEvent event) {
        handleBackPress();
    }

    /**
     * Takes a new detail title and, when asked, shows it, then moves the pager to positions 0 to
     * 2; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveViewPagerEvent(Event.LiveViewPagerEvent liveViewPagerEvent) {
        AppLogger.logDebug("StartLiveActivity", "onLiveViewPagerEvent:" + liveViewPagerEvent.fragmentPosition);

        if (!TextUtils.isEmpty(liveViewPagerEvent.mChangeDetailsTitle)) {
            currentTitle = liveViewPagerEvent.mChangeDetailsTitle;

            if (liveViewPagerEvent.changeTitle) {
                mTvTopicTitle.setText(currentTitle);
            }
        }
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

    /**
     * Hybrid type 100 is a JS call from the detail page, forwarded to students as event 93.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybirdEvent(Event.Hybird hybird) {
        AppLogger.logDebug("StartLiveActivity", "onHybird:" + hybird.hybirdType);
        AppLogger.logDebug("StartLiveActivity", "onHybird:" + hybird.HybirdData);
        if (100 == hybird.hybirdType) {
            String clickjs = jsBridge.getJsHandler()
                    .buildUrlWithTemplate(liveRoomController, hybird.HybirdData);
            sendSyncMessage("93", "JS调用", clickjs);
        }
    }

    /**
     * Action 1 with no connection shows the network dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorEvent(Event.NetErrorEvent netErrorEvent) {
        if (netErrorEvent.action == 1 && !NetworkUtils.isConnected(this)) {
            AppLogger.logDebug("StartLiveActivity", "网络出错");
            showNetErrorDialog();
        }
    }

    /**
     * 100 sends a chat message, 102 to 104 send a text barrage of type "0" to "2", and 105 opens a
     * web page for everyone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputEvent(Event.InputEvent event) {
        AppLogger.logDebug("StartLiveActivity", "onInputEvent:" + event.sendType);
        switch (event.sendType) {
            case 100://发表评论

                sendMessage(event.msg);
                break;
            case 102://topic1

                dismissHintDialog();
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

    /**
     * A picture switch uses the storage request with the gallery path instead of music.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPicEvent(Event.SiwtchPicEvent event) {
        AppLogger.logDebug("StartLiveActivity", "SiwtchPicEvent:" + event.switchPic);
        isFirstPage = false;
        if (event.switchPic) {
            permissionForMusic = false;
            requestMusicPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageSetEvent(Event.BarrageSetEvent event) {
        AppLogger.logDebug("StartLiveActivity", "onBarrageSetEvent:" + event.isGoTobarrageSet);
    }

    /**
     * NORMAL dismissals need no restore; any other type restores the live layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDialogDismiss(LiveDialogEvent.LiveDiaDissmiss event) {
        if (event.type != LiveDialogEvent.LiveDiaDissmiss.NORMAL) {
            restoreLiveUi(event.endLive);
            Logger.d((Object) ("onLiveDiaDissmiss----" + event.endLive));
        }
    }

    /**
     * Stops barrage audio that is looping, otherwise starts the tapped item's audio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSoundClick(LiveDialogEvent.LiveSoundClick event) {
        barrageIndex = event.position;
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

    /**
     * Closes the popup, then opens the link for everyone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWebLink(LiveDialogEvent.LiveWebLink event) {
        //展示标签跳转信息
        playJoinAnimation();
        showWebPage(event.link);
    }

    /**
     * Shows or hides the bottom menu for popups. Proxy mode shows the identify bar instead, and
     * the chat list hides in both directions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBottomButton(LiveDialogEvent.ShowBottomButton event) {
        AppLogger.logDebug(getClass().getName() + "==", "ShowBottomButton = " + event.isShow());
        if (event.isShow()) {
            if (isProxyLive) {
                mLlIdentifyLayout.setVisibility(View.VISIBLE);
                mFlBottomMenu.setVisibility(View.GONE);
            } else {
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

    /**
     * Hiding uses GONE; showing works from GONE or INVISIBLE.
     */
    public void setChatListVisible(boolean isVisibility) {
        if (isVisibility) {
            if (mLvChatList.getVisibility() == View.GONE || mLvChatList.getVisibility() == View.INVISIBLE) {
                mLvChatList.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLvChatList.getVisibility() == View.VISIBLE) {
                mLvChatList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * An empty action hides the title strips and timer. Otherwise a "show_image" hybrid hides the
     * bottom menu, the page data is sent with event 85, and looping audio from another item stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePageSelected(LiveDialogEvent.LivePageSelected event) {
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
            // A refresh click keeps the cached data type.
            if (!event.clickRefresh) {
                PageDataCache.getInstance().setDataType(event.dataType);
            }
            sendGroupBarrageList(event.action, event.resId, event.urlId, event.dataType, String.valueOf(event.position),
                mIsHide, event.exercisesCount, hybirdData1, event.cardSelect);
            AppLogger.logDebug("StartLiveActivity", "po1:" + event.position);
            AppLogger.logDebug("StartLiveActivity", "po2:" + barrageIndex);
            if (event.position != barrageIndex) {
                if (isBgmLooping) {
                    disableBarrage();
                }
            }
        }
    }

    /**
     * Showing chat restores the bottom menu, or the identify bar in proxy mode; the chat list
     * shows in both cases.
     */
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
        setChatListVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupGraffitiClick(LiveDialogEvent.PopupGraffitiClick event) {
        openGraffiti();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTopicsEvent(Event.LiveTopicsEvent event) {
    }

    /**
     * Resends the last image or text barrage with the new hide flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTxtPicHide(LiveDialogEvent.LiveTxtPicHide event) {
        if (event.isPic) {
            sendGroupImage(picUrl, event.isHide);
        } else {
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

    /**
     * isExiting is set first, so CloseLiveCallback's reply only clears it instead of finishing a
     * second time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAndEvent(Event.closeLiveAndEvent event) {
        isExiting = true;
        requestStopLive();
        finish();
    }

    /**
     * Hiding the price view hides follow, draw and close; showing it restores draw, and follow per
     * followFlag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarragePriceShow(LiveDialogEvent.BarragePriceShow event) {
        if (!event.isShow) {
            fvFollowSound.setVisibility(View.GONE);
            mIvPopupDraw.setVisibility(View.GONE);
            mIvMainClose.setVisibility(View.GONE);
        } else {
            if (followFlag.equals(defaultLanguageTool)) {
                fvFollowSound.setVisibility(View.VISIBLE);
            } else {
                fvFollowSound.setVisibility(View.GONE);
            }
            mIvPopupDraw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows an event that shows or hides the sliding panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFollow(LiveDialogEvent.ShowFollow event) {
        if (event.isShow) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    /**
     * Handles the learn status fetched when streaming starts. It reads styles and the follow flag,
     * then opens a leading title page or the opening barrage; in proxy mode it instead opens the
     * resource list and its first resource.
     */
    public class LearnStatusCallback extends ApiCallback {
        public LearnStatusCallback(Context context) {
            super(context);
        }

        @Override public void onSuccess(JSONObject obj) {
            super.onSuccess(obj);
            try {
                AppLogger.logDebug("StartLiveActivity", "getMyCourse:" + obj.toString());
                liveRoomController.sendCourseTitle("-1", classNameCn, classNameEn);

                JSONObject courseInfo = obj.getJSONObject("info");
                // Each key is looked up by searching the response text, so a key is read whenever
                // its name appears anywhere in it.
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
                    if (followFlag.equals(defaultLanguageTool)) {
                        fvFollowSound.setVisibility(View.VISIBLE);
                    } else {
                        fvFollowSound.setVisibility(View.GONE);
                    }
                }

                List<DetailsBean.ResesBean> cacheList = detailsBean != null ? detailsBean.reses : new ArrayList<DetailsBean.ResesBean>();
                cacheList = UiUtils.filterTeacherRes(cacheList);
                if (cacheList.size() > 0) {
                    // A leading title page opens as the opening screen and reveals its close
                    // button after closeDelay.
                    DetailsBean.ResesBean firstRes = cacheList.get(0);
                    // A leading title page is shown first, then the details panel closes after a delay
                    if ("标题".equals(firstRes.title) || "title".equals(firstRes.titleEn.toLowerCase())) {
                        hasCloseDetails = true;
                        onResourceSelected(false, 0, cacheList);
                        handler8.postDelayed(hideBarrageRunnable, closeDelay);
                        barragePending = true;
                        AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题");

                    } else {
                        if (!isProxyLive) {
                            showOpeningBarrage(true, false);
                            AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题1");
                        }
                    }
                } else {
                    if (!isProxyLive) {
                        showOpeningBarrage(true, false);
                        AppLogger.logDebug("StartLiveActivity", "getMyCourse:标题2");
                    }
                }
                // Proxy mode opens the list and then the first resource, returning early when the
                // filtered list is empty.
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

    /**
     * Reply to a close-live request. Failures show the network dialog. The first success continues
     * to the stop request or finishes, and a second one only clears isExiting.
     */
    public class CloseLiveCallback extends ApiCallback {
        /**
         * Set by stopLiveAndExit so the plain stop request is used even in proxy mode.
         */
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
            // Example: onCloseLiveAndEvent sets isExiting before finishing, so its reply takes the
            // else branch and only clears the flag.
            if (!isExiting) {
                isExiting = true;
                if (!TextUtils.isEmpty(streamName) && !isReplay) {
                    if (forceNormalEnd) {
                        requestStopLive(currentUser, isReplay, streamName, false, !detailsHidden, false, false, null);
                        return;
                    }
                    if (isProxyLive) {
                        requestStopLiveWithLoading(currentUser, isReplay, streamName, false, !detailsHidden, false, false, null, true,
                            isFirstStart);
                    } else {
                        requestStopLive(currentUser, isReplay, streamName, false, !detailsHidden, false, false, null);
                    }
                } else {
                    AnalyticsUtils.onEvent("event_start_live_total_count_exit_success");
                    StartLiveActivity.this.finish();
                }
            } else {
                isExiting = false;
            }
        }
    }

    /**
     * Receives chat room events off the main thread and moves each one onto the UI thread before
     * touching views.
     */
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
                            // Code 409002 shows the banned-to-post toast instead of the message.
                            if (StringUtils.getCode(event) == 409002) {
                                UiUtils.showToast(UiUtils.getStringById(R.string.banned_to_post));
                            } else {
                                addChatMessage(msgChat, true);
                            }
                            break;
                    }

                }
            });
        }

        /**
         * Any connect result, success or not, clears pending stream error checks and the publish
         * timeout.
         */
        @Override
        public void onConnectResult(final boolean isSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket 连接结果" + isSuccess);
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

        /**
         * Schedules one error check ten seconds out unless one is pending; a later connect result
         * cancels it.
         */
        @Override
        public void onConnectionFailed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket onConnectionFailed");
                    if (!isSocketRetrying) {
                        isSocketRetrying = true;
                        if (showStreamErrorRunnable != null) {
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

        /**
         * Type 1 closes the live on the server and releases locally.
         */
        @Override
        public void onForceExit(final int type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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


        /**
         * Shows the other-device login dialog, replacing any shown one. Confirm stops the live,
         * logs out, clears user data and opens login with TOKEN_EXPIRED.
         */
        @Override
        public void onKickedOut(final ChatEvent data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (otherDeviceDialog != null) {
                        otherDeviceDialog.dismiss();
                    }
                    otherDeviceDialog = new com.beldavex.live.widget.FirstLoginDialog(StartLiveActivity.this, true);
                    otherDeviceDialog.setListener(new com.beldavex.live.widget.FirstLoginDialog.LoginDialogListener() {
                        @Override
                        public void onConfirm() {
                            AnalyticsUtils.onEvent("event_start_live_other_device_login");
                            isExiting = true;
                            requestStopLive();
                            finish();
                            App.getInstance().logout();
                            App.getInstance().clearUserInfo();
                            Intent intent = new Intent(App.getInstance(), LoginMainActivity.class);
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

        /**
         * Watches stream publish events while not in graffiti-started mode. "publish_done" arms a
         * 30-second error and checks the last four; "publish" disarms it.
         */
        @Override
        public void onStreamChange(final String type, final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "onStreamChange type=" + type);
                    if (!liveNotStarted) {
                        return;
                    }
                    // The first event after graffiti resets paintModeOff and is otherwise skipped.
                    if (liveNotStarted && !paintModeOff) {
                        paintModeOff = liveNotStarted;
                        return;
                    }
                    if ("publish_done".equals(type)) {
                        handler8.postDelayed(publishTimeout, 30 * 1000);
                        messageList.add(data);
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

        /**
         * With no network, the room controller is told the network was lost; otherwise nothing
         * happens.
         */
        @Override
        public void onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug("StartLiveActivity", "socket onError");
                    if (NetworkUtils.isNetworkAvailable(StartLiveActivity.this)) {
                    } else {
                        if (liveRoomController != null)
                            liveRoomController.onNetworkLost();
                    }
                }
            });
        }

        /**
         * Runs commands from the room console. Messages not sent by "CONSOLE" are dropped, and
         * type with position picks the action.
         */
        @Override
        public void onConsoleMessage(final ConsoleSocketBean data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!"CONSOLE".equals(data.sendBy)) {
                        return;
                    }
                    Log.d("StartLiveActivity", data.position);
                    switch (data.type) {
                        // Position 1 starts a follow, cancelling a pending long press; position 2
                        // stops it with the console's time.
                        case "94":
                            if (ignoreFollow) {
                                return;
                            }
                            if ("1".equals(data.position)) {
                                handler8.removeCallbacks(longPressRunnable);
                                classPlaying = true;
                                startFollow();
                                break;
                            }
                            if ("2".equals(data.position)) {
                                stopFollow(data.followTime);
                            }
                            break;
                        // Position -1 closes the resource list; any other position opens it.
                        case "1001":
                            if ("-1".equals(data.position)) {
                                if (detailsBarrageDialog != null) {
                                    detailsBarrageDialog.dismiss();
                                }
                                break;
                            }
                            showResListDialog(true);
                            break;
                        case "1002":
                            handleEffectKey(data.position);
                            break;
                        // Opens the highlighted resource from the data tab when the toggle count
                        // is even, otherwise from the notes tab.
                        case "1003":
                            hasCloseDetails = true;
                            if (effectToggleCount % 2 == 0) {
                                onResourceSelected(false, currentPage, resList);
                                break;
                            }
                            onResourceSelected(true, currentPage, extraResList);
                            break;
                        case "85":
                            AppLogger.logValue("console", data.position);
                            // Console keys reach the popup fragment only while the barrage popup is
                            // showing. Otherwise "85" messages are only logged.
                            if (barragePopupManager != null && barragePopupManager.isShown()) {
                                switch (data.position) {
                                    case "0":
                                        restoreLiveUi(true);
                                        break;
                                    case "1":
                                        barragePopupManager.getPopupFragment().onBarrageShow();
                                        break;
                                    case "2":
                                        barragePopupManager.getPopupFragment().onBarrageOpen();
                                        break;
                                    case "3":
                                        barragePopupManager.getPopupFragment().onBarrageClose();
                                        break;
                                    case "4":
                                        barragePopupManager.getPopupFragment().onBarrageTick();
                                        break;
                                    case "5":
                                        barragePopupManager.getPopupFragment().onBarrageHide();
                                        break;
                                    case "6":
                                        barragePopupManager.getPopupFragment().onBarrageReady();
                                        break;
                                    case "7":
                                        barragePopupManager.getPopupFragment().onBarrageSync();
                                        break;
                                    case "24":
                                        barragePopupManager.getPopupFragment().onBarrageError();
                                        break;
                                    case "25":
                                        barragePopupManager.getPopupFragment().onBarrageRetry();
                                        break;
                                    case "26":
                                        barragePopupManager.getPopupFragment().onBarrageEnd();
                                        break;
                                    case "27":
                                        barragePopupManager.getPopupFragment().onBarrageReset();
                                        break;
                                    case "28":
                                        barragePopupManager.getPopupFragment().onBarrageClear();
                                        break;
                                    case "29":
                                        barragePopupManager.getPopupFragment().onBarrageStart();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        // Positions 10 and 9 open and close graffiti.
                        case "98":
                            if ("10".equals(data.position)) {
                                openGraffiti();
                                break;
                            }
                            if ("9".equals(data.position)) {
                                // While the barrage popup is up, its controls slide back in before
                                // the graffiti closes.
                                if (barragePopupManager != null && barragePopupManager.isShown()) {
                                    barragePopupManager.getPopupFragment().animateCloseContent(true);
                                }
                                closeGraffiti();
                                break;
                            }
                            if ("8".equals(data.position)) {
                                mPaintview.c();
                            }
                            break;
                        // Positions 13 to 15 toggle or open the class, table and notes pickers, 16
                        // and 17 move the highlight, and 18 and 19 hide and show the menu. 20
                        // starts closing, 21 opens the live, and 23 and 22 show and hide the
                        // student preview.
                        case "1006":
                            if ("13".equals(data.position)) {
                                if (liveSelectorDialog != null) {
                                    liveSelectorDialog.dismiss();
                                }
                                if (!classTitleExpanded) {
                                    showClassPicker();
                                    break;
                                }
                                svLiveOpenClassTitle.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu1, llMenu1);
                                classTitleExpanded = false;
                                break;
                            }
                            if ("14".equals(data.position)) {
                                if (selectorDialog != null) {
                                    selectorDialog.dismiss();
                                }
                                if (!classTableExpanded) {
                                    showTopicDialog(false);
                                    break;
                                }
                                svLiveOpenClassTable.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu2, llMenu2);
                                classTableExpanded = false;
                                break;
                            }
                            if ("15".equals(data.position)) {
                                if (selectorDialog != null) {
                                    selectorDialog.dismiss();
                                }
                                if (!classNotesExpanded) {
                                    showTopicDialog(true);
                                    break;
                                }
                                svLiveOpenClassNotes.setVisibility(View.GONE);
                                com.beldavex.live.utils.ViewAnimUtils.setWidthWrapContent(rlMenu3, llMenu3);
                                classNotesExpanded = false;
                                break;
                            }
                            if ("16".equals(data.position)) {
                                handleSelectorKey("2");
                                break;
                            }
                            if ("17".equals(data.position)) {
                                handleSelectorKey("1");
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
                                if (TextUtils.isEmpty(classId)) {
                                    UiUtils.showToast(UiUtils.getStringById(com.beldavex.live.R.string.just_live_no_console));
                                    break;
                                }
                                // Opens only while openLiveCountdown is zero or less. canOpenLive
                                // is cleared right after openLive(3), so repeated presses do
                                // nothing until it is set again.
                                if (openLiveCountdown <= 0 && canOpenLive) {
                                    showFloatingNumber(3);
                                    canOpenLive = false;
                                    updateLiveModeViews(false);
                                }
                                break;
                            }
                            if ("23".equals(data.position)) {
                                showStuLiveReadyDialog();
                                break;
                            }
                            if ("22".equals(data.position) && readyDialog != null) {
                                readyDialog.dismiss();
                            }
                            break;
                        // Confirms the highlighted picker row.
                        case "1007":
                            confirmSelection();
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
     * Set when the console starts a follow.
     */
    private boolean classPlaying;
    /**
     * When true, console follow commands are ignored.
     */
    private boolean ignoreFollow;


    /**
     * Handles the lesson reminders for the activity it weakly holds. Messages are ignored once the
     * activity is gone.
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
                    case 110:
                        // Pads to two digits: 5 is shown as "05".
                        if (activity.countdownSeconds >= 10) {
                            activity.mTvOverTime.setText(activity.countdownSeconds + "");
                        } else {
                            activity.mTvOverTime.setText("0" + activity.countdownSeconds);
                        }
                        // Each message uses one unit of the budget; the next reminder is queued
                        // only while it is zero or above.
                        activity.remainingTicks--;
                        if (activity.remainingTicks >= 0) {
                            activity.handler8.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.handler8.sendEmptyMessage(110);
                                    activity.mPlOverTime.setVisibility(View.VISIBLE);
                                    // classMinutes is static and starts at 30, so the first
                                    // reminder reads 40 minutes, then 50, and so on. Its value
                                    // carries over to later instances of this activity in the same
                                    // process.
                                    classMinutes = classMinutes + 10;
                                    SpannableString spannableString = new SpannableString("提示：已经上课" + classMinutes + "分钟");
                                    spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    activity.viewCustomCN.setText(spannableString);
                                    activity.viewCustomEN.setText("The course has been on for " + classMinutes + " minutes");
                                    // Hides the reminder panel five seconds later with message 99.
                                    activity.handler8.sendEmptyMessageDelayed(99, 5000);
                                }
                            }, 10 * 60 * 1000);
                        }
                        break;
                    case 99:
                        activity.mPlOverTime.setVisibility(View.GONE);
                        break;
                    // overTimeExtended is static, so scheduleTimers(180000, 120000) runs only for
                    // the first such message in the process. Later ones just reset
                    // countdownSeconds to 60.
                    case 525600000:
                        if (overTimeExtended) {
                            activity.countdownSeconds = 60;
                        } else {
                            overTimeExtended = true;
                            activity.countdownSeconds = 60;
                            activity.scheduleTimers(180000, 120000);
                        }
                        break;
                    // The 1800000 message shows the first reminder.
                    case 1800000:
                        activity.showOverTimeNotice();
                        break;
                }
            }
        }
    }
}
