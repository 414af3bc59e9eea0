/*
 * Hosts one child panel that starts near the bottom, lifted into view by visibilityHeight, and
 * lets vertical drags expand it upward or collapse it back. onLayout places the child and a
 * ViewPropertyAnimator lifts it. After that, the layout's scrollY moves between 0 (collapsed) and
 * maxScroll (expanded). onInterceptTouchEvent claims vertical moves and low downs on the collapsed
 * panel. onTouchEvent passes downs, moves and ups to the handler methods, and a Scroller stepped
 * from computeScroll settles at the end handleTouchUp picks. Progress and end states go to
 * SlideBottomListener; expand and collapse changes go to ShortSlideListener.
 */
package com.beldavex.live.widget.slide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.R;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

/**
 * 包含自动收缩与展开的Layout
 * <p>
 * 注意：SlideBottomLayout只允许存放一个子View！
 */
public class SlideBottomLayout extends LinearLayout {

    /**
     * 默认动画时间
     */
    public static int DEFAULT_DURATION = 1000;
    /**
     * 默认动画延迟时间
     */
    public static int DEFAULT_DELAY = 3000;
    /**
     * 设置可见高度时的动画时间
     */
    public static int VISIBILITY_DURATION = 150;
    /**
     * 隐藏占比
     */
    private float hideWeight = 0.15f;
    /**
     * 是否正处于动画状态
     */
    private boolean animating = true;

    /**
     * Sum of four dimension resources, set once in initAttributes. onInterceptTouchEvent adds it
     * to maxScroll to get the line below which a down on the collapsed panel is claimed.
     */
    private int bottomOffset;

    /**
     * 下滑面板内容View
     */
    private View contentView;
    /**
     * Anchor for move deltas. Each down sets it in onInterceptTouchEvent or shouldInterceptDown,
     * and each consumed move advances it.
     */
    private int lastDownY;
    private boolean interceptEnabled;
    private SlideBottomListener slideListener;
    /**
     * Drag position kept alongside scrollY within 0..maxScroll. handleTouchMove updates it,
     * scrollToEnd and scrollToStart set it to an end, and handleTouchUp decides from it.
     */
    private int scrollPosition;
    private boolean expanded;
    /**
     * Child height minus visibilityHeight, recomputed in onMeasure and in each visibility setter.
     * For example, 1000 px of content with 200 px visible gives 800.
     */
    private int maxScroll;
    private int currentY;
    private Scroller scroller;
    private float slideStartY;
    private float touchX;
    private float touchY;
    private int scrollState;
    /**
     * 是否允许执行显示动画
     */
    private boolean canAnimate = true;
    /**
     * Amount the entry animation lifts the child by, applied as a translationY of
     * -visibilityHeight. It stays 0 until a setter is called.
     */
    private float visibilityHeight;
    private float previousVisibilityHeight = 0;
    /**
     * Y of the latest down seen by onInterceptTouchEvent. onTouchEvent compares its own down
     * against this value.
     */
    private float lastTouchY = 0;

    private Interpolator interpolator;

    /**
     * 是否已通知展开状态
     */
    private boolean notifiedExpanded;

    private float touchDownY;
    private float touchDownX;

    private ShortSlideListener shortSlideListener;

    public void setShortSlideListener(ShortSlideListener shortSlideListener) {
        this.shortSlideListener = shortSlideListener;
    }

