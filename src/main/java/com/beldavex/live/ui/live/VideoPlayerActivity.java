/*
 * Plays a live class stream or a recorded playback in a KSYTextureView and mirrors course events
 * onto the screen: subtitles, barrage popups, detail pages, barrage audio, follow prompts and
 * chat. A Bundle under KEY_USER_INFO selects live mode, where events arrive through
 * RoomSocketListener once RoomInfoCallback has connected the chat socket. Otherwise the serialized
 * KEY_RECORD_INFO selects playback: events are fetched into the static recordEvents list, and
 * PlaybackHandler fires each one against the one-second playSeconds counter. Both paths end in
 * dispatchEvent or the matching socket callbacks, which read currentEvent, and releaseResources
 * tears down players, handlers and static playback state once.
 */
package com.beldavex.live.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.JumpDataAdapter;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.AutoReplyBean;
import com.beldavex.live.bean.BarrageBasicInfo;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.FansBean;
import com.beldavex.live.bean.GiftBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.PassageBean;
import com.beldavex.live.bean.MyBean.RecorEvenBean;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.RecordInfoBean;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.follow.FollowPopup;
import com.beldavex.live.ui.live.barrage.BarrageCardSwitchFragment;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeDialogueFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeLiveOpenFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypePassageFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeStoryFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeTextPicFrag;
import com.beldavex.live.ui.live.barrage.BarrageWebPopupFragment;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.DensityUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.NetStateUtil;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.JumpDataPopup;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyFontLinearLayout;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.CenteredImageSpan;
import com.beldavex.live.widget.RoundedImageView;

import api.ApiClient;
import callback.ApiCallback;
import chat.ChatEvent;
import chat.ChatListener;
import chat.ChatServer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播间播放页
 */
public class VideoPlayerActivity extends ShowLiveActivityBase implements View.OnLayoutChangeListener {

