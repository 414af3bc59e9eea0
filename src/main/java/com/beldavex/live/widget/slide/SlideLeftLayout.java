/*
 * Hosts one child panel that sits mostly off the left edge, showing a strip visibleWidth wide, and
 * slides it in from the left by horizontal drags or the open and close calls. onMeasure derives
 * maxScroll from the child's width, and onLayout places the child from -maxScroll to visibleWidth.
 * scrollX then runs from 0 (closed) to -maxScroll (open). onInterceptTouchEvent claims horizontal
 * moves, and handleTouchMove tracks them in scrollOffset. On release, handleTouchUp picks an end
 * by hideWeight, and a decelerating Scroller stepped in computeScroll finishes the slide. Progress
 * and end states go to SlideLeftListener; open and close changes go to ShortSlideListener.
 */
package com.beldavex.live.widget.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class SlideLeftLayout extends LinearLayout {
    private float touchStartY;
    private float touchStartX;
    private float hideWeight = 0.15f;
    /**
     * Lower bound for the vertical scale set from progress. Because progress is capped at 1, a
     * bound of 1 makes every scale set here exactly 1.
     */
    private float minScale = 1f;
    private SlideLeftListener slideListener;
    /**
     * Width of the strip left showing when closed, taken from the layout attributes or from
     * setVisibilityHeight.
     */
    private int visibleWidth;
    private int lastTouchX;
    private Scroller scroller;
    private View contentView;
    /**
     * Child width minus visibleWidth, which is how far scrollX goes negative to open. For example,
     * an 800 px child with 100 visible gives 700.
     */
    private int maxScroll;
    private boolean atEdge;
    private boolean opened = false;
    /**
     * Drag position in scrollX terms, from 0 (closed) down to -maxScroll (open); handleTouchUp
     * chooses the end from it.
     */
    private int scrollOffset;

    /**
     * Records whether ShortSlideListener was last told open, so each change is reported only once.
     */
    private boolean notifiedOpen;

    private ShortSlideListener shortSlideListener;

    private int currentX;

    private Interpolator interpolator;

    private int contentWidth;

    public void setShortSlideListener(ShortSlideListener shortSlideListener) {
        this.shortSlideListener = shortSlideListener;
    }

    public SlideLeftLayout(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SlideLeftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SlideLeftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 设置隐藏占比(0f-1f]
     */
    public void setHideWeight(float hideWeight) {
        if (hideWeight <= 0 || hideWeight > 1) {
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight = hideWeight;
    }

    /**
     * Only stores the width; maxScroll and the child's placement follow on the next measure and
     * layout pass.
     */
    public void setVisibilityHeight(int height) {
        this.visibleWidth = height;
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Reads the first attribute of the SlideBottomLayout styleable as a dimension, defaulting
        // to 0, and recycles the array straight after.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.SlideBottomLayout);
        visibleWidth = (int) ta.getDimension(0, 0);
        ta.recycle();
        // The interpolator must exist before initScroller, which passes it to the new Scroller;
        // swapping these lines would build the Scroller without it.
        interpolator = new DecelerateInterpolator();
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (scroller == null) {
            scroller = new Scroller(context, interpolator);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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
        contentWidth = contentView.getMeasuredWidth();
        maxScroll = contentWidth - visibleWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child spans -maxScroll to visibleWidth, so only its right-hand visibleWidth pixels
        // show; an 800 px child with 100 visible spans -700 to 100.
        contentView.layout(-maxScroll, 0, visibleWidth, contentView.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while a settle slide runs. handleTouchUp, handleTouchMove and
        // shouldHandleDown are passed the x coordinate.
        if (!scroller.computeScrollOffset()) {
            float y = event.getY();
            float x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (shouldHandleDown(x)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (handleTouchUp(x)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handleTouchMove(x)) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

        // atEdge makes onClosed and onOpened fire once per transition. It starts false, so
        // onClosed cannot come before a first open.
        if (x == 0 && atEdge) {
            atEdge = !atEdge;
            if (slideListener != null) {
                slideListener.onClosed();
            }
        }
        if (x == -maxScroll && !atEdge) {
            atEdge = !atEdge;
            if (slideListener != null) {
                slideListener.onOpened();
            }
        }

    }

    public void setSlideLeftListener(SlideLeftListener slideLeftListener) {
        this.slideListener = slideLeftListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) x;
                touchStartY = y;
                touchStartX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags are taken from the child when horizontal travel beats vertical
                // and vertical stays under 80 px. For example, 50 px across and 20 px down is
                // claimed.
                if (Math.abs(x - touchStartX) > Math.abs(y - touchStartY) && Math.abs(y - touchStartY) < 80) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            scroller = new Scroller(getContext(), interpolator);
        }
        if (scroller.computeScrollOffset()) {//当前正在模拟滚动
            int currX = scroller.getCurrX();

            scrollTo(currX, 0);
            float progress = Math.abs(currX) / (maxScroll * 1f);//当前进度 ~ [0,1]
            progress = progress > 1 ? 1 : progress;
            if (slideListener != null) {
                // The listener gets the opened fraction, 0 when closed and 1 when open, the
                // reverse sense of SlideBottomLayout. currX -350 of maxScroll 700 gives 0.5.
                slideListener.onProgress(progress);
            }

            setScaleY(progress < minScale ? minScale : progress);

            postInvalidate();//不断刷新界面
        }
    }

    public boolean handleTouchUp(float y) {
        //隐藏阈值
        float maxHide = maxScroll * hideWeight;
        float max = touchStartX;
        // The threshold is maxScroll * hideWeight, 105 px for 700 and 0.15. When open,
        // scrollOffset -650 is 50 short of open, so it reopens; -500 is 200 short, so it closes.
        if (opened) {//此时处于展开状态
            if (maxScroll + scrollOffset < maxHide) {
                scrollToOpen();
            } else {
                scrollToClose();
            }
        }
        // This is a separate if, not an else, so it also runs after the branch above closes, with
        // scrollOffset at 0, and issues scrollToClose again from the same scrollX. When closed, a
        // drag to -100 springs back and a drag to -300 opens.
        if (!opened) {//此时处于缩略状态
            if (Math.abs(scrollOffset) < maxScroll * hideWeight) {
                scrollToClose();
            } else {
                scrollToOpen();
            }
        }
        return true;
    }

    public boolean handleTouchMove(float y) {
        currentX = (int) y;
        // A negative offsetX means the finger moved right. For example, 50 to 90 gives -40, moving
        // scrollOffset and scrollX 40 toward open.
        int offsetX = lastTouchX - currentX;
        if (offsetX < 0) {//此时手指是从左边往右边滑动
            scrollOffset += offsetX;
            // scrollOffset is clamped at -maxScroll. At that end the move is not consumed and
            // lastTouchX stays, so the default handling gets it.
            if (Math.abs(scrollOffset) > maxScroll) {
                scrollOffset = -maxScroll;
            }
            if (Math.abs(scrollOffset) < maxScroll) {
                notifyProgress();
                scrollBy(offsetX, 0);
                lastTouchX = currentX;
                return true;
            }
        } else {//此时手指是从右边往左边滑动
            scrollOffset += offsetX;
            // Leftward moves and a zero offset land here. scrollOffset is floored at 0, and once
            // it is at 0 the move is not consumed.
            if (scrollOffset > 0) {
                scrollOffset = 0;
            }
            if (scrollOffset < 0) {
                notifyProgress();
                scrollBy(offsetX, 0);
                lastTouchX = currentX;
                return true;
            }
        }
        return false;
    }

    private void notifyProgress() {
        float progress = Math.abs(scrollOffset) / (maxScroll * 1f);
        progress = progress > 1 ? 1 : progress;
        if (slideListener != null) {
            slideListener.onProgress(progress);
        }
        setScaleY(progress < minScale ? minScale : progress);
    }

    public boolean shouldHandleDown(float y) {
        lastTouchX = (int) y;
        //是否应该拦截Down事件，自行处理，反之交由子View拦截并处理
        boolean touchInArea = lastTouchX == 0 && visibleWidth == 0 || lastTouchX > visibleWidth;
        // && binds before ||, so a down counts as past the strip when x exceeds visibleWidth, or
        // when x and visibleWidth are both 0. When open, every down is kept. When closed, downs
        // inside the strip are kept: with a 100 px strip, x 60 is kept and x 150 goes to the
        // child.
        return opened || !touchInArea;
    }

    public void slideOpen() {
        scrollToOpen();
    }

    public void slideClose() {
        scrollToClose();
    }

    public boolean isOpen() {
        return opened;
    }

    public void scrollToOpen() {
        // The delta lands on -maxScroll from any start: scrollX -200 with maxScroll 700 moves by
        // -500. scrollOffset and opened are set at once, not when the slide ends.
        scroller.startScroll(getScrollX(), 0, -(maxScroll + getScrollX()), 0);
        invalidate();
        if (shortSlideListener != null && !notifiedOpen) {
            notifiedOpen = true;
            shortSlideListener.onShortSlideChanged(false);
        }
        scrollOffset = -maxScroll;
        opened = true;
    }

    public void scrollToClose() {
        // Slides from the current scrollX back to 0. ShortSlideListener is told true only if the
        // last report was open.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (shortSlideListener != null && notifiedOpen) {
            notifiedOpen = false;
            shortSlideListener.onShortSlideChanged(true);
        }
        scrollOffset = 0;
        opened = false;
    }

    public interface SlideLeftListener {
        /**
         * 已经关闭
         */
        void onClosed();

        /**
         * 进度回调 [0,1]
         */
        void onProgress(float progress);

        void onOpened();
    }
}
