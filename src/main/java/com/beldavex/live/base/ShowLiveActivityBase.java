/*
 * Base activity for a live room screen that builds and drives the chat list, the online-user
 * strip, the join banner, gift banners, floating hearts and numbers, bullet comments, beauty
 * filter controls, a left sliding menu and the stop-live request. initViews creates the adapters,
 * dialogs, popup container and mainHandler, and the chat, gift and join methods rely on those
 * objects existing. Gift display shares two maps keyed by sender uid and two slot uids: handleGift
 * fills them, showGiftAnimation starts a one-second polling loop per banner, and checkGiftExpired
 * frees a slot and pulls in the next waiting sender. Subclasses fill the empty hooks such as
 * onLiveStateChanged, onChatVisibilityChanged, onFloatingTextEnd and onEndLiveClicked. Stopping a
 * live goes through ApiClient with LiveEndCallback, which either posts a close event or adds an
 * end-of-live dialog.
 */
package com.beldavex.live.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ChatAdapter;
import com.beldavex.live.adapter.LiveUserAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.LiveEndBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.fragment.UserInfoDialogFragment;
import com.beldavex.live.ui.live.EndLiveStuTeacherDialog;
import com.beldavex.live.ui.live.barrage.BaseBarragePopupFragment;
import com.beldavex.live.ui.live.barrage.BarrageCardSwitchFragment;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupContentFragment;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.KeyboardUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.InputTextDialogFragment;
import com.beldavex.live.widget.SpaceItemDecoration;
import com.beldavex.live.widget.CenteredImageSpan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;
import chat.ChatServer;
import json.JsonParser;

/**
 * 直播基类：包含聊天，礼物等模块
 */
public abstract class ShowLiveActivityBase extends SimpleActivity {
    // 弹幕弹窗容器
    public  BarragePopupContentFragment barragePopupManager;

    /**
     * Shows the popup container, hands the fragment to barragePopupManager, runs the subclass
     * hooks, then tells the subclass whether chat should stay visible. barragePopupManager must
     * already exist, so initBarragePopup (called from initViews) has to run first. The container
     * is hidden again only by onBarrageTruePop.
     */
    public void showBarragePopup(BaseBarragePopupFragment ble) {
        mFlStartLivePopup.setVisibility(View.VISIBLE);
        barragePopupManager.showPopupFragment(ble);
        onPopupDismissed();
        //修改状态
        onLiveStateChanged(true);

        // Only the list and card-switch popups keep chat visible (true). Every other popup
        // fragment passes false.
        if (ble instanceof BarrageListPopupFragment || ble instanceof BarrageCardSwitchFragment) {
            AppLogger.logDebug(getClass().getName() + "==", "");
            onChatVisibilityChanged(true);
        } else {
            AppLogger.logDebug(getClass().getName() + "==", "不是点击在线词卡 或 弹幕资料");
            onChatVisibilityChanged(false);
        }
    }

