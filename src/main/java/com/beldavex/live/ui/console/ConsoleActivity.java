/*
 * Turns a phone screen into a remote console for a live session. Taps, swipes and drags become
 * ConsoleSocketBean messages sent over a ChatServer connection with pushConsole. The single
 * sendBean is changed in place before every push (type, position, sendBy, sometimes followTime),
 * so any field a send does not set keeps the value of the previous send. Incoming socket callbacks
 * change liveStyle (style code, graffiti flag, barrage fields) and hideFlag on the UI thread, then
 * call refreshStyleLayout, which picks one layout method to show, hide, enable and re-image the
 * control buttons. Touch state for the pull-down exit panel and the draggable follow button is
 * kept in fields that onTouchEvent also reads.
 */
package com.beldavex.live.ui.console;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.LiveStyle;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.NetworkUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;

import api.ApiClient;
import callback.ApiCallback;
import chat.ChatEvent;
import chat.ChatListener;
import chat.ChatServer;
import login.LoginPresenter;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

import org.json.JSONObject;

/**
 * Setup order comes from initViews: intent data, chat connection, listeners, then view
 * measurement. After that the class reacts only to touch events and socket callbacks.
 */
public class ConsoleActivity extends SimpleActivity {

    /**
     * Log tag for the AppLogger and Log calls below. One onSocketReceived call uses a literal tag
     * instead.
     */
    private static String TAG = "ConsoleActivity";
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_bottem)
    ImageView mIvBottem;
    @BindView(R.id.iv_console_exit)
    ImageView mIvConsoleExit;
    @BindView(R.id.iv_ok)
    ImageView mIvOk;
    @BindView(R.id.rl_console)
    RelativeLayout mRlConsole;
    /** 主线程Handler */
    private ConsoleHandler handler = new ConsoleHandler(this);
    /**
     * String constants "0" to "29", the same range as the position codes this class writes into
     * sendBean.position.
     */
    public static final String POSITION_0 = "0";
    public static final String POSITION_1 = "1";
    public static final String POSITION_2 = "2";
    public static final String POSITION_3 = "3";
    public static final String POSITION_4 = "4";
    public static final String POSITION_5 = "5";
    public static final String POSITION_6 = "6";
    public static final String POSITION_7 = "7";
    public static final String POSITION_8 = "8";
    public static final String POSITION_9 = "9";
    public static final String POSITION_10 = "10";
    public static final String POSITION_11 = "11";
    public static final String POSITION_12 = "12";
    public static final String POSITION_13 = "13";
    public static final String POSITION_14 = "14";
    public static final String POSITION_15 = "15";
    public static final String POSITION_16 = "16";
    public static final String POSITION_17 = "17";
    public static final String POSITION_18 = "18";
    public static final String POSITION_19 = "19";
    public static final String POSITION_20 = "20";
    public static final String POSITION_21 = "21";
    public static final String POSITION_22 = "22";
    public static final String POSITION_23 = "23";
    public static final String POSITION_24 = "24";
    public static final String POSITION_25 = "25";
    public static final String POSITION_26 = "26";
    public static final String POSITION_27 = "27";
    public static final String POSITION_28 = "28";
    public static final String POSITION_29 = "29";
    /**
     * 信息bean；
     * serializableExtra
     */
    private ConsoleBean consoleBean;
    /**
     * Filled in loadIntentData from two string extras of the launching intent. getStringExtra
     * leaves them null when the extras are absent.
     */
    private String extraOne;
    private String extraTwo;
    /** 用于保存intent传递来的参数 */
    private UserBean userBean;
    /** 聊天服务器连接 */
    private ChatServer chatClient;
    /** socket消息类型 */
    private ConsoleSocketBean sendBean = new ConsoleSocketBean();
    /** 最后事件消息 */
    private ChatEvent lastEvent;
    /** 样式传递对象 */
    public LiveStyle liveStyle;

    /**
     * Changed only by incoming TEACHER "1006" messages: positions "19"/"20" set editVisible,
     * "22"/"23" set seeVisible. Several "1006"-style buttons send only while both are true, and
     * the open-live button needs seeVisible alone.
     */
    public boolean editVisible = true;
    public boolean seeVisible = true;

    @BindView(R.id.tv_console_exit)
    TextView mTvConsoleExit;

    @BindView(R.id.ll_cardvp)
    LinearLayout mLlCardVP;
    @BindView(R.id.bt_cardvp_D)
    Button mBtCardVpD;
    @BindView(R.id.bt_cardvp_S)
    Button mBtCardVpS;
    @BindView(R.id.bt_cardvp_P)
    Button mBtCardVpP;
    @BindView(R.id.rl_console_exit)
    RelativeLayout mRlConsoleExit;
    @BindView(R.id.v_console_exit)
    View mViewConsoleExit;
    @BindView(R.id.iv_console_edit)
    ImageView mIvConsoleEdit;
    @BindView(R.id.iv_console_see)
    ImageView mIvConsoleSee;
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.fv_follow_sound)
    FollowView mFvFollowSound;

    @BindView(R.id.iv_mov_ready)
    ImageView mIvMovReady;

    @BindView(R.id.ll_follow)
    RelativeLayout mLlFollow;

    @BindView(R.id.iv_top_center)
    ImageView mIvTopCenter;

    @BindView(R.id.iv_open_live)
    TextView mIvOpenLive;

    @BindView(R.id.iv_top_left)
    ImageView mIvTopLeft;

    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.ll_top_msg)
    LinearLayout mLlTopMsg;
    /** 卡片按钮宽度 */
    private int cardWidthD;
    /**
     * Zero until layoutCardsFirst, layoutCardsSecond or layoutCardsThird reads the laid-out button
     * widths. cardWidthD == 0 is the test for "not cached yet".
     */
    private int cardWidthS;
    private int cardWidthP;
    /**
     * Screen size in pixels from the display metrics, read once in loadIntentData. It bounds the
     * drag of the follow button.
     */
    private int screenWidth;
    private int screenHeight;