    public SlideBottomLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        //初始化scroller
        initScroller(context);
        bottomOffset = UiUtils.getDimensionPixelSize(R.dimen.home_top_title) + UiUtils.getDimensionPixelSize(R.dimen.home_slide_bottom) + UiUtils.getDimensionPixelSize(R.dimen.common_margin) + UiUtils.getDimensionPixelSize(R.dimen.home_slide_bottom_fragment);
    }


    /**
     * 设置隐藏占比(0f-1f]
     */
    public void setHideWeight(float hideWeight) {
        // Only (0, 1] is accepted. For example, 0.15 with maxScroll 800 puts the release threshold
        // in handleTouchUp at 120 px.
        if (hideWeight <= 0 || hideWeight > 1) {
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight = hideWeight;
    }

    private void initScroller(Context context) {
        if (scroller == null) {
            scroller = new Scroller(context);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after XML inflation, so the XML must give exactly one child. A layout
        // built in code never reaches this and keeps contentView null, which the measure, layout
        // and setter code depend on.
        if (getChildCount() == 0 || getChildAt(0) == null) {
            throw new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }
        if (getChildCount() > 1) {
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }
        contentView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxScroll = (int) (contentView.getMeasuredHeight() - visibilityHeight);
    }

    /**
     * 从当前位置滑到指定控件显示位置
     *
     * @param duration 动画时间
     * @param delay    延迟时间
     */
    private void animateTo(final int duration, int delay) {

        // A negative duration or delay throws. Otherwise the animation runs only while canAnimate
        // is set, and it is cleared at once, so only the first call after a setter (or the first
        // layout) animates.
        if (duration >= 0 && delay >= 0) {
            if (canAnimate) {
                canAnimate = false;
                // Any pending or running translation is cancelled, so a new visible height
                // replaces an earlier one instead of queueing behind it.
                contentView.animate().cancel();
                contentView.clearAnimation();
                contentView.animate()
                        .withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                // animating also starts out true, so onTouchEvent ignores touches
                                // until the end action of the first such animation clears it.
                                animating = true;
                            }
                        })
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animating = false;
                            }
                        })
                        .translationY(-visibilityHeight)
                        .setStartDelay(delay)
                        .setDuration(duration)
                        .setInterpolator(interpolator)
                        .start();
            }

        } else {
            throw new RuntimeException("动画时间不能小于0");
        }
    }

    /**
     * Applies right away over VISIBILITY_DURATION (150 ms unless changed). For example, going from
     * 200 to 300 px visible with 1000 px of content moves maxScroll from 800 to 700 and the
     * translation to -300.
     */
    public void setVisibilityHeight(float height) {
        previousVisibilityHeight = this.visibilityHeight;
        this.visibilityHeight = height;
        maxScroll = (int) (contentView.getMeasuredHeight() - visibilityHeight);
        canAnimate = true;
        animateTo(VISIBILITY_DURATION, 0);
        AppLogger.logObject("startAnim", "setVisibilityHeight---->DURATION" + VISIBILITY_DURATION);
    }

    public void setVisibilityHeightWithDuration(float height, int duration) {
        previousVisibilityHeight = this.visibilityHeight;
        this.visibilityHeight = height;
        maxScroll = (int) (contentView.getMeasuredHeight() - visibilityHeight);
        canAnimate = true;
        animateTo(duration, 0);
        AppLogger.logObject("startAnim", "setVisibilityHeight---->duration" + duration);
    }

    /**
     * Same steps with the slow default timing: DEFAULT_DURATION after DEFAULT_DELAY, which is 1000
     * ms after 3000 ms unless those statics are reassigned.
     */
    public void setDefaultVisibilityHeight(float height) {
        previousVisibilityHeight = this.visibilityHeight;
        this.visibilityHeight = height;
        maxScroll = (int) (contentView.getMeasuredHeight() - visibilityHeight);
        canAnimate = true;
        animateTo(DEFAULT_DURATION, DEFAULT_DELAY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child is laid out starting one pixel above its own height: a 1000 px child spans 999
        // to 1999, and the translation from animateTo lifts it by visibilityHeight.
        contentView.layout(0, contentView.getMeasuredHeight() - 1, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + contentView.getMeasuredHeight() - 1);
        // This runs on every layout pass, but canAnimate limits it to one run per enabling, so
        // relayouts do not restart the animation.
        animateTo(DEFAULT_DURATION, DEFAULT_DELAY);
        AppLogger.logObject("startAnim", "onLayout---->onLayout" + DEFAULT_DURATION);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLogger.logObject("onTouchEvent", event.getY() + "getY----");
        AppLogger.logObject("onTouchEvent", lastTouchY + "mLastTouchdy----");
        // While the entry animation runs or the Scroller is still settling, touches skip this
        // logic and go to the default handling.
        if (!animating && !scroller.computeScrollOffset()) {
            float y = event.getY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touchY = y;

                    // lastTouchY is the y that onInterceptTouchEvent took from this same down, so
                    // the down is handled here; 0 means none was taken yet.
                    if (lastTouchY == 0) {
                        // With no y stored yet, the down is recorded and refused, so the rest of
                        // this gesture does not come here.
                        lastTouchY = event.getY();
                        return false;
                    } else if (Math.abs(y - lastTouchY) < 10) {
                        // A down within 10 px of the intercepted one is treated as a tap and kept
                        // only when shouldInterceptDown agrees. Returning true is what lets this
                        // gesture's moves and up reach this method.
                        if (shouldInterceptDown(y)) {
                            return true;
                        }
                    } else {//非点击事件
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // handleTouchUp always returns true, so every release here ends with a slide
                    // to one end.
                    if (handleTouchUp(y)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handleTouchMove(y)) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = (int) y;
                lastTouchY = y;

                // A collapsed panel claims downs below maxScroll plus bottomOffset. For example,
                // maxScroll 800 with bottomOffset 300 claims downs with y above 1100.
                boolean touchInArea = lastDownY > maxScroll + bottomOffset;
                if (!expanded && touchInArea) { // 底栏收缩点击拦截
                    return true;
                }

                touchY = y;
                touchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical drags are taken from the child when vertical travel beats horizontal
                // and horizontal stays under 120 px. For example, 30 px across and 60 px down is
                // claimed, but 130 px across is not.
                if (Math.abs(x - touchX) < Math.abs(y - touchY) && Math.abs(x - touchX) < 120) {
                    return true;//纵向滑动由本控件处理
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        // On each frame while the Scroller runs, scrollY is clamped at maxScroll and set through
        // scrollTo, which fires the end callbacks.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            currY = currY > maxScroll ? maxScroll : currY;

            scrollTo(0, currY);
            //当前进度 ~ [0,1]
            float progress = Math.abs(currY) / (maxScroll * 1f);
            progress = progress > 1 ? 1 : progress;
            if (slideListener != null) {
                // The listener gets the fraction still left to expand. For example, currY 200 of
                // maxScroll 800 is 0.25 and is reported as 0.75; fully expanded reports 0.
                slideListener.onProgress(1 - progress);
            }
            postInvalidate();//不断刷新界面
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

        // atEdge makes each end callback fire once per transition. Reaching maxScroll sets it with
        // onExpanded and reaching 0 clears it with onCollapsed, so onCollapsed cannot fire before
        // a first expand.
        if (y == 0 && atEdge) {
            atEdge = !atEdge;
            if (slideListener != null) {
                slideListener.onCollapsed();
            }
        }
        if (y == maxScroll && !atEdge) {
            atEdge = !atEdge;
            if (slideListener != null) {
                slideListener.onExpanded();
            }
        }
    }

    /**
     * True between an onExpanded and the next onCollapsed; it starts false.
     */
    private boolean atEdge;


    /**
     * [控件正处于收起或展开的状态后，触控事件UP的处理]
     */
    public boolean handleTouchUp(float y) {
        // The y argument is not used; the choice rests on scrollPosition against maxScroll *
        // hideWeight. With 800 and 0.15 (120 px): expanded at 650 is 150 short of the top end, so
        // it collapses. Collapsed at 100 stays collapsed, and at 130 it expands.
        if (expanded) {
            //此时处于展开状态
            if (maxScroll - scrollPosition > maxScroll * hideWeight) {
                //向上滑动的位移超过了隐藏占比
                slideToStart();
            } else {
                scrollToEnd();
            }
        } else {
            //此时处于不可见状态
            if (scrollPosition > maxScroll * hideWeight) {
                //向下滑动的位移超过了隐藏占比
                scrollToEnd();
            } else {
                //否则回到轻量状态
                slideToStart();
            }

        }
        return true;
    }

    /**
     * [处理控件正处于收起或展开的状态后，触控事件Move的处理]
     */
    public boolean handleTouchMove(float y) {
        currentY = (int) y;
        // A positive offsetY means the finger moved up since lastDownY. For example, 900 to 880
        // gives 20, which raises scrollPosition and the scroll by 20.
        int offsetY = lastDownY - currentY;

        if (offsetY > 0) {//手指是向上滑动的

            scrollPosition += offsetY;

            // On reaching maxScroll, nothing scrolls, lastDownY stays and false is returned, so
            // the default handling gets the move.
            scrollPosition = scrollPosition > maxScroll ? maxScroll : scrollPosition;

            if (scrollPosition < maxScroll) {
                scrollBy(0, offsetY);
                lastDownY = currentY;
                notifyProgress();
                return true;
            }
        } else {//手指是向下滑动的
            // Downward moves and a zero offset land here. scrollPosition is floored at 0,
            // scrolling stops at the bottom end, and the move is always consumed.
            scrollPosition += offsetY;
            if (scrollPosition < 0) {
                scrollPosition = 0;
            }
            if (scrollPosition > 0) {
                scrollBy(0, offsetY);
                notifyProgress();
            }
            lastDownY = currentY;
            return true;
        }
        return false;
    }

    /**
     * [当前的事件是否应该由本控件拦截自行处理？]
     */
    public boolean shouldInterceptDown(float y) {
        // Saves the down's y as the move anchor. The down is kept when the panel is expanded or
        // the tap is at or below maxScroll; otherwise it is left to the child.
        lastDownY = (int) y;
        //是否应该拦截Down事件，自行处理，反之交由子View拦截并处理
        return expanded || lastDownY >= maxScroll;
    }

    public void slideToEnd() {
        scrollToEnd();
    }

    public void slideToStart() {
        scrollToStart();
    }

    public boolean isAtEnd() {
        return expanded;
    }

    /**
     * [由inVisibility的状态切换到Visibility的状态]
     */
    public void scrollToEnd() {
        int scrollY = getScrollY();
        // Slides from the current scrollY to maxScroll. expanded and scrollPosition change at
        // once, before the Scroller finishes, and invalidate starts the computeScroll frames.
        scroller.startScroll(0, scrollY, 0, maxScroll - scrollY);
        invalidate();
        scrollPosition = maxScroll;
        expanded = true;
        // notifiedExpanded limits ShortSlideListener to one call per change: false on expanding
        // here and true on collapsing in scrollToStart. Repeated slides to the same end are not
        // reported again.
        if (shortSlideListener != null && !notifiedExpanded) {
            notifiedExpanded = true;
            shortSlideListener.onShortSlideChanged(false);
        }
    }

    /**
     * [由Visibility的状态切换到inVisibility的状态]
     */
    public void scrollToStart() {
        int scrollY = getScrollY();
        // Slides from the current scrollY back to 0 and resets the drag state to collapsed right
        // away.
        scroller.startScroll(0, scrollY, 0, -scrollY);
        postInvalidate();
        scrollPosition = 0;
        expanded = false;
        if (shortSlideListener != null && notifiedExpanded) {
            notifiedExpanded = false;
            shortSlideListener.onShortSlideChanged(true);
        }
    }


    /**
     * Uses the same formula as computeScroll but from scrollPosition during a drag, so the
     * listener follows the finger; 400 of 800 reports 0.5.
     */
    private void notifyProgress() {
        //当前进度
        float progress = Math.abs(scrollPosition) / (maxScroll * 1f);
        progress = progress > 1 ? 1 : progress;
        if (slideListener != null) {
            slideListener.onProgress(1 - progress);
        }
    }


    /**
     * Drags and settle frames both report onProgress as 1 minus the expanded fraction, running
     * from 1 when collapsed to 0 when expanded.
     */
    public interface SlideBottomListener {

        /**
         * 当切换到展开并可见状态，由invisibility至visibility
         */
        void onExpanded();

        /**
         * 当前滑动的进度 [0，1]
         */
        void onProgress(float i);

        void onCollapsed();
    }

    public void setSlideBottomListener(SlideBottomListener slideBottomListener) {
        this.slideListener = slideBottomListener;
    }

}