    /**
     * 15 秒后移除最早的一条聊天消息
     */
    public CountDownTimer chatRemoveTimer;
    /**
     * Each call builds and starts a new 15-second timer and stores it in chatRemoveTimer, so the
     * field holds the timer from the latest call and onDestroy cancels that one. onTick is empty.
     * Only the finish matters.
     */
    public void startChatRemoveTimer() {
        try {
            //定义一个倒计时的内部类
            timerCount++;
            chatRemoveTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    // Removes the oldest message at index 0 when the timer finishes. If the list
                    // is already empty, remove(0) throws IndexOutOfBoundsException, the empty
                    // catch swallows it, and the list and adapter are left as they were.
                    UiUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(chatMessages!=null){
                                    chatMessages.remove(0);
                                    chatAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                }
            };
            chatRemoveTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looked up by id in initView rather than bound, so it can be null when a layout lacks that
     * id. handleOnlineUsers checks for null before writing to it.
     */
    protected TextView onlineCountView;

    /**
     * 弹幕弹窗关闭时隐藏容器
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageTruePop(LiveDialogEvent.BarrageTruePop event) {
        // Runs on the main thread because of ThreadMode.MAIN. It only fires after
        // EventBusUtils.register in initViews, and onDestroy unregisters it.
        mFlStartLivePopup.setVisibility(View.GONE);
    }

    protected void initView() {
        onlineCountView = findViewById(R.id.tv_live_num);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // initView runs first so onlineCountView is set before any user-count update. mainHandler
        // is created here, before any gift or join animation posts delayed work to it. Those paths
        // return early while it is null.
        initView();
        EventBusUtils.register(this);
        AppLogger.logObject("", new DateTime());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainHandler = new Handler();
        AppLogger.logObject("Use-time--屏幕常量-handler", new DateTime());
        registerMessageReceiver();
        AppLogger.logObject("", new DateTime());
        // The dialogs are created once and reused. showUserInfo and showChatInput check isAdded so
        // the same instance is never shown twice at once.
        userInfoDialog = new UserInfoDialogFragment();
        barrageInputDialog = new InputTextDialogFragment();

        initBarragePopup();

        AppLogger.logObject("Use-time--直播popup-dialog", new DateTime());
        //聊天View
        chatAdapter = new ChatAdapter(this, getLayoutInflater());
        // addChatMessage, clearChat and the removal timer later change chatMessages and then only
        // call notifyDataSetChanged, without handing the list to the adapter again.
        chatAdapter.setChats(chatMessages);
        mLvChatList.setAdapter(chatAdapter);
        AppLogger.logObject("", new DateTime());
        // 在线用户列表
        LinearLayoutManager m = new LinearLayoutManager(this);
        m.setOrientation(RecyclerView.HORIZONTAL);
        // With reverse layout on a horizontal list, item 0 is placed at the far end. In a
        // left-to-right layout the strip therefore fills from the right edge.
        m.setReverseLayout(true);
        m.setStackFromEnd(true);
        mRvUserList.setLayoutManager(m);
        int spaceValue = getResources().getDimensionPixelSize(R.dimen.space_5);
        mRvUserList.addItemDecoration(new SpaceItemDecoration(spaceValue));
        mRvUserList.setAdapter(userAdapter = new LiveUserAdapter(getLayoutInflater()));
        //获取屏幕宽高
        screenWidth = (int) AppUtils.getScreenWidth();
        screenHeight = (int) AppUtils.getScreenHeight();
        AppLogger.logObject("Use-time--mRvUserList", new DateTime());
        // Parks the join banner just past the right edge. playJoinAnimation slides it in from x =
        // screenWidth and puts it back here after each run.
        mTvJoinRoomAnimation.setX(screenWidth);
        mLvChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the chat list hides the keyboard and resets chatType to 0.
                // Returning false lets the ListView still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showChatInput(false);
                }
                return false;
            }
        });
        userAdapter.setOnItemClickListener(new LiveUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        AppLogger.logObject("Use-time--设置监听事件", new DateTime());
        chatAdapter.setOnItemClickListener(new ChatAdapter.ChatClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        AppLogger.logObject("", new DateTime());
    }

    /**
     * 初始化弹幕弹窗容器
     */
    public void initBarragePopup(){
        // Creates the container fragment, loads it into fl_startLive_popup and hides the frame
        // until showBarragePopup makes it visible.
        barragePopupManager = BarragePopupContentFragment.newInstance();
        loadFragment(R.id.fl_startLive_popup,barragePopupManager);
        mFlStartLivePopup.setVisibility(View.GONE);
    }

    /**
     * 显示弹幕弹窗时调用
     */
    protected  void onPopupDismissed(){

    }

    /**
     * 改变状态用
     */
    public  void onLiveStateChanged(boolean b_){

    }
    /**
     * 改变聊天的可见性
     */
    public  void  onChatVisibilityChanged(boolean b_){

    }
    //webRtc 设置
    protected final String xlWebRtcAuthUrl = "http://rtc.vcloud.ks-live.com:6002/rtcauth";
    protected final String xlWebRtcServerUrl = "https://rtc.vcloud.ks-live.com:6001";
    protected final String xlWebRtcAppName = "YOUR_RTC_APP_NAME";
    /**
     * Created lazily in registerMessageReceiver and unregistered in onStop.
     */
    protected BroadcastReceiver messageReceiver;
    protected boolean isLiveStarted, isLiveEnding, isCameraReady;
    protected CameraTouchHelper cameraTouchHelper;
    protected View contentView;
    @BindView(R.id.view_live_content)
    protected RelativeLayout mLiveContent;
    //美颜按钮
    @BindView(R.id.iv_live_meiyan)
    protected ImageView mIvLiveMeiyan;
    //切换摄像头按钮
    @BindView(R.id.iv_live_camera_control)
    protected ImageView mIvCameraControl;

    //美颜底部布局
    @BindView(R.id.ll_meiyan)
    protected LinearLayout mLinearLayout;

    /**
     * 主播头像
     */
    @BindView(R.id.iv_live_emcee_head)
    protected AvatarView mEmceeHead;
    /**
     * 所有用户 RecycleView
     */
    @BindView(R.id.hl_room_user_list)
    protected RecyclerView mRvUserList;
    /**
     * 在线人数
     */
    @BindView(R.id.tv_live_num_hide)
    TextView mTvLiveNumHide;

    /**
     * 进入房间动画
     */
    @BindView(R.id.tv_live_join_room_animation)
    TextView mTvJoinRoomAnimation;

    @BindView(R.id.ll_bottom_menu)
    protected RelativeLayout mButtonMenu;

    @BindView(R.id.fl_bottom_menu)
    protected FrameLayout mButtonMenuFrame;

    @BindView(R.id.danmakuView)
    protected DanmakuView mDanmakuView;

    @BindView(R.id.fl_startLive_popup)
    protected FrameLayout mFlStartLivePopup;

    @BindView(R.id.beauty_choose)
    protected View mBeautyChooseView;
    @BindView(R.id.beauty_spin)
    protected AppCompatSpinner mBeautySpinner;
    @BindView(R.id.beauty_grind)
    protected LinearLayout mBeautyGrindLayout;
    @BindView(R.id.beauty_whiten)
    protected LinearLayout mBeautyWhitenLayout;
    @BindView(R.id.beauty_ruddy)
    protected LinearLayout mBeautyRuddyLayout;
    @BindView(R.id.grind_seek_bar)
    protected AppCompatSeekBar mGrindSeekBar;
    @BindView(R.id.whiten_seek_bar)
    protected AppCompatSeekBar mWhitenSeekBar;
    @BindView(R.id.ruddy_seek_bar)
    protected AppCompatSeekBar mRuddySeekBar;


    @BindView(R.id.iv_live_rtc)
    protected ImageView mRtcView;


    @BindView(R.id.ll_show_gift_animator)
    protected LinearLayout mShowGiftAnimator;



    @BindView(R.id.rl_live_root)
    protected RelativeLayout mRoot;

    @BindView(R.id.view_black)
    protected View mViewBlack;
    /**
     * Passed to the chat input dialog as the "show_Type" argument each time showChatInput opens
     * it.
     */
    public String showType="1";




    protected float touchStartX, touchStartY;
    protected float touchX, touchY;
    protected float lastTouchX, lastTouchY;
    protected float offsetX = 0, offsetY = 0;
    protected boolean isTouchMoving = false;
    protected int heartCount = 30;
    protected UserBean currentUser;
    protected Handler mainHandler;
    protected int screenWidth, screenHeight;
    protected boolean isMuted = false;
    /**
     * 玩家信息弹窗
     */
    protected UserInfoDialogFragment userInfoDialog;

    @BindView(R.id.iv_live_new_message)
    protected ImageView mIvNewPrivateChat;
    /**
     * 聊天输入弹窗
     */
    public InputTextDialogFragment barrageInputDialog;


    /**
     * Room id. It is sent with the user-info dialog, and LiveEndCallback compares it with the
     * stopping user's uid to choose the host or viewer end dialog.
     */
    protected String roomNum;
    protected String streamName;
    /**
     * Gift banner view per sender uid. handleGift creates a view only while fewer than two exist,
     * and checkGiftExpired adds one only right after removing one.
     */
    protected Map<Integer, View> viewsByUid = new HashMap<>();
    /**
     * Latest gift bean per sender uid, including senders that are still waiting for a free banner.
     * It holds the running count and the last display time that checkGiftExpired compares against.
     */
    protected Map<Integer, SendGiftBean> giftsByUid = new HashMap<>();

    /**
     * Users waiting for the join banner. The head is the user currently on screen and is removed
     * only after its animation and hold finish.
     */
    protected List<UserBean> joinQueue = new ArrayList<UserBean>();
    /**
     * Gifts whose ids onGiftReceived picks out are collected here in arrival order, in addition to
     * being shown as banners.
     */
    protected List<SendGiftBean> danmakuGifts = new ArrayList<SendGiftBean>();
    protected boolean isChatVisible = true;

    /**
     * Uids of the two gift banner slots, with 0 meaning the slot is free. createGiftView takes
     * slot A when it is 0 and otherwise writes slot B.
     */
    protected int lastGiftUidA = 0, lastGiftUidB = 0;

    /**
     * sendMessage drops every message until startChat(true) sets this flag. Nothing shown here
     * clears it again.
     */
    public boolean isChatEnabled = false;
    /**
     * Colour resource id, not a colour value. showFloatingNumber resolves it through
     * getResources().getColor.
     */
    private int floatingTextColor = R.color.white;
    @BindView(R.id.lv_live_room)
    protected ListView mLvChatList;
    @BindView(R.id.iv_live_chat)
    protected ImageView mLiveChat;
    protected List<ChatBean> chatMessages = new ArrayList<ChatBean>();
    protected List<UserBean> onlineUsers = new ArrayList<>();
    protected ChatAdapter chatAdapter;
    protected LiveUserAdapter userAdapter;
    /**
     * Sent with every chat message in sendMessage and reset to 0 whenever the chat input is
     * hidden.
     */
    protected int chatType = 0;
    protected Random random = new Random();
    protected boolean isSending = false;
    /**
     * 为 true 时跳过下一次数字动画
     */
    public boolean suppressFloatingText = false;
    /**
     * May be null. startChat and sendMessage return early in that case.
     */
    public ChatServer liveRoomController;
    /**
     * Overwritten by each showFloatingNumber call, so onDestroy can cancel only the most recent
     * number animation.
     */
    public AnimatorSet scaleAnimatorSet;
    /**
     * Static, so setting it affects every instance of this activity. When true, showFloatingNumber
     * runs the end steps at once instead of animating.
     */
    public static boolean skipAnimations = false;
    /** Identify mode: the follow row stays hidden. Nothing in the app switches it on. */
    public static boolean identifyMode, hideFollowView;
    protected void onFloatingTextCreated(TextView textView) {
    }
    public void onChatBeanReceived(ChatBean bean) {

    }

    protected void onEndLiveClicked() {

    }

    /*
     * 判断坐标是否在矩形区域内
     */
    protected boolean isPointInRect(float x, float y, int startX, int endX, int startY, int endY, boolean m) {
        // Bounds are strict on all four sides, so a point exactly on an edge is outside. For
        // example, x = 10 with startX = 10 gives false. m works as an on/off switch: false always
        // gives false.
        return m && x > startX && x < endX && y > startY && y < endY;
    }

    protected void onFloatingTextEnd(int i, TextView textView, TextView textView2) {

    }

    /*
     * 飘心动画
     */
    protected int addHeartAnimation(final int heartId) {
        // heartId indexes ChatServer.hearts, so it must lie within that array. The method returns
        // it unchanged.
        final ImageView heart = new ImageView(this);
        heart.setTag("heart");
        heart.setBackgroundResource(ChatServer.hearts[heartId]);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) AppUtils.dpToPx(30), (int) AppUtils.dpToPx(30));
        heart.setLayoutParams(param);