/*---------------------------dragPanel-----------------*/
private int slideRange;
    /**
     * Starts true, matching the exit panel pushed fully above view by initView. onTouchEvent sets
     * it false when a drag leaves the panel pulled down. While false, onViewClicked ignores every
     * button but the exit icon, and the follow button ignores all touches.
     */
    private boolean panelExpanded = true;
    private boolean touchActive;      // 是否允许拦截/处理触摸
    private boolean swipeRightPending; // 刚右滑
    private boolean swipeLeftPending;  // 刚左滑
    private boolean dragActive;   // 面板拖动时置 true，结束时置 false
    /**
     * Set on ACTION_DOWN over mIvMovReady and cleared on its ACTION_UP. While set, onTouchEvent
     * skips all panel and swipe handling and returns false.
     */
    private boolean touchBlocked;
    /** 位置选择 */
    private int cardSelectIndex = 0;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen. The views bound with @BindView all come from it.
        return R.layout.activity_console;
    }

    /**
     * loadIntentData must run first: connectChat reads the consoleBean and userBean it stores.
     * chatClient must also exist before any listener can push a message.
     */
    @Override
    protected void initViews() {
        loadIntentData();
        connectChat();
        setupListeners();
        initView();
    }
    public final int CARD_MODE_ONE = 1, CARD_MODE_TWO = 2, CARD_MODE_THREE = 3;
    /**
     * Gates the follow button's touch handling. A TEACHER "94"/"2" message clears it, and
     * followResetRunnable sets it again after the computed delay.
     */
    private boolean followReady = true;
    public final int CARD_MODE_MAX = 3;

    /**
     * Runs after setup. Positions the exit panel and its companion view once real sizes are known,
     * and pre-measures the three card buttons.
     */
    private void initView() {
        UiUtils.setBoldText(mTvConsoleExit, true);
        // post defers the work until after the first layout pass, when measured sizes are real. A
        // top margin of minus its own height places the panel fully above its parent. Example:
        // height 200 gives margin -200, matching panelExpanded starting true.
        mRlConsoleExit.post(new Runnable() {
            @Override
            public void run() {
                // 此时已经完成一次完整的布局 pass，宽高是真实值
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        mRlConsoleExit.getMeasuredWidth(),
                        mRlConsoleExit.getMeasuredHeight());
                lp.setMargins(0, -mRlConsoleExit.getMeasuredHeight(), 0, 0);
                mRlConsoleExit.setLayoutParams(lp);
            }
        });

        // Puts mViewConsoleExit just below mRlConsole and derives slideRange. onTouchEvent needs
        // slideRange to move this view against the finger while the panel is dragged.
        mViewConsoleExit.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        mViewConsoleExit.getMeasuredWidth(),
                        mViewConsoleExit.getMeasuredHeight());
                lp.setMargins(0,mRlConsole.getHeight(), 0, 0);
                mViewConsoleExit.setLayoutParams(lp);
                // Example: console height 1200 and exit panel height 400 give slideRange 800. So
                // each pixel of panel drag moves the companion view 2 pixels the other way.
                slideRange = mRlConsole.getHeight() - mRlConsoleExit.getHeight();
            }
        });

        // A measure spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so each button computes
        // its unconstrained size before the first layout.
        mBtCardVpD.measure(0, 0);
        mBtCardVpS.measure(0, 0);
        mBtCardVpP.measure(0, 0);
    }


    /**
     * 设置监听器
     */
    private void setupListeners() {
        // Both methods only register listeners on already bound views; nothing is sent until the
        // user touches them.
        setupFollowListeners();
        setupMovReadyTouch();
    }

    /**
     * 语音跟读准备（上下滑动）
     */
    private void setupMovReadyTouch() {
        // Vertical swipe on the ready button. Returning true consumes the whole gesture, so the
        // activity's onTouchEvent does not see it; touchBlocked also keeps the panel logic out.
        mIvMovReady.setOnTouchListener(new View.OnTouchListener() {
            private float downY;
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Blocks onTouchEvent for this gesture. Without it, a stray event reaching
                        // the activity could start a panel drag or a swipe.
                        touchBlocked = true;
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float upx = event.getX();
                        float upy = event.getY();
                        // Screen Y grows downward, so downY > upy means the finger ended higher.
                        // Example: down at 300, up at 120 sends "85"/"24"; down at 120, up at 300
                        // sends "85"/"25".
                        if (downY > upy) {
                            sendBean.type = "85";
                            sendBean.position = "24";
                            sendBean.sendBy = "CONSOLE";
                            chatClient.pushConsole(sendBean);
                        } else {
                            sendBean.type = "85";
                            sendBean.position = "25";
                            sendBean.sendBy = "CONSOLE";
                            chatClient.pushConsole(sendBean);
                        }
                        // Released only on ACTION_UP. A gesture ending in ACTION_CANCEL leaves
                        // touchBlocked set until the next up on this view.
                        touchBlocked = false;
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 设置跟读相关监听器
     */
    private void setupFollowListeners() {
        // setOnClickListener makes a View clickable, even with an empty body. The touch listener
        // below always returns false, so the view's own touch handling still runs.
        mFvFollowSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 设置触摸监听
        mFvFollowSound.setOnTouchListener(new View.OnTouchListener() {
            public boolean con;
            int lastX;
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All input is ignored while the exit panel is pulled down (panelExpanded false)
                // or while a TEACHER-started recording holds followReady false.
                if (panelExpanded && followReady) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Raw coordinates are screen based, so the position stays stable while
                            // the view itself is moved by the drag.
                            con = true;
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            // Down time is kept so ACTION_UP can measure how long the press
                            // lasted.
                            touchDownTime = System.currentTimeMillis();
                            followActive = true;
                            followDragged = false;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // followPaused is set by a TEACHER "94"/"1" message; until "94"/"2"
                            // clears it, releases do nothing.
                            if (followPaused) {
                                return false;
                            }
                            // Press duration in ms. It is passed to finishFollowRecording when
                            // this release ends a recording.
                            con = false;
                            if (followDragged) {
                                followDragged = false;
                            }
                            touchUpTime = System.currentTimeMillis();
                            long downSt = touchUpTime - touchDownTime;
                            // With a down count of 1, the release finishes recording with the
                            // press length. With 0 and not paused, it starts: it queues
                            // followTimeoutRunnable, calls startFollow and sends "94"/"1". Any
                            // other count, or a press that became a drag, sends nothing.
                            if (followActive && mFvFollowSound.getDownCount() == 1) {
                                finishFollowRecording(downSt);
                            } else if (followActive && mFvFollowSound.getDownCount() == 0 && !followPaused) {
                                // 6 * 1000L = 6000 ms. If no second tap finishes the recording
                                // first, the timeout finishes it with a fixed duration of 60.
                                handler.postDelayed(followTimeoutRunnable, 6 * 1000L);
                                mFvFollowSound.startFollow();
                                sendBean.type = "94";
                                sendBean.position = "1";
                                sendBean.sendBy = "CONSOLE";
                                chatClient.pushConsole(sendBean);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // 计算移动距离
                            int newX = (int) event.getRawX() - lastX;
                            int newY = (int) event.getRawY() - lastY;
                            // 如果移动距离小于阈值，视为点击
                            if (Math.abs(newX) < 15 && Math.abs(newY) < 15 && !followDragged || con) {
                                con = false;
                                return false;
                            }
                            // Once a drag starts, followActive is false, so the following
                            // ACTION_UP neither starts nor finishes a recording.
                            followActive = false;
                            followDragged = true;

                            // Candidate bounds are the current bounds shifted by the move; the
                            // clamps below then keep the view inside the screen.
                            int l = v.getLeft() + newX;
                            int b = v.getBottom() + newY;
                            int r = v.getRight() + newX;
                            int t = v.getTop() + newY;
                            // 下面判断移动是否超出屏幕
                            if (l < 15) {
                                l = 15;
                                r = l + v.getWidth();
                            }
                            if (r > screenWidth - 15) {
                                r = screenWidth - 15;
                                l = r - v.getWidth();
                            }
                            if (t < 35) {
                                t = 35;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight - 35) {
                                b = screenHeight - 35;
                                t = b - v.getHeight();
                            }
                            // New params carry only width, height and the left/top margins. Any
                            // alignment rules from the view's earlier RelativeLayout params are
                            // dropped on the first drag.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                            params.setMargins(l, t, 0, 0);
                            v.setLayoutParams(params);
                            // Storing the position after each applied move makes the next delta
                            // incremental.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        }
                        default:
                            break;
                    }
                    // Both returns are false, so the event also goes on to the view's own touch
                    // handling.
                    return false;
                }
                return false;
            }
        });

        // All three follow-count callbacks have empty bodies; the countdown drives no console
        // logic here.
        mFvFollowSound.setOnFollowCountRun(new FollowView.FollowCountListener() {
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
    }

    /**
     * Set true by a TEACHER "94"/"1" message and false by "94"/"2". While true, a release on the
     * follow button returns early.
     */
    private boolean followPaused;

    /*----------------------------------------语音功能 start--------------------------------*/

    private static final int ACTION_ZERO = 0;
    private static final int ACTION_ONE = 1;
    private static final int ACTION_TWO = 2;
    private static final int ACTION_THREE = 3;
    /**
     * True from ACTION_DOWN on the follow button until a drag starts or finishFollowRecording
     * runs. followTimeoutRunnable acts only while it is still true.
     */
    public boolean followActive = false;
    private long touchDownTime; // 记录按下时间
    private long touchUpTime; // 记录松开时间
    /** 跟读超时处理 */
    public Runnable followTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 6 s after the start tap. If the recording is still active with down count 1, it
            // is finished with duration 60. Otherwise the runnable removes any further queued
            // copies of itself from handler.
            if (followActive && mFvFollowSound.getDownCount() == 1) {
                finishFollowRecording(60L);
            } else {
                handler.removeCallbacks(followTimeoutRunnable);
            }
        }
    };
    private boolean followDragged = false; // 标记是否发生了拖动行为
    private Runnable followCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Only reads the down count and discards it. A TEACHER "94"/"1" message removes any
            // pending copy from handler.
            mFvFollowSound.getDownCount();
        }
    };
    /** 延时后恢复录制按钮 */
    public Runnable followResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted after a TEACHER "94"/"2" message with the delay computed there. It re-enables
            // follow touches and restores the recording image.
            followReady = true;
            mFvFollowSound.setFollowImg(R.drawable.follow_recording);
        }
    };
    /*--------------------------------------语音功能 end-----------------------------------------*/


    /**
     * 结束录制跟读事件，并发送对应消息
     */
    private void finishFollowRecording(long downSt) {
        // Cleared first so a still-queued followTimeoutRunnable finds it false and does not finish
        // a second time.
        followActive = false;
        // A long's decimal text is never empty, so the parse is always tried. parseInt throws only
        // for a duration outside int range; that exception is swallowed and the follow time is
        // left unchanged.
        String s = "" + downSt;
        if (!TextUtils.isEmpty(s)) {
            try {
                mFvFollowSound.setFollowTime(Integer.parseInt("" + downSt));
            } catch (Exception e) {

            }
        }
        // The outgoing followTime comes from getFollowText on the view, not straight from downSt.
        mFvFollowSound.startFollow();
        sendBean.type = "94";
        sendBean.position = "2";
        sendBean.followTime = "" + mFvFollowSound.getFollowText();
        sendBean.sendBy = "CONSOLE";
        chatClient.pushConsole(sendBean);
    }


    /**
     * 1.获取参数
     */
    private void loadIntentData() {
        // The cast and the liveInfo read below need the launching intent to carry a ConsoleBean
        // with non-null liveInfo under KEY_CONSOLE_BEAN.
        consoleBean = (ConsoleBean) getIntent().getSerializableExtra(LoginPresenter.KEY_CONSOLE_BEAN);
        extraOne = getIntent().getStringExtra(LoginPresenter.KEY_CONSOLE_NAME);
        extraTwo = getIntent().getStringExtra(LoginPresenter.KEY_CONSOLE_PASS);
        userBean = (UserBean) getIntent().getSerializableExtra(LoginPresenter.KEY_CONSOLE_BEAN_INFO);
        liveStyle = new LiveStyle();
        // Picks the starting style. A non-null classid and show_begin not equal to "0" gives
        // "1000", so refreshStyleLayout runs layoutDefault. Otherwise "1006" runs layoutLive.
        // Example: classid "12" with show_begin "0" starts in "1006".
        if (consoleBean.liveInfo.classid != null && !"0".equals(consoleBean.liveInfo.show_begin)) {
            liveStyle.style = "1000";
            liveStyle.isGraffit = false;
            // This refresh runs inside initViews, before initView posts its measurement work. So
            // it changes only visibility, images and enabled state, not panel positions.
            refreshStyleLayout();
        } else {
            liveStyle.style = "1006";
            liveStyle.isGraffit = false;
            refreshStyleLayout();
        }
        // Pixel size of the whole display. The follow button drag clamps against these values, not
        // against its parent's size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Replaces the field-initialized sendBean. Every later push reuses this one instance.
        sendBean = new ConsoleSocketBean();
    }

    /**
     * 2.连接聊天服务器
     */
    private void connectChat() {
        // The listener is an inner class, so each socket callback can read and change this
        // activity's fields directly.
        try {
            chatClient = new ChatServer(new ConsoleSocketListener(), this, consoleBean.liveInfo.chatserver);
            // The connection is opened with the user from the intent plus the stream and uid of
            // the live info. onConnected then fetches the last live event.
            chatClient.startConnection(userBean, consoleBean.liveInfo.stream, consoleBean.liveInfo.uid);
        } catch (URISyntaxException e) {
            // A bad chat server address is only printed. No connection is opened and the activity
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * Handles touches no child consumed. A mostly vertical drag moves the exit panel in style
     * "1000" without graffiti, and a mostly horizontal move marks a swipe. Both resolve on
     * ACTION_UP. touchBlocked keeps the whole block inert while mIvMovReady owns the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A blocked down leaves touchActive as it was and does not reset the touch origin.
                if (touchBlocked) {
                    break;
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // firstTouchY gives ACTION_UP the total vertical travel. lastX/lastY give each
                // MOVE its incremental delta.
                firstTouchX = lastX;
                firstTouchY = lastY;
                // Both branches set touchActive, so any unblocked down arms the gesture whatever
                // the panel state.
                if (panelExpanded) {
                    touchActive = true;
                } else {
                    if (!panelExpanded) {
                        touchActive = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchActive && !touchBlocked) {
                    int disY = (int) event.getRawY() - firstTouchY;
                    // A pending right swipe calls sendLeftAction and a pending left swipe calls
                    // sendRightAction. Each flag is cleared so the action fires once per gesture.
                    // Swipes take priority over the panel snap below.
                    if (swipeRightPending) {
                        swipeRightPending = false;
                        sendLeftAction();
                    } else if (swipeLeftPending) {
                        swipeLeftPending = false;
                        sendRightAction();
                    } else if (panelExpanded && "1000".equals(liveStyle.style) && !liveStyle.isGraffit) {
                        dragActive = false;
                        // Restores both views to the hidden positions initView set up: panel at
                        // minus its height, companion view just below the console.
                        if (disY <= mRlConsoleExit.getHeight() / 2) {
                            // 收起
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    mRlConsoleExit.getWidth(), mRlConsoleExit.getHeight());
                            lp.setMargins(0, -mRlConsoleExit.getHeight(), 0, 0);
                            mRlConsoleExit.setLayoutParams(lp);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    mViewConsoleExit.getWidth(), mViewConsoleExit.getHeight());
                            lp1.setMargins(0, mRlConsole.getHeight(), 0, 0);
                            mViewConsoleExit.setLayoutParams(lp1);
                            // Panel back above view; all buttons respond again.
                            panelExpanded = true;
                        } else {
                            // 展开
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    mRlConsoleExit.getWidth(), mRlConsoleExit.getHeight());
                            // Fully open: panel top at 0 and companion view right under it.
                            lp.setMargins(0, 0, 0, 0);
                            mRlConsoleExit.setLayoutParams(lp);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    mViewConsoleExit.getWidth(), mViewConsoleExit.getHeight());
                            lp1.setMargins(0, mRlConsoleExit.getHeight(), 0, 0);
                            mViewConsoleExit.setLayoutParams(lp1);
                            // Pulled-down state: onViewClicked now accepts only the exit icon.
                            panelExpanded = false;
                        }
                    } else if ("1000".equals(liveStyle.style) && !liveStyle.isGraffit) {
                        dragActive = false;
                        if (disY < 0 && disY <= -mRlConsoleExit.getHeight() / 2) {
                            // 收缩到顶部
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    mRlConsoleExit.getWidth(), mRlConsoleExit.getHeight());
                            lp.setMargins(0, -mRlConsoleExit.getHeight(), 0, 0);
                            mRlConsoleExit.setLayoutParams(lp);

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    mViewConsoleExit.getWidth(), mViewConsoleExit.getHeight());
                            lp1.setMargins(0, mRlConsole.getHeight(), 0, 0);
                            mViewConsoleExit.setLayoutParams(lp1);
                            panelExpanded = true;
                        } else {
                            // 保持展开
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    mRlConsoleExit.getWidth(), mRlConsoleExit.getHeight());
                            lp.setMargins(0, 0, 0, 0);
                            mRlConsoleExit.setLayoutParams(lp);

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    mViewConsoleExit.getWidth(), mViewConsoleExit.getHeight());
                            lp1.setMargins(0, mRlConsoleExit.getHeight(), 0, 0);
                            mViewConsoleExit.setLayoutParams(lp1);
                            panelExpanded = false;
                        }
                    }
                    // Cleared after every unblocked release, so the next gesture needs a fresh
                    // ACTION_DOWN.
                    touchActive = false;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // MOVE events are ignored unless a down armed the gesture and mIvMovReady is not
                // handling it.
                if (!touchActive || touchBlocked) break;
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int disY = newY - lastY;
                int deltaX = (newX - lastX);          // 带符号
                // deltaX>0 右滑 ，deltaX<0 左滑
                int absX = Math.abs(deltaX);
                // Vertical wins ties: a move with |dx| equal to |dy| drags the panel. Only styles
                // "1000" without graffiti allow the drag; elsewhere vertical moves fall through
                // and only update lastX/lastY.
                if (absX - Math.abs(disY) <= 0 && "1000".equals(liveStyle.style) && !liveStyle.isGraffit) {
                    // 纵向拖动面板
                    if (swipeRightPending || swipeLeftPending) {
                        break;
                    }
                    dragActive = true;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            mRlConsoleExit.getWidth(), mRlConsoleExit.getHeight());
                    // The panel follows the finger; the companion view moves against it, scaled by
                    // slideRange / panel height. Example: height 400, slideRange 800, disY 10
                    // moves the panel down 10 and the view up 20.
                    int top = mRlConsoleExit.getTop() + disY;
                    int topView = mViewConsoleExit.getTop() - disY * slideRange / mRlConsoleExit.getHeight();
                    // Clamps at both ends: a panel top above 0 snaps to fully open, and a top
                    // below minus its height snaps to fully hidden, each with the matching
                    // companion position.
                    if (top > 0) {
                        topView = mRlConsoleExit.getHeight();
                        top = 0;
                    } else if (mRlConsoleExit.getHeight() + top < 0) {
                        top = -mRlConsoleExit.getHeight();
                        topView = mRlConsole.getHeight();
                    }

                    lp.setMargins(0, top, 0, 0);
                    mRlConsoleExit.setLayoutParams(lp);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            mViewConsoleExit.getWidth(), mViewConsoleExit.getHeight());
                    lp1.setMargins(0, topView, 0, 0);
                    mViewConsoleExit.setLayoutParams(lp1);
                } else if (deltaX >= 0 && absX - Math.abs(disY) >= 0) {
                    // 右滑
                    if (dragActive) break;
                    swipeRightPending = true;
                } else if (deltaX < 0 && absX - Math.abs(disY) >= 0) {
                    // 左滑
                    if (dragActive) break;
                    swipeLeftPending = true;
                }
                // Reached by every MOVE that did not break out early, so deltas stay incremental.
                lastX = newX;
                lastY = newY;
                break;
            }
            default:
                break;
        }
        // Returning false while blocked leaves the event unhandled by the base class as well.
        if (touchBlocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 右
     */
    private void sendRightAction() {
        if ("85".equals(liveStyle.style)) {
            if ("1".equals(liveStyle.barrageAction) && ("210".equals(liveStyle.barrageType)
                   || "250".equals(liveStyle.barrageType))) {
                sendBean.type = "85";
                sendBean.position = "6";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);
            } else if ("230".equals(liveStyle.barrageType)
                    || "231".equals(liveStyle.barrageType)) {
                sendBean.type = "85";
                sendBean.position = "6";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);
            } else {
                sendBean.type = "85";
                sendBean.position = "3";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);
            }
        } else if ("1001".equals(liveStyle.style)) {
            sendPageAction("4");
        }
    }

    /**
     * 左
     */
    private void sendLeftAction() {
        if ("85".equals(liveStyle.style)) {
            if ("0".equals(liveStyle.barrageAction) && ("210".equals(liveStyle.barrageType)
                    || "250".equals(liveStyle.barrageType))) {
                sendBean.type = "85";
                sendBean.position = "7";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);
            } else if ("230".equals(liveStyle.barrageType)
                    || "231".equals(liveStyle.barrageType)) {
                sendBean.type = "85";
                sendBean.position = "7";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);

            } else {
                sendBean.type = "85";
                sendBean.position = "2";
                sendBean.sendBy = "CONSOLE";
                chatClient.pushConsole(sendBean);
            }
        } else if ("1001".equals(liveStyle.style)) {
            sendPageAction("3");
        }
    }

    /**
     * One click handler for all listed buttons; it branches on the view id.
     */
    @OnClick({R.id.iv_top, R.id.iv_bottem, R.id.iv_right, R.id.iv_left, 2131297360, R.id.iv_top_left,
            R.id.iv_top_right, R.id.iv_console_see, R.id.iv_console_edit, R.id.iv_ok, R.id.iv_console_exit,
            R.id.iv_top_center, R.id.iv_open_live, R.id.bt_cardvp_D, R.id.bt_cardvp_S, R.id.bt_cardvp_P})
    public void onViewClicked(View v) {
        // 退出面板拉下时只响应退出按钮
        if (!panelExpanded && v.getId() != R.id.iv_console_exit) {
            return;
        }
        // Most cases test liveStyle.style first, so the same button sends different messages, or
        // nothing, depending on the current style.
        switch (v.getId()) {
            case R.id.iv_console_exit:
                // Exit asks first. Only the positive button sends type "1007" and closes the
                // activity; cancel just dismisses the dialog.
                DialogUtils.create(this, UiUtils.getStringById(R.string.iscloselive), false)
                        .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sendBean.type = "1007";
                                sendBean.sendBy = "CONSOLE";
                                chatClient.pushConsole(sendBean);
                                // The "1007" message is pushed before finish; onDestroy then
                                // disconnects the chat client.
                                finish();
                            }
                        })
                        .setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_ok:
                // OK does nothing in "85", sends the stop signal in "1001", and in "1006" sends
                // position "18" only while both visibility flags are true.
                if ("85".equals(liveStyle.style)) {
                } else if ("1001".equals(liveStyle.style)) {
                    sendStopSignal();
                } else if ("1006".equals(liveStyle.style) && editVisible && seeVisible) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    sendBean.position = "18";
                    chatClient.pushConsole(sendBean);
                }
                break;
            case R.id.iv_console_edit:
                // In "1006" the edit button sends only while seeVisible: "19" while editVisible is
                // true, "20" otherwise. The flags change only when TEACHER "1006" messages come
                // back, not here.
                if ("1006".equals(liveStyle.style)) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    if (seeVisible) {
                        if (editVisible) {
                            sendBean.position = "19";
                        } else {
                            sendBean.position = "20";
                        }
                        chatClient.pushConsole(sendBean);
                    }
                } else {
                    // 画图状态切换
                    if (!liveStyle.isGraffit) {
                        liveStyle.isGraffit = true;
                        sendBean.type = "98";
                        sendBean.sendBy = "CONSOLE";
                        sendBean.position = "10";
                        chatClient.pushConsole(sendBean);
                    } else {
                        liveStyle.isGraffit = false;
                        sendBean.type = "98";
                        sendBean.sendBy = "CONSOLE";
                        sendBean.position = "9";
                        chatClient.pushConsole(sendBean);
                    }
                }
                break;
            case R.id.iv_right:
                // 右
                sendRightAction();
                break;
            case R.id.iv_left:
                // 左
                sendLeftAction();
                break;
            case R.id.iv_top_center:
                // Centre top button sends topic slot 2 only in "1006" with both visibility flags
                // true.
                if ("1006".equals(liveStyle.style) && editVisible && seeVisible) {
                    sendTopicSlot(2);
                }
                break;
            case R.id.iv_top_left:
                // Top-left: "85" sends position "1", "1006" sends topic slot 1 when both flags are
                // true, and every other style switches between "1000" and "1001" through
                // toggleFloatStyle.
                if ("85".equals(liveStyle.style)) {
                    sendTopLeftAction();
                } else if ("1006".equals(liveStyle.style)) {
                    if (editVisible && seeVisible) {
                        sendTopicSlot(1);
                    }
                } else {
                    toggleFloatStyle();
                }
                break;
            case R.id.iv_open_live:
                // Sends "1006"/"21" whenever seeVisible is true, whatever the current style.
                if (seeVisible) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    sendBean.position = "21";
                    chatClient.pushConsole(sendBean);
                }
                break;
            case R.id.iv_top_right:
                // Top-right sends the "85"/"0" message in styles "85", "1005" and "1004". That
                // call also sets the style to "1000" without refreshing the layout.
                if ("85".equals(liveStyle.style) || "1005".equals(liveStyle.style)
                        || "1004".equals(liveStyle.style)) {
                    sendTopRightAction();
                } else if ("1006".equals(liveStyle.style) && editVisible && seeVisible) {
                    sendTopicSlot(3);
                }
                break;
            case R.id.iv_top:
                // 上
                if ("220".equals(liveStyle.barrageType) || "221".equals(liveStyle.barrageType)) {
                    sendBean.type = "85";
                    sendBean.position = "7";
                    sendBean.sendBy = "CONSOLE";
                    chatClient.pushConsole(sendBean);
                } else if ("85".equals(liveStyle.style)) {
                    sendBean.type = "85";
                    sendBean.position = "2";
                    sendBean.sendBy = "CONSOLE";
                    chatClient.pushConsole(sendBean);
                } else if ("1001".equals(liveStyle.style)) {
                    sendPageAction("2");
                } else if ("1006".equals(liveStyle.style) && editVisible && seeVisible) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    sendBean.position = "16";
                    chatClient.pushConsole(sendBean);
                }
                break;
            case R.id.iv_bottem:
                // 下
                if ("220".equals(liveStyle.barrageType) || "221".equals(liveStyle.barrageType)) {
                    sendBean.type = "85";
                    sendBean.position = "6";
                    sendBean.sendBy = "CONSOLE";
                    chatClient.pushConsole(sendBean);
                } else if ("85".equals(liveStyle.style)) {
                    sendBean.type = "85";
                    sendBean.position = "3";
                    sendBean.sendBy = "CONSOLE";
                    chatClient.pushConsole(sendBean);
                } else if ("1001".equals(liveStyle.style)) {
                    sendPageAction("1");
                } else if ("1006".equals(liveStyle.style) && editVisible && seeVisible) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    sendBean.position = "17";
                    chatClient.pushConsole(sendBean);
                }
                break;
            case R.id.iv_console_see:
                // In "1006" the see button sends "23" while seeVisible and "22" otherwise.
                // Elsewhere, graffiti sends "98"/"8", and styles "85" and "1004" send "4" when
                // hideFlag is "0" and "5" for any other value, null included.
                if ("1006".equals(liveStyle.style)) {
                    sendBean.type = "1006";
                    sendBean.sendBy = "CONSOLE";
                    if (seeVisible) {
                        sendBean.position = "23";
                    } else {
                        sendBean.position = "22";
                    }
                    chatClient.pushConsole(sendBean);
                } else {
                    if (liveStyle.isGraffit) {
                        // 涂鸦时同步
                        sendBean.type = "98";
                        sendBean.sendBy = "CONSOLE";
                        sendBean.position = "8";
                        chatClient.pushConsole(sendBean);
                    } else if ("85".equals(liveStyle.style) || "1004".equals(liveStyle.style)) {
                        sendBean.type = "85";
                        // 显示
                        if ("0".equals(hideFlag)) {
                            sendBean.position = "4";
                        } else {
                            // 隐藏
                            sendBean.position = "5";
                        }
                        sendBean.sendBy = "CONSOLE";
                        chatClient.pushConsole(sendBean);
                    }
                }
                break;
            // Each card button sends "29" when it matches cardSelectIndex (D with 1, S with 2, P
            // with 3) and its own code otherwise. Example: after layoutCardsSecond sets index 1, D
            // sends "29" and S sends "27".
            case R.id.bt_cardvp_D:
                sendBean.type = "85";
                sendBean.sendBy = "CONSOLE";
                if (cardSelectIndex == 1) {
                    sendBean.position = "29";
                } else {
                    sendBean.position = "26";
                }
                chatClient.pushConsole(sendBean);
                break;
            case R.id.bt_cardvp_S:
                sendBean.type = "85";
                sendBean.sendBy = "CONSOLE";
                if (cardSelectIndex == 2) {
                    sendBean.position = "29";
                } else {
                    sendBean.position = "27";
                }
                chatClient.pushConsole(sendBean);
                break;
            case R.id.bt_cardvp_P:
                sendBean.type = "85";
                sendBean.sendBy = "CONSOLE";
                if (cardSelectIndex == 3) {
                    sendBean.position = "29";
                } else {
                    sendBean.position = "28";
                }
                chatClient.pushConsole(sendBean);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏显示题目
     */
    private String hideFlag;
    /**
     * Where the current panel gesture started, in raw screen coordinates; ACTION_UP measures total
     * vertical travel from firstTouchY.
     */
    int firstTouchX = 0;
    int firstTouchY = 0;
    /** last ObjectX */
    int lastX = 0;
    int lastY = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatClient stays null if no connection was set up, hence the check.
        if (chatClient != null) {
            chatClient.disconnect();
        }
        // Pending follow timeout and reset runnables are dropped so they do not run against this
        // destroyed activity's views. handler is nulled afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 静态内部类
     */
    private static class ConsoleHandler extends Handler {
        /**
         * A weak reference keeps the handler from holding the activity alive. handleMessage only
         * defers to the base class, so the handler serves just to post and remove the follow
         * runnables.
         */
        private final WeakReference<ConsoleActivity> activityRef;

        public ConsoleHandler(ConsoleActivity consoleActivity) {
            activityRef = new WeakReference<>(consoleActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * socket监听器
     */
    private class ConsoleSocketListener implements ChatListener {
        /**
         * Callbacks that touch views, liveStyle or finish wrap their work in runOnUiThread. The
         * log-only callbacks run directly on whatever thread calls them.
         */
        @Override
        public void onSocketMessage(ChatEvent rev, int code, ChatBean chatBean) {
            AppLogger.logObject(TAG, "收到socket");
        }

        @Override
        public void onConnected(boolean result) {
            AppLogger.logObject(TAG, "连接成功");
            // After connecting, the console asks for the stream's last live event, so its layout
            // matches whatever is already on screen for viewers.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is fetched when liveInfo is null; the layout then stays as
                    // loadIntentData set it.
                    if (consoleBean.liveInfo != null) {
                        ApiClient.getInstance().getLiveLastEvent(consoleBean.liveInfo.stream, ConsoleActivity.this.activity, new ApiCallback(ConsoleActivity.this.activity) {
                            @Override
                            public void onSuccess(JSONObject result) {
                                super.onSuccess(result);
                                AppLogger.logDebug(TAG, "getLiveLastEvent:" + result);
                                try {
                                    // Expects info.eventContent in the response. Any missing key
                                    // or parse failure is printed and ignored, leaving the layout
                                    // unchanged.
                                    JSONObject info = result.getJSONObject("info");
                                    lastEvent = ChatEvent.parse(info.getString("eventContent"));
                                    // The parsed event is stored in lastEvent first, because
                                    // handleLastEvent reads its key values from that field.
                                    handleLastEvent(ConsoleActivity.this, lastEvent.getEventType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message, String error) {
                                AppLogger.logDebug(TAG, "getLiveLastEvent:" + message);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onClosedState() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onTextEvent(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onAudienceChanged(ChatEvent rev, UserBean user, boolean isJoin) {
            AppLogger.logObject(TAG, "进入直播间观众上下线");
        }

        @Override
        public void onClosed(final int code) {
            // A closed connection ends the console screen whatever the close code.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onGift(SendGiftBean bean, ChatBean chatBean) {
            AppLogger.logObject(TAG, "收到礼物");
        }

        @Override
        public void onSystemMessage(ChatEvent messType, ChatBean chatBean) {
            AppLogger.logObject(TAG, "系统消息");
        }

        @Override
        public void onLight(ChatEvent ev) {
            AppLogger.logObject(TAG, "点亮");
        }

        @Override
        public void onFansPush(ChatEvent ev) {
            AppLogger.logObject(TAG, "僵尸粉推送");
        }

        @Override
        public void onTopicEvent(ChatEvent ev) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onConnectError() {
            Log.d(TAG, "服务器连接错误");
            // Only when the device has no network does it disconnect and show the error toast. Any
            // other connect error is logged and nothing else happens.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 网络不可用时断开并提示
                    if (!NetworkUtils.isNetworkAvailable(ConsoleActivity.this)) {
                        chatClient.disconnect();
                        UiUtils.showToastById(R.string.connet_error);
                    }
                }
            });
        }

        @Override
        public void onSocketReceived(final ChatEvent rev) {
            AppLogger.logObject("123", "收到socket");
        }

        @Override
        public void onJumpProfile(String string, String navi, String teacherAvatar,
                                  String teacherIntroduce, String teacherId, String teacherType,
                                  String teacherNickName, String courseNo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "一起跳转资料");
                }
            });
        }

        @Override
        public void onReturnLive(String string) {
            Log.d(TAG, "一起返回直播");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "一起返回直播");
                }
            });
        }

        @Override
        public void onJumpWeb(String string) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "群发跳转网址");

                }
            });
        }

        @Override
        public void onViewPicture(String string, String pageNo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "一起观看图片");
                    // Viewing a picture switches to style "1004", which hides the follow, edit,
                    // ready and top-left controls.
                    liveStyle.style = "1004";
                    refreshStyleLayout();
                }
            });
        }

        @Override
        public void onHandwriting(String isOpen, String lineColor, String lineValue, String lastX,
                                  String lastY, String pageNo, String drawView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "群发板书");
                    // Handwriting also switches to "1004"; none of the stroke parameters are used
                    // here.
                    liveStyle.style = "1004";
                    refreshStyleLayout();
                }
            });
        }

        @Override
        public void onBarrageList(final String barrageAction, String barrageId, String mExerciseContent, final String barrageType, String hybirdId, final String hideFlag, String isOpen, final String hybirdData, final String cardSelect) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "群发弹幕资料列表");
                    // A barrage list puts the console in style "85" and stores the fields
                    // layoutBarrage and the send methods branch on.
                    liveStyle.style = "85";
                    liveStyle.barrageType = barrageType;
                    liveStyle.cardSelect = cardSelect;
                    liveStyle.barrageAction = barrageAction;
                    liveStyle.hybirdData = hybirdData;
                    // The hideFlag parameter shadows the field, so the field is named through
                    // ConsoleActivity.this.
                    ConsoleActivity.this.hideFlag = hideFlag;
                    refreshStyleLayout();
                }
            });
        }

        @Override
        public void onBarrageClosed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "关闭弹幕");
                    // Closing the barrage returns to "1000", so refreshStyleLayout shows the
                    // default layout.
                    liveStyle.style = "1000";
                    refreshStyleLayout();
                }
            });
        }

        @Override
        public void onLock(String isLock) {
            AppLogger.logObject(TAG, "锁定");
        }

        @Override
        public void onRefresh(String cardSelectPosition, String cardsNum, String showRang, String top1, String top2, String top3, String top4, String bottom1, String bottom2, String bottom3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logObject(TAG, "刷新");
                }
            });
        }

        @Override
        public void onSoundAnimation(String isOpen, String animationUrl, String waitingUrl) {
            AppLogger.logObject(TAG, "播放声音是否做动画");
        }

        @Override
        public void onHybrid(String cCN, String cEN, String questionTitle, String questionImg,
                             String questionContent, String url, String rangX, String rangY, String rangW, String rangH,
                             String isOpen) {
            AppLogger.logObject(TAG, "混合开发js交互");
        }

        @Override
        public void onReadAlong(String isOpen, String filePath) {
            AppLogger.logObject(TAG, "跟读");
        }

        @Override
        public void onStreamStarted(String isStart, String title, String imageUrl) {
            AppLogger.logObject(TAG, "直播推流成功,开始直播");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutLiveStarted();
                }
            });
        }

        @Override
        public void onCourseChanged(String courseNo) {
            AppLogger.logObject(TAG, "老师改变课程");
        }

        /**
         * 消息处理
         */
        @Override
        public void onConsoleMessage(final ConsoleSocketBean consoleSocketBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only messages sent by TEACHER are handled; this console's own CONSOLE
                    // messages are ignored.
                    if (!"TEACHER".equals(consoleSocketBean.sendBy)) {
                        return;
                    }
                    switch (consoleSocketBean.type) {
                        case "94":
                            // 老师点击了--当是1时，开始
                            if ("1".equals(consoleSocketBean.position)) {
                                if (followCountRunnable != null) {
                                    handler.removeCallbacks(followCountRunnable);
                                }
                                followPaused = true;
                                if (mFvFollowSound.getDownCount() == 0) {
                                    mFvFollowSound.startFollow();
                                }
                            } else if ("2".equals(consoleSocketBean.position)) {
                                // 设置时长
                                mFvFollowSound.setFollowTime(Integer.parseInt(consoleSocketBean.followTime));
                                //跟读计时未结束
                                if (mFvFollowSound.getDownCount() == 1) {
                                    mFvFollowSound.startFollow();
                                }
                                followPaused = false;
                                // Follow input stays off until followResetRunnable runs after the
                                // delay below.
                                followReady = false;
                                mFvFollowSound.setFollowImg(R.drawable.follow_recording2);
                                // Integer division rounds the time up to tens and scales by 250.
                                // Example: followTime 35 gives (45 / 10) * 2500 = 4 * 2500 = 10000
                                // ms; followTime 0 gives 2500 ms.
                                long millisInFuture = (Integer.parseInt(consoleSocketBean.followTime) + 10) / 10 * 25L * 100L;
                                handler.postDelayed(followResetRunnable, millisInFuture);

                            }
                            break;
                        case "1001":
                            // Style "1001" messages are ignored while a barrage ("85") is shown.
                            // Otherwise position "-1" returns to "1000" and any other position
                            // enters "1001".
                            if ("85".equals(liveStyle.style)) {
                                return;
                            }
                            if ("-1".equals(consoleSocketBean.position)) {
                                liveStyle.style = "1000";
                                refreshStyleLayout();
                            } else {
                                liveStyle.style = "1001";
                                refreshStyleLayout();
                            }
                            break;
                        case "1006":
                            // Mirrors the teacher's visibility state. "19"/"20" swap the edit
                            // icon, and "22"/"23" rotate the see icon 180 to 0 or 0 to 180 degrees
                            // over 500 ms.
                            if ("19".equals(consoleSocketBean.position)) {
                                editVisible = true;
                                mIvConsoleEdit.setImageResource(R.drawable.live_popup_hide_pic);
                            } else if ("20".equals(consoleSocketBean.position)) {
                                editVisible = false;
                                mIvConsoleEdit.setImageResource(R.drawable.live_popup_show_pic);
                            } else if ("22".equals(consoleSocketBean.position)) {
                                seeVisible = true;
                                ViewAnimator.animate(mIvConsoleSee).rotation(180, 0).duration(500).start();
                            } else if ("23".equals(consoleSocketBean.position)) {
                                seeVisible = false;
                                ViewAnimator.animate(mIvConsoleSee).rotation(0, 180).duration(500).start();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onGraffitiState(final String string) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "ISGRAFFITIOPEN" turns graffiti on; any other value,
                    // null included, turns it off.
                    if ("ISGRAFFITIOPEN".equals(string)) {
                        liveStyle.isGraffit = true;
                        refreshStyleLayout();
                    } else {
                        liveStyle.isGraffit = false;
                        refreshStyleLayout();
                    }
                }
            });
        }

        @Override
        public void onClassState(String classid, String starttime, String closetime, final String sendFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // sendFlag "0" shows the barrage layout; any other value, null included,
                    // closes the console.
                    if ("0".equals(sendFlag)) {
                        liveStyle.style = "85";
                        refreshStyleLayout();
                    } else {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onPing(String text, String time) {
        }
    }

    /**
     * 处理直播事件
     *
     * @param activity
     * @param lastEventType
     */
    private void handleLastEvent(ConsoleActivity activity, String lastEventType) {
        // Rebuilds state from the event type of lastEvent; a null or empty type does nothing.
        // Types not listed leave the layout as it is.
        if (TextUtils.isEmpty(lastEventType)) return;
        switch (lastEventType) {
            case "82":
                // "82" acts only in "85": it sends the top-right message and sets style "1000"
                // without refreshing the layout.
                if ("85".equals(liveStyle.style)) {
                    activity.sendTopRightAction();
                }
                break;
            case "83":
                // "83" and "84" both switch to "1004" and refresh.
                liveStyle.style = "1004";
                activity.refreshStyleLayout();
                break;
            case "84":
                liveStyle.style = "1004";
                activity.refreshStyleLayout();
                break;
            case "85": {
                // "85" copies DataType, Action, HybirdData and CardSelect from the event into
                // liveStyle and IsHide into hideFlag, exactly as onBarrageList does, then
                // refreshes.
                ChatEvent chatEvent = activity.lastEvent;
                String resId = chatEvent.getValueByKey("ResId");
                String urlId = chatEvent.getValueByKey("UrlId");
                String dataType = chatEvent.getValueByKey("DataType");
                String pager = chatEvent.getValueByKey("Pager");
                String isHide = chatEvent.getValueByKey("IsHide");
                String exercisesCount = chatEvent.getValueByKey("ExercisesCount");
                String hybirdData = chatEvent.getValueByKey("HybirdData");
                String action = chatEvent.getValueByKey("Action");
                String cardSelect = chatEvent.getValueByKey("CardSelect");

                liveStyle.style = "85";
                liveStyle.barrageType = dataType;
                liveStyle.barrageAction = action;
                liveStyle.hybirdData = hybirdData;
                liveStyle.cardSelect = cardSelect;
                hideFlag = isHide;
                activity.refreshStyleLayout();
                break;
            }
            case "95":
                liveStyle.style = "1005";
                activity.refreshStyleLayout();
                break;
            case "99": {
                ChatEvent chatEvent = activity.lastEvent;
                String TopicEN = chatEvent.getValueByKey("TopicEN");
                String TopicCN = chatEvent.getValueByKey("TopicCN");
                String Type = chatEvent.getValueByKey("Type");
                String topicCount = chatEvent.getValueByKey("TopicCount");
                // "99": TopicCount "0" shows the started-live layout; any other value, a missing
                // key included, closes the console.
                if ("0".equals(topicCount)) {
                    layoutLiveStarted();
                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Slots 1, 2 and 3 send "1006" with positions "13", "14" and "15"; any other int sends
     * nothing.
     */
    private void sendTopicSlot(int slot) {
        switch (slot) {
            case 1:
                sendBean.type = "1006";
                sendBean.sendBy = "CONSOLE";
                sendBean.position = "13";
                chatClient.pushConsole(sendBean);
                break;
            case 2:
                sendBean.type = "1006";
                sendBean.sendBy = "CONSOLE";
                sendBean.position = "14";
                chatClient.pushConsole(sendBean);
                break;
            case 3:
                sendBean.type = "1006";
                sendBean.sendBy = "CONSOLE";
                sendBean.position = "15";
                chatClient.pushConsole(sendBean);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新样式布局
     */
    public void refreshStyleLayout() {
        // The card strip is hidden first. Only layoutBarrage, for types 300/301 with hideFlag "0",
        // shows it again.
        mLlCardVP.setVisibility(View.GONE);
        // style is set in loadIntentData before the first call. An unlisted code leaves the views
        // exactly as they were.
        switch (liveStyle.style) {
            case "1000":
                if (liveStyle.isGraffit) {
                    layoutGraffiti();
                } else {
                    layoutDefault();
                }
                break;
            case "94":
                if (liveStyle.isGraffit) {
                    layoutGraffiti();
                } else {
                    layoutDefault();
                }
                break;
            case "1001":
                if (liveStyle.isGraffit) {
                    layoutGraffiti();
                } else if (-1 == liveStyle.possition) {
                    liveStyle.style = "1000";
                    layoutDefault();
                } else {
                    layoutExpandPanel();
                }
                break;
            case "85":
                if (liveStyle.isGraffit) {
                    layoutGraffiti();
                } else {
                    layoutBarrage();
                }
                break;
            case "1004":
                if (liveStyle.isGraffit) {
                    layoutGraffiti();
                } else {
                    // "1004" without graffiti only hides four controls; everything else keeps its
                    // previous state.
                    mIvMovReady.setVisibility(View.GONE);
                    mLlFollow.setVisibility(View.GONE);
                    mIvConsoleEdit.setVisibility(View.GONE);
                    mIvTopLeft.setVisibility(View.GONE);
                }
                break;
            case "1005":
                // "1005" ignores the graffiti flag and always uses the default layout.
                layoutDefault();
                break;
            case "1006":
                layoutLive();
                break;
            default:
                break;
        }
    }

    /**
     * Layout for "1006". Shows the centre and open-live buttons, disables left/right, and uses the
     * up/down images with the title and notes icons on the top corners.
     */
    private void layoutLive() {
        mIvMovReady.setVisibility(View.GONE);
        mLlTopMsg.setVisibility(View.GONE);
        mLlFollow.setVisibility(View.GONE);
        mIvConsoleEdit.setVisibility(View.VISIBLE);
        mIvTopCenter.setVisibility(View.VISIBLE);
        mIvOpenLive.setVisibility(View.VISIBLE);
        mIvTopLeft.setImageResource(R.drawable.open_live_class_title);
        mIvTopRight.setImageResource(R.drawable.open_live_class_notes);
        mIvTop.setImageResource(R.drawable.down_up);
        mIvBottem.setImageResource(R.drawable.down_down);
        mIvLeft.setImageResource(R.drawable.down_left_hide);
        mIvRight.setImageResource(R.drawable.down_right_hide);
        mIvLeft.setEnabled(false);
        mIvRight.setEnabled(false);
        mIvConsoleSee.setImageResource(R.drawable.open_live_stu_ui);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_hide_pic);
    }

    /**
     * 画图布局，独占
     */
    private void layoutGraffiti() {
        // Graffiti takes the whole panel: content, follow and both top corners are hidden, and the
        // see button becomes an undo icon.
        mIvMovReady.setVisibility(View.GONE);
        mRlContent.setVisibility(View.GONE);
        mLlFollow.setVisibility(View.GONE);
        mIvConsoleSee.setVisibility(View.VISIBLE);
        mIvTopLeft.setVisibility(View.GONE);
        mIvTopRight.setVisibility(View.GONE);
        mIvConsoleSee.setImageResource(R.drawable.undo);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw2);
    }

    /**
     * Layout once streaming has started, called from onStreamStarted or a "99" last event with
     * TopicCount "0". It shows the top message bar and follow button, hides OK, see and top-left,
     * and enables only left and right.
     */
    private void layoutLiveStarted() {
        mIvMovReady.setVisibility(View.GONE);
        mIvTopCenter.setVisibility(View.GONE);
        mIvOpenLive.setVisibility(View.GONE);
        mLlTopMsg.setVisibility(View.VISIBLE);

        mIvTopRight.setVisibility(View.VISIBLE);
        mIvTopRight.setImageResource(R.drawable.down_close);

        mIvContent.setImageResource(R.drawable.console_content_bg2);
        mLlFollow.setVisibility(View.VISIBLE);
        mRlContent.setVisibility(View.GONE);
        mIvConsoleSee.setVisibility(View.GONE);
        mIvConsoleEdit.setVisibility(View.VISIBLE);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw);
        mIvTopLeft.setVisibility(View.GONE);
        mIvTopLeft.setImageResource(R.drawable.down_refresh);
        mIvTopRight.setVisibility(View.VISIBLE);
        mIvOk.setVisibility(View.GONE);
        mIvTop.setImageResource(R.drawable.down_top_hide);
        mIvBottem.setImageResource(R.drawable.down_bottom_hide);
        mIvLeft.setImageResource(R.drawable.down_left);
        mIvRight.setImageResource(R.drawable.down_right);

        mIvContent.setImageResource(R.drawable.console_content_bg2);
        mIvTop.setEnabled(false);
        mIvBottem.setEnabled(false);
        mIvLeft.setEnabled(true);
        mIvRight.setEnabled(true);
    }

    /**
     * 跳出弹幕样式
     */
    private void layoutBarrage() {
        // Base state for every barrage type: left and right enabled, up and down disabled, content
        // shown. The barrageType switch below then overrides parts of it.
        mIvMovReady.setVisibility(View.VISIBLE);
        mIvMovReady.setVisibility(View.VISIBLE);
        mIvTopCenter.setVisibility(View.GONE);
        mIvOpenLive.setVisibility(View.GONE);
        mLlTopMsg.setVisibility(View.VISIBLE);

        mIvTopRight.setVisibility(View.VISIBLE);
        mIvTopRight.setImageResource(R.drawable.down_close);

        mRlContent.setVisibility(View.VISIBLE);
        mIvContent.setImageResource(R.drawable.console_content_bg2);
        mLlFollow.setVisibility(View.VISIBLE);
        mIvConsoleSee.setVisibility(View.VISIBLE);
        mIvConsoleEdit.setVisibility(View.VISIBLE);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw);
        mIvTopLeft.setVisibility(View.VISIBLE);
        mIvTopLeft.setImageResource(R.drawable.down_refresh);
        mIvTopRight.setVisibility(View.VISIBLE);
        mIvOk.setVisibility(View.GONE);
        // hideFlag "0" shows the content and "1" hides it. Any other value keeps the content
        // visible as set above, with the see icon unchanged.
        if ("0".equals(hideFlag)) {
            mIvConsoleSee.setImageResource(R.drawable.live_popup_hide_pic);
            mRlContent.setVisibility(View.VISIBLE);
        } else if ("1".equals(hideFlag)) {
            mIvConsoleSee.setImageResource(R.drawable.live_popup_show_pic);
            mRlContent.setVisibility(View.GONE);
        }
        mIvTop.setImageResource(R.drawable.down_top_hide);
        mIvBottem.setImageResource(R.drawable.down_bottom_hide);
        mIvLeft.setImageResource(R.drawable.down_left);
        mIvRight.setImageResource(R.drawable.down_right);

        mIvContent.setImageResource(R.drawable.console_content_bg2);
        mIvTop.setEnabled(false);
        mIvBottem.setEnabled(false);
        mIvLeft.setEnabled(true);
        mIvRight.setEnabled(true);
        switch (liveStyle.barrageType) {
            case "210":
            case "250":
                // Types 210/250 with action "1" disable left. Any other action enables up and
                // down, disables right and hides the ready button.
                if ("1".equals(liveStyle.barrageAction)) {
                    mIvLeft.setImageResource(R.drawable.down_left_hide);
                    mIvLeft.setEnabled(false);
                    mIvTopLeft.setVisibility(View.GONE);
                } else {
                    mIvTop.setImageResource(R.drawable.down_up);
                    mIvBottem.setImageResource(R.drawable.down_down);
                    mIvRight.setImageResource(R.drawable.down_right_hide);
                    mIvTop.setEnabled(true);
                    mIvBottem.setEnabled(true);
                    mIvRight.setEnabled(false);
                    mIvContent.setImageResource(R.drawable.console_content_bg3);
                    mIvMovReady.setVisibility(View.GONE);
                }
                break;
            // Type 400 keeps the base arrows and only hides top-left and the ready button.
            case "400":
                mIvTopLeft.setVisibility(View.GONE);
                mIvMovReady.setVisibility(View.GONE);
                break;
            case "230":
            case "231":
                // Types 230/231 with action "1" allow right only. Other actions allow left, up and
                // down but not right.
                if ("1".equals(liveStyle.barrageAction)) {
                    mIvRight.setImageResource(R.drawable.down_right);
                    mIvRight.setEnabled(true);
                    mIvTopLeft.setVisibility(View.GONE);
                    mIvLeft.setImageResource(R.drawable.down_left_hide);
                    mIvLeft.setEnabled(false);
                    mIvContent.setImageResource(R.drawable.console_content_bg3);
                } else {
                    mIvLeft.setImageResource(R.drawable.down_left);
                    mIvLeft.setEnabled(true);
                    mIvRight.setImageResource(R.drawable.down_right_hide);
                    mIvRight.setEnabled(false);
                    mIvTop.setImageResource(R.drawable.down_up);
                    mIvBottem.setImageResource(R.drawable.down_down);
                    mIvContent.setImageResource(R.drawable.console_content_bg3);
                    mIvTop.setEnabled(true);
                    mIvBottem.setEnabled(true);
                    mIvMovReady.setVisibility(View.GONE);
                }
                break;
            case "220":
            case "221":
                // Types 220/221 enable up for action "1" and down otherwise; these match the
                // 220/221 branches in onViewClicked.
                mIvMovReady.setVisibility(View.GONE);
                if ("1".equals(liveStyle.barrageAction)) {
                    mIvTop.setImageResource(R.drawable.down_up);
                    mIvTop.setEnabled(true);
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvBottem.setImageResource(R.drawable.down_down);
                    mIvBottem.setEnabled(true);
                    mIvBottem.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.console_content_bg3);
                }
                break;
            case "300":
            case "301":
                mIvMovReady.setVisibility(View.GONE);
                // 显示
                if ("0".equals(hideFlag)) {
                    mLlCardVP.setVisibility(View.VISIBLE);
                } else {
                    mLlCardVP.setVisibility(View.GONE);
                }
                // 设置位置
                if (TextUtils.isEmpty(liveStyle.cardSelect)) {
                    liveStyle.cardSelect = "0";
                }
                switch (liveStyle.cardSelect) {
                    case "0":
                        layoutCardsFirst();
                        break;
                    case "1":
                        layoutCardsSecond();
                        break;
                    case "2":
                        layoutCardsThird();
                        break;
                    case "3":
                        layoutCardsFourth();
                        break;
                    default:
                        layoutCardsFirst();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示动画展开
     */
    private void layoutExpandPanel() {
        // Layout for "1001": shows content and OK, enables all four arrows and hides the follow,
        // see and edit controls.
        mIvMovReady.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
        // 右上角
        mIvConsoleSee.setVisibility(View.GONE);
        mIvOk.setVisibility(View.VISIBLE);
        mLlFollow.setVisibility(View.GONE);
        mIvConsoleEdit.setVisibility(View.GONE);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw);
        // 按钮状态４个一致
        resetPanelButtons();
        mIvTopLeft.setVisibility(View.VISIBLE);
        mIvTopLeft.setImageResource(R.drawable.down_take_down);
        // Turns the top-left icon 0 to 180 degrees over 500 ms; the listener disables the button
        // while it turns, so it cannot be tapped mid-animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTopLeft, "rotation", 0, 180).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIvTopLeft.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIvTopLeft.setEnabled(false);
            }
        });
        animator.start();

        mIvTopRight.setVisibility(View.GONE);
    }


    /**
     * 重置上、下、左、右 按钮状态
     */
    private void resetPanelButtons() {
        // Makes all four arrows visible and enabled with their normal images, and resets the
        // content background. Both layoutExpandPanel and layoutDefault rely on it.
        mIvTop.setVisibility(View.VISIBLE);
        mIvBottem.setVisibility(View.VISIBLE);
        mIvLeft.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        mIvTop.setEnabled(true);
        mIvBottem.setEnabled(true);
        mIvLeft.setEnabled(true);
        mIvRight.setEnabled(true);

        mIvTop.setImageResource(R.drawable.down_up);
        mIvBottem.setImageResource(R.drawable.down_down);
        mIvLeft.setImageResource(R.drawable.down_left);
        mIvRight.setImageResource(R.drawable.down_right);
        mIvContent.setImageResource(R.drawable.console_content_bg);
    }

    /**
     * 默认布局
     */
    private void layoutDefault() {
        // Layout for "1000", "94" and "1005" without graffiti: follow and top message bar shown,
        // content and see hidden, all arrows enabled.
        mIvMovReady.setVisibility(View.GONE);
        mLlTopMsg.setVisibility(View.VISIBLE);
        mIvTopCenter.setVisibility(View.GONE);
        mIvOpenLive.setVisibility(View.GONE);
        mRlContent.setVisibility(View.GONE);
        mIvConsoleSee.setVisibility(View.GONE);
        mLlFollow.setVisibility(View.VISIBLE);
        mIvConsoleEdit.setVisibility(View.VISIBLE);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw);
        // 按钮状态４个一致
        resetPanelButtons();
        // clearAnimation affects only view Animation objects. The rotation here is driven by the
        // ObjectAnimator below.
        mIvTopLeft.clearAnimation();
        mIvTopLeft.setVisibility(View.VISIBLE);
        mIvTopRight.setImageResource(R.drawable.down_close);
        mIvTopLeft.setImageResource(R.drawable.down_take_down);
        mIvConsoleEdit.setImageResource(R.drawable.live_popup_draw);
        // With a single value, ofFloat animates rotation from its current value to 0, undoing the
        // 180 degree turn left by layoutExpandPanel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTopLeft, "rotation", 0).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIvTopLeft.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIvTopLeft.setEnabled(false);
            }
        });
        animator.start();
        mIvTopRight.setVisibility(View.GONE);
    }

    private void sendTopRightAction() {
        // Sends "85"/"0", then sets style "1000" without a refresh. The layout changes on the next
        // refreshStyleLayout call.
        sendBean.type = "85";
        sendBean.position = "0";
        sendBean.sendBy = "CONSOLE";
        chatClient.pushConsole(sendBean);
        liveStyle.style = "1000";
    }

    private void sendTopLeftAction() {
        sendBean.type = "85";
        // Sends "85"/"1" and changes no local state.
        sendBean.position = "1";
        sendBean.sendBy = "CONSOLE";
        chatClient.pushConsole(sendBean);
    }

    /**
     * 发送停止信号
     */
    private void sendStopSignal() {
        // Type "1003" is sent only in "1001". position is not set, so it carries whatever the
        // previous send left in sendBean.
        if ("1001".equals(liveStyle.style)) {
            sendBean.type = "1003";
            sendBean.sendBy = "CONSOLE";
            chatClient.pushConsole(sendBean);
        }
    }

    /**
     * Pages in "1001": "1" from down, "2" from up, "3" from left, "4" from right. Other styles
     * send nothing.
     */
    private void sendPageAction(String action) {
        if ("1001".equals(liveStyle.style)) {
            sendBean.type = "1002";
            sendBean.position = action;
            sendBean.sendBy = "CONSOLE";
            chatClient.pushConsole(sendBean);
        }
    }

    private void toggleFloatStyle() {
        // Switches between "1000" and "1001" and sends type "1001" with position "-1" or "1". No
        // refresh runs here; the layout changes on the next refreshStyleLayout call.
        if ("1001".equals(liveStyle.style)) {
            liveStyle.style = "1000";
            liveStyle.possition = -1;
            sendBean.position = "-1";
        } else {
            liveStyle.style = "1001";
            liveStyle.possition = 1;
            sendBean.position = "1";
        }
        sendBean.sendBy = "CONSOLE";
        sendBean.type = "1001";
        chatClient.pushConsole(sendBean);
    }


    /**
     * Card position 0: all three buttons slide left by two thirds of their width. Widths are
     * cached on the first run after layout.
     */
    public void layoutCardsFirst() {
        cardSelectIndex = 0;
        mBtCardVpD.post(new Runnable() {
            @Override
            public void run() {
                if (cardWidthD == 0) {
                    cardWidthD = mBtCardVpD.getWidth();
                    cardWidthS = mBtCardVpS.getWidth();
                    cardWidthP = mBtCardVpP.getWidth();
                }
                // The unary minus binds first, then integer division. Example: width 300 gives
                // -300 / 3 * 2 = -200; width 100 gives -33 * 2 = -66.
                ViewAnimUtils.slideX(mBtCardVpD, -cardWidthD / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpS, -cardWidthS / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpP, -(cardWidthP) / 3 * 2);
            }
        });

    }


    /**
     * Position 1 pulls D back only one third of its width so it stands out; S and P keep the
     * two-thirds offset.
     */
    public void layoutCardsSecond() {
        cardSelectIndex = 1;
        mBtCardVpD.post(new Runnable() {
            @Override
            public void run() {
                if (cardWidthD == 0) {
                    cardWidthD = mBtCardVpD.getWidth();
                    cardWidthS = mBtCardVpS.getWidth();
                    cardWidthP = mBtCardVpP.getWidth();
                }
                ViewAnimUtils.slideX(mBtCardVpD, -cardWidthD / 3);
                ViewAnimUtils.slideX(mBtCardVpS, -cardWidthS / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpP, -(cardWidthP) / 3 * 2);
            }
        });
    }

    /**
     * Position 2 does the same for S; D and P keep the two-thirds offset.
     */
    public void layoutCardsThird() {
        cardSelectIndex = 2;
        mBtCardVpD.post(new Runnable() {
            @Override
            public void run() {
                if (cardWidthD == 0) {
                    cardWidthD = mBtCardVpD.getWidth();
                    cardWidthS = mBtCardVpS.getWidth();
                    cardWidthP = mBtCardVpP.getWidth();
                }
                ViewAnimUtils.slideX(mBtCardVpD, -cardWidthD / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpS, -cardWidthS / 3);
                ViewAnimUtils.slideX(mBtCardVpP, -(cardWidthP) / 3 * 2);
            }
        });
    }

    /**
     * Position 3 gives P the one-third offset. Here the widths are read from the buttons on each
     * run instead of from the cache.
     */
    public void layoutCardsFourth() {
        cardSelectIndex = 3;
        mBtCardVpD.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimUtils.slideX(mBtCardVpD, -mBtCardVpD.getWidth() / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpS, -mBtCardVpS.getWidth() / 3 * 2);
                ViewAnimUtils.slideX(mBtCardVpP, -(mBtCardVpP.getWidth()) / 3);
            }
        });
    }
}
