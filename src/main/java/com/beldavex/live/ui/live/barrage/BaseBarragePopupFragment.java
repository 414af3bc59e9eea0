/*
 * Base for the live room's barrage popup fragments. It reads its setup from the fragment
 * arguments, registers on the event bus and creates a PhotoPopupWindow, then lets the subclass
 * build its view and data through initView and initData. Taps on the title, close, show/hide,
 * show-data and draw buttons all go through one ButterKnife handler that turns them into view
 * changes and event-bus posts; a Handler with 300 ms delayed runnables tells single taps from
 * double taps. The teacher flag decides whether the show/hide strip and close area appear, and
 * drawing mode swaps them for the web-view drawing layer. Entry animations, content gravity and
 * image loading are helpers for subclasses, and the many empty onBarrage… hooks and subscribers
 * are left for subclasses to override.
 */
package com.beldavex.live.ui.live.barrage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.MyWebViewForHome;
import com.beldavex.live.widget.RoundedImageView;

import com.bumptech.glide.Priority;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBarragePopupFragment extends BaseSimpleFragment implements View.OnClickListener {

    /**
     * Argument keys. initData2 reads the action, resource id, url id, data type and teacher flag,
     * and restoreVpState reads the three view-pager keys, so callers must put these into the
     * Bundle before the fragment starts.
     */
    public static final String ARG_RES_ID = "Switch_ResId";
    public static final String ARG_URL_ID = "Switch_UrlId";
    public static final String ARG_ACTION = "Switch_Action";
    public static final String ARG_DATA_TYPE = "Switch_DataType";

    public static final String ARG_TITLE_EN = "Switch_TitleEn";

    public static final String ARG_TITLE_CN = "Switch_TitleCn";
    public static final String ARG_URL = "Switch_URL";
    public static final String ARG_IS_TEACHER = "Switch_IsTeacher";
    public static final String ARG_TITLE_STYLE = "Switch_TitleStyle";

    public static final String ARG_VP_STU_VP_SHOW = "Switch_vp_stuVpShow";
    public static final String ARG_VP_PAGER = "Switch_vp_pager";
    public static final String ARG_VP_IS_HIDE = "Switch_vp_isHide";
    public static final String WEB_CALL
            = "webCall";
    public static final String WEB_CALLBACK
            = "webCallback";
    /**
     * Set only by startContentAnimation and startAnimationByType. bindAnimatorStop attaches its
     * stop listener only if this is already non-null when initData2 reaches it.
     */
    protected ViewAnimator contentAnimator;
    protected String action;
    /**
     * Static values, computed once when the class is first loaded. PANEL_WIDTH is two thirds of
     * the screen height at that moment, so a 1920 px height gives 1280.
     */
    public final static int TITLE_WIDTH = UiUtils.dpToPx(200);
    public final static int PANEL_WIDTH = UiUtils.getScreenHeight() * 2 / 3;
    public final static int ITEM_WIDTH = UiUtils.dpToPx(144);
    private static final String TAG = "BaseBarragePopupFragment";
    protected boolean isTeacher;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. The tap runnables below are posted and removed through this one instance,
     * which is why removeCallbacks can cancel them.
     */
    Handler popupHandler = new Handler();
    public boolean isImgDrawHidden = false;
    protected String dataType = "";
    protected String resId = "";
    public String pageUrl;
    public String pageTitle;
    public String pageSubtitle;
    /**
     * Created in initData2 before initView and initData run, so subclass setup can use it. Until
     * then it is null, and both popup-window helpers do nothing.
     */
    public PhotoPopupWindow popupWindow;
    public int chineseCount;
    public int otherCount;
    protected boolean isDrawing;
    protected String urlId = "";
    protected String extraInfo = "";
    protected boolean isLoaded = false;
    @BindView(R.id.iv_popup_hide)
    protected ImageView mIvPopupHide;
    @BindView(R.id.iv_popup_close)
    protected ImageView mIvPopupClose;
    @BindView(R.id.rl_animator_content)
    protected RelativeLayout mRlAnimatorContent;
    @BindView(R.id.rl_close_content)
    protected RelativeLayout mRlCloseContent;
    @BindView(R.id.ll_show_hide_content)
    protected LinearLayout mLlShowHideContent;
    @BindView(R.id.ri_barrage_title_bg)
    RoundedImageView mRiBarrageTitleBG;
    @BindView(R.id.tv_barrage_title_cn)
    TextView mTvBarrageTitleCn;
    @BindView(R.id.tv_barrage_title_en)
    TextView mTvBarrageTitleEn;
    @BindView(R.id.ll_barrage_title_content)
    LinearLayout mLlBarrageTitleContent;
    @BindView(R.id.cv_barrage_title_content)
    CardView mCvBarrageTitleContent;
    @BindView(R.id.tv_barrage_page)
    TextView mTvBarragePage;
    @BindView(R.id.iv_barrage_style)
    ImageView mIvBarrageStyle;
    @BindView(R.id.fragment_all_content)
    protected RelativeLayout mFragmentAllContent;
    @BindView(R.id.iv_img_draw)
    ImageView mIvImgDraw;
    @BindView(R.id.iv_img_draw_hide)
    ImageView mIvImgDrawHide;
    @BindView(R.id.rl_img_draw)
    RelativeLayout mRlImgDraw;
    @BindView(R.id.wv_img_draw)
    MyWebViewForHome mWvImgDraw;
    @BindView(R.id.iv_popup_show)
    protected ImageView mIvPopupShow;
    @BindView(R.id.iv_popup_refresh)
    protected ImageView mIvPopupRefresh;
    @BindView(R.id.iv_show_data)
    ImageView mIvShowData;
    private android.animation.ObjectAnimator refreshAnimator;
    private boolean isButtonsHidden;
    /**
     * Only the parity of these counters is used. Odd means one tap is waiting for a possible
     * second; even means a double tap was just seen.
     */
    private int showDataClicks = 0;
    /**
     * Flipped together by toggleBarrageAnimationX and toggleBarrageAnimationY. While true, a tap
     * on the matching button posts ShowFollow(true) at once and skips the tap counting.
     */
    private boolean isShowDataToggled = false;
    private int showFollowClicks = 0;
    private boolean isShowFollowToggled = false;
    private int popupHideCount = 0;
    private boolean isBarrageToggled = false;
    public boolean isImgDrawVisible = false;

    /**
     * Runs 300 ms after an odd-numbered show-data tap unless a second tap removes it first. It
     * clears the counter so the next tap starts a new pair, then calls the onShowDataReset hook.
     */
    Runnable resetShowDataRunnable = new Runnable() {
        @Override
        public void run() {
            showDataClicks = 0;
            onShowDataReset();
        }
    };
    /**
     * Posted when the hide button is tapped and run directly by onPanelShown. It makes the show
     * button visible in place of the hide button, clears popupHideCount and calls onPopupShown.
     */
    Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            mIvPopupShow.setVisibility(View.VISIBLE);
            mIvPopupHide.setVisibility(View.GONE);
            popupHideCount = 0;
            onPopupShown();
        }
    };
    /**
     * The delayed single-tap action of the show button, also run directly by onPanelHidden. It
     * brings back the hide button, clears showFollowClicks so the next tap starts a new pair, and
     * calls onFollowShown.
     */
    Runnable hidePopupRunnable = new Runnable() {
        @Override
        public void run() {
            mIvPopupShow.setVisibility(View.GONE);
            mIvPopupHide.setVisibility(View.VISIBLE);
            showFollowClicks = 0;
            onFollowShown();
        }
    };
    public int getTitleWidth() {
        return TITLE_WIDTH;
    }

    /**
     * 设置是否隐藏关闭按钮。
     */
    public void setCloseButtonHidden(boolean hidden) {
        // Acts only when the flag changes, so repeated calls with the same value post nothing. The
        // posted runnable reads isButtonsHidden when it runs, not when it was posted, so if two
        // changes are queued the latest value wins.
        if (isButtonsHidden != hidden) {
            isButtonsHidden = hidden;
            mIvPopupClose.post(new Runnable() {
                @Override
                public void run() {
                    if (isButtonsHidden) {
                        mIvPopupClose.setVisibility(View.INVISIBLE);
                        mIvPopupRefresh.setVisibility(View.INVISIBLE);
                    } else {
                        mIvPopupClose.setVisibility(View.VISIBLE);
                        mIvPopupRefresh.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    protected void hidePopupWindow() {
        // Acts only when popupWindow exists and isShowing() returns true. showPopupWindow needs isShowing() to
        // return false, so at most one of the two acts for a given state.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setGraffitiEnabled(isTeacher);
            popupWindow.dismiss();
        }
    }

    /**
     * Acts only when the window exists and is not already showing. The window is shown first,
     * graffiti is then enabled for teachers only, and last the photo at url is loaded into it.
     */
    protected void showPopupWindow(String url) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showPopupWindow();
            popupWindow.setGraffitiEnabled(isTeacher);
            popupWindow.loadPhoto(url);
        }
    }

    /**
     * Turning drawing on shows the drawing layer and calls onImgDrawToggled(false); a teacher's
     * show/hide strip and close area are replaced by the draw-hide button. Turning it off
     * null-checks the layer and web view, so it works whether or not those views are bound, calls
     * onImgDrawToggled(true) and restores a teacher's controls.
     */
    protected void setDrawingMode(boolean isDrawing) {
        if (isDrawing) {
            this.isDrawing = true;
            this.isImgDrawVisible = true;
            this.mRlImgDraw.setVisibility(View.VISIBLE);
            onImgDrawToggled(false);
            if (isTeacher) {
                mLlShowHideContent.setVisibility(View.GONE);
                mRlCloseContent.setVisibility(View.GONE);
                mIvImgDrawHide.setVisibility(View.VISIBLE);
            } else {
                mIvImgDraw.setVisibility(View.GONE);
            }
        } else {
            this.isDrawing = false;
            this.isImgDrawVisible = false;
            if (mRlImgDraw != null) {
                mRlImgDraw.setVisibility(View.GONE);
            }
            if (mWvImgDraw != null) {
                mWvImgDraw.setVisibility(View.GONE);
            }
            onImgDrawToggled(true);
            if (isTeacher) {
                mLlShowHideContent.setVisibility(View.VISIBLE);
                mRlCloseContent.setVisibility(View.VISIBLE);
            } else {
                mIvImgDraw.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One ButterKnife handler for every listed view id. Each branch maps the tap to view changes
     * and event-bus posts for other parts of the live room to handle.
     */
    @OnClick({R.id.ll_barrage_title_content,R.id.cv_barrage_title_content,
            R.id.iv_img_draw_hide,R.id.iv_show_data,R.id.iv_popup_show,
            R.id.iv_popup_hide,R.id.iv_popup_close,R.id.iv_img_draw})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_barrage_title_content:
            case R.id.cv_barrage_title_content:
                hideTitleContent(false);
                break;
            // Hides the title as a title tap does, then posts a dismiss event carrying the
            // NO_CLOSE_LIVE flag for bus listeners.
            case R.id.iv_popup_close:
                hideTitleContent(false);
                EventBusUtils.post(new LiveDialogEvent.LiveDiaDissmiss(false, LiveDialogEvent.LiveDiaDissmiss.NO_CLOSE_LIVE));
                break;
            case R.id.iv_popup_hide:
                // Posted rather than run, so the button swap happens on a later pass of the
                // handler's looper, after this click returns.
                popupHandler.post(showPopupRunnable);
                break;
            case R.id.iv_popup_show:
                // 300ms 内第二次点击视为双击，取消单击处理
                if (!isShowFollowToggled) {
                    // Example: the first tap makes the count 1 and schedules hidePopupRunnable for
                    // 300 ms later. A second tap in that window makes it 2, removes the runnable
                    // and posts ShowFollow(false). With no second tap the runnable runs and resets
                    // the count to 0.
                    showFollowClicks++;
                    if (showFollowClicks % 2 == 0) {
                        popupHandler.removeCallbacks(hidePopupRunnable);
                        EventBusUtils.post(new LiveDialogEvent.ShowFollow(false));
                    } else {
                        popupHandler.postDelayed(hidePopupRunnable, 300);
                    }
                } else {
                    EventBusUtils.post(new LiveDialogEvent.ShowFollow(true));
                }
                break;
            case R.id.iv_show_data:
                // Uses the same odd/even double-tap scheme as the show button. Here the single-tap
                // action is resetShowDataRunnable, which only clears the count and calls
                // onShowDataReset.
                if (!isShowDataToggled) {
                    showDataClicks++;
                    if (showDataClicks % 2 == 0) {
                        popupHandler.removeCallbacks(resetShowDataRunnable);
                        EventBusUtils.post(new LiveDialogEvent.ShowFollow(false));
                    } else {
                        popupHandler.postDelayed(resetShowDataRunnable, 300);
                    }
                } else {
                    EventBusUtils.post(new LiveDialogEvent.ShowFollow(true));
                }
                break;
            case R.id.iv_img_draw_hide:
                // Each tap flips the hidden flag, swaps the icon to match, and hides or shows the
                // drawing web view. Only the list and card-switch subclasses forward the flag in
                // ShowBottomButton; every other subclass always posts false.
                isImgDrawHidden = !isImgDrawHidden;
                mIvImgDrawHide.setImageResource(isImgDrawHidden ?
                        R.drawable.live_popup_show_pic : R.drawable.live_popup_hide_pic);
                updateImgDrawVisibility(isImgDrawHidden);
                if (isBottomButtonEnabled()) {
                    EventBus.getDefault().post(new LiveDialogEvent.ShowBottomButton(isImgDrawHidden));
                } else {
                    EventBus.getDefault().post(new LiveDialogEvent.ShowBottomButton(false));
                }
                break;
            case R.id.iv_img_draw:
                // Always returns to the unhidden state with the matching icon. The list and
                // card-switch subclasses then get ShowBottomButton(true); all others get false.
                isImgDrawHidden = false;
                mIvImgDrawHide.setImageResource(R.drawable.live_popup_hide_pic);
                showBarragePrice(false);
                if (isBottomButtonEnabled()) {
                    EventBus.getDefault().post(new LiveDialogEvent.ShowBottomButton(true));
                } else {
                    EventBus.getDefault().post(new LiveDialogEvent.ShowBottomButton(false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the web view's visibility and isImgDrawVisible in step. onImgDrawToggled is called
     * with false whichever way the view goes.
     */
    protected void updateImgDrawVisibility(boolean isHidden) {
        if (isHidden) {
            mWvImgDraw.setVisibility(View.GONE);
            isImgDrawVisible = false;
        } else {
            mWvImgDraw.setVisibility(View.VISIBLE);
            isImgDrawVisible = true;
        }
        onImgDrawToggled(false);
    }

    /**
     * Decided by runtime type, so only instances of these two subclasses, or of classes extending
     * them, count as enabled.
     */
    private boolean isBottomButtonEnabled() {
        if (this instanceof BarrageListPopupFragment || this instanceof BarrageCardSwitchFragment) {
            return true;
        }
        return false;
    }


    /**
     * Subclasses may override this; the base version posts BarragePriceShow(true).
     */
    protected void showBarragePrice(boolean isHide) {
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(true));
    }

    /**
     * Runs for students only. The three view-pager values come from the arguments and are passed
     * to onBarrageResult with an empty hybrid-data string. The base onBarrageResult is empty, so
     * this has an effect only when a subclass overrides it. getArguments() must not be null here.
     */
    protected void restoreVpState() {
        if (!isTeacher) {
            boolean stuVpShow = getArguments().getBoolean(ARG_VP_STU_VP_SHOW);
            String state2 = getArguments().getString(ARG_VP_PAGER);
            String state3 = getArguments().getString(ARG_VP_IS_HIDE);
            BaseBarragePopupFragment.this.onBarrageResult(stuVpShow, state2, state3, "");
        }
    }

    /**
     * Called from initData2 after initView, once the arguments, screen width and popup window are
     * set up.
     */
    public abstract void initData();

    /**
     * The title strip is null-checked but mLlShowHideContent is not, so for a teacher this must
     * run after views are bound. Each call posts BarragePriceShow(true), even if the title is
     * already gone.
     */
    public void hideTitleContent(boolean reset) {
        if (mLlBarrageTitleContent != null) {
            mLlBarrageTitleContent.setVisibility(View.GONE);
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(true));
        if (isTeacher) {
            mLlShowHideContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When animating in, both areas are made visible before the fade starts so it can be seen.
     * When animating out, they are set to GONE only in the stop listener, after the fade ends, and
     * PopupGraffitiClick is posted at that moment; hiding them first would cut the animation
     * short.
     */
    public void animateCloseContent(final boolean animate) {
        if (animate) {
            mRlCloseContent.setVisibility(View.VISIBLE);
            mLlShowHideContent.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateFadeSlide(mRlCloseContent, mRlCloseContent.getTop(), animate);
            ViewAnimUtils.animateFadeSlideEdge(mLlShowHideContent, mIvPopupHide.getTop(),
                    animate);
        } else {
            ViewAnimUtils.animateFadeSlide(mRlCloseContent, mRlCloseContent.getTop(), animate);
            ViewAnimUtils.animateFadeSlideEdge(mLlShowHideContent, mLlShowHideContent.getTop(),
                    animate)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            mRlCloseContent.setVisibility(View.GONE);
                            mLlShowHideContent.setVisibility(View.GONE);
                            EventBusUtils.post(new LiveDialogEvent.PopupGraffitiClick());
                        }
                    });
        }
    }

    /**
     * Runs the whole setup. Missing keys fall back to an empty string or false, since
     * Bundle.getString with a default also returns the default for a null value, so dataType and
     * the other string fields never become null here. getArguments() itself must not be null.
     */
    @Override
    protected void initData2() {
        // 注册事件接收者
        EventBusUtils.register(this);
        action = getArguments().getString(ARG_ACTION, "");
        resId = getArguments().getString(ARG_RES_ID, "");
        urlId = getArguments().getString(ARG_URL_ID, "");
        dataType = getArguments().getString(ARG_DATA_TYPE, "");
        isTeacher = getArguments().getBoolean(ARG_IS_TEACHER, false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept for the toggle animations, which offset the show button by a quarter of this width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The order matters. The popup window exists before the subclass's initView and initData
        // run, and bindAnimatorStop comes after them so an animation started inside initData can
        // get its stop listener.
        initPopupWindow();
        initView();
        initData();
        bindAnimatorStop();
        LanguageRequester.applyFont(mTvBarrageTitleCn);
    }

    @Override
    public void initView2(View rootView) {
        super.initView2(rootView);
    }

    private void initPopupWindow() {
        popupWindow = new PhotoPopupWindow(getActivity());
    }

    private int screenWidth;

    /**
     * Attaches the listener only for teachers, and only to the animator present now. A later
     * animation replaces contentAnimator without a listener unless this is called again.
     */
    private void bindAnimatorStop() {
        if (contentAnimator == null) {
            return;
        }
        if (isTeacher) {
            contentAnimator.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    onAnimationStopped();
                }
            });
        }
    }

    protected void onAnimationStopped() {
        if (!isLoaded && mLlShowHideContent != null)
            if (isTeacher) {
            }
    }

    /**
     * Hook run by showPopupRunnable after its view changes; empty in the base.
     */
    protected void onPopupShown() {
    }

    /**
     * Hook run by hidePopupRunnable after it resets the follow tap count; empty in the base.
     */
    protected void onFollowShown() {

    }

    /**
     * Hook run when a single show-data tap times out after 300 ms; empty in the base.
     */
    protected void onShowDataReset() {

    }

    /** The live room's side panel slid in: the content is hidden as by the hide button. */
    public void onPanelShown() {
        showPopupRunnable.run();
    }

    /** The side panel slid out: the content comes back as by the show button. */
    public void onPanelHidden() {
        hidePopupRunnable.run();
    }

    /** The live room's graffiti board was closed. */
    public void setGraffitiClosed(boolean closed) {
    }

    public void startRefreshRotation() {
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
        }
        // Each call builds a new rotation from 0 to 360 degrees over 1000 ms. An earlier animator
        // is cancelled first and is then replaced.
        refreshAnimator = android.animation.ObjectAnimator.ofFloat(mIvPopupRefresh, "rotation", 0f, 360f);
        refreshAnimator.setDuration(1000L);
        refreshAnimator.start();
    }

    /**
     * Hides the control strip and shows only the hide button. It then slides the content down from
     * -3000 px to its place with a mild overshoot of tension 0.8, and keeps the animator in
     * contentAnimator.
     */
    public void startContentAnimation() {
        mLlShowHideContent.setVisibility(View.GONE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        // Duration by data type: "134" gets 1500 ms. Every other listed type, and any unlisted
        // type including the empty default, keeps 3000 ms.
        int CountTime = 3000;
        switch (dataType) {
            case "104":
                CountTime = 3000;
                break;
            case "112":
                CountTime = 3000;
                break;
            case "122":
                CountTime = 3000;
                break;
            case "132":
                CountTime = 3000;
                break;
            case "134":
                CountTime = 1500;
                break;
            case "133":
                CountTime = 3000;
                break;
        }
        contentAnimator = ViewAnimator.animate(mRlAnimatorContent).translationY(-3000, 0).duration
                (CountTime).interpolator(new OvershootInterpolator(0.8f)).start();
    }

    /**
     * Resets the buttons as startContentAnimation does. Type "0" animates from -500 px and "2"
     * from 500 px, both over 1500 ms with overshoot, while "1" scales from 0 to 1 in 300 ms. Any
     * other type starts nothing and leaves contentAnimator as it was.
     */
    protected void startAnimationByType(String type) {
        mLlShowHideContent.setVisibility(View.GONE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        switch (type) {
            case "0"://下拉
                contentAnimator = ViewAnimator.animate(mRlAnimatorContent).translationY(-500, 0).duration(1500).interpolator(new OvershootInterpolator()).start();
                break;
            case "1"://缩放
                contentAnimator = ViewAnimator.animate(mRlAnimatorContent).scale(0f, 1f).duration(300).interpolator(new AccelerateInterpolator()).start();
                break;
            case "2"://上弹
                contentAnimator = ViewAnimator.animate(mRlAnimatorContent).translationY(500, 0).duration(1500).interpolator(new OvershootInterpolator()).start();
                break;
            default:
                break;
        }
    }

    /**
     * 设置弹框内容的位置
     *
     * @param height 内容高度
     * @param gravity 位置
     */
    public void setPopGravity(int height, String gravity) {
        // The height is applied as given, in pixels, and logged. An unknown gravity only logs and
        // leaves the layout unchanged.
        switch (gravity) {
            case "0"://中上
                AppLogger.logDebug("BaseBarragePopupFragment", "setPopGravity1:" + height);
                RelativeLayout.LayoutParams param3 =
                        (RelativeLayout.LayoutParams) mFragmentAllContent.getLayoutParams();
                param3.height = height;
                param3.leftMargin = UiUtils.dpToPx(0);
                param3.topMargin = UiUtils.dpToPx(0);
                param3.rightMargin = UiUtils.dpToPx(0);
                param3.bottomMargin = UiUtils.dpToPx(0);
                // All three position rules are zeroed before one is added, because the same
                // LayoutParams object is reused. Otherwise a rule from an earlier call, such as
                // ALIGN_PARENT_TOP after "0", would stay in force next to the new one.
                param3.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
                param3.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                param3.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
                param3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mFragmentAllContent.setLayoutParams(param3);
                break;
            case "1"://中中
                AppLogger.logDebug("BaseBarragePopupFragment", "setPopGravity2:" + height);
                RelativeLayout.LayoutParams param4 =
                        (RelativeLayout.LayoutParams) mFragmentAllContent.getLayoutParams();
                param4.height = height;
                param4.setMargins(UiUtils.dpToPx(0), UiUtils.dpToPx(0),
                        UiUtils.dpToPx(0), UiUtils.dpToPx(0));
                param4.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
                param4.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                param4.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
                param4.addRule(RelativeLayout.CENTER_IN_PARENT);
                mFragmentAllContent.setLayoutParams(param4);
                break;
            case "2"://中下
                AppLogger.logDebug("BaseBarragePopupFragment", "setPopGravity3:" + height);
                RelativeLayout.LayoutParams param5 =
                        (RelativeLayout.LayoutParams) mFragmentAllContent.getLayoutParams();
                param5.height = height;
                // Only the bottom placement keeps a 60 dp bottom margin; the top and centre
                // placements clear all margins.
                param5.setMargins(UiUtils.dpToPx(0), UiUtils.dpToPx(0), UiUtils.dpToPx(0),
                        UiUtils.dpToPx(60));
                param5.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
                param5.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                param5.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
                param5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mFragmentAllContent.setLayoutParams(param5);
                break;
            default:
                AppLogger.logDebug("BaseBarragePopupFragment", "setPopGravity4:");
                break;
        }
    }


    /**
     * A Glide request tied to the given context. The source data is cached on disk, default_pic
     * shows while loading, high priority is requested, and dontAnimate drops the fade so the image
     * replaces the placeholder directly.
     */
    public void loadImage(Context context, String image, ImageView imageView) {
        Glide.with(context)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The same request as the string overload, for a Uri source.
     */
    public void loadImage(Context context, Uri imgUri, ImageView imageView) {
        Glide.with(context)
                .load(imgUri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Empty lifecycle hooks. Subclasses override the ones they need, and callers can invoke any of
     * them through the base type.
     */
    public void onBarrageStart() {
    }

    public void onBarrageEnd() {
    }

    public void onBarrageReset() {
    }

    public void onBarrageClear() {
    }

    /**
     * Called from initData2 before initData, after the popup window is created.
     */
    public abstract void initView();

    /**
     * Hook called by setDrawingMode and updateImgDrawVisibility. The argument is true only when
     * drawing mode is turned off.
     */
    protected void onImgDrawToggled(boolean hidden) {

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells the Fragmentation library that the back press was consumed, so the
        // back key does not pop this fragment; the LivePopFragment subscriber pops it instead.
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = super.onCreateFragmentAnimator();
        // Enter and exit animation resources of 0 mean no fragment transition runs, so the content
        // animations here are the only motion seen.
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        AppLogger.logDebug(TAG, "Fragment加载End1");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Required by View.OnClickListener. Clicks on the bound views reach onClicked through
     * ButterKnife instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Hook for page changes that carries the caller's teacher flag; empty in the base.
     */
    public void onPageChanged(int pageIndex, boolean isTeacher) {

    }

    @Override
    public void onDestroy() {
        AppLogger.logDebug(TAG, "BarrageTruePop");
        // Resets the counters and posts BarrageTruePop. It then removes the sticky card-data event
        // so the bus does not hand it to a subscriber that registers later, and destroys the
        // drawing web view before super.onDestroy runs.
        chineseCount = 0;
        otherCount = 0;
        EventBusUtils.post(new LiveDialogEvent.BarrageTruePop());
        EventBusUtils.removeSticky(LiveDialogEvent.LiveBarrageCardDataShowSticky.class);
        UiUtils.destroyWebView(mWvImgDraw);
        super.onDestroy();
    }

    /**
     * Empty visibility and open hooks for subclasses.
     */
    public void onBarrageVisibility(boolean visible) {
    }

    public void onBarrageOpen() {
    }

    public void onBarrageDetail(String batch, String segment, String resource, String title) {
    }

    public void onBarrageTag(String tag) {
    }

    public void onBarrageText(String msg) {
    }

    public void onBarrageMessage(String msg) {
    }

    /**
     * The action, pager, isHide and hybridData strings come from callers and are not read by the
     * base.
     */
    public void onBarrageDataUpdate(String action, String pager, String isHide, String hybridData) {
    }

    public void onBarrageCard(String action, String pager, String isHide, String hybridData, String imageUrl) {
    }

    public void onBarrageCardShown(String type, boolean freeMode, String batch, String resource, String title) {
    }

    public void onBarrageClick(String s) {
    }

    public void onBarrageRefresh(String action, String pager, String isHide, String hybridData) {
    }



    public void onBarrageEvent(String action, String pager, String isHide, String hybridData) {
    }

    public void onBarrageUpdate(boolean isWebCall, String pager, String isHide, String hybridData) {
    }

    /**
     * restoreVpState calls this with an empty hybridData. The base does nothing with the result.
     */
    public void onBarrageResult(boolean success, String pager, String isHide, String hybridData) {
    }

    public void onBarrageSubmit(boolean isWebCall, String pager, String cardSelect) {
    }

    public void onBarrageShow() {
    }

    public void onBarrageHide() {
    }

    public void onBarrageReady() {
    }

    public void onBarrageSync() {

    }

    public void onBarrageTick() {
    }

    public void onBarrageFinish() {
    }

    public void onBarrageClose() {
    }

    public void onBarrageError() {
    }

    public void onBarrageRetry() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePopFragment(LiveDialogEvent.LivePopFragment event) {
        // Exceptions from pop() are caught here so they do not escape from the event bus delivery on
        // the main thread.
        try {
            pop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否为常用汉字（CJK 基本区）
    private boolean isChineseChar(char ch) {
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }


    private void countChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (isChineseChar(ch)) {
                chineseCount++;
            } else {
                otherCount++;
            }
        }
    }

    /**
     * Starts by posting BarragePriceShow(false) and hiding a teacher's controls. Types "300",
     * "301" and "400" then call hideTitleContent, which posts BarragePriceShow(true) and shows a
     * teacher's controls again. Students always end with the title hidden. An unlisted type keeps
     * the previous style icon, while the page and both titles are set in every case.
     */
    public void setBarrageTitle(String type, String page, String titleCn, String titleEn, String extra) {
        showBarragePriceAndControls(false);
        mTvBarragePage.setText(page);
        UiUtils.setBold(mTvBarragePage, true);
        mCvBarrageTitleContent.setBackgroundColor(UiUtils.getColor(R.color.transparent));
        switch (type) {
            case "104":
            case "112":
            case "122":
            case "132":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_exercise2);
                break;
            case "133":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_sound2);
                break;
            case "134":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_paragraph2);
                break;
            case "210":
            case "250":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_paragraph2);
                break;
            case "220":
            case "221":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_story2);
                break;
            case "230":
            case "231":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_dialogue2);
                break;
            case "300":
            case "301":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_cards2);
                hideTitleContent(false);
                break;
            case "400":
                mIvBarrageStyle.setImageResource(R.drawable.item_db_barrage2);
                hideTitleContent(false);
                break;
            default:
                break;
        }
        if (!isTeacher) {
            hideTitleContent(false);
        }
        mTvBarrageTitleCn.setText(titleCn);
        mTvBarrageTitleEn.setText(titleEn);
    }

    /**
     * The price event always follows show. On screen only a teacher's show/hide strip follows it;
     * a student's is left as it is.
     */
    public void showBarragePriceAndControls(boolean show) {
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(show));
        if (isTeacher) {
            mLlShowHideContent.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Main-thread subscribers that do nothing in the base. They receive events once initData2 has
     * registered the fragment, and subclasses override them to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundClick(LiveDialogEvent.LiveSoundClick event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLink(LiveDialogEvent.LiveWebLink event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismiss(LiveDialogEvent.LiveDiaDissmiss event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtPicHide(LiveDialogEvent.LiveTxtPicHide event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGraffitiClick(LiveDialogEvent.PopupGraffitiClick event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFollow(LiveDialogEvent.ShowFollow event) {
    }

    /**
     * Each call flips all three toggle flags, so any two calls to X or Y, in any order, restore
     * the tap behaviour. offX is minus the right edge. A width of 100 with a right edge of 300
     * gives 50 - 300 = -250 for the show-data button, and a 1080 px screen with a 120 px show
     * button gives 270 - 30 = 240.
     */
    public void toggleBarrageAnimationX() {
        isShowDataToggled = !isShowDataToggled;
        isShowFollowToggled = !isShowFollowToggled;
        isBarrageToggled = !isBarrageToggled;
        int offX = -mIvShowData.getRight();
        ViewAnimUtils.playSlideScaleAnimation(0, 0, 0, mIvShowData.getWidth() / 2 + offX, 1, 1, mIvShowData, 2);
        ViewAnimUtils.playSlideScaleAnimation(0, 0, 0, screenWidth / 4 - mIvPopupShow.getWidth() / 4, 1, 1, mIvPopupShow, 1);
    }

    /**
     * Flips the same flags as toggleBarrageAnimationX and uses the same two offsets, passed one
     * argument position earlier than X passes them.
     */
    public void toggleBarrageAnimationY() {
        isShowDataToggled = !isShowDataToggled;
        isShowFollowToggled = !isShowFollowToggled;
        isBarrageToggled = !isBarrageToggled;
        int offX = -mIvShowData.getRight();
        ViewAnimUtils.playSlideScaleAnimation(0, 0, mIvShowData.getWidth() / 2 + offX, 0, 1, 1, mIvShowData, 2);
        ViewAnimUtils.playSlideScaleAnimation(0, 0, screenWidth / 4 - mIvPopupShow.getWidth() / 4, 0, 1, 1, mIvPopupShow, 1);
    }

    public static final int SHOW_OFFSET_LEFT = -320;
    public static final int SHOW_OFFSET_RIGHT = 320;

}