        // Integer division places the heart about two thirds across. With a screen of 1080 by 1920
        // it starts at x = 1080 - 360 = 720 and y = 1720.
        heart.setX(screenWidth - screenWidth / 3);
        heart.setY(screenHeight - 200);
        mLiveContent.addView(heart);
        // Each single-value animator starts from the current translation set by setX and setY
        // above. For 1080 by 1920, x ends at 520 to 1019 (520 plus nextInt(500)) and y ends at 200
        // to 1159, so the heart drifts upward while fading from its current alpha to 0 over 5 s.
        final ObjectAnimator toX = ObjectAnimator.ofFloat(heart, "translationX", new float[]{(float) (screenWidth - 200 + random.nextInt(500) - screenWidth / 3)});
        final ObjectAnimator toY = ObjectAnimator.ofFloat(heart, "translationY", new float[]{(float) (200 + random.nextInt(screenHeight / 2))});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(heart, "alpha", new float[]{0});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, "scaleX", new float[]{0.8f, 1});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, "scaleY", new float[]{0.8f, 1});
        final AnimatorSet builder = new AnimatorSet();
        builder.playTogether(toX, toY, alpha, scaleX, scaleY);
        builder.setDuration(5000);
        builder.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLiveContent != null) {
                    // Each heart removes its own view at the end, so repeated taps do not leave
                    // views piling up in mLiveContent.
                    mLiveContent.removeView(heart);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        builder.start();
        return heartId;

    }

    /**
     * All gift display goes through handleGift.
     */
    protected void showGift(SendGiftBean sendGiftBean) {
        int type = sendGiftBean.getGiftid();
        handleGift(sendGiftBean);
    }

    /**
     * Inflated without a parent and not attached here. showGiftAnimation adds it to
     * mShowGiftAnimator. Registering it in viewsByUid is what lets handleGift find it for later
     * gifts from the same sender.
     */
    protected View createGiftView(SendGiftBean sendGiftBean) {
        View view = getLayoutInflater().inflate(R.layout.item_show_gift_animator, null);
        if (lastGiftUidA == 0) {
            lastGiftUidA = sendGiftBean.getUid();
        } else {
            lastGiftUidB = sendGiftBean.getUid();
        }
        viewsByUid.put(sendGiftBean.getUid(), view);
        return view;
    }

    /*
     * 显示礼物动画
     */
    protected void showGiftAnimation(final View view, final SendGiftBean sendGiftBean, int index) {
        // Fills the banner with the sender's avatar, nickname, gift name and icon, then slides it
        // in from -340 px over 300 ms. After that the count is pulsed, the icon slides from -40 px
        // to 190 dp, and a polling loop for this banner's slot starts.
        final AvatarView giftIcon = view.findViewById(R.id.av_gift_icon);
        final TextView giftNumView = view.findViewById(R.id.tv_show_gift_num);
        AvatarView userHead = view.findViewById(R.id.av_gift_uhead);
        userHead.setAvatarUrl(sendGiftBean.getAvatar());
        TextView uName = view.findViewById(R.id.tv_gift_uname);
        uName.setText(sendGiftBean.getNicename());
        TextView giftName = view.findViewById(R.id.tv_gift_gname);
        giftName.setText(sendGiftBean.getGiftname());

        giftIcon.setAvatarUrl(sendGiftBean.getGifticon());
        if (mShowGiftAnimator != null) {
            mShowGiftAnimator.addView(view);
        }
        // The listener is added right after start(). It still receives onAnimationEnd because the
        // frames and the end come later on the looper.
        ObjectAnimator oc = ObjectAnimator.ofFloat(view, "translationX", new float[]{-340f, 0f});
        oc.setDuration(300);
        oc.start();
        oc.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                playGiftCountAnimation(giftNumView, sendGiftBean.getUid());
                ObjectAnimator toX = ObjectAnimator.ofFloat(giftIcon, "translationX", new float[]{-40, AppUtils.dpToPx(190)});
                toX.setDuration(500);
                toX.start();
                // The slot is chosen by matching slot A. Any other uid is treated as slot 2, and
                // checkGiftExpired reads lastGiftUidB for it.
                int cindex = 1;
                if (lastGiftUidA == sendGiftBean.getUid()) {
                    cindex = 1;
                } else
                    cindex = 2;
                final int finalCindex = cindex;
                if (mainHandler == null) return;
                // The runnable reposts itself every 1000 ms while checkGiftExpired returns true.
                // When it returns false the runnable is not reposted, so the loop for this banner
                // ends. It also stops if mainHandler has been cleared.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(checkGiftExpired(finalCindex)){
                            if(mainHandler !=null)
                            {
                                mainHandler.postDelayed(this,1000);
                            }
                        }else {
                            mainHandler.removeCallbacks(this);
                        }
                    }
                }, 1000);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Requires an entry for uid in giftsByUid, otherwise the get calls throw. The pulse scales
     * from 1.5 down to 0.2 and back to 1 in 200 ms.
     */
    protected void playGiftCountAnimation(TextView numView, int uid) {
        numView.setText(giftsByUid.get(uid).getGiftcount() + "");
        //执行缩放动画
        ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(numView, new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.2f, 1.0f)
        });
        o.setDuration(200);
        o.start();
        // Refreshes the stored bean's time. The 4-second expiry in checkGiftExpired therefore
        // counts from the last display, not from the first gift.
        giftsByUid.get(uid).setSendTime(System.currentTimeMillis());
    }

    /**
     * 显示礼物动画(主逻辑)
     *
     * @param sendGiftBean 后台返回的格式
     */
    protected void handleGift(SendGiftBean sendGiftBean) {
        // Worked case: uid 7 sends gift 3, nothing is stored, so the bean is stored and a banner
        // is created (if fewer than two exist) and slides in. uid 7 sends gift 3 again, so the
        // stored count goes up by one and pulses. uid 7 then sends gift 5, so the existing
        // banner's icon and name are swapped, its number is cleared and the new bean replaces the
        // stored one, with no animation. If both banners are busy, a new sender is only stored and
        // waits for checkGiftExpired.
        View giftView = viewsByUid.get(sendGiftBean.getUid());

        // Stamps the incoming bean. This time matters only when this bean becomes the stored one,
        // on a first gift or a gift change.
        sendGiftBean.setSendTime(System.currentTimeMillis());

        Object g = giftsByUid.get(sendGiftBean.getUid());
        boolean needCreate = false, needRefresh = false, needAnimation = false;
        if (g == null) {
            needCreate = true;
            giftsByUid.put(sendGiftBean.getUid(), sendGiftBean);
        }
        // On a first gift the stored bean is the incoming one, so this comparison is always false.
        needRefresh = sendGiftBean.getGiftid() != giftsByUid.get(sendGiftBean.getUid()).getGiftid();
        if (viewsByUid.size() < 2 && giftView == null) {
            needAnimation = true;
            giftView = createGiftView(sendGiftBean);
        }
        if (giftView != null) needAnimation = true;
        if (needRefresh&&giftView!=null) {
            AvatarView img = (AvatarView) giftView.findViewById(R.id.av_gift_icon);
            img.setAvatarUrl(sendGiftBean.getGifticon());
            TextView numb = giftView.findViewById(R.id.tv_show_gift_num);
            numb.setText("");
            TextView name = giftView.findViewById(R.id.tv_gift_gname);
            name.setText(sendGiftBean.getGiftname());
            giftsByUid.put(sendGiftBean.getUid(), sendGiftBean);
        }

        // A repeat of the same gift adds exactly 1 to the stored count, whatever giftcount the
        // incoming bean carries.
        if (!needCreate && !needRefresh) {
            giftsByUid.get(sendGiftBean.getUid()).setGiftcount(giftsByUid.get(sendGiftBean.getUid()).getGiftcount() + 1);
        }
        // A new sender gets the full slide-in. A repeat with a visible banner gets only the count
        // pulse.
        if (needAnimation && needCreate) {
            showGiftAnimation(giftView, sendGiftBean, 1);
        } else if (needAnimation && !needRefresh) { //播一个animation
            playGiftCountAnimation((TextView) giftView.findViewById(R.id.tv_show_gift_num), sendGiftBean.getUid());
        }
    }

    /**
     * 礼物超过 4 秒未更新则移除，并显示等待中的下一个礼物
     * 返回 true 表示需要继续检查
     */
    protected boolean checkGiftExpired(int a) {
        // Slot 1 reads lastGiftUidA and any other value reads lastGiftUidB. If no bean is stored
        // for that uid, for example when the slot is 0, the method returns true and the caller
        // keeps polling.
        int uid = a == 1 ? lastGiftUidA : lastGiftUidB;
        SendGiftBean o1 = giftsByUid.get(uid);
        if (o1 != null) {
            // Expires a banner whose last display is more than 4000 ms old. For example, a banner
            // shown at t = 10000 is still kept at 13900 and is removed on a check at 14500.
            // Nothing is removed while mShowGiftAnimator is null.
            if (System.currentTimeMillis() - o1.getSendTime() > 4000&&mShowGiftAnimator!=null) {
                mShowGiftAnimator.removeView(viewsByUid.get(uid));
                giftsByUid.remove(uid);
                viewsByUid.remove(uid);
                if (a == 1)
                    lastGiftUidA = 0;
                else
                    lastGiftUidB = 0;
                // False ends this slot's loop. A freshly shown banner starts its own loop through
                // showGiftAnimation.
                if (giftsByUid.size() == 0) return false;
                // Picks the first stored sender that holds neither slot, in HashMap iteration
                // order rather than arrival order, and shows it in the freed slot.
                Iterator iterator = giftsByUid.entrySet().iterator();
                SendGiftBean sendGiftBean;
                while (iterator.hasNext()) {
                    sendGiftBean = (SendGiftBean) ((Map.Entry) iterator.next()).getValue();
                    if (lastGiftUidA != sendGiftBean.getUid() && lastGiftUidB != sendGiftBean.getUid()) {
                        showGiftAnimation(createGiftView(sendGiftBean), sendGiftBean, 1);
                        break;
                    }
                }
                return false;
            }
        } else return true;
        return true;
    }

    /**
     * Gifts with the listed ids are also copied into danmakuGifts. Every gift, listed or not, is
     * then shown as a banner.
     */
    protected void onGiftReceived(SendGiftBean g) {
        int type = g.getGiftid();
        // 这些礼物同时加入弹幕礼物列表
        if (type == 19 || type == 21 || type == 22 || type == 9 || type == 19) {
            danmakuGifts.add(g);
        }
        showGift(g);
    }

    /**
     * The isAdded check keeps the shared dialog from being added twice. show is wrapped because a
     * fragment commit can throw IllegalStateException once the activity state is saved.
     */
    protected void showChatInput(boolean show) {
        if (show) {
                if (!barrageInputDialog.isAdded()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("show_Type",showType);
                    barrageInputDialog.setArguments(bundle);
                    try {
                        barrageInputDialog.show(getSupportFragmentManager(), "LiveeditText");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } else {
            // Hiding the input also resets chatType to 0, so the next message goes out as the
            // default type.
            KeyboardUtils.hideSoftInput(this);
            chatType = 0;
        }
    }

    /**
     * 添加当前群消息 有回复功能的
     *
     * @param m
     * @param isback
     */
    protected void addChatMessage(ChatBean m, boolean isback) {

        // The cap check runs before adding. A list at 30 grows to 31, and at 31 it drops the
        // oldest and adds, so it stays at 31 at most. The cap applies only while mLvChatList is
        // non-null.
        if (mLvChatList != null && chatMessages.size() > 30) chatMessages.remove(0);
        m.isHaveBack = isback;
        chatMessages.add(m);
        chatAdapter.notifyDataSetChanged();
        if (mLvChatList != null) {
            //定位到最后一行
            mLvChatList.setSelection(chatMessages.size() - 1);
        }
    }

    protected void clearChat() {
        chatMessages.clear();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 显示玩家信息对话框
     */
    protected void showUserInfo(UserBean u) {
        // Sends the current user, the tapped user and the room id to the dialog. It skips the call
        // if the dialog is already showing, and catches exceptions thrown by a show after state is
        // saved.
        try {
            if (!userInfoDialog.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MYUSERINFO", currentUser);
                bundle.putSerializable("TOUSERINFO", u);
                bundle.putString("ROOMNUM", roomNum);
                userInfoDialog.setArguments(bundle);
                userInfoDialog.show(getSupportFragmentManager(), "UserInfoDialogFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only true does anything: chat is enabled and fans are requested. false leaves isChatEnabled
     * as it was. With no controller the flag is still set but no request is made.
     */
    public void startChat(boolean isTeacher) {
        if (isTeacher) {
            isChatEnabled = true;
            if (liveRoomController == null) {
                return;
            }
            liveRoomController.requestFans();
        }
    }

    /**
     * Expects a JSON array whose first object has a "list" of user JSON strings and a "nums"
     * count. Any JSON error is printed and leaves the lists as they were.
     */
    protected void handleOnlineUsers(String r, boolean error) {
        AppLogger.logDebug("ShowLiveActivityBase", "Zombie:" + r);
        if (error) return;
        JSONArray jsonArray = JsonParser.toJsonArray(r);
        if (jsonArray != null) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONArray users = jsonObject.getJSONArray("list");
                // The check runs once per page, so a full page is appended while fewer than 20
                // users are held. For example, 15 held plus a page of 10 gives 25.
                if (onlineUsers.size() < 20 && users.length() > 0) {
                    for (int i = 0; i < users.length(); i++) {
                        // gson parses each entry, which is itself a JSON string, into a UserBean.
                        UserBean u = gson.fromJson((users.getString(i)), UserBean.class);
                        onlineUsers.add(u);
                    }
                    LiveUtils.sortByLevel(onlineUsers);
                    userAdapter.setUsers(onlineUsers);
                }
                // The count and both count views change only when the page has users. An empty
                // list leaves the previous count shown.
                if (users.length() > 0) {
                    // Stored in the static ChatServer.userCount, which onDestroy resets to 0 for
                    // the next room.
                    ChatServer.userCount = StringUtils.toInt(jsonObject.getString("nums"), 0);
                    if (!error && onlineCountView != null)
                        onlineCountView.setText(String.valueOf(ChatServer.userCount));
                    mTvLiveNumHide.setText(String.valueOf(ChatServer.userCount));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    更新在线用户列表
     */
    protected void updateUserList(UserBean u, boolean add, boolean error) {
        // Shows ChatServer.userCount first, then moves the user: the first entry with the same uid
        // is removed, and the user is appended again only when add is true. A leave is the same
        // path with add false. Any exception, including a null uid, is caught and printed.
        try {
            if (!error) onlineCountView.setText(String.valueOf(ChatServer.userCount));
            mTvLiveNumHide.setText(String.valueOf(ChatServer.userCount));
            if (u == null) return;
            int userIndex = -1;
            AppLogger.logDebug("ShowLiveActivityBase", "users:" + u.getUid());
            for (int i = 0; i < onlineUsers.size(); i++) {
                if (u.getUid().equals(onlineUsers.get(i).getUid())) {
                    userIndex = i;
                    break;
                }
            }
            if (userIndex != -1) {
                onlineUsers.remove(userIndex);
            }
            if (add && !onlineUsers.contains(u)) {
                onlineUsers.add(u);
                AppLogger.logDebug("ShowLiveActivityBase", "" + u.getUid());
                // Only an arriving user gets the "entered the room" chat line.
                addJoinMessage(u);
            }
            else
                AppLogger.logDebug("ShowLiveActivityBase", "" + u.getUid());
            // The list is re-sorted and handed to the adapter after every join or leave.
            LiveUtils.sortByLevel(onlineUsers);
            userAdapter.setUsers(onlineUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts playback only when the queue goes from empty to one. A running chain picks up later
     * entries itself in playJoinAnimation.
     */
    private void queueJoinAnimation(UserBean u) {
        joinQueue.add(u);
        //当前是空，就播放动画
        if (joinQueue.size() == 1) playJoinAnimation();
    }

    /**
     * Builds "nickname" plus " " plus the into_room text. The name colour span runs from index 1
     * to the end of the nickname, and the main colour covers the rest. The line is added without a
     * reply flag.
     */
    private void addJoinMessage(UserBean u) {
        ChatBean chatBean = new ChatBean();
        String first = "" + u.getUser_nicename();
        String second = " " + UiUtils.getStringById(R.string.into_room); // 信息格式
        SpannableStringBuilder builder = new SpannableStringBuilder(first + second);
        Drawable d = getResources().getDrawable(LiveUtils.getAvatarColor(u.getLevel()));
        d.setBounds(0, 0, (int) AppUtils.dpToPx(35), (int) AppUtils.dpToPx(15));
        CenteredImageSpan roundedDrawable = new CenteredImageSpan(d);
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), first.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatBean.setUserNick(builder);
        chatBean.setSimpleUserInfo(u);
        addChatMessage(chatBean, false);
    }

    /**
     * Needs a non-empty joinQueue and always shows its head. Two leading spaces are added, and the
     * first one gets a transparent colour span.
     */
    private void playJoinAnimation() {
        UserBean u = joinQueue.get(0);
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + u.getUser_nicename());
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 昵称颜色
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" " + UiUtils.getStringById(R.string.into_room)); // 信息格式
        mTvJoinRoomAnimation.setText(builder);
        // Slides from the right edge to 0 over 1500 ms, holds 1500 ms, then parks the banner off
        // screen and dequeues. Each user takes about 3 s, so three queued users take about 9 s.
        ObjectAnimator oc = ObjectAnimator.ofFloat(mTvJoinRoomAnimation, "translationX", new float[]{screenWidth, 0});
        oc.setDuration(1500);
        oc.start();
        oc.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mainHandler == null) return;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvJoinRoomAnimation.setX(screenWidth);
                        joinQueue.remove(0);
                        if (joinQueue.size() != 0) {
                            playJoinAnimation();
                        }
                    }
                }, 1500);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 通知后台关闭直播间
     */
    protected void requestStopLive(UserBean currentUser, boolean isVedioLive, String stream, boolean isSchoolLive, boolean isCustomBackground, boolean isReHome, boolean isReoff, String bid) {
        // No wait dialog is shown, and isTeacher and isAll are passed as false. The callback
        // therefore skips the close-event branch and adds an end-of-live dialog.
        ApiClient.getInstance().stopLive(stream, currentUser.getUid(), bid, this,
                new LiveEndCallback(activity, currentUser, stream, isVedioLive, isSchoolLive, isCustomBackground, isReHome, isReoff, bid, false, false));
    }

    /**
     * 显示等待框并通知后台关闭直播间
     * @param currentUser
     * @param isVedioLive
     * @param stream
     * @param isSchoolLive
     * @param isCustomBackground
     * @param isReHome
     */
    protected void requestStopLiveWithLoading(UserBean currentUser, final boolean isVedioLive, final String stream, final boolean isSchoolLive, final boolean isCustomBackground, final boolean isReHome, final boolean isReoff,String bid, final boolean isTeacher, final boolean isAll) {
        // The loading dialog stays up until LiveEndCallback calls hideLoading. isTeacher routes
        // the result to the close-event branch, and isAll adds the stopAllLive request there.
        showPleaseWait();
        //通知后台房间关闭,bid 为直播间id
        ApiClient.getInstance().stopLive(stream, currentUser.getUid(), bid, this,
                new LiveEndCallback(activity, currentUser, stream, isVedioLive, isSchoolLive, isCustomBackground, isReHome, isReoff, bid, isTeacher, isAll));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static count so the next room does not start with this room's number.
        ChatServer.userCount = 0;
        EventBusUtils.unregister(this);
        timerCount = 0;
        // Cancels the timer stored from the latest startChatRemoveTimer call and clears the field.
        if(chatRemoveTimer!=null){
            chatRemoveTimer.cancel();
            chatRemoveTimer = null;
        }
        if (endLiveDialog != null) {
            endLiveDialog.dismiss();
        }
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销广播
        try {
            // Registration happens only in registerMessageReceiver, called from initViews. A later
            // stop without a new registration makes unregisterReceiver throw
            // IllegalArgumentException, which is swallowed here.
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }
    }
    /**
     * 注册消息接收广播
     */
    protected void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter("");
        // Reuses the existing receiver object if one was created earlier. Any broadcast it
        // receives only reveals the new private message icon.
        if (messageReceiver == null)
            messageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mIvNewPrivateChat != null) {
                        mIvNewPrivateChat.setVisibility(View.VISIBLE);
                    }
                }
            };
        //注册广播
        registerReceiver(messageReceiver, intentFilter);
    }
    protected EndLiveStuTeacherDialog endLiveDialog;
    /**
     * Silently drops messages while chat is disabled or the text is empty. rb must not be null,
     * because equals is called on it.
     */
    protected void sendMessage(String rb) {
        if (!isChatEnabled || rb.equals("")) {
            return;
        }
        if (liveRoomController == null) return;
        liveRoomController.sendMessage(rb, currentUser, chatType);
    }


    /**
     * Fills the spinner with filter names and applies the chosen filter to the streamer.
     * Afterwards, only the sliders the active filter supports are shown, and they are wired to it.
     */
    protected void initBeautyControls(final KSYStreamer streamer) {
        String[] values = {"DISABLE", "BEAUTY_SOFT", "SKIN_WHITEN", "BEAUTY_ILLUSION", "BEAUTY_DENOISE", "BEAUTY_SMOOTH", "BEAUTY_PRO", "DEMO_FILTER", "GROUP_FILTER", "ToneCurve", "", ""};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBeautySpinner.setAdapter(adapter);
        mBeautySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 of the spinner is the displayed item view. Its text colour is set on
                // every selection because the default item layout uses its own colour. It can be
                // null before layout.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(getResources().getColor(R.color.font_color_35));
                }
                // Position 0 clears every filter. Positions 1 to 5 pick a built-in filter by id
                // position + 15. Higher positions leave the current filter unchanged.
                if (position == 0) {
                    streamer.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
                } else if (position <= 5) { //根据index处理不同的滤镜
                    streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), position + 15);
                }

                //判断当前滤镜是否支持实时调节
                List<ImgFilterBase> filterLists = streamer.getImgTexFilterMgt().getFilter();
                // Only the first active filter is bound to the sliders. With no filter, all three
                // slider rows are hidden.
                if (filterLists != null && !filterLists.isEmpty()) {
                    final ImgFilterBase filter = filterLists.get(0);
                    mBeautyGrindLayout.setVisibility(filter.isGrindRatioSupported() ? View.VISIBLE : View.GONE);
                    mBeautyWhitenLayout.setVisibility(filter.isWhitenRatioSupported() ? View.VISIBLE : View.GONE);
                    mBeautyRuddyLayout.setVisibility(filter.isRuddyRatioSupported() ? View.VISIBLE : View.GONE);
                    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // Progress set from code, such as the setProgress calls below, is
                            // ignored. Only user drags change the filter.
                            if (!b) {
                                return;
                            }

                            // Maps progress 0 to 100 onto a ratio of 0 to 1. For example, 40 gives
                            // 0.4.
                            float ratio = i / 100.0f;
                            if (seekBar == mGrindSeekBar) {
                                filter.setGrindRatio(ratio);
                            } else if (seekBar == mWhitenSeekBar) {

                                filter.setWhitenRatio(ratio);
                            } else if (seekBar == mRuddySeekBar) {
                                if (filter instanceof ImgBeautyProFilter) {
                                    // For the pro filter, ruddy runs from -1 to 1. Progress 25
                                    // gives 25 / 50 - 1 = -0.5, and 100 gives 1.
                                    ratio = i / 50f - 1; // 范围-1~1
                                }
                                filter.setRuddyRatio(ratio);

                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    };

                    mGrindSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    mWhitenSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    mRuddySeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

                    // Sliders start from the filter's current values. This is the inverse of the
                    // mapping above, so a pro ruddy of -0.5 gives 50 + (-0.5 × 50) = 25.
                    mGrindSeekBar.setProgress((int) (filter.getGrindRatio() * 100));
                    mWhitenSeekBar.setProgress((int) (filter.getWhitenRatio() * 100));
                    int progress = (int) (filter.getRuddyRatio() * 100);
                    if (filter instanceof ImgBeautyProFilter) { //ruddy 范围-1~1
                        progress = (int) (50 + filter.getRuddyRatio() * 50);
                    }
                    mRuddySeekBar.setProgress(progress);

                } else {
                    mBeautyGrindLayout.setVisibility(View.GONE);
                    mBeautyWhitenLayout.setVisibility(View.GONE);
                    mBeautyRuddyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Pre-selecting index 5 makes the listener apply that filter once the spinner reports the
        // selection.
        mBeautySpinner.setSelection(5);

    }

    public void setFloatingTextColor(int colorId) {
        floatingTextColor = colorId;
    }

    /**
     * Only the next showFloatingNumber call is skipped, because that call clears the flag again.
     */
    public void suppressFloating() {
        suppressFloatingText = true;
    }

    /**
     * Flies a bullet comment across the danmaku layer, right to left, over 6 s, then removes it.
     * Live and replayed comments look the same, so isRecord changes nothing here.
     */
    protected void showDanmaku(String content, boolean isRecord) {
        if (mRoot == null || android.text.TextUtils.isEmpty(content)) {
            return;
        }
        final TextView danmakuText = new TextView(this);
        danmakuText.setText(content);
        danmakuText.setTextColor(android.graphics.Color.WHITE);
        danmakuText.setTextSize(16);
        danmakuText.setSingleLine(true);
        mRoot.addView(danmakuText);
        // The view is added at the root's top-left, so the translation puts it at the danmaku
        // view's top. Every comment flies at that same height.
        danmakuText.setTranslationY(mDanmakuView != null ? mDanmakuView.getTop() : 0);
        // Travels from one root width to the right to one width to the left. With a root 1080 px
        // wide that is 2160 px in 6 s, about 360 px per second.
        ObjectAnimator fly = ObjectAnimator.ofFloat(danmakuText, "translationX", mRoot.getWidth(), -mRoot.getWidth());
        fly.setDuration(6000);
        fly.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRoot != null) {
                    mRoot.removeView(danmakuText);
                }
            }
        });
        fly.start();
    }

    protected void showFloatingNumber(final int number){
        // One suppressed call is consumed here: the flag is reset and nothing is shown. A null
        // root also resets the flag.
        if (mRoot == null||suppressFloatingText) {
            suppressFloatingText = false;
            return;
        }

        final TextView numberView = new TextView(this);
        numberView.setTextColor(getResources().getColor(floatingTextColor));
        numberView.setText(number + "");
        numberView.setTextSize(35);
        mRoot.addView(numberView);
        // Must come after addView. Only then does the view hold the RelativeLayout.LayoutParams
        // that centerInParent casts and changes.
        centerInParent(numberView);
        final TextView shadowView = new TextView(this);
        // The shadow view is given only to the subclass hook. It is never added to mRoot here, and
        // removing a view that is not a child does nothing.
        onFloatingTextCreated(shadowView);


        // The number shrinks from five times its size to normal over 1000 ms. The end listener
        // then calls the subclass hook and removes both views.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(numberView, "scaleX", 5f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(numberView, "scaleY", 5f, 1f);


        scaleAnimatorSet = new AnimatorSet();
        //设置播放顺序
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(mRoot ==null) {
                    com.orhanobut.logger.Logger.d((Object)"ShowLiveActivityBaseonAnimationEnd_before");
                    return;
                }
                onFloatingTextEnd(number, numberView, shadowView);
                mRoot.removeView(numberView);
                mRoot.removeView(shadowView);
                com.orhanobut.logger.Logger.d((Object)"ShowLiveActivityBaseonAnimationEnd_after");

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        //设置播放的时间
        scaleAnimatorSet.setDuration(1000);
        // With skipAnimations set, the end steps run at once without any visible scaling.
        if (skipAnimations) {
            if(mRoot ==null) return;
            onFloatingTextEnd(number, numberView, shadowView);
            mRoot.removeView(numberView);
            mRoot.removeView(shadowView);
            scaleAnimatorSet.end();
        } else {
            //执行开始动画
            scaleAnimatorSet.start();
        }

    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the view must already be in a RelativeLayout.
     * Without params, the cast target is null and addRule throws.
     */
    protected void centerInParent(TextView tv) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(layoutParams);
    }

    private SlidingMenu menu;
    private AvatarView menuAvatar;
    private TextView menuUserName;
    private LinearLayout menuTeacherHomeLayout;
    private ImageView menuTeacherHomeIcon;
    private LinearLayout menuEndLiveLayout;
    private ImageView menuEndLiveIcon;
    private TextView menuEndLiveText;

    /**
     * Attaches a left sliding menu 800 px wide. The behind canvas is scaled horizontally by
     * percentOpen from the left edge, so at half open the menu is drawn at half width.
     */
    protected void initSlidingMenu(boolean isTeacher, String avatarUrl, String userName, final String teacherHomeUrl) {
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(2);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);
        menu.setBehindWidth(800);
        menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                canvas.scale(percentOpen,1,0,0);

            }
        });

        // The black overlay view follows the menu state: shown on open, hidden on close.
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                mViewBlack.setVisibility(View.GONE);
            }
        });
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                mViewBlack.setVisibility(View.VISIBLE);
            }
        });
        menu.setMenu(R.layout.view_left_menu);

        menuAvatar = (AvatarView) menu.findViewById(R.id.iv_left_menu_user);
        menuUserName = (TextView) menu.findViewById(R.id.tv_user_name);
        menuTeacherHomeLayout = (LinearLayout) menu.findViewById(R.id.ll_menu_teacher_home);
        menuEndLiveLayout = (LinearLayout) menu.findViewById(R.id.ll_menu_end_live);
        menuTeacherHomeIcon = (ImageView) menu.findViewById(R.id.iv_teacher_home);
        menuEndLiveIcon = (ImageView) menu.findViewById(R.id.iv_end_live);
        menuEndLiveText = (TextView) menu.findViewById(R.id.tv_end_live);
        menuAvatar.setAvatarUrl(avatarUrl);
        menuUserName.setText(userName);
        // Each menu action first toggles the menu, which closes it since it is open, then opens
        // the teacher home with request code 401 or calls onEndLiveClicked.
        menuTeacherHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                Navigator.openTeacherHome(ShowLiveActivityBase.this,teacherHomeUrl,401);
            }
        });

        menuEndLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                onEndLiveClicked();
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

    }

    /**
     * toggle opens a closed menu, so this closes only when the menu is open. initSlidingMenu must
     * have run first, or menu is null.
     */
    protected void closeSlidingMenu() {
        menu.toggle();
    }
    public int   timerCount;
    // 关闭直播响应
    public class LiveEndCallback extends ApiCallback {
        /**
         * Copies the user's uid, avatar and nickname at construction, so later changes to the
         * UserBean do not affect the result. isTeacher is stored as needStopRemoteAndLoading and
         * isAll as needSetSuccess.
         */
        private String userId, stream, avatarThumg, nickname;
        private boolean isVedioLive, isSchoolLive, isCustomBackground, isReHome,isReoff,needStopRemoteAndLoading,needSetSuccess;
        private String bid;
        private LiveEndBean liveEndBean = new LiveEndBean();

        public LiveEndCallback(Context context, UserBean currentUser, String stream, boolean isVedioLive, boolean isSchoolLive, boolean isCustomBackground, boolean isReHome, boolean isReoff,String bid, boolean isTeacher,boolean isAll) {
            super(context);
            this.userId = currentUser.getUid();
            this.stream = stream;
            this.avatarThumg = currentUser.getAvatar_thumb();
            this.nickname = currentUser.getUser_nicename();
            this.isVedioLive = isVedioLive;
            this.isSchoolLive = isSchoolLive;
            this.isCustomBackground = isCustomBackground;
            this.isReHome = isReHome;
            this.isReoff = isReoff;
            this.bid = bid;
            this.needStopRemoteAndLoading = isTeacher;
            this.needSetSuccess = isAll;
        }


        @Override
        public void onSuccess(JSONArray o) {
            super.onSuccess(o);
            try {
                JSONObject obj = o.getJSONObject(0);
                liveEndBean = gson.fromJson(obj.toString(), LiveEndBean.class);
                liveEndBean.avatar_thumb = avatarThumg;
                liveEndBean.user_nicename = nickname;
                liveEndBean.mIsJustLive = isVedioLive;
                liveEndBean.isVisitor = isSchoolLive;
                liveEndBean.isOfficialLive = isCustomBackground;
                liveEndBean.isRecord = isReHome;
                liveEndBean.isBClass = isReoff;
                liveEndBean.bid = bid;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Teacher path: with isAll, a second stopAllLive request is sent, and its success,
            // error and failure branches all post closeLiveAct and hide the loading dialog.
            // Without isAll this happens at once. No end dialog is added on this path.
            if(needStopRemoteAndLoading){
                if(needSetSuccess){
                    ApiClient.getInstance().stopAllLive(App.getInstance().getUid(),
                            stream, App.getInstance().getToken(), this, new ApiCallback(ShowLiveActivityBase.this) {
                                @Override
                                public void onSuccess(JSONArray jsonArray) {
                                    super.onSuccess(jsonArray);
                                    UiUtils.showToast(UiUtils.getStringById(R.string.set_success));
                                    EventBusUtils.post(new Event.closeLiveAct());
                                    hideLoading();
                                }

                                @Override
                                public void onError(int errno, String strMsg, String allResponse) {
                                    super.onError(errno, strMsg, allResponse);
                                    UiUtils.showToast(strMsg);

                                    EventBusUtils.post(new Event.closeLiveAct());
                                    hideLoading();

                                }

                                @Override
                                public void onFailure(String err) {
                                    super.onFailure(err);
                                    EventBusUtils.post(new Event.closeLiveAct());
                                    hideLoading();
                                }
                            });
                }else{
                    EventBusUtils.post(new Event.closeLiveAct());
                    hideLoading();
                }
                return ;
            }
            // A null uid or a uid equal to roomNum is treated as the host, and the host dialog
            // gets no room number. Any other uid gets the viewer dialog with roomnum included.
            if (userId == null || userId.equals(roomNum)) {
                liveEndBean.isTeacher = true;
                endLiveDialog = new EndLiveStuTeacherDialog();
                Bundle bundle = new Bundle();
                bundle.putString("uid", userId);
                bundle.putString("stream", stream);
                bundle.putSerializable(MessageBean.STOP_VIDEO_PAGE, liveEndBean);
                endLiveDialog.setArguments(bundle);
                FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
                tra.add(endLiveDialog, "LiveEmceeEndFragmentDialog");
                // commitAllowingStateLoss lets the dialog be added even after state was saved.
                // Such a dialog is not restored if the activity is recreated.
                tra.commitAllowingStateLoss();
            }
            else {
                liveEndBean.isTeacher = false;
                endLiveDialog = new EndLiveStuTeacherDialog();
                Bundle bundle = new Bundle();
                bundle.putString("roomnum", roomNum);
                bundle.putString("uid", userId);
                bundle.putString("stream", stream);
                bundle.putSerializable(MessageBean.STOP_VIDEO_PAGE, liveEndBean);
                endLiveDialog.setArguments(bundle);
                FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
                tra.add(endLiveDialog, "liveEndFragmentDialog");
                tra.commitAllowingStateLoss();
            }
        }


        @Override
        public void onError(int errno, String strMsg, String allResponse) {
            super.onError(errno, strMsg, allResponse);
            hideLoading();
            if (errno == 500) {
                ToastUtils.showShort(strMsg + ",三秒后关闭直播间");
            }
            if (mainHandler == null) return;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);

        }
    }

}