    public static final String TAG = "VideoPlayerActivity";
    /**
     * Intent keys: KEY_RECORD_INFO carries the playback LiveJson, while KEY_USER_INFO names both
     * the live-mode Bundle extra and the LiveJson stored inside it; initUserMode picks the mode by
     * which one is present.
     */
    public static final String KEY_RECORD_INFO = "Record_Info";
    public static final String KEY_USER_INFO = "USER_INFO";
    /**
     * KEY_IS_VISITOR is read into isLiveStarted and KEY_IS_JUST_GO_LIVE into isLiveEnding by
     * readIntentExtras; the visitor flag routes chat, gifts, follow and buying to the login
     * prompt.
     */
    public static final String KEY_IS_VISITOR = "isVisitor";
    public static final String KEY_IS_JUST_GO_LIVE = "isJustGoLive";
    /**
     * Set to liveJson.showid at the end of initViews; being static, it keeps the value of the last
     * room initialised, even after this activity is gone.
     */
    public static String currentShowId = "";
    /**
     * Playback event timeline read by scheduleNextEvent and PlaybackHandler. RecordEventsCallback
     * clears and refills it; the send callbacks replace it with an empty list on error 1132, which
     * stops further scheduling. Static, so it outlives the instance until refilled.
     */
    private static List<RecorEvenBean> recordEvents = new ArrayList<>();
    /**
     * Index into recordEvents of the event currently scheduled. PlaybackHandler advances it only
     * after that event has been dispatched; seekToResource jumps it, and RecordEventsCallback and
     * releaseResources reset it to 0.
     */
    private static int eventIndex = 0;
    /**
     * Event number of the scheduled event, captured in scheduleNextEvent so PlaybackHandler can
     * dispatch it without parsing the event again.
     */
    private static String currentEventNumber = "";
    /**
     * Milliseconds until the scheduled event fires: (eventTimeStart - playSeconds) * 1000, so an
     * event at 30 s with playSeconds at 25 waits 5000 ms; zero or less fires at once.
     */
    private static int eventDelay = 0;
    /**
     * Playback second at which the scheduled event starts, parsed from the event's eventTimeStart
     * string.
     */
    private static int eventTimeStart = 0;
    /**
     * 详情页开关动画是否正在执行
     */
    private static boolean isAnimating = false;
    /**
     * Range passed to getRecordEvents; requestEvents sets both to 0 before the request, and
     * releaseResources puts eventsStart back to 0 and eventsEnd to -1 unless it is already 0.
     */
    private static int eventsStart = 0;
    private static int eventsEnd = -1;
    /**
     * Hidden during the playback countdown and in graffiti mode, shown again by
     * showCourseControls, onChatVisibilityChanged and the end of the countdown.
     */
    FrameLayout bottomMenuContainer; // 底部按钮和输入框的容器
    /**
     * Room parameters from the launch intent, set by loadLiveFromBundle or loadLiveFromIntent
     * during initViews; most later methods read it without a null check, so it has to be present
     * from then on.
     */
    public LiveJson liveJson;
    private LivePagerAdapter pagerAdapter;
    private float downX;
    private float downY;
    private float touchSlop;
    private int videoWidth;
    private int videoHeight;
    private View loadingView;
    /**
     * Recording URL copied from liveJson.video_url. When it is non-null initPlayer plays it
     * instead of the pull stream and clears isLivePull, which also decides what errorListener
     * reloads.
     */
    private String videoUrl;
    @BindView(R.id.av_head)
    RoundedImageView avHead; // 主播头像
    /**
     * Most recent layout-weight animator built by animateLayoutWeights; releaseResources cancels
     * it.
     */
    private ValueAnimator detailAnimator;
    /**
     * Second player used only for barrage audio items, created on first use by playAudioBarrage
     * and released in releaseResources.
     */
    private KSYMediaPlayer bgmPlayer;
    /**
     * Main video player. releaseResources sets it to null, so listeners and lifecycle callbacks
     * check it before use.
     */
    private KSYTextureView videoView;
    /**
     * Resource id of the barrage last requested. The show*Barrage methods compare it with the
     * incoming resId: same id with the popup shown means update in place, otherwise fetch and
     * build a new popup.
     */
    private String currentBarrageId;
    /**
     * Index of the barrage audio item last targeted by handleAudioPlay; stopBgm resets that page
     * and the audio completion listener reports it to the socket.
     */
    private int audioPosition;
    /**
     * List-barrage data from getBarrageData; playAudioBarrage reads audio paths from it and
     * returns without playing while it is null.
     */
    private BarrageDataBean barrageData;
    private boolean isBgmPlaying;
    /**
     * Kept so a second login prompt is not stacked while one is still showing.
     */
    private AlertDialog visitorLoginDialog;
    private FollowPopup followPopup;
    /**
     * Simulated audience for playback, sorted by join time in FansCallback and added one by one by
     * sendNextFan.
     */
    private List<FansBean.DataBean.InfoBean.CorpseBean> fansList;
    private GiftListDialogFragment giftDialog;
    /**
     * Course data from requestClassInfo; null until that succeeds and again after an error.
     * handleCourseSwitch and onSwitchDetail request the course instead of opening a detail page
     * while it is null.
     */
    private ClassBean classBean;
    private String courseTitle;
    private String courseTitleCn;
    private String topicsUrl;
    private String classId;
    private String topicName;
    private String topicNameCn;
    private String topicNameEn;
    private DetailsBean detailsBean;
    private String detailUrl;
    private String topicId;
    private String detailTitle;
    private String detailTitleEn;
    /**
     * Selected page within the detail page, parsed from the event's position string in
     * showDetailPage.
     */
    private int selectPosition;
    /**
     * Set by the socket's onLiveEnd; once true, errorListener stops reloading the stream.
     */
    private boolean isLiveEnded;
    private boolean isExitConfirmed;
    /**
     * True while the course intro screen is open: set on the course button, cleared by
     * LiveCloseClassIntroEvent. pauseBackground leaves audio unmuted in that case.
     */
    private boolean isCourseIntroOpen;
    /**
     * Becomes true once the server or socket reports that the show has begun; onResume resumes the
     * no-pay timers only after that.
     */
    private boolean isShowBegin;
    /**
     * Makes the first showVisitorLoginDialog call a no-op; only calls after that can show the
     * prompt.
     */
    private boolean loginPromptArmed;
    /**
     * Numbers left in the playback start countdown; initViews sets it to 4.
     */
    private int countdown;
    private JumpDataAdapter jumpDataAdapter;
    /**
     * ResId of the last resource event "85", used to preselect the current entry in the jump
     * popup.
     */
    private String currentResId;
    /**
     * Whether the resource jump button may be shown; decided in requestClassInfo and reapplied
     * when the jump popup closes.
     */
    private boolean canJumpData;
    private Runnable chatCooldownRunnable;
    private int retryCount;
    /**
     * Time of the last getCards request, used to drop a second request that comes within 100 ms.
     */
    private long lastCardsRequestTime;
    /**
     * Manual mute state of the sync mute button; reset to unmuted when the detail pane closes.
     */
    private boolean isSyncMuted;
    /**
     * Last two-decimal scale applied by the weight animation, so identical frames skip relayout.
     */
    private float lastScale;
    @BindView(R.id.ll_livestop)
    LinearLayout llLivestop; // 直播开始页
    @BindView(R.id.ll_video_font)
    MyFontLinearLayout mFontLinearLayout; // 字幕
    @BindView(R.id.grind_text)
    TextView mGrindText; // 磨皮
    @BindView(R.id.iv_attention)
    ImageView mIvAttention; // 关注
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_cource)
    ImageView mIvCource; // 课程按钮
    @BindView(R.id.iv_jump_data)
    ImageView mIvJumpData;
    @BindView(R.id.iv_live_chat)
    ImageView mIvLiveChat; // 聊天信息
    @BindView(R.id.iv_live_clear)
    ImageView mIvLiveClear; // 清屏
    @BindView(R.id.iv_live_emcee_head_hide)
    AvatarView mIvLiveEmceeHeadHide;
    @BindView(R.id.iv_live_gift)
    ImageView mIvLiveGift; // 打赏
    @BindView(R.id.iv_live_rtc)
    ImageView mIvLiveRtc;
    @BindView(R.id.iv_live_shar)
    ImageView mIvLiveShar; // 分享
    @BindView(R.id.iv_live_look_loading_bg)
    LoadUrlImageView mIvLoadingBg;
    @BindView(R.id.iv_look_heart)
    ImageView mIvLookHeart;
    @BindView(R.id.iv_main_close)
    ImageView mIvMainClose;
    @BindView(R.id.iv_startlive_jump)
    ImageView mIvStartliveJump;
    @BindView(R.id.iv_startlive_switch)
    ImageView mIvStartliveSwitch;
    @BindView(R.id.iv_stop_rtc)
    ImageView mIvStopRtc;
    @BindView(R.id.iv_sync_lock)
    ImageView mIvSyncLock; // 锁定按钮
    @BindView(R.id.iv_sync_mute)
    ImageView mIvSyncMute; // 同步静音按钮
    @BindView(R.id.iv_sync_out)
    ImageView mIvSyncOut; // 收起按钮
    @BindView(R.id.iv_sync_refresh)
    ImageView mIvSyncRefresh; // 刷新按钮
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;
    @BindView(R.id.ll_bottom_menu)
    RelativeLayout mLlBottomMenu; // 底部导航栏
    @BindView(R.id.ll_course_content)
    LinearLayout mLlCourseContent;
    @BindView(R.id.ll_gotobuy)
    LinearLayout mLlGotobuy;
    @BindView(R.id.ll_live_room_info)
    LinearLayout mLlLiveRoomInfo; // 直播信息栏
    @BindView(R.id.ll_live_root)
    LinearLayout mLlLiveRoot;
    @BindView(R.id.ll_meiyan)
    LinearLayout mLlMeiyan; // 美颜相关
    @BindView(R.id.ll_nopay_content)
    LinearLayout mLlNopayContent; // 未购买时的遮罩
    @BindView(R.id.ll_show_gift_animator)
    LinearLayout mLlShowGiftAnimator;
    @BindView(R.id.ll_top_menu)
    LinearLayout mLlTopMenu;
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;
    @BindView(R.id.rl_end_text)
    RelativeLayout mRlEndText;
    @BindView(R.id.rl_hide1)
    RelativeLayout mRlHide1;
    @BindView(R.id.rl_hide2)
    RelativeLayout mRlHide2;
    @BindView(R.id.rl_hide3)
    RelativeLayout mRlHide3;
    @BindView(R.id.ruddy_text)
    TextView mRuddyText; // 红润
    @BindView(R.id.tv_anim_text)
    TextView mTvAnimText; // 倒计时动画
    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle; // 顶部课程标题
    @BindView(R.id.tv_live_room_style)
    TextView mTvLiveRoomStyle;
    @BindView(R.id.tv_mask)
    TextView mTvMask;
    @BindView(R.id.tv_sync)
    TextView mTvSync;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle; // 专题名
    @BindView(R.id.view_click_return)
    View mViewClickReturn; // 从详情页返回直播界面的按钮
    @BindView(R.id.whiten_text)
    TextView mWhitenText; // 美白
    @BindView(R.id.iv_live_tobig)
    ImageView toBigBtn; // 全屏按钮
    @BindView(R.id.iv_live_toSmall)
    ImageView toSmallBtn;
    @BindView(R.id.tv_class_name_cn_stu)
    TextView tvClassNameCStu; // 课程名中文
    @BindView(R.id.tv_class_name_en_stu)
    TextView tvClassNameEStu; // 课程名英文
    @BindView(R.id.tv_open_text_teacher_stu)
    TextView tvEndText;
    @BindView(R.id.tv_user_name)
    TextView tvUserName; // 主播名字
    /**
     * Set once a touch move goes sideways by more than touchSlop and by more than it moves
     * vertically.
     */
    private boolean isHorizontalDrag = false;
    /**
     * Time of the last counted like tap; 0 means none yet, which is also the case in which
     * handleSpeedTap sends the one-off heart.
     */
    private long lastTapTime = 0L;
    /**
     * "0" means the course is not paid. bindLiveJson turns an empty value into "0", and
     * requestClassInfo may overwrite it from the course data.
     */
    private String isPay = "0";
    /**
     * Topic id of the free sample lesson; checkNoPayPrompt compares it with topicId to choose the
     * timed overlay over the permanent one.
     */
    private String sampleLesson = "0";
    /**
     * True when the player is on liveJson.pull, false when on videoUrl; errorListener reloads the
     * matching source.
     */
    private boolean isLivePull = true;
    /**
     * Playback mode flag, fixed in initUserMode before anything else reads it; getPageLimit, the
     * no-pay logic and chat sending all branch on it.
     */
    private boolean isRecord = false;
    /**
     * Event being handled. dispatchEvent and the helpers it calls read every field from here, so
     * it must be assigned before dispatchEvent runs; releaseResources clears it.
     */
    private ChatEvent currentEvent = null;
    /**
     * Event held back while graffiti mode is on. It is parsed from eventContent1 when the current
     * live event is "98" and dispatched when graffiti mode closes.
     */
    private ChatEvent pendingEvent = null;
    /**
     * Playback session start in Unix seconds, as a string; "0" means not yet set, and startSession
     * fills it once. Offsets sent with playback messages are measured from it.
     */
    private String startTime = "0";
    /**
     * Unix seconds at which the last playback message or gift was sent.
     */
    private String sendTime = "0";
    /**
     * sendTime minus startTime in seconds, e.g. start "1000" and send "1090" give "90"; sent with
     * each playback message to place it on the timeline.
     */
    private String elapsedTime = "0";
    /**
     * 1 when the last follow event had ClickCount "1", otherwise 0.
     */
    private int followClickState = 0;
    private boolean followEnabled = true;
    private boolean isFollowed = false;
    /**
     * Set by graffiti events so the next buffering cycle shows a loading dialog; the buffering-end
     * info clears it after hiding the dialog.
     */
    private boolean showBufferingLoading = false;
    private boolean isGraffitiOpen = false;
    /**
     * Position in fansList of the next simulated viewer to add.
     */
    private int fanIndex = 0;
    /**
     * Seconds between the current and the next simulated viewer's join times.
     */
    private int fanDelay = 0;
    private JumpDataPopup jumpDataPopup = null;
    /**
     * Resources offered in the jump popup, filled by filterResources after loadDetails.
     */
    private List<DetailsBean.ResesBean> resList = new ArrayList<>();
    /**
     * Drives the playback event timeline and holds the activity weakly. releaseResources clears
     * its queue and sets it to null.
     */
    VideoPlayerActivity.PlaybackHandler playbackHandler = new VideoPlayerActivity.PlaybackHandler(this);
    /**
     * Counts starts of the no-pay cycle; the checks around it let the cycle start only while it is
     * 0.
     */
    public int noPayShownCount = 0;
    /**
     * Milliseconds the no-pay overlay stays up each time: 20 seconds.
     */
    public int noPayShowDuration = 20000;
    /**
     * Milliseconds between overlays: 180000 ms, so the cycle is 3 minutes hidden, 20 s shown, 3
     * minutes hidden again.
     */
    public int noPayInterval = 180000;
    /**
     * One half of the no-pay cycle on mainHandler: shows the overlay and schedules
     * hideNoPayRunnable, which in turn schedules this one again.
     */
    public Runnable showNoPayRunnable = new Runnable() {
        @Override
        public void run() {
            // isPay is re-read on every run, so after a purchase the next run hides the overlay
            // and removes both runnables, ending the cycle.
            if ("0".equals(isPay)) {
                mLlNopayContent.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(hideNoPayRunnable, noPayShowDuration);
                Logger.d("1111");
            } else {
                mLlNopayContent.setVisibility(View.GONE);
                mainHandler.removeCallbacks(showNoPayRunnable);
                mainHandler.removeCallbacks(hideNoPayRunnable);
            }
        }
    };
    /**
     * Other half of the cycle: hides the overlay and arms the next show after noPayInterval.
     */
    public Runnable hideNoPayRunnable = new Runnable() {
        @Override
        public void run() {
            mLlNopayContent.setVisibility(View.GONE);
            mainHandler.postDelayed(showNoPayRunnable, noPayInterval);
        }
    };
    private int cooldownCount = 0;
    private boolean isCoolingDown = false;

    /**
     * Net state callback: state 997 shows a toast asking the user to check the connection; any
     * other state is ignored.
     */
    private NetStateUtil.OnNetStateChangedListener netStateListener = new NetStateUtil.OnNetStateChangedListener() {

        @Override
        public void onNetStateChanged(int netState) {
            switch (netState) {
                case 997:
                    Toast.makeText(VideoPlayerActivity.this, "没有监测到网络,请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Whether the chat list is meant to be visible; onLiveStateChanged keeps it in step and the
     * clear button branches on it.
     */
    private boolean isChatVisible = true;
    /**
     * True from the start of an opening weight animation until the end of a closing one; decides
     * between showDetailPage and openDetailWeb for detail events.
     */
    private boolean isDetailOpen = false;

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        }
    };
    /**
     * Stream end: in live mode with room data the pull URL is reloaded; otherwise the session is
     * reported as stopped and resources are released.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (liveJson != null && !isRecord) {
                AppLogger.logObject(TAG, "OnCompletionListener：重连");
                videoView.reload(liveJson.pull, true);
            } else {
                boolean hasBid = false;
                String bid = null;
                if (liveJson.bid != null) {
                    bid = liveJson.bid;
                    hasBid = true;
                }
                // The second requestStopLive argument is true when the room has no course id or
                // course id "0"; all other arguments match in both calls.
                if (TextUtils.isEmpty(liveJson.classid) || "0".equals(liveJson.classid)) {
                    requestStopLive(currentUser, true, liveJson.stream, isLiveStarted, true, isRecord, hasBid, bid);
                } else {
                    requestStopLive(currentUser, false, liveJson.stream, isLiveStarted, true, isRecord, hasBid, bid);
                }
                // releaseResources is guarded by isReleased, so a later onLiveEnd or exit does not
                // release twice.
                releaseResources(true);
            }
        }
    };
    private int playSeconds = 0;
    /**
     * First frame ready: removes the loading view and cover image, then starts playback.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (loadingView != null) {
                mRoot.removeView(loadingView);
                loadingView = null;
            }
            if (mIvLoadingBg != null) {
                mIvLoadingBg.setVisibility(View.GONE);
            }
            // Scaling mode 2 is reapplied here and again after size changes and buffering end,
            // keeping the same mode across reloads.
            videoView.setVideoScalingMode(2);

            // 回放时按秒计时，用于同步课程事件
            if (isRecord) {
                if (mainHandler != null) {
                    // The first tick comes one second after preparation, so playSeconds counts
                    // whole played seconds from this point; scheduleNextEvent and PlaybackHandler
                    // compare event start times against it.
                    mainHandler.postDelayed(tickRunnable, 1000);
                }
            }
            videoView.start();
        }
    };
    /**
     * Self-repeating one-second counter for playback. The chain ends when releaseResources clears
     * mainHandler's queue and nulls the handler, since the null check then stops reposting.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            playSeconds++;
            if (mainHandler != null) {
                mainHandler.postDelayed(tickRunnable, 1000);
            }
        }
    };
    /**
     * Player info codes: 701 and 702 mark buffering start and end, 40020 triggers an accurate-mode
     * reload of the pull URL, 50001 is only logged, and 3, 10002 and all others are ignored.
     * Returning false leaves the info unhandled for the player.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            AppLogger.logObject(TAG, "OnInfoListener:" + i);
            switch (i) {
                case 3:
                case 10002:
                    break;
                case 40020:
                    if (liveJson != null) {
                        videoView.reload(liveJson.pull, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    }
                    AppLogger.logObject(TAG, "建议重连");
                    break;
                case 50001:
                    AppLogger.logObject(TAG, "重连成功");
                    break;
                case 701:
                    AppLogger.logObject(TAG, "Buffering Start.");
                    // A loading dialog appears for buffering only after a graffiti event set
                    // showBufferingLoading.
                    if (showBufferingLoading) {
                        showLoading(UiUtils.getStringById(R.string.please_wait), false);
                    }
                    break;
                case 702:
                    AppLogger.logObject(TAG, "Buffering End.");
                    if (showBufferingLoading) {
                        // The flag flips back to false here, so one graffiti event produces at
                        // most one loading dialog.
                        showBufferingLoading = !showBufferingLoading;
                        hideLoading();

                        if (videoView != null) {
                            videoView.setVideoScalingMode(2);
                        }

                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Only positive sizes that differ from the stored ones are taken, e.g. 1280x720 after 1280x720
     * does nothing, while 720x1280 updates both fields and reapplies the scaling mode.
     */
    private IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            if (i > 0 && i1 > 0 && (i != videoWidth || i1 != videoHeight)) {
                //获取视频的宽 高
                videoWidth = iMediaPlayer.getVideoWidth();
                videoHeight = iMediaPlayer.getVideoHeight();
                if (videoView != null) {
                    videoView.setVideoScalingMode(2);
                }
            }
        }
    };
    /**
     * Errors -1004 and -10002 reload the current source while the live has not ended: the pull URL
     * when isLivePull, otherwise videoUrl. Other errors are only logged, and returning false lets
     * the player report them too.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            AppLogger.logObject(TAG, "OnErrorListener:" + i);
            switch (i) {
                case -1004:
                case -10002:
                    if (isLivePull && !isLiveEnded) {
                        AppLogger.logObject(TAG, "OnErrorListener:reload1");
                        videoView.reload(liveJson.pull, true);
                        videoView.setVideoScalingMode(2);
                    } else if (!isLivePull && !isLiveEnded) {
                        videoView.reload(videoUrl, true);
                        videoView.setVideoScalingMode(2);
                    }
                    break;
            }
            return false;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        }
    };
    private IMediaPlayer.OnMessageListener messageListener = new IMediaPlayer.OnMessageListener() {
        @Override
        public void onMessage(IMediaPlayer iMediaPlayer, String s, String s1, double v) {

        }
    };
    /**
     * Any touch on the video closes the chat input; returning false lets the touch continue to
     * other handlers.
     */
    private View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            showChatInput(false);
            return false;
        }
    };
    /**
     * Set at the end of releaseResources so later calls return at once.
     */
    private boolean isReleased = false;
    /**
     * Reposted by sendNextFan to add the next simulated viewer after fanDelay seconds.
     */
    private Runnable nextFanRunnable = new Runnable() {
        @Override
        public void run() {
            sendNextFan();
        }
    };

    /**
     * 分发处理课程事件的方法
     *
     * @param activity    直播间
     * @param eventNumber 事件编号
     */
    private void dispatchEvent(VideoPlayerActivity activity, String eventNumber) {
        // Routes one course event by number, reading its fields from activity.currentEvent; live
        // sync (getCurrentEvent, graffiti close) and playback (PlaybackHandler) both end up here.
        // A missing number or event shows a retry toast instead.
        if (!TextUtils.isEmpty(eventNumber) && currentEvent != null) {
            switch (eventNumber) {
                // "82": hides and clears any visible subtitles, then restores the normal course
                // layout.
                case "82":
                    if (mFontLinearLayout != null && mFontLinearLayout.isShown()) {
                        mFontLinearLayout.clearSubtitles();
                        mFontLinearLayout.setVisibility(View.GONE);
                    }
                    activity.showCourseControls();
                    break;
                case "83":
                    // 文字直接转图片
                    activity.showTextPic(activity.currentEvent.getString("LivePicUrl"), activity.currentEvent.getString("IsHide"));
                    break;
                case "84":
                    // 弹幕文字
                    activity.showTextPicPopup(activity.currentEvent.getString("Text"), activity.currentEvent.getString("TextSize"),
                            activity.currentEvent.getString("TextFace"), activity.currentEvent.getString("BoderColor"),
                            activity.currentEvent.getString("BoderStyle"), activity.currentEvent.getString("PopGravity"),
                            activity.currentEvent.getString("IsHide"));
                    break;
                // "85": a teaching resource shown in a barrage popup and routed by DataType; ResId
                // is also remembered for the jump popup's preselection.
                case "85": {
                    String action = activity.currentEvent.getString("Action");
                    String resId = activity.currentEvent.getString("ResId");
                    currentResId = resId;
                    String urlId = activity.currentEvent.getString("UrlId");
                    String dataType = activity.currentEvent.getString("DataType");
                    String pager = activity.currentEvent.getString("Pager");
                    String isHide = activity.currentEvent.getString("IsHide");
                    String exercisesCount = activity.currentEvent.getString("ExercisesCount");
                    String hybirdData = activity.currentEvent.getString("HybirdData");
                    String cardSelect = activity.currentEvent.getString("CardSelect");
                    // The regex matches one backslash, so every backslash is stripped, e.g.
                    // {\"jsdata\":1} becomes {"jsdata":1}.
                    String hybirdUrl = "" + hybirdData.replaceAll("\\\\", "");
                    // js数据
                    String barrageAction = !TextUtils.isEmpty(hybirdUrl) && hybirdUrl.contains("jsdata") ? "1" : action;
                    AppLogger.logObject("hybirdData_url", "" + hybirdUrl);
                    // Same table as RoomSocketListener.onHybrid: 400 goes to showBarrage, 300/301
                    // to showCardsBarrage, 104/112/122/132/134 to showBarrageOpenPopup, 230/231 to
                    // showDialogueBarrage, 220/221 to showStoryBarrage, 210/250 to
                    // showPassageBarrage; other types are ignored.
                    switch (dataType) {
                        case "400":
                            activity.showBarrage(barrageAction, resId, dataType, pager, isHide, hybirdUrl, cardSelect);
                            break;
                        case "300":
                        case "301":
                            activity.showCardsBarrage(barrageAction, resId, dataType, pager, isHide, cardSelect, hybirdUrl);
                            break;
                        case "104":
                        case "112":
                        case "122":
                        case "132":
                        case "134":
                            activity.showBarrageOpenPopup(barrageAction, resId, urlId, dataType, pager, isHide, exercisesCount, hybirdUrl);
                            break;
                        case "230":
                        case "231":
                            activity.showDialogueBarrage(barrageAction, resId, urlId, dataType, pager, isHide, hybirdUrl);
                            break;
                        case "220":
                        case "221":
                            activity.showStoryBarrage(barrageAction, resId, dataType, pager, isHide, hybirdUrl);
                            break;
                        case "210":
                        case "250":
                            activity.showPassageBarrage(barrageAction, resId, urlId, dataType, pager, isHide, hybirdUrl);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // "87": restores the course layout and opens LiveUrl on pager page 2 while the
                // detail pane slides open.
                case "87": {
                    // 直播引流链接
                    String liveUrl = activity.currentEvent.getString("LiveUrl");
                    activity.showCourseControls();
                    activity.openLiveWeb(liveUrl);
                    break;
                }
                case "88":
                    // "88": course detail switch, handled by handleCourseSwitch.
                    handleCourseSwitch(activity);
                    break;
                // "89": stores the new course id and slides the detail pane closed (weights 1 to
                // 0).
                case "89":
                    activity.classId = activity.currentEvent.getString("CourseID");
                    activity.animateLayoutWeights(1.0f, 0.0f, false, null, false);
                    break;
                case "90":
                    // "90": IsLock "0" unlocks the detail controls, any other value locks them.
                    activity.setPlayerControlsEnabled(activity.currentEvent.getString("IsLock"));
                    break;
                // "91": show a detail page. With the pane closed it opens with the given titles;
                // with it open, a refresh event with the full title set is posted instead. The
                // empty payload with false clears hybrid data left by a "93".
                case "91": {
                    String detailName = activity.currentEvent.getString("DetailTitle");
                    String detailNameEn = activity.currentEvent.getString("DetailTitleEn");
                    String jumpDetailUrl = activity.currentEvent.getString("JumpDetailUrl");
                    String position = activity.currentEvent.getString("CurrSelectPosition");
                    String detailsId = activity.currentEvent.getString("DetailsId");
                    String jumpTopicsUrl = activity.currentEvent.getString("JumpTopicsUrl");
                    String topicCn = activity.currentEvent.getString("TopicNameCN");
                    String topicEn = activity.currentEvent.getString("TopicNameEN");
                    String courseEn = activity.currentEvent.getString("CourseTitleEn");
                    String courseCn = activity.currentEvent.getString("CourseTitleCn");
                    activity.setSyncControlsVisible(true);
                    activity.pagerAdapter.getDetailFragment().setCallbackPayload("", false);
                    if (!activity.isDetailOpen) {
                        activity.showDetailPage(detailsId, detailName, detailNameEn, jumpDetailUrl, position, topicCn, topicEn);
                        break;
                    }
                    activity.openDetailWeb(detailName, detailNameEn, jumpDetailUrl, null, position, detailsId, jumpTopicsUrl, topicCn, topicEn, courseEn, courseCn, true);
                    break;
                }
                // "92": barrage audio control; Position has to be numeric because handleAudioPlay
                // parses it.
                case "92":
                    activity.handleAudioPlay(activity.currentEvent.getString("Position"), activity.currentEvent.getString("IsAnima"),
                            activity.currentEvent.getString("Source"));
                    break;
                // "0": chat replay; AtId "2" is a plain comment, "1" a gift, any other value is
                // ignored.
                case "0": {
                    String atId = activity.currentEvent.getAtId();
                    if ("2".equals(atId)) {
                        // 普通评论
                        activity.sendTextFromEvent();
                        break;
                    }
                    if ("1".equals(atId)) {
                        activity.playJoinAnimation();
                    }
                    break;
                }
                // "93": same as "91" but hands HyBridData to the detail fragment with the flag
                // set.
                case "93": {
                    String hybridData = activity.currentEvent.getString("HyBridData");
                    String detailName = activity.currentEvent.getString("DetailTitle");
                    String detailNameEn = activity.currentEvent.getString("DetailTitleEn");
                    String jumpDetailUrl = activity.currentEvent.getString("JumpDetailUrl");
                    String position = activity.currentEvent.getString("CurrSelectPosition");
                    String detailsId = activity.currentEvent.getString("DetailsId");
                    String jumpTopicsUrl = activity.currentEvent.getString("JumpTopicsUrl");
                    String topicCn = activity.currentEvent.getString("TopicNameCN");
                    String topicEn = activity.currentEvent.getString("TopicNameEN");
                    String courseEn = activity.currentEvent.getString("CourseTitleEn");
                    String courseCn = activity.currentEvent.getString("CourseTitleCn");
                    activity.setSyncControlsVisible(true);
                    activity.pagerAdapter.getDetailFragment().setCallbackPayload(hybridData, true);
                    if (!activity.isDetailOpen) {
                        activity.showDetailPage(detailsId, detailName, detailNameEn, jumpDetailUrl, position, topicCn, topicEn);
                        break;
                    }
                    activity.openDetailWeb(detailName, detailNameEn, jumpDetailUrl, null, position, detailsId, jumpTopicsUrl, topicCn, topicEn, courseEn, courseCn, true);
                    break;
                }
                // "94": follow prompt. ClickCount "1" only records followClickState; otherwise
                // FollowPopup.startTiming decides whether to show it, and the video is muted while
                // the popup is up and unmuted on dismiss.
                case "94": {
                    // 关注弹窗
                    if (isLiveStarted) {
                        // Visitors get the login prompt first; the very first call only arms it.
                        showVisitorLoginDialog();
                    }
                    String clickCount = activity.currentEvent.getString("ClickCount");
                    String followTime = activity.currentEvent.getString("FollowTime");
                    if ("1".equals(clickCount)) {
                        followClickState = 1;
                        break;
                    }
                    followClickState = 0;
                    if (followPopup.startTiming(followTime, clickCount)) {
                        followPopup.setDismissListener(new FollowPopup.DismissListener() {
                            @Override
                            public void onPopupDismissed() {
                                if (videoView != null) {
                                    videoView.setPlayerMute(0);
                                }
                            }
                        });
                        followPopup.showPopupWindow();
                        if (videoView != null) {
                            videoView.setPlayerMute(1);
                        }
                    }
                    break;
                }
                // "95": switches from the pre-show page to the in-show layout.
                case "95":
                    showLiveRoomInfo();
                    break;
                // "98": graffiti mode. Opening hides the start popup, top menu, chat, course
                // panel, user list and bottom menu; closing shows them again and then runs any
                // pendingEvent.
                case "98": {
                    // 全屏手涂模式
                    String isOpen = activity.currentEvent.getString("IsOpen");
                    showBufferingLoading = true;
                    if ("ISGRAFFITIOPEN".equals(isOpen)) {
                        isGraffitiOpen = true;
                        mFlStartLivePopup.setVisibility(View.GONE);
                        mLlTopMenu.setVisibility(View.GONE);
                        onLiveStateChanged(false);
                        mLlCourseContent.setVisibility(View.GONE);
                        mRvUserList.setVisibility(View.GONE);
                        bottomMenuContainer.setVisibility(View.GONE);
                        break;
                    }
                    isGraffitiOpen = false;
                    mFlStartLivePopup.setVisibility(View.VISIBLE);
                    mLlTopMenu.setVisibility(View.VISIBLE);
                    onLiveStateChanged(true);
                    mLlCourseContent.setVisibility(View.VISIBLE);
                    mRvUserList.setVisibility(View.VISIBLE);
                    bottomMenuContainer.setVisibility(View.VISIBLE);
                    // The held event is moved into currentEvent and cleared before dispatch, so it
                    // runs once and a nested dispatch does not pick it up again.
                    if (pendingEvent != null) {
                        currentEvent = pendingEvent;
                        pendingEvent = null;
                        dispatchEvent(this, currentEvent.getEventNumber());
                    }
                    break;
                }
                // "99": opening banner with course and topic names, shown only when TopicCount is
                // "0"; classBean has to be loaded for it.
                case "99": {
                    String topicEn = activity.currentEvent.getString("TopicEN");
                    String topicCn = activity.currentEvent.getString("TopicCN");
                    String type = activity.currentEvent.getString("Type");
                    if ("0".equals(activity.currentEvent.getString("TopicCount"))) {
                        String name = classBean.name;
                        showLiveOpenBarrage(type, classBean.name_ch, name, topicCn, topicEn);
                    }
                    break;
                }
                // "200": subtitle line. The subtitle view is made visible only when the clear
                // button is not selected, but the text is passed on in both cases.
                case "200": {
                    // 字幕
                    String font = activity.currentEvent.getString("font");
                    String fontSize = activity.currentEvent.getString("font_size");
                    String color = activity.currentEvent.getString("color");
                    String content = activity.currentEvent.getString("content");
                    int position = activity.currentEvent.getInt("position");
                    if (!mFontLinearLayout.isShown() && !mIvLiveClear.isSelected()) {
                        mFontLinearLayout.setVisibility(View.VISIBLE);
                    }
                    mFontLinearLayout.showSubtitle(content, font, fontSize, position, color);
                    break;
                }
                default:
                    break;
            }
        } else {
            ToastUtils.showShort("未获取到课程资料,  请刷新重试");
        }
    }

    /**
     * 切换到指定的课程详情
     */
    private static void handleCourseSwitch(VideoPlayerActivity activity) {
        // Static handler for "88": stores the course id, clears any hybrid payload and shows the
        // sync controls. Without classBean it only requests the course, whose success slides the
        // pane open on the topics page, so this detail page is not shown for this event.
        String courseId = activity.currentEvent.getString("CourseID");
        String detailsId = activity.currentEvent.getString("DetailsId");
        String title = activity.currentEvent.getString("DetailTitle");
        String titleEn = activity.currentEvent.getString("DetailTitleEn");
        String url = activity.currentEvent.getString("Url");
        String position = activity.currentEvent.getString("CurrSelectPosition");
        String topicCn = activity.currentEvent.getString("TopicNameCN");
        String topicEn = activity.currentEvent.getString("TopicNameEN");
        activity.classId = courseId;
        activity.pagerAdapter.getDetailFragment().setCallbackPayload("", false);
        activity.setSyncControlsVisible(true);
        if (activity.classBean == null) {
            activity.refreshCourse(true, false);
        } else {
            activity.showDetailPage(detailsId, title, titleEn, url, position, topicCn, topicEn);
        }
    }

    /**
     * 发送文字聊天内容,加入公屏
     */
    private void sendTextFromEvent() {
        // Turns a replayed chat event into a public-screen line carrying the sender's uid, level,
        // nickname and avatar.
        ChatBean chatBean = new ChatBean();
        UserBean userBean = new UserBean();
        userBean.setUid(currentEvent.getUid());
        userBean.setLevel(currentEvent.getLevel());
        userBean.setUser_nicename(currentEvent.getNickname());
        userBean.setAvatar(currentEvent.getAvatar());
        chatBean.setSimpleUserInfo(userBean);
        // The name gets a "_ " prefix; the span over index 0 makes the underscore transparent and
        // the rest takes the name colour, e.g. "_ abc : " shows as " abc : ".
        String name = "_ " + userBean.getUser_nicename() + " : ";
        SpannableStringBuilder chatContent = new SpannableStringBuilder(currentEvent.getContent());
        SpannableStringBuilder chatName = new SpannableStringBuilder(name);
        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatBean.setSendChatMsg(chatContent);
        chatBean.setUserNick(chatName);
        addChatMessage(chatBean, true);
    }

    /**
     * 显示礼物消息
     */
    public void playJoinAnimation() {
        // Replays a gift event: the content is parsed as SendGiftBean, filled with the sender's
        // avatar, nickname and evensend (default "n"), then passed to the gift animation and the
        // chat list. Content that parses to null adds nothing.
        ChatBean chatBean = new ChatBean();
        UserBean userBean = new UserBean();
        userBean.setUid(currentEvent.getUid());
        userBean.setLevel(currentEvent.getLevel());
        userBean.setUser_nicename(currentEvent.getNickname());
        userBean.setAvatar(currentEvent.getAvatar());
        chatBean.setSimpleUserInfo(userBean);
        SendGiftBean eventContent = SimpleActivity.gson.fromJson(currentEvent.getContent(), SendGiftBean.class);
        if (eventContent != null) {
            eventContent.setAvatar(userBean.getAvatar());
            eventContent.setEvensend(currentEvent.getString("evensend", "n"));
            eventContent.setNicename(userBean.getUser_nicename());
            String name = "_ " + userBean.getUser_nicename() + " : ";
            SpannableStringBuilder giftName = new SpannableStringBuilder(UiUtils.getStringById(R.string.gift_send) + eventContent.getGiftname());
            SpannableStringBuilder chatName = new SpannableStringBuilder(name);
            chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), 0, giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chatBean.setSendChatMsg(giftName);
            chatBean.setUserNick(chatName);

            // Posted to the UI thread because the gift animation and the chat list touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onGiftReceived(eventContent);
                    addChatMessage(chatBean, false);
                }
            });
        }
    }

    /**
     * Sync controls for the detail pane: visible shows the sync label, lock and mute; hidden
     * leaves only mute. Refresh and out stay invisible in both cases.
     */
    private void setSyncControlsVisible(boolean visible) {
        if (visible) {
            mTvSync.setVisibility(View.VISIBLE);
            mIvSyncLock.setVisibility(View.VISIBLE);
            mIvSyncRefresh.setVisibility(View.INVISIBLE);
            mIvSyncMute.setVisibility(View.VISIBLE);
            mIvSyncOut.setVisibility(View.INVISIBLE);
        } else {
            mTvSync.setVisibility(View.INVISIBLE);
            mIvSyncLock.setVisibility(View.INVISIBLE);
            mIvSyncRefresh.setVisibility(View.INVISIBLE);
            mIvSyncMute.setVisibility(View.VISIBLE);
            mIvSyncOut.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 读取直播间信息，启动播放器
     */
    @Override
    protected void initViews() {
        super.initViews();
        // permitAll lifts the StrictMode thread checks for the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        bottomMenuContainer = (FrameLayout) this.findViewById(R.id.fl_bottom_menu);
        followPopup = new FollowPopup(this);
        // Order matters: readIntentExtras loads the user and flags, initUserMode sets isRecord and
        // liveJson, and initViewPager then reads isRecord through getPageLimit.
        readIntentExtras();
        initUserMode();
        initViewPager();
        showType = "1";
        mRtcView.setVisibility(View.GONE);
        mLlCourseContent.setVisibility(View.VISIBLE);
        mRlDetailContent.setVisibility(View.GONE);
        mLiveChat.setVisibility(View.VISIBLE);
        UiUtils.setBoldText(mTvMask, true);
        setSyncControlsVisible(false);
        mLlNopayContent.setPadding(0, 0, 0, 0);
        setupTouchListeners();

        // Playback shows the pre-show page and a 4-3-2-1 countdown with the bottom menu hidden,
        // and requests the event timeline and audience at once; the player itself starts when the
        // countdown ends. Live mode starts the player and room request directly.
        if (isRecord) {
            showLiveStopped();
            UiUtils.setBoldText(mTvAnimText, true);
            countdown = 4;
            mTvAnimText.setVisibility(View.VISIBLE);
            startCountdownAnimation();
            bottomMenuContainer.setVisibility(View.GONE);
            startSession();
        } else {
            AppLogger.logObject("initRoomInfo", "初始化房间信息");
            refreshRoomInfo();
            mIvJumpData.setVisibility(View.GONE);
        }
        // Course data and detail resources are requested in both modes; the sliding menu and
        // currentShowId need liveJson, which initUserMode must have set.
        refreshCourse(false, false);
        loadDetails(topicId);
        initSlidingMenu(false, liveJson.avatar_thumb, liveJson.user_nicename, liveJson.uid);
        BarrageListPopupFragment.isShowing = false;
        currentShowId = liveJson.showid;
    }

    /**
     * Fades in the current number and recurses from onStop until countdown reaches 0: starting at
     * 4 it shows 4, 3, 2, 1, then shows the bottom menu, starts the player and room request, and
     * checks the no-pay overlay and the record status.
     */
    private void startCountdownAnimation() {
        if (mTvAnimText != null) {
            mTvAnimText.setText("" + countdown);
            ViewAnimUtils.fadeIn(mTvAnimText)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            countdown--;
                            if (countdown > 0) {
                                startCountdownAnimation();
                            } else {
                                bottomMenuContainer.setVisibility(View.VISIBLE);
                                AppLogger.logObject("initRoomInfo", "startTextAnimation");
                                refreshRoomInfo();
                                checkNoPayPrompt();
                                checkRecordStatus();
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server for this recording's learn and buy state. The jump popup is marked learned
     * only when both isLearn and isBuy are "1", and the jump button shows only for a finished show
     * (is_live "0") whose course allows resource changes.
     */
    private void checkRecordStatus() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().getRecordInfo(App.getInstance().getUid(), liveJson.record_id, this, new ApiCallback(activity) {
            @Override
            public void onError(int code, String msg, String info) {
                super.onError(code, msg, info);
                VideoPlayerActivity.this.hideLoading();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                VideoPlayerActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                VideoPlayerActivity.this.hideLoading();
                try {
                    // Only the first array element is read.
                    RecordInfoBean recordInfoBean = SimpleActivity.gson.fromJson(result.get(0).toString(), RecordInfoBean.class);
                    if (jumpDataPopup == null) {
                        jumpDataPopup = new JumpDataPopup(VideoPlayerActivity.this);
                    }
                    if ("1".equals(recordInfoBean.isLearn) && "1".equals(recordInfoBean.isBuy)) {
                        jumpDataPopup.setLearnStatus(true);
                    } else {
                        jumpDataPopup.setLearnStatus(false);
                    }
                    Logger.d("mEmceeInfo.is_live-----" + liveJson.is_live);
                    Logger.d("mEmceeInfo.islive-----" + liveJson.islive);
                    if ("0".equals(liveJson.is_live)) {
                        if (canJumpData) {
                            mIvJumpData.setVisibility(View.VISIBLE);
                        } else {
                            mIvJumpData.setVisibility(View.GONE);
                        }
                    } else {
                        mIvJumpData.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs only in playback with room data. startTime is set once to the current Unix seconds
     * (milliseconds divided by 1000, truncated), then the event timeline and the simulated
     * audience are requested.
     */
    private void startSession() {
        if (liveJson != null && isRecord) {
            if ("0".equals(startTime)) {
                startTime = "" + new Date(System.currentTimeMillis()).getTime() / 1000;
            }
            requestEvents(liveJson.uid, liveJson.showid, this);
            requestFans();
        }
    }

    /**
     * Base-class countdown callback: start above 1 shows the next lower number, e.g. 3 then 2 then
     * 1; at 1 it shows the bottom menu, starts the player and checks the no-pay overlay. The mRoot
     * check stops work once the views are gone.
     */
    @Override
    protected void onFloatingTextEnd(int start, TextView view1, TextView view2) {
        super.onFloatingTextEnd(start, view1, view2);
        AppLogger.logObject("check", "倒计时动画关闭");
        if (start > 1) {
            showFloatingNumber(start - 1);
        } else {
            if (mRoot == null) {
                return;
            }
            bottomMenuContainer.setVisibility(View.VISIBLE);
            refreshRoomInfo();
            checkNoPayPrompt();
        }
    }

    /**
     * Decides how the no-pay overlay appears. Playback and unpaid: a sample-lesson topic gets the
     * timed cycle, started at most once; any other topic shows the overlay right away with no
     * timer. Live and unpaid: the timed cycle, once. Paid: nothing is done here.
     */
    private void checkNoPayPrompt() {
        if (isRecord && "0".equals(isPay)) {
            if (sampleLesson != null && sampleLesson.equals(topicId)) {
                if (noPayShownCount == 0) {
                    noPayShownCount++;
                    startNoPayTimer();
                }
            } else if (isPay.equals("0")) {
                mLlNopayContent.setVisibility(View.VISIBLE);
                Logger.d("1111");
            } else {
                mLlNopayContent.setVisibility(View.GONE);
            }
        } else {
            if ("0".equals(isPay) && noPayShownCount == 0) {
                noPayShownCount++;
                startNoPayTimer();
            }
        }
    }

    @Override
    protected void onBackPressedExit() {
        super.onBackPressedExit();
        confirmExit();
    }

    /**
     * Called once the show has begun, from onResume and RoomInfoCallback. Live, unpaid and not
     * isLiveEnding starts the cycle when it has not started yet; other live cases cancel both
     * runnables and hide the overlay. Playback is left to checkNoPayPrompt.
     */
    private void resumeNoPayTimers() {
        if ("0".equals(isPay) && !isLiveEnding && !isRecord) {
            if (noPayShownCount == 0) {
                noPayShownCount++;
                startNoPayTimer();
            }
        } else if (!isRecord) {
            if (!isRecord) {
                mainHandler.removeCallbacks(showNoPayRunnable);
                mainHandler.removeCallbacks(hideNoPayRunnable);
            }
            mLlNopayContent.setVisibility(View.GONE);
        }
    }

    /**
     * Arms the first overlay after noPayInterval, so on this path the overlay first appears 3
     * minutes later; a null mainHandler after release does nothing.
     */
    public void startNoPayTimer() {
        if (mainHandler != null) {
            mainHandler.postDelayed(showNoPayRunnable, noPayInterval);
        }
    }

    /**
     * Returns the screen to the normal course layout: course panel, user list, chat and bottom
     * menu visible, barrage audio stopped and the barrage popup hidden. Barrage events, dialog
     * dismissal and release all call it.
     */
    public void showCourseControls() {
        if (mLlCourseContent != null) {
            mLlCourseContent.setVisibility(View.VISIBLE);
        }
        if (mRvUserList != null) {
            mRvUserList.setVisibility(View.VISIBLE);
        }
        // onLiveStateChanged(true) returns early while the clear button is selected, so a cleared
        // chat list stays hidden.
        onLiveStateChanged(true);
        isChatVisible = true;
        bottomMenuContainer.setVisibility(View.VISIBLE);
        if (isChatVisible) {
            onLiveStateChanged(true);
        }
        if (isBgmPlaying) {
            stopBgm();
        }
        barragePopupManager.hidePopupFragment();
    }

    private void loadDetails(String bookId) {
        // Loads all resources of the topic, stores detailsBean, publishes its bookid for
        // LanguageRequester, then filters the jump list. A parse failure returns before filtering,
        // leaving resList as it was.
        ApiClient.getInstance().getDetails(bookId, "1", this, new ApiCallback(activity) {
            @Override
            public void onRawSuccess(String info) {
                super.onRawSuccess(info);
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                AppLogger.logDebug(TAG, "getDetails:公有课程全部资料：" + object);
                try {
                    detailsBean = SimpleActivity.gson.fromJson(object.getString("info"), DetailsBean.class);
                    LanguageRequester.bookParam = "&bookId=" + detailsBean.bookid;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                filterResources();
            }
        });
    }

    private void filterResources() {
        // Starts from the teacher-filtered list, drops a leading title entry, then removes
        // textbook image, teaching note and restype 152 or 153 entries.
        this.resList = UiUtils.filterTeacherRes(detailsBean.reses);
        List<DetailsBean.ResesBean> resList = this.resList;
        int i = 0;
        // 过滤标题
        if (resList != null && this.resList.size() > 0) {
            DetailsBean.ResesBean resesBean = this.resList.get(0);
            if (resesBean.title.equals("标题") || resesBean.titleEn.toLowerCase().equals("title")) {
                this.resList.remove(0);
            }
        }
        // 过滤教材图片和教学说明
        if (this.resList != null && this.resList.size() > 0) {
            for (; i < this.resList.size(); i++) {
                DetailsBean.ResesBean resesBean = this.resList.get(i);
                if (resesBean.title.equals("教材图片") || resesBean.titleEn.toLowerCase().equals("textbook image")
                        || resesBean.title.equals("教学说明")
                        || resesBean.titleEn.toLowerCase().equals("teaching note") || resesBean.restype == 152
                        || resesBean.restype == 153) {
                    // Stepping i back after a removal re-checks the element that moved into this
                    // slot, e.g. [A, B(152), C] removes B at 1, steps to 0, then checks C at 1.
                    this.resList.remove(i);
                    i--;
                }
            }
        }
    }

    private void initViewPager() {
        // The page limit is 3000 in playback and 300 live; pages 0, 1 and 2 are addressed by
        // setCurrentItem elsewhere, and offscreen limit 3 keeps them alive while switching.
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), false, true, getPageLimit());
        mLiveViewPager.setAdapter(pagerAdapter);
        mLiveViewPager.setOffscreenPageLimit(3);
        mLiveViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Live mode: the LiveJson comes inside the KEY_USER_INFO Bundle and is bound and laid out; a
     * missing one leaves liveJson null.
     */
    private void loadLiveFromBundle(Bundle savedInstanceState) {
        mIvLookHeart.setVisibility(View.VISIBLE);
        liveJson = (LiveJson) savedInstanceState.getSerializable(KEY_USER_INFO);
        if (liveJson != null) {
            bindLiveJson(liveJson);
            adjustLiveLayout();
        }
    }

    /**
     * Playback mode: reads the LiveJson extra, binds it, then sets videoUrl and topicId,
     * preferring topic_id and falling back to topicid.
     */
    private void loadLiveFromIntent() {
        liveJson = (LiveJson) getIntent().getSerializableExtra(KEY_RECORD_INFO);
        if (liveJson != null) {
            bindLiveJson(liveJson);
            videoUrl = liveJson.video_url;
            if (TextUtils.isEmpty(liveJson.topic_id)) {
                topicId = liveJson.topicid;
            } else {
                topicId = liveJson.topic_id;
            }
            mTvLiveRoomStyle.setText(UiUtils.getStringById(R.string.GiveLessons));
            // 将当前用户加入在线列表
            if (currentUser.getUid() != null) {
                // The current user is added to the viewer list and the counter text goes up by
                // one, e.g. "12" becomes "13"; the text has to hold a number for parseInt.
                updateUserList(currentUser, true, isRecord);
                onlineCountView.setText("" + (Integer.parseInt(onlineCountView.getText().toString().trim()) + 1));
            }
            // An anchor watching their own recording, not as a visitor, gets no gift button.
            if (isRecord && !isLiveStarted && !TextUtils.isEmpty(currentUser.getUid()) && currentUser.getUid().equals(liveJson.uid)) {
                mIvLiveGift.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies room fields into the state shared by the chat and course code and shows the course
     * title; in playback the topicId set here may be replaced by loadLiveFromIntent.
     */
    private void bindLiveJson(LiveJson json) {
        streamName = json.stream; // 流名 用于聊天服务器进入房间
        roomNum = json.uid;       // 主播用户ID
        classId = json.classid;   // 课程ID
        topicId = json.topic_id;
        topicName = json.topic_name;
        sampleLesson = json.sample_lesson;
        Logger.d("liveJson.is_pay" + json.is_pay);
        isPay = TextUtils.isEmpty(json.is_pay) ? "0" : json.is_pay;
        courseTitle = json.title;
        LanguageRequester.applyFont(mTvCourseTitle);
        mTvCourseTitle.setText(courseTitle);
    }

    /**
     * Shows the pre-show page with the anchor avatar (a placeholder when blank) and name, hiding
     * the top menu, room info, chat and course title.
     */
    private void showLiveStopped() {
        llLivestop.setVisibility(View.VISIBLE);
        mLlTopMenu.setVisibility(View.INVISIBLE);
        mLlLiveRoomInfo.setVisibility(View.INVISIBLE);
        onLiveStateChanged(false);
        mTvCourseTitle.setVisibility(View.GONE);
        if (StringUtils.isBlank(liveJson.avatar)) {
            avHead.setImageResource(R.drawable.null_blacklist);
        } else {
            CountdownUtils.loadImage(App.getInstance(), avHead, liveJson.avatar, 0);
        }
        tvUserName.setText(liveJson.user_nicename);
        // who_show "start_image" with an image hides the end-text block; otherwise a non-empty
        // start message is set on tvEndText in bold.
        if (("start_image").equals(liveJson.who_show)) {
            if (!TextUtils.isEmpty(liveJson.start_image)) {
                mRlEndText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(liveJson.start_pop_message) && liveJson.start_pop_message.length() > 0) {
                tvEndText.setVisibility(View.GONE);
                tvEndText.setText(liveJson.start_pop_message);
                UiUtils.setBoldText(tvEndText, true);
            } else {
                tvEndText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示直播中的布局
     */
    private void showLiveRoomInfo() {
        if (mLlTopMenu != null) {
            mLlTopMenu.setVisibility(View.VISIBLE);
        }
        if (mLlLiveRoomInfo != null) {
            mLlLiveRoomInfo.setVisibility(View.VISIBLE);
        }
        if (llLivestop != null) {
            llLivestop.setVisibility(View.GONE);
        }
        // Reverse of showLiveStopped; also re-shows chat unless the clear button is selected.
        onLiveStateChanged(true);
        mTvCourseTitle.setVisibility(View.VISIBLE);
    }

    private void addViewerCount() {
        if (currentUser.getUid() != null && !currentUser.getUid().equals(liveJson.uid)) {
            updateUserList(currentUser, true, isRecord);
            try {
                onlineCountView.setText("" + (Integer.parseInt(onlineCountView.getText().toString().trim()) + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras() {
        // The visitor flag lands in isLiveStarted and the just-go-live flag in isLiveEnding; both
        // default to false.
        currentUser = App.getInstance().getLoginUser();
        isLiveStarted = getIntent().getBooleanExtra(KEY_IS_VISITOR, false);
        isLiveEnding = getIntent().getBooleanExtra(KEY_IS_JUST_GO_LIVE, false);
    }

    /**
     * A KEY_USER_INFO Bundle means live mode, its absence means playback; isRecord is fixed here
     * for the rest of the session.
     */
    private void initUserMode() {
        Bundle bundle = getIntent().getBundleExtra(KEY_USER_INFO);
        if (bundle != null) {
            // 直播模式
            isRecord = false;
            loadLiveFromBundle(bundle);
        } else {
            // 回放模式
            isRecord = true;
            loadLiveFromIntent();
        }
        // The chat input types as a student ("1"); in record mode the bottom bar that opens it
        // stays hidden.
        showType = "1";
    }

    /**
     * 设置点击功能
     */
    private void setupTouchListeners() {
        // Layout changes of the root close the chat input when the window grows back.
        mRoot.addOnLayoutChangeListener(this);
        // Touches on the live content close the chat input, record the down point for drag
        // detection and count likes; returning true consumes them. A velocity tracker is obtained
        // and recycled within each event.
        mLiveContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                VelocityTracker mVelocityTracker = VelocityTracker.obtain();
                showChatInput(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        handleSpeedTap(event);
                        mVelocityTracker.addMovement(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mDx = event.getRawX() - downX;
                        float mDy = event.getRawY() - downY;
                        if (!isHorizontalDrag && Math.abs(mDx) > touchSlop && Math.abs(mDx) > Math.abs(mDy)) {
                            isHorizontalDrag = true;
                        }
                        break;
                }
                mVelocityTracker.recycle();
                return true;
            }
        });
        // The heart view handles only the down action, the same way as the live content.
        mIvLookHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                VelocityTracker mVelocityTracker = VelocityTracker.obtain();
                showChatInput(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        handleSpeedTap(event);
                        mVelocityTracker.addMovement(event);
                        break;
                    default:
                        break;
                }
                mVelocityTracker.recycle();
                return true;
            }
        });
    }

    /**
     * With a course id, requests course data; the first argument reaches requestClassInfo as
     * openDetail and the second as refresh. Without one, shows the just-go-live names.
     */
    private void refreshCourse(boolean shouldRefresh, boolean shouldOpenCourseDetail) {
        if (!TextUtils.isEmpty(classId)) {
            requestClassInfo(shouldRefresh, classId, shouldOpenCourseDetail);
        } else {
            tvClassNameCStu.setText(UiUtils.getStringById(R.string.Just_go_live_cn));
            tvClassNameEStu.setText(UiUtils.getStringById(R.string.Just_go_live_en));
            UiUtils.setBoldText(tvClassNameEStu, true);
            UiUtils.setBoldText(tvClassNameCStu, true);
        }
    }

    /**
     * 请求课程数据
     */
    private void requestClassInfo(boolean openDetail, String id, boolean refresh) {
        // Visitors and uid "0" are sent as uid "10", e.g. "0" becomes "10" while "57" is sent
        // unchanged.
        String uid;
        if (isLiveStarted) {
            uid = "10";
        } else {
            uid = App.getInstance().getUid();
        }
        String data = "0".equals(uid) ? "10" : uid;
        ApiClient.getInstance().getClassInfo(data, id, "" + liveJson.topic_id, activity, new ApiCallback(activity) {
            @Override
            public void onError(int code, String msg, String info) {
                super.onError(code, msg, info);
                // An error clears classBean, so later detail events request the course again.
                classBean = null;
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                try {
                    // Loads the course, then its sample lesson, topics URL and pay state: with a
                    // bid the room's is_pay is kept, otherwise the course's is_pay is used and
                    // copied back into liveJson.
                    classBean = SimpleActivity.gson.fromJson(object.getJSONObject("info").getString("class"), ClassBean.class);
                    sampleLesson = classBean.sample_lesson;
                    topicsUrl = classBean.url;
                    if (liveJson.bid != null) {
                        isPay = liveJson.is_pay;
                    } else {
                        isPay = classBean.is_pay;
                        liveJson.is_pay = classBean.is_pay;
                    }
                    applyClassInfo();
                    // openDetail slides the detail pane open on the topics page once the course is
                    // known.
                    if (openDetail) {
                        animateLayoutWeights(0.0f, 1.0f, true, topicsUrl, false);
                    }

                    // A running live only clears canJumpData and leaves the button as it is; a
                    // finished show gets the button when is_res_change is "1".
                    if ("1".equals(liveJson.is_live)) {
                        canJumpData = false;
                    } else if ("1".equals(classBean.is_res_change)) {
                        mIvJumpData.setVisibility(View.VISIBLE);
                        canJumpData = true;
                    } else {
                        mIvJumpData.setVisibility(View.GONE);
                        canJumpData = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyClassInfo() {
        // The top title reads Chinese name, English name and topic name, separated by spaces.
        courseTitle = classBean.name;
        courseTitleCn = classBean.name_ch;
        LanguageRequester.applyFont(mTvCourseTitle);
        LanguageRequester.applyFont(tvClassNameCStu);
        mTvCourseTitle.setText(courseTitleCn + " " + courseTitle + " " + topicName);
        tvClassNameCStu.setText(classBean.name_ch);
        tvClassNameEStu.setText(classBean.name);
        UiUtils.setBoldText(tvClassNameEStu, true);
        UiUtils.setBoldText(tvClassNameCStu, true);
    }

    private void startChatCooldown(String msg, boolean isFree) {
        if (isFree) {
            if (cooldownCount == 0 && !isCoolingDown) {
                chatCooldownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        cooldownCount++;
                        isCoolingDown = false;
                    }
                };
                UiUtils.postDelayed(chatCooldownRunnable, 180000L);
                isCoolingDown = true;
            }
        }
    }

    /**
     * Chat and bottom-menu visibility for a barrage: no extra data shows both; extra data
     * containing show_image follows isOpen ("1" shows, anything else hides); other extra data
     * leaves them as they are.
     */
    private void applyDisplayState(String extraBody, String isOpen) {
        if (!TextUtils.isEmpty(extraBody)) {
            if (extraBody.contains("show_image")) {
                if (isOpen.equals("1")) {
                    onLiveStateChanged(true);
                    onChatVisibilityChanged(true);
                } else {
                    onLiveStateChanged(false);
                    onChatVisibilityChanged(false);
                }
            }
        } else {
            onLiveStateChanged(true);
            onChatVisibilityChanged(true);
        }
    }

    /**
     * 弹幕
     *
     * @param action     0 显示 1 隐藏 2 切换
     * @param resId      资料ID
     * @param dataType   资料类型
     * @param pager      页码
     * @param isHide     是否隐藏
     * @param hybridData 附加数据
     * @param cardSelect 选中的卡片
     **/
    private void showBarrage(String action, String resId, String dataType, String pager, String isHide, String hybridData, String cardSelect) {
        // Visibility is applied before the popup decision, so an update to an open popup also
        // adjusts the chat.
        applyDisplayState(hybridData, isHide);
        // 弹幕面板正在显示，且是同一资料，则刷新，否则创建弹窗
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown() && resId.equals(currentBarrageId)) {
            // Actions on the open popup: "0" result, "1" update, "2" submit with cardSelect.
            switch (action) {
                case "0":
                    barragePopupManager.getPopupFragment().onBarrageResult(true, pager, isHide, hybridData);
                    break;
                case "1":
                    barragePopupManager.getPopupFragment().onBarrageUpdate(true, pager, isHide, hybridData);
                    break;
                case "2":
                    barragePopupManager.getPopupFragment().onBarrageSubmit(true, pager, cardSelect);
                    break;
                default:
                    break;
            }
        } else {
            // Visitors get the login prompt before the new popup is fetched; the fetch goes ahead
            // either way.
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            // Stored before the request returns, so once the popup is shown the next event for
            // this id updates it in place.
            currentBarrageId = resId;
            ApiClient.getInstance().getBarrageData(resId, activity, new ApiCallback(activity) {
                @Override
                public void onRawSuccess(String info) {
                    super.onRawSuccess(info);
                    barrageData = SimpleActivity.gson.fromJson(info, BarrageDataBean.class);
                    // Titles come from detailsBean by resource index; -1, meaning not found,
                    // passes null titles.
                    int pos = DataUtils.findResIndex(detailsBean, resId);
                    String titleEn;
                    String title;
                    if (pos >= 0) {
                        title = detailsBean.reses.get(pos).title;
                        titleEn = detailsBean.reses.get(pos).titleEn;
                    } else {
                        title = null;
                        titleEn = null;
                    }
                    // The title style is liveJson.im_type, defaulting to "0".
                    String contentTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
                    showBarragePopup(BarrageListPopupFragment.newInstance(action, resId, dataType, false, barrageData, hybridData,
                            cardSelect, false, pager, isHide, title, titleEn, contentTitleStyle));
                }
            });
        }
    }

    /**
     * 卡牌
     *
     * @param action     0 正常切换 1 解锁 2 锁定
     * @param resId      资料ID
     * @param dataType   资料类型
     * @param pager      页码
     * @param isHide     是否隐藏
     * @param cardSelect 选中的卡片
     * @param hybridData 附加数据
     **/
    private void showCardsBarrage(String action, String resId, String dataType, String pager, String isHide, String cardSelect, String hybridData) {
        // Same flow as showBarrage, but cards take "2" as submit and are fetched through getCards.
        applyDisplayState(hybridData, isHide);
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown() && resId.equals(currentBarrageId)) {
            switch (action) {
                case "0":
                    barragePopupManager.getPopupFragment().onBarrageResult(true, pager, isHide, hybridData);
                    break;
                case "2":
                    barragePopupManager.getPopupFragment().onBarrageSubmit(true, pager, cardSelect);
                    break;
                case "1":
                    barragePopupManager.getPopupFragment().onBarrageUpdate(true, pager, isHide, hybridData);
                    break;
                default:
                    break;
            }
        } else {
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            // The id is stored even when the request below is dropped by the 100 ms guard.
            currentBarrageId = resId;
            // 100 毫秒内的重复请求忽略
            if (System.currentTimeMillis() - lastCardsRequestTime <= 100) {
                return;
            }
            // Example: events at 1000 ms and 1080 ms fetch once; a third at 1150 ms fetches again.
            lastCardsRequestTime = System.currentTimeMillis();
            ApiClient.getInstance().getCards(resId, activity, new ApiCallback(activity) {
                @Override
                public void onRawSuccess(String info) {
                    super.onRawSuccess(info);
                    AppLogger.logDebug("devtag", "getCards:" + info);
                }

                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    int pos = DataUtils.findResIndex(detailsBean, resId);
                    if (pos >= 0) {
                        String title = detailsBean.reses.get(pos).title;
                        String titleEn = detailsBean.reses.get(pos).titleEn;
                    }
                    String contentTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
                    AudioCardsRecorderBean audioCardsRecorderBean;
                    try {
                        // A parse failure still builds the popup, with null card data.
                        audioCardsRecorderBean = SimpleActivity.gson.fromJson(object.getString("info"), AudioCardsRecorderBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        audioCardsRecorderBean = null;
                    }
                    showBarragePopup(BarrageCardSwitchFragment.newInstanceWithSelect(action, resId, dataType, false, audioCardsRecorderBean,
                            cardSelect, false, pager, isHide, contentTitleStyle));
                }
            });
        }
    }

    /**
     * 题目弹幕或网页弹幕
     *
     * @param action         0 显示 1 隐藏
     * @param resId          资料ID
     * @param urlId          网页ID
     * @param dataType       资料类型
     * @param pager          页码
     * @param isHide         是否隐藏
     * @param exercisesCount 题目数量
     * @param hybridData     附加数据
     **/
    private void showBarrageOpenPopup(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybridData) {
        // Unlike the other types, any shown popup receives the update whatever its resource id;
        // action "0" hides its content first.
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown()) {
            switch (action) {
                case "0":
                    barragePopupManager.getPopupFragment().onBarrageVisibility(false);
                    barragePopupManager.getPopupFragment().onBarrageResult(true, pager, isHide, hybridData);
                    break;
                case "1":
                    barragePopupManager.getPopupFragment().onBarrageUpdate(true, pager, isHide, hybridData);
                    break;
                default:
                    break;
            }
        } else {
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            int pos = DataUtils.findResIndex(detailsBean, resId);
            String titleEn;
            String title;
            if (pos >= 0) {
                title = detailsBean.reses.get(pos).title;
                titleEn = detailsBean.reses.get(pos).titleEn;
            } else {
                title = null;
                titleEn = null;
            }
            // This popup type needs no fetch and is built straight from the event fields.
            showBarragePopup(BarrageWebPopupFragment.newInstance(action, resId, urlId, dataType, false, exercisesCount, hybridData,
                    true, pager, isHide, title, titleEn,
                    liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0"));
        }
    }

    /**
     * 对话
     *
     * @param action     0 显示 1 刷新
     * @param resId      资料ID
     * @param urlId      网页ID
     * @param dataType   资料类型
     * @param pager      页码
     * @param isHide     是否隐藏
     * @param hybridData 附加数据
     **/
    private void showDialogueBarrage(String action, String resId, String urlId, String dataType, String pager, String isHide, String hybridData) {
        // Dialogue popups: "0" hides then reloads the detail for the page, "1" updates data; a new
        // id fetches getDialogue first.
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown() && resId.equals(currentBarrageId)) {
            switch (action) {
                case "0":
                    barragePopupManager.getPopupFragment().onBarrageVisibility(false);
                    barragePopupManager.getPopupFragment().onBarrageDetail(action, pager, isHide, hybridData);
                    break;
                case "1":
                    barragePopupManager.getPopupFragment().onBarrageDataUpdate(action, pager, isHide, hybridData);
                    break;
                default:
                    break;
            }
        } else {
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            currentBarrageId = resId;
            ApiClient.getInstance().getDialogue(resId, activity, new ApiCallback(activity) {
                @Override
                public void onRawSuccess(String info) {
                    super.onRawSuccess(info);
                }

                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    AppLogger.logDebug("devtag", "getDialogue:" + object);
                    int pos = DataUtils.findResIndex(detailsBean, resId);
                    String titleEn;
                    String title;
                    if (pos >= 0) {
                        title = detailsBean.reses.get(pos).title;
                        titleEn = detailsBean.reses.get(pos).titleEn;
                    } else {
                        title = null;
                        titleEn = null;
                    }
                    String contentTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
                    AudioDialogueRecorderBean dialogueRecorderBean;
                    try {
                        dialogueRecorderBean = SimpleActivity.gson.fromJson(object.getString("info"), AudioDialogueRecorderBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialogueRecorderBean = null;
                    }
                    showBarragePopup(BarragePopupTypeDialogueFrag.newInstanceWithAction(resId, urlId, dataType, false, dialogueRecorderBean,
                            action, hybridData, pager, isHide, title, titleEn, contentTitleStyle));
                }
            });
        }
    }

    /**
     * 故事
     *
     * @param action     操作类型
     * @param resId      资料ID
     * @param dataType   资料类型
     * @param pager      页码
     * @param isHide     是否隐藏
     * @param hybridData 附加数据
     **/
    private void showStoryBarrage(String action, String resId, String dataType, String pager, String isHide, String hybridData) {
        // Story popups pass every action to onBarrageCardShown for the same id; a new id fetches
        // getStory and takes its titles from the story itself.
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown() && resId.equals(currentBarrageId)) {
            barragePopupManager.getPopupFragment().onBarrageVisibility(false);
            barragePopupManager.getPopupFragment().onBarrageCardShown(action, true, pager, isHide, hybridData);
        } else {
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            currentBarrageId = resId;
            ApiClient.getInstance().getStory(resId, activity, new ApiCallback(activity) {
                @Override
                public void onRawSuccess(String info) {
                    super.onRawSuccess(info);
                }

                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    Log.e("devtag", object.toString());
                    AudioStoryRecorderBean storyRecorderBean;
                    try {
                        storyRecorderBean = SimpleActivity.gson.fromJson(object.getString("info"), AudioStoryRecorderBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        storyRecorderBean = null;
                    }
                    String title = storyRecorderBean.title;
                    String titleEn = storyRecorderBean.titleEn;
                    String contentTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
                    showBarragePopup(BarragePopupTypeStoryFrag.newInstance(resId, dataType, false, storyRecorderBean, action, false,
                            pager, isHide, title, titleEn, contentTitleStyle, hybridData));
                }
            });
        }
    }

    /**
     * 段落阅读
     *
     * @param action     操作类型
     * @param resId      资料ID
     * @param urlId      网页ID
     * @param dataType   资料类型
     * @param pager      页码
     * @param isHide     是否隐藏
     * @param hybridData 文字段落
     **/
    private void showPassageBarrage(String action, String resId, String urlId, String dataType, String pager, String isHide, String hybridData) {
        // Backslashes are stripped here as in dispatchEvent, and the cleaned text is used on both
        // the update path and the new-popup path.
        final String passageData = hybridData.replaceAll("\\\\", "");
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown() && resId.equals(currentBarrageId)) {
            switch (action) {
                case "0":
                    barragePopupManager.getPopupFragment().onBarrageVisibility(false);
                    barragePopupManager.getPopupFragment().onBarrageRefresh(action, pager, isHide, passageData);
                    break;
                case "1":
                    barragePopupManager.getPopupFragment().onBarrageEvent(action, pager, isHide, passageData);
                    break;
                default:
                    break;
            }
        } else {
            if (isLiveStarted) {
                showVisitorLoginDialog();
            }
            currentBarrageId = resId;
            ApiClient.getInstance().getPassage(resId, activity, new ApiCallback(activity) {
                @Override
                public void onRawSuccess(String info) {
                    super.onRawSuccess(info);
                }

                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    AppLogger.logDebug("devtag", "段落阅读的数据 result=" + object);
                    PassageBean passageBean;
                    try {
                        passageBean = SimpleActivity.gson.fromJson(object.getString("info"), PassageBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        passageBean = null;
                    }
                    String title = passageBean.title;
                    String titleEn = passageBean.titleEn;
                    String contentTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
                    // The popup receives the passage's sents2 list as the sentences to read.
                    showBarragePopup(BarragePopupTypePassageFrag.newInstance(resId, urlId, dataType, false,
                            (ArrayList) passageBean.content.sents2, action, passageData, pager, isHide, title, titleEn, contentTitleStyle));
                }
            });
        }
    }

    /**
     * Starts playback and asks for room info; returns early once mRoot is gone.
     */
    private void refreshRoomInfo() {
        AppLogger.logObject("initRoomInfo", "initRoomInfo");
        if (mRoot == null) {
            return;
        }
        if (mIvLoadingBg != null) {
            mIvLoadingBg.setVisibility(View.GONE);
        }
        if (liveJson != null) {
            mIvLoadingBg.setImageLoadUrl(liveJson.avatar);
            mEmceeHead.setImageResource(R.drawable.teacher_head_nomel);
            mIvLiveEmceeHeadHide.setImageResource(R.drawable.teacher_head_nomel);
        }
        initPlayer();
        requestRoomInfo();
    }

    /**
     * All listeners are attached before prepareAsync, so onPrepared and early info events reach
     * them.
     */
    private void initPlayer() {
        videoView = (KSYTextureView) findViewById(R.id.texture_view);
        videoView.setKeepScreenOn(true);
        videoView.setOnTouchListener(videoTouchListener);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnVideoSizeChangedListener(sizeChangedListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        videoView.setOnMessageListener(messageListener);
        videoView.setScreenOnWhilePlaying(true);
        videoView.setBufferTimeMax(0.5f);
        try {
            // Any videoUrl selects recorded-video playback, otherwise the live pull URL is used.
            // An IOException is only logged and prepareAsync still runs.
            if (liveJson != null && videoUrl != null) {
                isLivePull = false;
                videoView.setDataSource(videoUrl);
            } else {
                isLivePull = true;
                videoView.setDataSource(liveJson.pull);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoView.prepareAsync();
    }

    /**
     * Portrait rooms with live_type "1" get a black background and the full-screen button.
     */
    private void adjustLiveLayout() {
        if ("1".equals(liveJson.live_type) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2pxRounded(this, 200.0f))
                    .setMargins(0, DensityUtils.dip2px(this, 120.0f), 0, 0);
            mRoot.setBackgroundResource(R.color.black);
            toBigBtn.setVisibility(View.VISIBLE);
        }
    }

    private void requestRoomInfo() {
        // 未登录时使用游客身份
        if (currentUser.getUid() == null || "0".equals(currentUser.getUid()) || "10".equals(currentUser.getUid())) {
            // Visitors (no uid, "0" or "10") get the fixed visitor uid and token before the room
            // request, so later calls use the same identity.
            currentUser.setUid("10");
            currentUser.setToken("abcd");
        }
        // RoomInfoCallback fills the viewer list, follow state and show state, and connects the
        // chat socket in live mode.
        ApiClient.getInstance().getRoomInfo(currentUser.getUid(), liveJson.uid, currentUser.getToken(), App.location,
                liveJson.stream, this, new RoomInfoCallback(this));
    }

    /**
     * Login prompt for visitors. The first call only arms loginPromptArmed, logged-in users never
     * see it, and an already showing dialog is not duplicated. OK goes to the login screen with
     * the playback flag.
     */
    private void showVisitorLoginDialog() {
        if (!loginPromptArmed) {
            loginPromptArmed = true;
            return;
        }
        if (App.getInstance().isLogin()) {
            return;
        }
        if (visitorLoginDialog == null || !visitorLoginDialog.isShowing()) {
            AlertDialog.Builder builder = DialogUtils.buildDialog(activity, UiUtils.getStringById(R.string.visitor_login), true);
            builder.setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Navigator.toLogin(activity, isRecord);
                }
            }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            visitorLoginDialog = builder.show();
        }
    }

    /**
     * Click handler bound through the annotation's resource ids. Follow, chat, gift and buy show
     * the login prompt to visitors and stop there.
     */
    @OnClick({2131296943, 2131296757, 2131296762, 2131296750, 2131296763, 2131296761, 2131297080, 2131296748,
            2131296756, 2131296753, 2131296603, 2131296767, 2131296672, 2131296766, 2131296751, 2131296659, 2131296749,
            2131298262, 2131296950, 2131296949, 2131296791, 2131297053, 2131296728})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_attention:
                // 关注
                if (isLiveStarted) {
                    showVisitorLoginDialog();
                    return;
                }
                // The follow request starts and, in live mode, a follow notice goes out on the
                // socket without waiting for the result.
                followAnchor();
                if (liveRoomController != null) {
                    liveRoomController.sendSystemNoticeTo(currentUser.getUser_nicename() + " " + UiUtils.getStringById(R.string.follow_mess), currentUser);
                }
                break;
            case R.id.iv_close:
            case R.id.iv_main_close:
                confirmExit();
                break;
            case R.id.iv_cource:
                if (liveJson != null) {
                    // With isLiveEnding set, a toast replaces the course intro; otherwise
                    // isCourseIntroOpen keeps audio on while the intro screen covers this one.
                    if (isLiveEnding) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
                        break;
                    }
                    isCourseIntroOpen = true;
                    Navigator.toCourseIntro(activity, liveJson.course_intro, getPageLimit());
                }
                break;
            case R.id.iv_jump_data:
                // The jump button hides while its popup is open; the popup's dismiss listener
                // restores it.
                mIvJumpData.setVisibility(View.GONE);
                showJumpDataPopup();
                break;
            case R.id.iv_live_chat:
                if (isLiveStarted) {
                    showVisitorLoginDialog();
                    return;
                }
                showChatInput(true);
                AnalyticsUtils.onEvent("event_video_player_chat");
                break;
            // The later calls decide the result: selecting the clear button hides gifts, subtitles
            // and chat, deselecting restores them. Analytics records barrageState "1" for cleared
            // and "0" for shown.
            case R.id.iv_live_clear: {
                // 直播界面聊天信息显隐
                if (isChatVisible) {
                    onLiveStateChanged(false);
                } else {
                    onLiveStateChanged(true);
                }
                HashMap<String, String> map = new HashMap<>();
                if (mIvLiveClear.isSelected()) {
                    mIvLiveClear.setSelected(false);
                    mShowGiftAnimator.setVisibility(View.VISIBLE);
                    mFontLinearLayout.setVisibility(View.VISIBLE);
                    onLiveStateChanged(true);
                    map.put("barrageState", "0");
                } else {
                    mIvLiveClear.setSelected(true);
                    mShowGiftAnimator.setVisibility(View.GONE);
                    mFontLinearLayout.setVisibility(View.GONE);
                    onLiveStateChanged(false);
                    map.put("barrageState", "1");
                }
                AnalyticsUtils.onEventWithMap("event_video_player_barrage", map);
                break;
            }
            case R.id.iv_live_emcee_head:
            case R.id.ll_live_room_info:
                // 跳转主播详情页面
                Navigator.toAnchorDetail(this, liveJson, isRecord, classBean);
                break;
            case R.id.iv_live_emcee_head_hide:
            case R.id.iv_sync_out:
            case R.id.view_click_return:
                // 关闭详情页，回到直播页
                animateLayoutWeights(1.0f, 0.0f, false, null, false);
                break;
            case R.id.iv_live_gift:
                if (isLiveStarted) {
                    showVisitorLoginDialog();
                    return;
                }
                // 礼物列表弹窗
                if (giftDialog == null) {
                    giftDialog = new GiftListDialogFragment();
                }
                // The dialog is reused; one that is already added is not shown again, which avoids
                // a duplicate fragment.
                if (giftDialog.isAdded()) {
                    return;
                }
                try {
                    giftDialog.show(getSupportFragmentManager(), "GiftListDialogFragment");
                    AnalyticsUtils.onEvent("event_video_player_gift");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_live_look_loading_bg:
                showChatInput(false);
                break;
            case R.id.iv_live_shar:
                ShareUtils.showSharePopup(this, view);
                AnalyticsUtils.onEvent("event_video_player_share");
                break;
            case R.id.iv_live_toSmall:
                // Each button only acts from the opposite orientation, so repeated taps change
                // nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_live_tobig:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Flips isSyncMuted and mutes or unmutes the video with the matching icon; without a
            // player nothing changes.
            case R.id.iv_sync_mute:
                if (videoView != null) {
                    isSyncMuted = !isSyncMuted;
                    if (isSyncMuted) {
                        videoView.setPlayerMute(1);
                        mIvSyncMute.setImageResource(R.drawable.sync_mute_no);
                        break;
                    }
                    videoView.setPlayerMute(0);
                    mIvSyncMute.setImageResource(R.drawable.sync_mute);
                }
                break;
            case R.id.ll_gotobuy:
                if (isLiveStarted) {
                    showVisitorLoginDialog();
                    return;
                }
                // Opens course purchase with request code 303.
                Navigator.toBuyCourse(this, classBean, 303);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出资料目录，选择后跳转到对应的回放位置
     */
    private void showJumpDataPopup() {
        // Creates the popup on first use and rebuilds its list from resList each time,
        // preselecting currentResId.
        if (jumpDataPopup == null) {
            jumpDataPopup = new JumpDataPopup(this);
        }
        jumpDataAdapter = jumpDataPopup.showData(this, resList);
        jumpDataAdapter.setSelectedResId(currentResId);
        jumpDataPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (canJumpData) {
                    mIvJumpData.setVisibility(View.VISIBLE);
                } else {
                    mIvJumpData.setVisibility(View.GONE);
                }
            }
        });
        jumpDataPopup.setOnDataSelectListener(new JumpDataPopup.OnDataSelectListener() {
            @Override
            public void onDataSelect(int position) {
                // The chosen position is matched against event ResIds by seekToResource.
                seekToResource(position);
            }
        });
        try {
            jumpDataPopup.showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在回放事件中查找该资料的切换事件并跳转到对应时间
     */
    private void seekToResource(int pos) {
        // Searches the playback timeline for a resource event "85" whose ResId equals the selected
        // position as text. A match restores the course layout, drops queued events and restarts
        // the timeline two seconds before that event; no match shows a toast.
        for (int i = 0; i < recordEvents.size(); i++) {
            // currentEvent and currentEventNumber are overwritten on each step of the scan, so
            // after no match they hold the last event in the list.
            currentEvent = ChatEvent.parse(recordEvents.get(i).eventContent);
            currentEventNumber = currentEvent.getEventNumber();
            if ("85".equals(currentEventNumber) && ("" + pos).equals(currentEvent.getString("ResId"))) {
                eventTimeStart = Integer.parseInt(recordEvents.get(i).eventTimeStart);
                showCourseControls();
                playbackHandler.removeCallbacksAndMessages(null);
                // Example: an event at 120 s sets playSeconds to 118, seeks to 118000 ms, and
                // scheduleNextEvent waits (120 - 118) * 1000 = 2000 ms.
                playSeconds = eventTimeStart - 2;
                eventIndex = i;
                showLoading(UiUtils.getStringById(R.string.please_wait), false);
                // The loading dialog covers the seek for two seconds; it is posted after the queue
                // was cleared, so it survives.
                playbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 2000);
                scheduleNextEvent();

                if (videoView != null) {
                    videoView.seekTo((eventTimeStart - 2) * 1000, true);
                }
                return;
            }
        }
        ToastUtils.showShort("没有找到目录的教学");
    }

    private int getPageLimit() {
        // More pages are allowed in playback (3000) than live (300).
        return isRecord ? 3000 : 300;
    }

    private void followAnchor() {
        // On success the follow button hides and a toast confirms.
        ApiClient.getInstance().follow(currentUser.getUid(), liveJson.uid, App.getInstance().getToken(), this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                mIvAttention.setVisibility(View.GONE);
                UiUtils.showToast(UiUtils.getStringById(R.string.follow_success));
            }
        });
    }

    /**
     * 打开专题页
     */
    private void openTopics() {
        if (isLiveStarted) {
            showVisitorLoginDialog();
        }
        if (classBean == null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
            refreshCourse(true, false);
        } else {
            topicsUrl = classBean.url;
            if (TextUtils.isEmpty(topicsUrl)) {
                UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
                refreshCourse(false, true);
            } else {
                setSyncControlsVisible(false);
                Event.LiveTopicsEvent liveTopicsEvent = new Event.LiveTopicsEvent();
                liveTopicsEvent.courseTitleEn = courseTitle;
                liveTopicsEvent.courseTitleCn = courseTitleCn;
                liveTopicsEvent.topicsUrl = topicsUrl;
                EventBusUtils.post(liveTopicsEvent);
                mLiveViewPager.setCurrentItem(0);
                animateLayoutWeights(0.0f, 1.0f, true, null, false);
            }
        }
    }

    /**
     * Slides the detail pane by scaling three layout weights over one second: 0 to 1 opens it, 1
     * to 0 closes it. While another animation runs, the new animator is built but not started, so
     * the request is dropped.
     */
    private void animateLayoutWeights(float from, float to, final boolean isOpen, String url, final boolean isJumpToAudio) {
        detailAnimator = ValueAnimator.ofFloat(from, to).setDuration(1000);
        detailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mul = (float) animation.getAnimatedValue();
                DecimalFormat df = new DecimalFormat(".##");
                // Each frame is rounded to two decimals and skipped if unchanged, e.g. 0.456
                // formats to ".46"; the weights become 1.3, 3.2 and 3.5 times that, here 0.598,
                // 1.472 and 1.61.
                float scale = (float) Double.parseDouble(df.format(mul));
                if (scale == lastScale) return;
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f * scale);
                mRlHide1.setLayoutParams(ll);
                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.2f * scale);
                mRlHide2.setLayoutParams(ll1);
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.5f * scale);
                mRlHide3.setLayoutParams(ll2);
                lastScale = scale;
            }
        });
        detailAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At start the buttons that could trigger another slide are disabled and the
                // normal course layout is restored; opening also hides the live content and shows
                // the return area.
                isAnimating = true;
                setCourseButtonsEnabled(false);
                showCourseControls();
                if (isOpen) {
                    mLiveContent.setVisibility(View.INVISIBLE);
                    mViewClickReturn.setVisibility(View.VISIBLE);
                    isDetailOpen = true;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing restores the live content and unmutes the video; opening leaves the mute
                // state as it was.
                if (!isOpen) {
                    // 页面恢复
                    mLiveContent.setVisibility(View.VISIBLE);
                    mViewClickReturn.setVisibility(View.GONE);
                    isDetailOpen = false;
                    isSyncMuted = false;
                    if (videoView != null) {
                        videoView.setPlayerMute(0);
                    }
                    mIvSyncMute.setImageResource(R.drawable.sync_mute);
                }
                isAnimating = false;
                setCourseButtonsEnabled(true);
                // isJumpToAudio locks the detail controls at the end, as showDetailPage asks;
                // other callers get them unlocked.
                if (isJumpToAudio) {
                    setPlayerControlsEnabled("1");
                } else {
                    setPlayerControlsEnabled("0");
                }
            }
        });
        // isAnimating is static, so the guard also spans instances.
        if (!isAnimating) {
            detailAnimator.start();
        }
    }

    /**
     * 启用/禁用详情页相关按钮
     */
    private void setCourseButtonsEnabled(boolean enabled) {
        // Returns early once the views are unbound.
        if (mIvLiveEmceeHeadHide == null) {
            return;
        }
        mIvLiveEmceeHeadHide.setEnabled(enabled);
        mTvTopicTitle.setEnabled(enabled);
        mIvCource.setEnabled(enabled);
        mIvSyncOut.setEnabled(enabled);
        mViewClickReturn.setEnabled(enabled);
        mRlDetailContent.setEnabled(enabled);
    }

    /**
     * Live rooms share with the flag true; playback shares with false and needs a current user.
     */
    public void share(View view) {
        if (!isRecord && liveJson != null) {
            ShareUtils.share(this, view.getId(), LiveUtils.buildShareInfo(liveJson), liveJson.subject, true);
        } else if (isRecord) {
            if (currentUser != null && liveJson != null) {
                ShareUtils.share(this, view.getId(), LiveUtils.buildShareInfo(liveJson), liveJson.subject, false);
            }
        }
    }

    /**
     * Builds the socket client on the server address from room info and joins with the stream name
     * and anchor uid; a malformed address is only logged.
     */
    private void connectChatSocket(String serverDomain) {
        try {
            liveRoomController = new ChatServer(new RoomSocketListener(),
                    this,
                    serverDomain);
            liveRoomController.startConnection(currentUser,
                    liveJson.stream,
                    liveJson.uid);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening banner with course and topic names, closable and styled by im_type.
     */
    public void showLiveOpenBarrage(String barrageBGStyle, String classCN, String classEN, String topicCN, String topicEN) {
        BarrageBasicInfo barrageBasicInfo = new BarrageBasicInfo();
        barrageBasicInfo.classCN = classCN;
        barrageBasicInfo.classEN = classEN;
        barrageBasicInfo.topicCN = topicCN;
        barrageBasicInfo.topicEN = topicEN;
        barrageBasicInfo.isCloseHide = true;
        barrageBasicInfo.barrageBGStyle = barrageBGStyle;
        barrageBasicInfo.barrageTitleStyle = liveJson != null && liveJson.im_type != null ? liveJson.im_type : "0";
        showBarragePopup(BarragePopupTypeLiveOpenFrag.newInstance(barrageBasicInfo));
    }

    /**
     * Releases before finishing so players and handlers stop at once; the flag is passed through
     * to releaseResources.
     */
    private void exitRoom(boolean shouldStartMainAct) {
        releaseResources(shouldStartMainAct);
        finish();
    }

    /**
     * 初始化音频播放器
     */
    private void initBgmPlayer() {
        bgmPlayer = new KSYMediaPlayer.Builder(activity).build();
    }

    /**
     * 播放弹幕中指定位置的音频
     */
    private void playAudioBarrage(final String position, final String state) {
        // Stops any playing item first and does nothing without barrageData. The item at position
        // in the barrage content supplies the audio path.
        stopBgm();
        if (barrageData == null) {
            return;
        }
        if (bgmPlayer == null) {
            initBgmPlayer();
        }
        if (bgmPlayer != null) {
            bgmPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // isBgmPlaying guards against a stop issued meanwhile; on a natural end the
                    // page is reset and the socket gets audio state "0" for audioPosition.
                    if (isBgmPlaying) {
                        stopBgm();
                        updateBarrageState(Integer.parseInt(position), state);
                        if (liveRoomController != null) {
                            liveRoomController.sendAudioState(audioPosition, "0", "1");
                        }
                    }
                }
            });
            bgmPlayer.setVolume(1.0f, 1.0f);
            isBgmPlaying = true;
            try {
                bgmPlayer.setDataSource(((BarrageDataBean.DataBean.InfoBean.ContentBean)
                        barrageData.getData().getInfo().getContent().get(Integer.parseInt(position))).getPath());
                bgmPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bgmPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    bgmPlayer.start();
                }
            });
        }
    }

    /**
     * 停止播放音频
     */
    private void stopBgm() {
        // Stops the audio player if one exists and tells the popup that audioPosition is no longer
        // playing.
        if (bgmPlayer != null) {
            isBgmPlaying = false;
            bgmPlayer.stop();
            barragePopupManager.getPopupFragment().onPageChanged(audioPosition, false);
        }
    }

    /**
     * 处理音频播放事件
     */
    private void handleAudioPlay(String position, String isPlay, String source) {
        // Source "1" drives the local audio player: IsPlay "0" stops, anything else plays. The
        // popup page state is updated for every source.
        audioPosition = Integer.parseInt(position);
        if ("1".equalsIgnoreCase(source)) {
            if ("0".equals(isPlay)) {
                stopBgm();
            } else {
                playAudioBarrage(position, isPlay);
            }
        }
        updateBarrageState(Integer.parseInt(position), isPlay);
    }

    /**
     * 实时更新音频的状态
     */
    private void updateBarrageState(int position, String state) {
        // "0" marks the page stopped, any other state marks it playing; without a popup nothing
        // happens.
        if (barragePopupManager.getPopupFragment() != null) {
            if ("0".equals(state)) {
                barragePopupManager.getPopupFragment().onPageChanged(position, false);
            } else {
                barragePopupManager.getPopupFragment().onPageChanged(position, true);
            }
        }
    }

    /**
     * 锁定或解锁详情页
     *
     * @param isLock "0" 解锁，其他为锁定
     */
    private void setPlayerControlsEnabled(String isLock) {
        // Unlocking re-enables the head, the return area and pager scrolling and hides the lock
        // icon; locking disables them and shows it.
        if ("0".equals(isLock)) {
            mIvLiveEmceeHeadHide.setEnabled(true);
            mViewClickReturn.setEnabled(true);
            pagerAdapter.setScrollEnabled(true);
            mIvSyncLock.setVisibility(View.INVISIBLE);
        } else {
            mIvLiveEmceeHeadHide.setEnabled(false);
            mViewClickReturn.setEnabled(false);
            pagerAdapter.setScrollEnabled(false);
            mIvSyncLock.setVisibility(View.VISIBLE);
            mIvSyncLock.setImageResource(R.drawable.sync_lock);
        }
    }

    /**
     * 打开资料详情页
     */
    private void showDetailPage(String resId,
                                String titleCN,
                                String titleEN,
                                String url,
                                String page,
                                String topicNameCn,
                                String topicNameEn) {
        // Stores the detail fields, posts the detail event and slides the pane open with controls
        // locked at the end. Any exception, such as a non-numeric page like "", is swallowed and
        // nothing opens; "3" selects page 3.
        try {
            ClassBean beans = classBean;
            detailTitle = titleCN;
            detailTitleEn = titleEN;
            detailUrl = url;
            selectPosition = Integer.parseInt(page);
            this.topicNameCn = topicNameCn;
            this.topicNameEn = topicNameEn;
            showDetailEvent(resId, false);
            animateLayoutWeights(0.0f, 1.0f, true, detailUrl, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * 打开直播页的网页
     */
    private void openLiveWeb(String url) {
        // Loads a web page into pager page 2 and slides the pane open.
        Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
        liveWebEvent.isWeb = true;
        liveWebEvent.webUrl = url;
        EventBusUtils.post(liveWebEvent);
        mLiveViewPager.setCurrentItem(2);
        animateLayoutWeights(0.0f, 1.0f, true, url, false);
    }

    /**
     * 分发详情页事件
     *
     * @param resId 资料ID
     */
    private void showDetailEvent(String resId, boolean isRefresh) {
        // Posts the stored detail fields with the student-filtered resource list and moves to page
        // 2. When detailsBean is missing, the resulting exception triggers loadDetails again.
        try {
            Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
            liveWebEvent.detailTitle = detailTitle;
            liveWebEvent.detailTitleEn = detailTitleEn;
            liveWebEvent.detailWebUrl = detailUrl;
            liveWebEvent.detailsData = UiUtils.filterStudentRes(detailsBean.reses);
            liveWebEvent.selectPosition = selectPosition;
            liveWebEvent.detailsId = resId;
            liveWebEvent.topicsUrl = topicsUrl;
            liveWebEvent.topicTitleCN = topicNameCn;
            liveWebEvent.topicTitleEN = topicNameEn;
            liveWebEvent.courseTitleEn = courseTitle;
            liveWebEvent.courseTitleCn = courseTitleCn;
            liveWebEvent.isWeb = false;
            liveWebEvent.isRefresh = isRefresh;
            EventBusUtils.post(liveWebEvent);
            mLiveViewPager.setCurrentItem(2);
        } catch (Exception ignored) {
            loadDetails(topicId);
        }
    }

    /**
     * 刷新已打开的详情页
     */
    private void openDetailWeb(String titleCN,
                               String titleEN,
                               String url,
                               List<DetailsBean.ResesBean> detailsData,
                               String page,
                               String resId,
                               String jumpTopicsUrl,
                               String topicTitleCN,
                               String topicTitleEN,
                               String courseTitleEn,
                               String courseTitleCnValue,
                               boolean isRefresh) {
        // Refresh for an already open pane, passing every title and URL straight through. A
        // non-numeric page makes parseInt throw and the refresh is skipped.
        try {
            Event.LiveWebEvent liveWebEvent = new Event.LiveWebEvent();
            liveWebEvent.detailTitle = titleCN;
            liveWebEvent.detailTitleEn = titleEN;
            liveWebEvent.detailWebUrl = url;
            liveWebEvent.detailsData = detailsData;
            liveWebEvent.selectPosition = Integer.parseInt(page);
            liveWebEvent.detailsId = resId;
            liveWebEvent.topicsUrl = jumpTopicsUrl;
            liveWebEvent.topicTitleCN = topicTitleCN;
            liveWebEvent.topicTitleEN = topicTitleEN;
            liveWebEvent.courseTitleEn = courseTitleEn;
            liveWebEvent.courseTitleCn = courseTitleCnValue;
            liveWebEvent.isWeb = false;
            liveWebEvent.isRefresh = isRefresh;
            EventBusUtils.post(liveWebEvent);
            mLiveViewPager.setCurrentItem(2);
        } catch (Exception ignored) {
        }
    }

    /**
     * 文字转图片
     */
    private void showTextPic(String picUrl, String isHide) {
        // An open popup only receives the IsHide change; otherwise a text-to-picture popup of type
        // 101 is built from the picture URL.
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown()) {
            barragePopupManager.getPopupFragment().onBarrageText(isHide);
        } else {
            showBarragePopup(BarragePopupTypeTextPicFrag.newInstance(101, false, "", "-1", "-1", "-1", null, null, picUrl, isHide));
        }
    }

    /**
     * 文字弹幕
     */
    private void showTextPicPopup(String text, String textSize, String textFace, String borderColor, String borderStyle, String popGravity, String isHide) {
        if (barragePopupManager.getPopupFragment() != null && barragePopupManager.isShown()) {
            barragePopupManager.getPopupFragment().onBarrageMessage(isHide);
        } else {
            // TextSize "0", "1" and "2" map to popup types 102, 103 and 104; other sizes show
            // nothing.
            switch (textSize) {
                case "0":
                    showBarragePopup(BarragePopupTypeTextPicFrag.newInstance(102, false, text, textFace, borderColor, borderStyle, popGravity, null, null, isHide));
                    break;
                case "1":
                    showBarragePopup(BarragePopupTypeTextPicFrag.newInstance(103, false, text, textFace, borderColor, borderStyle, popGravity, null, null, isHide));
                    break;
                case "2":
                    showBarragePopup(BarragePopupTypeTextPicFrag.newInstance(104, false, text, textFace, borderColor, borderStyle, popGravity, null, null, isHide));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 响应系统back键，弹出确认退出Dialog
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出直播
     */
    private void confirmExit() {
        // OK sets isExitConfirmed and exits with the main-activity flag set; cancel only
        // dismisses.
        DialogUtils.buildDialog(this,
                UiUtils.getStringById(R.string.isfinishstudy),
                false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isExitConfirmed = true;
                        exitRoom(true);
                    }
                })
                .setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * Tears down everything once, guarded by isReleased: popups, audio and video players, socket,
     * handlers with their queued runnables, UI callbacks, chat timer and animator. Static playback
     * fields are reset because they outlive this instance.
     */
    private void releaseResources(boolean isFromBack) {
        if (isReleased) {
            // 已经释放过，不再处理
            return;
        }
        if (followPopup != null) {
            followPopup.dismiss();
            followPopup = null;
        }
        if (bgmPlayer != null) {
            isBgmPlaying = false;
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        if (mShowGiftAnimator != null) {
            mShowGiftAnimator.removeAllViews();
        }
        if (giftDialog != null) {
            giftDialog.dismissAllowingStateLoss();
        }
        if (liveRoomController != null) {
            liveRoomController.disconnect();
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (mainHandler != null) {
            // Clearing and nulling mainHandler ends the tick, no-pay and fan chains, since each
            // reposts only through a non-null handler.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        UiUtils.removeAllCallbacks();
        if (mRoot != null && contentView != null) {
            mRoot.removeView(contentView);
        }
        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
            playbackHandler = null;
        }
        // Resetting the static cursor lets a later playback start from the first event.
        eventIndex = 0;
        currentEventNumber = "";
        eventDelay = 0;
        eventTimeStart = 0;
        currentEvent = null;
        // Runs after the players stop, so isBgmPlaying is already false and stopBgm is skipped
        // inside.
        showCourseControls();
        if (chatRemoveTimer != null) {
            chatRemoveTimer.cancel();
            chatRemoveTimer = null;
        }
        if (detailAnimator != null) {
            detailAnimator.cancel();
        }
        if (eventsStart != 0) {
            eventsStart = 0;
        }
        if (eventsEnd != 0) {
            eventsEnd = -1;
        }
        mLlNopayContent.setVisibility(View.GONE);
        isReleased = true;
    }

    /**
     * 分发聊天过来的信息
     */
    @Override
    public void onChatBeanReceived(ChatBean chatBean) {
        // Visitors ignore incoming chat beans; others show the sender's info unless the bean type
        // is 13.
        if (isLiveStarted) {
            return;
        }
        if (chatBean.getType() != 13) {
            showUserInfo(chatBean.mSimpleUserInfo);
        }
    }

    /**
     * 处理直播间点赞
     *
     * @param event MotionEvent
     */
    private void handleSpeedTap(MotionEvent event) {
        // Counts likes on touch-down only while the live content sits at the left edge (left at
        // most 10 px). Taps within 500 ms of the last counted tap only animate a heart locally;
        // otherwise the first tap ever also sends a heart, and each counted tap sends a light,
        // e.g. taps at 0, 300 and 700 ms: 300 animates, 700 counts.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mLiveContent.getLeft() <= 10) {
            int nextInt = random.nextInt(3);
            if (lastTapTime != 0 && System.currentTimeMillis() - lastTapTime <= 500) {
                addHeartAnimation(random.nextInt(3));
            } else {
                if (0 == lastTapTime && (liveRoomController != null)) {
                    liveRoomController.sendHeart(currentUser, nextInt);
                }
                lastTapTime = System.currentTimeMillis();
                if ((liveRoomController != null)) {
                    liveRoomController.sendLight(nextInt);
                }
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the root grows at the bottom, such as after the soft keyboard closes, the chat
        // input is hidden.
        if (v.getId() == R.id.rl_live_root && bottom > oldBottom) {
            showChatInput(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the small-screen button; portrait shows the full-screen button and a
        // black background.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveContent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams paramsHorizontal = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            toBigBtn.setVisibility(View.GONE);
            toSmallBtn.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            this.toSmallBtn.setVisibility(View.GONE);
            this.toBigBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2pxRounded(this, 200.0f));
            params.setMargins(0, DensityUtils.dip2px(this, 120.0f), 0, 0);
            mRoot.setBackgroundResource(R.color.black);
            mLiveContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground the video returns to foreground mode and is unmuted; the no-pay
        // cycle resumes only after the show has begun.
        if (videoView != null) {
            if (isShowBegin) {
                resumeNoPayTimers();
            }
            videoView.runInForeground();
            videoView.setPlayerMute(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In the background playback continues, muted unless the course intro screen is the one in
        // front.
        pauseBackground();
    }

    /**
     * 切到后台时继续播放，未打开课程介绍时静音
     */
    private void pauseBackground() {
        if (videoView != null) {
            videoView.runInBackground(true);
            if (!isCourseIntroOpen) {
                videoView.setPlayerMute(1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells barrage dialogs to stop any playing or recording.
        EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logObject("check", "onDestroy");
        // Cancels OkGo requests tagged with this activity, deletes the wave view's app directory
        // and cancels the countdown text animation.
        OkGo.getInstance().cancelTag(this);
        UiUtils.deleteFileOrDir(new File(com.shuyu.waveview.FileUtils.getAppPath()));
        UiUtils.removeCallbacks(chatCooldownRunnable);
        if (mTvAnimText != null) {
            mTvAnimText.animate().cancel();
            mTvAnimText.clearAnimation();
            mTvAnimText = null;
        }
    }

    /**
     * 进入直播间
     *
     * @param context               上下文
     * @param liveJson              直播参数
     * @param isVisitor             是否访客
     * @param needCloseVisitorLogin 进入后是否关闭游客登录页
     */
    public static void launchLiveRoom(Context context, LiveJson liveJson, boolean isVisitor, boolean needCloseVisitorLogin) {
        // Direct entry: skips the topic lookup and marks the room as just-go-live.
        enterRoom(context, isVisitor, true, liveJson, needCloseVisitorLogin);
    }

    /**
     * 先请求课程对应的直播信息，再以登录用户身份进入直播间
     */
    public static void launchLiveRoom(Context context, LiveJson liveJson, boolean needCloseVisitorLogin) {
        fetchClassAndLaunch(context, liveJson, false, needCloseVisitorLogin);
    }

    /**
     * 先请求课程对应的直播信息，再以访客身份进入直播间
     */
    public static void launchLiveRoom(Context context, LiveJson liveJson) {
        fetchClassAndLaunch(context, liveJson, true, false);
    }

    /**
     * 发送课程请求，随后启动直播间
     */
    private static void fetchClassAndLaunch(Context context, LiveJson liveJson, boolean isVisitor, boolean needCloseVisitorLogin) {
        // Needs both classid and topic_id, otherwise nothing happens. The live found for the topic
        // is used only when its class and topic ids match the request, and a bid is carried over
        // with its is_pay. A mismatch or parse error shows the no-topic toast.
        if (liveJson == null) {
            return;
        }
        if (TextUtils.isEmpty(liveJson.classid) || TextUtils.isEmpty(liveJson.topic_id)) {
            return;
        }
        ApiClient.getInstance().getLiveByTopic(liveJson.classid, liveJson.topic_id, context, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                try {
                    LiveJson temp = new Gson().fromJson(result.get(0).toString(), LiveJson.class);
                    if (liveJson.bid != null) {
                        temp.bid = liveJson.bid;
                        temp.is_pay = liveJson.is_pay;
                    }
                    if (TextUtils.isEmpty(liveJson.classid) && TextUtils.isEmpty(liveJson.topic_id)) {
                        enterRoom(context, isVisitor, false, temp, needCloseVisitorLogin);
                    } else if (temp.classid.equals(liveJson.classid) && temp.topic_id.equals(liveJson.topic_id)) {
                        enterRoom(context, isVisitor, false, temp, needCloseVisitorLogin);
                    } else {
                        UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
                    }
                } catch (Exception e) {
                    UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入直播间
     */
    private static void enterRoom(Context context, boolean isVisitor, boolean isJustGoLive, LiveJson liveJson, boolean needCloseVisitorLogin) {
        // Visitors open the room directly with the visitor flag; logged-in users go through
        // checkEnterRoom first, and EnterRoomCallback opens the room on success.
        if (isVisitor) {
            Bundle intentData = new Bundle();
            intentData.putSerializable(VideoPlayerActivity.KEY_USER_INFO, liveJson);
            Intent openLive = new Intent(context, VideoPlayerActivity.class);
            openLive.putExtra(VideoPlayerActivity.KEY_USER_INFO, intentData);
            openLive.putExtra(VideoPlayerActivity.KEY_IS_JUST_GO_LIVE, isJustGoLive);
            openLive.putExtra(VideoPlayerActivity.KEY_IS_VISITOR, true);
            context.startActivity(openLive);
        } else {
            ApiClient.getInstance().checkEnterRoom(App.getInstance().getUid(),
                    App.getInstance().getToken(),
                    liveJson.stream,
                    liveJson.uid,
                    context,
                    new EnterRoomCallback(context, isJustGoLive, liveJson, needCloseVisitorLogin));
        }
    }

    /**
     * 启动播放页，播放回放
     *
     * @param context   上下文
     * @param liveJson  直播参数
     * @param isVisitor 是否访客
     */
    public static void openRecordRoom(Context context, LiveJson liveJson, boolean isVisitor) {
        // Puts the LiveJson under KEY_RECORD_INFO without a KEY_USER_INFO bundle, which
        // initUserMode reads as playback mode.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable(VideoPlayerActivity.KEY_RECORD_INFO, liveJson);
        intent.putExtras(bd);
        intent.putExtra(VideoPlayerActivity.KEY_IS_VISITOR, isVisitor);
        context.startActivity(intent);
    }

    /**
     * 请求回放中的课程事件
     */
    private void requestEvents(String anchorUid, String showId, Context context) {
        // Requests the whole event timeline for this show; RecordEventsCallback stores it and
        // starts scheduling.
        eventsStart = 0;
        eventsEnd = 0;
        ApiClient.getInstance().getRecordEvents(anchorUid, showId, eventsStart, eventsEnd, context, new RecordEventsCallback(context));
    }

    /**
     * Parses the event at eventIndex and waits until playback reaches its start second; zero or
     * negative delay messages PlaybackHandler at once. eventIndex has to be within recordEvents.
     */
    public void scheduleNextEvent() {
        currentEvent = ChatEvent.parse(recordEvents.get(eventIndex).eventContent);
        currentEventNumber = currentEvent.getEventNumber();
        eventTimeStart = Integer.parseInt(recordEvents.get(eventIndex).eventTimeStart);
        // Example: start 30 with playSeconds 25 gives 5000 ms; start 20 with playSeconds 25 gives
        // -5000 and fires now.
        eventDelay = (eventTimeStart - playSeconds) * 1000;

        if (eventDelay <= 0) {
            playbackHandler.sendEmptyMessage(0);
        } else {
            playbackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playbackHandler.sendEmptyMessage(0);
                }
            }, eventDelay);
        }
    }

    /**
     * Loads the simulated audience for playback.
     */
    public void requestFans() {
        ApiClient.getInstance().getFans(this, new FansCallback(this));
    }

    /**
     * Adds the viewer at fanIndex and bumps the counter, then schedules the next. Equal join times
     * are added at once by recursion, otherwise the next waits the difference, e.g. times 5, 5, 9
     * add two together and the third 4 s later. The first viewer appears as soon as the list
     * arrives.
     */
    private void sendNextFan() {
        if (fansList == null || fansList.size() <= fanIndex) {
            return;
        }
        UserBean userBean = new UserBean();
        FansBean.DataBean.InfoBean.CorpseBean corpseBean = fansList.get(fanIndex);
        userBean.setUid(corpseBean.id);
        userBean.setAvatar(corpseBean.image);
        userBean.setLevel(corpseBean.level);
        userBean.setUser_nicename(corpseBean.name);
        updateUserList(userBean, true, isRecord);
        onlineCountView.setText("" + (Integer.parseInt(onlineCountView.getText().toString().trim()) + 1));
        if (fansList.size() <= fanIndex + 1) {
            return;
        }
        int nextFanTime = Integer.parseInt(fansList.get(fanIndex + 1).time);
        int currentFanTime = Integer.parseInt(corpseBean.time);
        // 下一个进入时间与当前相同时立即加入
        if (nextFanTime == currentFanTime) {
            fanIndex++;
            sendNextFan();
        } else {
            fanIndex++;
            fanDelay = nextFanTime - currentFanTime;
            if (mainHandler != null) {
                mainHandler.postDelayed(nextFanRunnable, fanDelay * 1000);
            }
        }
    }

    /**
     * 发送聊天消息到后台
     */
    private void sendUserMessage(Event.InputEvent event, UserBean user, boolean isAI, String aiName) {
        // Builds a SendMsg chat payload for playback and posts it with send time and offset from
        // startTime. Assistant replies are sent as they come; user text is sent only when
        // non-empty.
        sendTime = "" + new Date(System.currentTimeMillis()).getTime() / 1000;
        String payload = ChatEvent.create().
                setMethod("SendMsg").
                setAction("0").
                setMsgType("2").
                setUser(user).
                setContent(event.msg).
                build().
                toJsonString();
        elapsedTime = "" + (Long.parseLong(sendTime) - Long.parseLong(startTime));
        if (isAI) {
            ApiClient.getInstance().sendRecordMessage(user, liveJson.uid, liveJson.showid, startTime, sendTime, elapsedTime, payload, activity, new ChatSendCallback(activity, payload, event.msg, true, aiName));
            return;
        }
        if (!TextUtils.isEmpty(event.msg)) {
            ApiClient.getInstance().sendRecordMessage(user, liveJson.uid, liveJson.showid, startTime, sendTime, elapsedTime, payload, activity, new ChatSendCallback(activity, payload, event.msg, false, aiName));
        }
    }

    /**
     * Adds a reply as a chat line under the given name, with the leading underscore hidden as in
     * the other chat lines.
     */
    private void addSystemChat(String result, String aiName) {
        ChatBean chatBean = new ChatBean();
        chatBean.setSimpleUserInfo(currentUser);
        String name = "_ " + aiName + " : ";
        SpannableStringBuilder chatContent = new SpannableStringBuilder(result);
        SpannableStringBuilder chatName = new SpannableStringBuilder(name);
        Drawable levelDrawable = App.getInstance().getResources().getDrawable(LiveUtils.getLevelIcon(currentUser.getLevel()));
        levelDrawable.setBounds(0, 0, (int) AppUtils.dp2px(35.0f), (int) AppUtils.dp2px(15.0f));
        new CenteredImageSpan(levelDrawable);
        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)),
                1,
                chatName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //令第一个字符不可见
        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatBean.setSendChatMsg(chatContent);
        chatBean.setUserNick(chatName);
        addChatMessage(chatBean, true);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseClassIntro(Event.LiveCloseClassIntroEvent event) {
        // Lets pauseBackground mute again.
        isCourseIntroOpen = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(Event.VideoEvent event) {
        // Action 0 sends a gift and action 1 marks a follow. With a socket (live) both go over it;
        // without one, a gift is posted to the playback API and a follow only hides the button.
        if (event.action == 0 && liveRoomController != null) {
            currentUser = App.getInstance().getLoginUser();
            liveRoomController.sendGift(event.data[0], currentUser, event.data[1]);
        } else if (event.action == 1 && liveRoomController != null) {
            liveRoomController.sendSystemNoticeTo(currentUser.getUser_nicename() + " " + UiUtils.getStringById(R.string.follow_mess), currentUser);
            mIvAttention.setVisibility(View.GONE);
        } else if (event.action == 0) {
            // 回放时通过接口发送礼物
            currentUser = App.getInstance().getLoginUser();
            sendTime = "" + new Date(System.currentTimeMillis()).getTime() / 1000;
            // data[0] becomes the gift content and data[1] the evensend value; the user's
            // thumbnail goes along as uhead.
            String payload = ChatEvent.create().
                    setMethod("SendGift").
                    setAction("0").
                    setMsgType("1").
                    setUser(currentUser).
                    put("uhead", currentUser.getAvatar_thumb()).
                    setContent(event.data[0]).
                    put("evensend", event.data[1]).
                    build().
                    toJsonString();
            elapsedTime = "" + (Long.parseLong(sendTime) - Long.parseLong(startTime));
            ApiClient.getInstance().sendRecordMessage(currentUser,
                    liveJson.uid,
                    liveJson.showid,
                    startTime,
                    sendTime,
                    elapsedTime,
                    payload,
                    activity,
                    new GiftSendCallback(activity, payload, event.data[1], payload));
        } else if (event.action == 1) {
            mIvAttention.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPagerEvent(Event.LiveViewPagerEvent event) {
        // Only pages 0 to 2 are accepted; other positions are ignored.
        switch (event.fragmentPosition) {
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
    public void onInputEvent(Event.InputEvent event) {
        // Send types 100 and 105 are chat: live goes to the chat server, playback through
        // sendUserMessage.
        if (event.sendType == 100 || event.sendType == 105) {
            if (!isRecord) {
                // 发送信息到聊天服务器
                sendMessage(event.msg);
            } else {
                // 回放时通过接口发送
                sendUserMessage(event, currentUser, false, "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayToStopTime(Event.PayToStopTimeEvent event) {
        // After payment the no-pay cycle is cancelled and the overlay hidden.
        mainHandler.removeCallbacks(showNoPayRunnable);
        mainHandler.removeCallbacks(hideNoPayRunnable);
        mLlNopayContent.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogKeyBack(Event.LiveDialogKeyBackEvent event) {
        confirmExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismiss(LiveDialogEvent.LiveDiaDissmiss event) {
        showCourseControls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelected(LiveDialogEvent.LivePageSelected event) {
        // An empty action hides the course panel and user list; otherwise the popup receives the
        // click, and audio stops when the selected page differs from the playing one.
        if (TextUtils.isEmpty(event.action)) {
            mLlCourseContent.setVisibility(View.GONE);
            mRvUserList.setVisibility(View.INVISIBLE);
        } else {
            barragePopupManager.getPopupFragment().onBarrageClick(event.dataType);
            if (event.position != audioPosition && isBgmPlaying) {
                // 切换到其他页面时停止音频
                stopBgm();
            }
        }
    }

    @Override
    public void onChatVisibilityChanged(boolean visible) {
        // The bottom menu simply follows the requested visibility.
        if (visible) {
            bottomMenuContainer.setVisibility(View.VISIBLE);
        } else {
            bottomMenuContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveStateChanged(boolean open) {
        // Showing is refused while the clear button is selected; isChatVisible changes only when a
        // change is applied.
        if (open) {
            if (mIvLiveClear.isSelected()) {
                return;
            }
            if (mLvChatList.getVisibility() == View.GONE || mLvChatList.getVisibility() == View.INVISIBLE) {
                mLvChatList.setVisibility(View.VISIBLE);
            }
            isChatVisible = true;
        } else {
            if (mLvChatList.getVisibility() == View.VISIBLE) {
                mLvChatList.setVisibility(View.GONE);
            }
            isChatVisible = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAct(Event.closeLiveAct event) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin event) {
        // Only an end-live close exits the room.
        if (event.isEndLive) {
            exitRoom(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseClassDetail(Event.CloseClassDetailFrontEvent event) {
        // Exits without opening the main activity.
        if (event.finishVideo) {
            exitRoom(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAndEvent(Event.closeLiveAndEvent event) {
        exitRoom(true);
    }

    private void ignoreEvent(String courseId) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTopics(Event.LiveTopicsEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWeb(Event.LiveWebEvent event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_look;
    }

    /**
     * Result of a playback chat send, carrying the raw payload, the display text, whether it is an
     * assistant reply and the assistant name.
     */
    private class ChatSendCallback extends ApiCallback {
        private Context context;
        private String chatText;
        private String messageText;
        private boolean isAi;
        private String aiName;

        public ChatSendCallback(Context context, String chatText, String messageText, boolean isAI, String aiName) {
            super(context);
            this.context = context;
            this.chatText = chatText;
            this.messageText = messageText;
            this.isAi = isAI;
            this.aiName = aiName;
        }

        @Override
        public void onError(int code, String msg, String info) {
            // Error 1132 is not shown; it replaces recordEvents with an empty list, which stops
            // PlaybackHandler from scheduling further events.
            if (code != 1132) {
                super.onError(code, msg, info);
            } else {
                recordEvents = new ArrayList<>();
            }
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            UserBean userBean = new UserBean();
            long duration;
            // User messages that look like questions request an automatic reply; the user's line
            // shows at once, an assistant line after 2000 ms.
            if (!isAi) {
                // 提问时请求自动回复
                if (UiUtils.isQuestion(messageText)) {
                    ApiClient.getInstance().autoReply(messageText, liveJson.classid, liveJson.showid, currentUser.getUid(),
                            sendTime, elapsedTime, activity, new AutoReplyCallback(activity));
                }
                userBean = currentUser;
                duration = 0L;
            } else {
                userBean.setUid("31732");
                userBean.setUser_nicename(aiName);
                userBean.setToken("000000");
                duration = 2000L;
            }
            if (mainHandler != null) {
                final UserBean user = userBean;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChatBean chatBean = new ChatBean();
                        chatBean.setSimpleUserInfo(user);
                        chatBean.setContent(chatText);
                        String name = "_ " + user.getUser_nicename() + " : ";
                        SpannableStringBuilder chatContent = new SpannableStringBuilder(messageText);
                        SpannableStringBuilder chatName = new SpannableStringBuilder(name);
                        Drawable levelDrawable = context.getResources().getDrawable(LiveUtils.getLevelIcon(user.getLevel()));
                        levelDrawable.setBounds(0, 0, (int) AppUtils.dp2px(35.0f), (int) AppUtils.dp2px(15.0f));
                        new CenteredImageSpan(levelDrawable);
                        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)),
                                1,
                                chatName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //令第一个字符不可见
                        chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        chatBean.setSendChatMsg(chatContent);
                        chatBean.setUserNick(chatName);
                        addChatMessage(chatBean, true);
                    }
                }, duration);
            }
        }
    }

    /**
     * Handles the automatic-reply request. An error shows msg for Chinese and info for other
     * languages as a system line.
     */
    private class AutoReplyCallback extends ApiCallback {

        public AutoReplyCallback(Context context) {
            super(context);
        }

        @Override
        public void onError(int code, String msg, String info) {
            String result;
            switch (LanguageUtils.getLanguage(activity)) {
                case "zh":
                    result = msg;
                    break;
                default:
                    result = info;
                    break;
            }
            addSystemChat(result, "助教小Q");
        }

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            Logger.d("自动回复result" + result.toString());
            try {
                JSONObject info = result.getJSONObject("info");
                // The reply is sent through sendUserMessage as an assistant message, and
                // ChatSendCallback then shows it two seconds later.
                AutoReplyBean replyBean = new Gson().fromJson(info.toString(), AutoReplyBean.class);
                Event.InputEvent event = new Event.InputEvent();
                event.msg = replyBean.getStandard_reply();
                UserBean userBean = new UserBean();
                userBean.setUid("31732");
                userBean.setUser_nicename(replyBean.getReply_nickname());
                userBean.setToken("000000");
                sendUserMessage(event, userBean, true, replyBean.getReply_nickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result of a playback gift send: the gift is rebuilt from the dialog's selected gift with
     * count 1 and the evensend value, then animated and added to chat.
     */
    private class GiftSendCallback extends ApiCallback {
        private Context context;
        private String chatContent;
        private String giftCount;
        private String giftContent;

        public GiftSendCallback(Context context, String chatContent, String giftCount, String giftContent) {
            super(context);
            this.context = context;
            this.chatContent = chatContent;
            this.giftCount = giftCount;
            this.giftContent = giftContent;
        }

        @Override
        public void onError(int code, String msg, String info) {
            if (code != 1132) {
                super.onError(code, msg, info);
            } else {
                recordEvents = new ArrayList<>();
            }
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            SendGiftBean giftBean = new SendGiftBean();
            GiftBean selectedGift = giftDialog.selectedGift;
            if (selectedGift != null) {
                giftBean.setGiftname(selectedGift.getGiftname());
                giftBean.setGifticon(selectedGift.getGifticon());
                giftBean.setUid(selectedGift.getId());
                giftBean.setGiftcount(1);
            }
            giftBean.setAvatar(currentUser.getAvatar());
            giftBean.setEvensend(giftCount);
            giftBean.setNicename(currentUser.getUser_nicename());

            String name = "_ " + currentUser.getUser_nicename() + " : ";
            SpannableStringBuilder giftName = new SpannableStringBuilder(UiUtils.getStringById(R.string.gift_send) + giftBean.getGiftname());
            ChatBean chatBean = new ChatBean();
            chatBean.setSimpleUserInfo(currentUser);
            SpannableStringBuilder chatName = new SpannableStringBuilder(name);
            chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)),
                    1,
                    chatName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //令第一个字符不可见
            chatName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftName.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)),
                    0,
                    giftName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chatBean.setSendChatMsg(giftName);
            chatBean.setUserNick(chatName);

            final SendGiftBean finalGiftBean = giftBean;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onGiftReceived(finalGiftBean);
                    addChatMessage(chatBean, false);
                }
            });
        }
    }

    /**
     * Takes the first info entry's list, sorts it by join time ascending and starts sendNextFan.
     */
    public class FansCallback extends ApiCallback {
        public FansCallback(Context context) {
            super(context);
        }

        @Override
        public void onRawSuccess(String info) {
            super.onRawSuccess(info);
            FansBean fansBean = SimpleActivity.gson.fromJson(info, FansBean.class);
            fansList = fansBean.data.info.get(0).corpse;
            Collections.sort(fansList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTime((FansBean.DataBean.InfoBean.CorpseBean) o1,
                            (FansBean.DataBean.InfoBean.CorpseBean) o2);
                }

                public int compareByTime(FansBean.DataBean.InfoBean.CorpseBean o1,
                                         FansBean.DataBean.InfoBean.CorpseBean o2) {
                    // Numeric difference of the time strings, e.g. 5 against 9 gives -4, ordering
                    // 5 first.
                    return Integer.parseInt(o1.time) - Integer.parseInt(o2.time);
                }
            });
            sendNextFan();
        }
    }

    /**
     * Stores the playback timeline and starts scheduling from the first event; an empty result
     * schedules nothing.
     */
    private class RecordEventsCallback extends ApiCallback {

        private Context context;

        public RecordEventsCallback(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onError(int code, String msg, String info) {
            if (code != 1132) {
                super.onError(code, msg, info);
            } else {
                recordEvents = new ArrayList<>();
            }
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            List list = (List) SimpleActivity.gson.fromJson(result.toString(), new TypeToken<List<RecorEvenBean>>() {
            }.getType());
            // Cleared in place so the static list object is kept.
            if (recordEvents != null && recordEvents.size() > 0) {
                recordEvents.clear();
            }
            recordEvents.addAll(list);
            if (recordEvents != null && recordEvents.size() > 0) {
                eventIndex = 0;
                scheduleNextEvent();
            }
        }
    }

    /**
     * Static, so it holds only the launching context and no instance of this activity.
     */
    public static class EnterRoomCallback extends ApiCallback {
        private Context context;
        private boolean isJustGoLive;
        private LiveJson liveJson;
        private boolean needCloseVisitorLogin;

        public EnterRoomCallback(Context context, boolean isJustGoLive, LiveJson liveJson, boolean needCloseVisitorLogin) {
            super(context);
            this.context = context;
            this.isJustGoLive = isJustGoLive;
            this.liveJson = liveJson;
            this.needCloseVisitorLogin = needCloseVisitorLogin;
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            try {
                // Closes the visitor login screen when asked, then opens the room as a logged-in
                // user in live mode.
                if (needCloseVisitorLogin) {
                    // 关闭游客登录页
                    EventBusUtils.post(new Event.closeVisitorLogin());
                }
                Bundle intentData = new Bundle();
                intentData.putSerializable(VideoPlayerActivity.KEY_USER_INFO, liveJson);
                Intent openLive = new Intent(context, VideoPlayerActivity.class);
                openLive.putExtra(VideoPlayerActivity.KEY_USER_INFO, intentData);
                openLive.putExtra(VideoPlayerActivity.KEY_IS_VISITOR, false);
                openLive.putExtra(VideoPlayerActivity.KEY_IS_JUST_GO_LIVE, isJustGoLive);
                context.startActivity(openLive);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Socket callbacks that touch views move to the main thread through runOnUiThread or
     * UiUtils.post.
     */
    private class RoomSocketListener implements ChatListener {

        @Override
        public void onMessage(ChatEvent chatEvent, final int type, final ChatBean chatBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only type 2 adds chat; error 409002 shows the banned toast instead.
                    if (type == 2) {
                        if (StringUtils.toInt(chatEvent.getErrorCode()) == 409002) {
                            UiUtils.showToastById(R.string.banned_to_post);
                            return;
                        }
                        addChatMessage(chatBean, true);
                    }
                }
            });
        }

        @Override
        public void onConnected(boolean isInit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After joining, the current course event is fetched so a late joiner sees the
                    // same state; when it is "98" the event after graffiti mode is kept as
                    // pendingEvent.
                    startChat(isInit);
                    if (liveJson != null) {
                        // 获取当前正在进行的课程事件
                        ApiClient.getInstance()
                                .getCurrentEvent(liveJson.stream, activity, new ApiCallback(activity) {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        super.onSuccess(object);
                                        try {
                                            JSONObject info = object.getJSONObject("info");
                                            currentEvent = ChatEvent.parse(info.getString("eventContent"));
                                            dispatchEvent(VideoPlayerActivity.this, currentEvent.getEventNumber());
                                            if (currentEvent.getEventNumber().equals("98")) {
                                                pendingEvent = ChatEvent.parse(info.getString("eventContent1"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg, String info) {
                                    }
                                });
                    }
                }
            });
        }

        @Override
        public void onDisconnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(String reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onUserListChanged(ChatEvent chatEvent, UserBean userBean, boolean add) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUserList(userBean, add, isRecord);
                }
            });
        }

        @Override
        public void onLiveEnd(int type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same stop reporting as the completion listener, then release; isLiveEnded
                    // stops error reloads.
                    isLiveEnded = true;
                    try {
                        Integer.parseInt(currentUser.getIsattention());
                    } catch (Exception e) {
                    }
                    boolean hasBid = false;
                    String bid = null;
                    if (liveJson.bid != null) {
                        bid = liveJson.bid;
                        hasBid = true;
                    }
                    if (TextUtils.isEmpty(liveJson.classid) || "0".equals(liveJson.classid)) {
                        requestStopLive(currentUser, true, liveJson.stream, isLiveStarted, true, isRecord, hasBid, bid);
                    } else {
                        requestStopLive(currentUser, false, liveJson.stream, isLiveStarted, true, isRecord, hasBid, bid);
                    }
                    releaseResources(true);
                }
            });
        }

        @Override
        public void onGift(final SendGiftBean gift, final ChatBean chatBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onGiftReceived(gift);
                    addChatMessage(chatBean, false);
                }
            });
        }

        @Override
        public void onSystemNotice(ChatEvent chatEvent, final ChatBean chatBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Notices aimed at this user: "1" closes chat input, "2" releases and shows a
                    // dialog whose OK finishes, "13" shows the content in a dialog. Every notice
                    // is also added to chat.
                    if (chatEvent.getToUid().equals(currentUser.getUid())) {
                        if (chatEvent.getEventNumber().equals("1")) {
                            // 被禁言
                            showChatInput(false);
                        } else if (chatEvent.getEventNumber().equals("2")) {
                            // 被踢出教室：退出教室并提示
                            releaseResources(true);
                            DialogUtils.buildDialog(activity, UiUtils.getStringById(R.string.kickout_room), false)
                                    .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            VideoPlayerActivity.this.finish();
                                        }
                                    }).show();
                        } else if (chatEvent.getEventNumber().equals("13")) {
                            DialogUtils.buildDialog(activity, chatEvent.getContent(), true)
                                    .show();
                        }
                    }
                    addChatMessage(chatBean, false);
                    // The chat clean-up timer starts only while timerCount is 0.
                    if (timerCount == 0) {
                        startChatRemoveTimer();
                    }
                }
            });
        }

        @Override
        public void onLight(ChatEvent chatEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addHeartAnimation(random.nextInt(3));
                }
            });
        }

        @Override
        public void onDanmaku(ChatEvent chatEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDanmaku(chatEvent.getContent(), isRecord);
                }
            });
        }

        @Override
        public void onStateChanged(ChatEvent chatEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onConnectError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showToastById(R.string.service_connect_error);
                }
            });
        }

        @Override
        public void onSwitchDetail(String courseId, String detailsId, String title, String titleEn, String url, String position, String topicNameCN, String topicNameEN) {
            // Live form of event "88" that also remembers the detail id; a non-numeric id skips
            // only the save.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStarted) {
                        showVisitorLoginDialog();
                    }
                    pagerAdapter.getDetailFragment().setCallbackPayload("", false);
                    setSyncControlsVisible(true);
                    if (classBean == null) {
                        refreshCourse(true, false);
                    } else {
                        showDetailPage(detailsId, title, titleEn, url, position, topicNameCN, topicNameEN);
                        try {
                            PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        @Override
        public void onCloseDetail(String cid) {
            // Closes the detail pane only when it is open.
            if (isDetailOpen) {
                UiUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        animateLayoutWeights(1.0f, 0.0f, false, null, false);
                    }
                });
            }
        }

        @Override
        public void onLiveLink(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStarted) {
                        showVisitorLoginDialog();
                    }
                    showCourseControls();
                    openLiveWeb(url);
                }
            });
        }

        @Override
        public void onTextPic(final String picUrl, final String isHide) {
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStarted) {
                        showVisitorLoginDialog();
                    }
                    showTextPic(picUrl, isHide);
                }
            });
        }

        @Override
        public void onTextPop(final String text, final String textSize, final String textFace, final String borderColor, final String borderStyle, final String popGravity, final String isHide) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStarted) {
                        showVisitorLoginDialog();
                    }
                    showTextPicPopup(text, textSize, textFace, borderColor, borderStyle, popGravity, isHide);
                }
            });
        }

        @Override
        public void onHybrid(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybridData, String cardSelect) {
            // Mirrors the "85" routing in dispatchEvent; here hybridData is used as received,
            // without removing backslashes.
            String barrageAction = !TextUtils.isEmpty(hybridData) && hybridData.contains("jsdata") ? "1" : action;
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    switch (dataType) {
                        case "400":
                            showBarrage(barrageAction, resId, dataType, pager, isHide, hybridData, cardSelect);
                            break;
                        case "300":
                        case "301":
                            showCardsBarrage(barrageAction, resId, dataType, pager, isHide, cardSelect, hybridData);
                            break;
                        case "104":
                        case "112":
                        case "122":
                        case "132":
                        case "134":
                            showBarrageOpenPopup(barrageAction, resId, urlId, dataType, pager, isHide, exercisesCount, hybridData);
                            break;
                        case "230":
                        case "231":
                            showDialogueBarrage(barrageAction, resId, urlId, dataType, pager, isHide, hybridData);
                            break;
                        case "220":
                        case "221":
                            showStoryBarrage(barrageAction, resId, dataType, pager, isHide, hybridData);
                            break;
                        case "210":
                        case "250":
                            showPassageBarrage(barrageAction, resId, urlId, dataType, pager, isHide, hybridData);
                            break;
                        case "133":
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onCourseContentShow() {
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    showCourseControls();
                }
            });
        }

        @Override
        public void onLock(String isLock) {
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    setPlayerControlsEnabled(isLock);
                }
            });
        }

        @Override
        public void onDetailsSwitch(String title, String titleEn, String url, String position, String detailsId,
                                    String jumpTopicsUrl, String topicNameCn, String topicNameEn, String courseEn, String courseCn) {
            // Live form of "91"; stores the detail id first.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSyncControlsVisible(true);
                    pagerAdapter.getDetailFragment().setCallbackPayload("", false);
                    if (!isDetailOpen) {
                        showDetailPage(detailsId, title, titleEn, url, position, topicNameCn, topicNameEn);
                    } else {
                        openDetailWeb(title, titleEn, url, null, position, detailsId, jumpTopicsUrl, topicNameCn, topicNameEn, courseEn, courseCn, true);
                    }
                }
            });
        }

        @Override
        public void onAudioPlay(String position, String isPlay, String source) {
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    handleAudioPlay(position, isPlay, source);
                }
            });
        }

        @Override
        public void onHybridDetailsSwitch(String hybridData, String title, String titleEn, String url, String position, String detailsId,
                                          String jumpTopicsUrl, String topicNameCn, String topicNameEn, String courseEn, String courseCn) {
            // Live form of "93"; stores the detail id first.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSyncControlsVisible(true);
                    pagerAdapter.getDetailFragment().setCallbackPayload(hybridData, true);
                    if (!isDetailOpen) {
                        showDetailPage(detailsId, title, titleEn, url, position, topicNameCn, topicNameEn);
                    } else {
                        openDetailWeb(title, titleEn, url, null, position, detailsId, jumpTopicsUrl, topicNameCn, topicNameEn, courseEn, courseCn, true);
                    }
                }
            });
        }

        @Override
        public void onFollow(String followTime, String clickCount) {
            // Live form of "94", with the same mute while the follow popup is up.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStarted) {
                        showVisitorLoginDialog();
                    }
                    if ("1".equals(clickCount)) {
                        followClickState = 1;
                    } else {
                        followClickState = 0;
                        boolean shouldShow = followPopup.startTiming(followTime, clickCount);
                        if (shouldShow) {
                            followPopup.setDismissListener(new FollowPopup.DismissListener() {
                                @Override
                                public void onPopupDismissed() {
                                    if (videoView != null) {
                                        videoView.setPlayerMute(0);
                                    }
                                }
                            });
                            followPopup.showPopupWindow();
                            if (videoView != null) {
                                videoView.setPlayerMute(1);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onLiveStart(String isPay, String courseId, String topicId) {
            // Marks the show begun, switches to the in-show layout and checks the no-pay overlay.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    isShowBegin = true;
                    try {
                        showLiveRoomInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkNoPayPrompt();
                }
            });
        }

        @Override
        public void onCourseNotExist(String cid) {
            // Shows a toast, exits and opens MainActivity.
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showToast("课程不存在!");
                    exitRoom(true);
                    Intent intent = new Intent(VideoPlayerActivity.this, MainActivity.class);
                    VideoPlayerActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public void onGraffiti(final String isOpen) {
            // Live form of "98", including running pendingEvent on close.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 全屏手涂模式
                    showBufferingLoading = true;
                    if ("ISGRAFFITIOPEN".equals(isOpen)) {
                        isGraffitiOpen = true;
                        mFlStartLivePopup.setVisibility(View.GONE);
                        mLlTopMenu.setVisibility(View.GONE);
                        onLiveStateChanged(false);
                        mLlCourseContent.setVisibility(View.GONE);
                        mRvUserList.setVisibility(View.GONE);
                        bottomMenuContainer.setVisibility(View.GONE);
                    } else {
                        isGraffitiOpen = false;
                        mFlStartLivePopup.setVisibility(View.VISIBLE);
                        mLlTopMenu.setVisibility(View.VISIBLE);
                        onLiveStateChanged(true);
                        mLlCourseContent.setVisibility(View.VISIBLE);
                        mRvUserList.setVisibility(View.VISIBLE);
                        bottomMenuContainer.setVisibility(View.VISIBLE);

                        if (pendingEvent != null) {
                            currentEvent = pendingEvent;
                            pendingEvent = null;
                            dispatchEvent(VideoPlayerActivity.this, currentEvent.getEventNumber());
                        }
                    }
                }
            });

        }

        @Override
        public void onLiveOpen(final String type, final String topicCn, final String topicEn, final String extra) {
            // Needs classBean loaded; shows the opening banner with course and topic names.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String name = classBean.name;
                    String nameCh = classBean.name_ch;
                    showLiveOpenBarrage(type, nameCh, name, topicCn, topicEn);
                }
            });
        }

        @Override
        public void onConsoleMessage(ConsoleSocketBean consoleSocketBean) {

        }

        @Override
        public void onLiveStream(String pullUrl, String picUrl) {
        }

        @Override
        public void onCustomEvent(final ChatEvent chatEvent) {
        }
    }

    /**
     * Applies room info: viewer list sorted by level, online count (shown only live), follow
     * state, visitor identity, show state, then the chat socket for live rooms.
     */
    private class RoomInfoCallback extends ApiCallback {

        public RoomInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            try {
                JSONObject resultData = result.getJSONObject(0);
                List users = (List) SimpleActivity.gson.fromJson(UiUtils.formatJson(resultData.getString("userlists")),
                        new TypeToken<List<UserBean>>() {
                        }.getType());
                onlineUsers.addAll(users);
                ChatServer.onlineCount = resultData.getInt("nums");
                if (!isRecord) {
                    onlineCountView.setText(String.valueOf(ChatServer.onlineCount));
                }
                LiveUtils.sortByLevel(onlineUsers);
                userAdapter.setUsers(onlineUsers);
                // A visitor's identity is replaced by the user object at index 1 of the result.
                if (isLiveStarted) {
                    // 游客身份
                    currentUser = SimpleActivity.gson.fromJson(UiUtils.formatJson(result.getString(1)),
                            UserBean.class);
                } else if (currentUser.getUid() != null && !currentUser.getUid().equals(liveJson.uid)) {
                    // isattention 0 shows the follow button; anything else hides it.
                    if (resultData.getInt("isattention") == 0) {
                        mIvAttention.setVisibility(View.VISIBLE);
                        isFollowed = false;
                    } else {
                        isFollowed = true;
                        mIvAttention.setVisibility(View.GONE);
                    }
                }
                if (isLiveStarted) {
                    currentUser = SimpleActivity.gson.fromJson(UiUtils.formatJson(result.getString(1)),
                            UserBean.class);
                }
                String showBegin = resultData.getString("show_begin");
                // Both the launch data and the server must say show_begin "0" for the pre-show
                // page; otherwise the show counts as begun and the server value is stored.
                if (("0").equals(liveJson.show_begin) && ("0").equals(showBegin)) {
                    // 还未开播
                    showLiveStopped();
                } else {
                    isShowBegin = true;
                    if (isShowBegin) {
                        resumeNoPayTimers();
                    }
                    liveJson.show_begin = showBegin;
                    showLiveRoomInfo();
                }
                if (!isRecord) {
                    connectChatSocket(resultData.getString("chatserver"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回放时按时间顺序分发课程事件
     */
    public static class PlaybackHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a finished activity alive.
         */
        private final WeakReference<VideoPlayerActivity> activityRef;

        private PlaybackHandler(VideoPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            // An event runs only once playSeconds is past its start second, otherwise the same
            // index is scheduled again; e.g. start 30 runs when playSeconds reaches 31.
            if (eventTimeStart < activity.playSeconds) {
                activity.dispatchEvent(activity, currentEventNumber);
                eventIndex++;
            }
            // Scheduling continues while events remain.
            if (recordEvents.size() > eventIndex) {
                activity.scheduleNextEvent();
            }
        }
    }
}
