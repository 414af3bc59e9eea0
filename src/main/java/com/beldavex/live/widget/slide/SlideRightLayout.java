/*
 * Holds a single child that slides in from the right: layout places the child maxOffset pixels to
 * the right, and scrolling the container by up to maxOffset pulls it fully in. Horizontal drags
 * are intercepted, then handleDown, handleMove and handleRelease track the finger in
 * currentOffset, clamped to 0..maxOffset, and scroll by each step. On release the panel animates
 * fully in or out through the Scroller, which computeScroll drives frame by frame. scrollTo
 * reports the hidden and shown edges to a SlideRightListener, and scrollOut and scrollIn report
 * each open and close once to a ShortSlideListener.
 */
package com.beldavex.live.widget.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class SlideRightLayout extends LinearLayout {

    /**
     * Animates the release; scrollOut and scrollIn start it and computeScroll reads it each frame.
     */
    private Scroller scroller;
    private View contentView;
    /**
     * Finger x of the last step handleMove applied; each step is measured from it, so it only
     * advances when a step actually scrolls.
     */
    private int lastX;
    private int childWidth;
    /**
     * 收起时子View仍露出的宽度
     */
    private int visibilityHeight;
    /**
     * Target state of the last scrollOut or scrollIn; it is set when the animation starts, not
     * when it ends.
     */
    private boolean opened = false;
    /**
     * 手指按下时的X坐标
     */
    private float downX;
    /**
     * With downX, the touch-down point for the horizontal-drag test in onInterceptTouchEvent.
     */
    private float downY;
    /**
     * 最小缩放系数
     */
    private float minScale = 1f;
    /**
     * 当前容器滚出子View的偏移量
     */
    private int currentOffset;
    /**
     * 容器滚出子View的最大偏移量
     */
    private int maxOffset;
    private int pendingOffset;
    private int moveX;
    /**
     * 权重越小，手指抬起时越容易切换开合状态
     */
    private float hideWeight = 0.3f;
    /**
     * True after scrollTo reaches maxOffset and until it reaches 0 again, so each edge callback
     * fires once per crossing.
     */
    private boolean slidOut;
    private SlideRightListener slideRightListener;
    /**
     * True between a scrollOut and the next scrollIn, so each ShortSlideListener change is
     * reported once per switch.
     */
    private boolean shortSlideFired;
    @Nullable
    private ShortSlideListener shortSlideListener;

    public void setShortSlideListener(@Nullable ShortSlideListener listener) {
        shortSlideListener = listener;
    }

    /**
     * Release threshold as a fraction of maxOffset; values outside (0, 1] throw before anything
     * changes.
     */
    public void setHideWeight(float weight) {
        if (weight <= 0 || weight > 1)
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        hideWeight = weight;
    }

    public SlideRightLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SlideRightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SlideRightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Only stored; maxOffset picks it up at the next measure pass, since nothing here requests a
     * layout.
     */
    public void setVisibilityHeight(int height) {
        this.visibilityHeight = height;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the strip width from index 0 of the SlideBottomLayout styleable, defaulting to 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideBottomLayout);
        visibilityHeight = (int) array.getDimension(0,
                0);
        array.recycle();
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (scroller == null)
            scroller = new Scroller(context, new DecelerateInterpolator());
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is required because measure, layout and scrolling all work on
        // contentView alone.
        if (getChildCount() == 0
                || getChildAt(0) == null)
            throw new RuntimeException
                    ("there have no child-View in the SlideBottomLayout！");
        if (getChildCount() > 1) {
            throw new RuntimeException
                    ("there just alow one child-View in the SlideBottomLayout!");
        }
        contentView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childWidth = contentView.getMeasuredWidth();
        // Example: a 1000px child with a 100px strip gives maxOffset 900.
        maxOffset = childWidth - this.visibilityHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Overrides the LinearLayout position: the child starts at x = maxOffset, so at scroll 0 a
        // container as wide as the child shows only its leftmost childWidth - maxOffset pixels.
        contentView.layout(maxOffset, 0, maxOffset + contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        //移动到左边缘时
        if (x == 0 && slidOut) {
            slidOut = false;
            if (slideRightListener != null)
                slideRightListener.onSlideHidden();
        }
        //移动到到右边缘时
        if (x == maxOffset && !slidOut) {
            slidOut = true;
            if (slideRightListener != null)
                slideRightListener.onSlideShown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an animation is still running, the event goes to the default handling instead of
        // the drag logic.
        if (scroller.computeScrollOffset()) {

        } else {
            float y = event.getY();
            float x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // handleDown claims the gesture when the panel is open or the touch lands on
                    // the strip.
                    if (handleDown(x)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handleMove(x)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Both UP and CANCEL settle the panel fully open or fully closed.
                    if (handleRelease(x)) {
                        return true;
                    }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A child may take the down event, so the start point is recorded here for the
                // later moves and release.
                lastX = (int) x;
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts once horizontal travel exceeds vertical and vertical stays under
                // 80px, so vertical gestures stay with the children.
                if (Math.abs(x - downX) > Math.abs(y - downY) && Math.abs(y - downY) < 80)
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null)
            scroller = new Scroller(getContext(), new DecelerateInterpolator());
        if (scroller.computeScrollOffset()) {
            int cx = scroller.getCurrX();
            this.scrollTo(scroller.getCurrX(), 0);
            // Progress is the scroll position over maxOffset, capped at 1; currX 450 of 900 gives
            // 0.5.
            float scale = Math.abs(cx) / (maxOffset * 1.0f);
            if (scale > 1)
                scale = 1;
            if (slideRightListener != null)
                slideRightListener.onSlideProgress(scale);
            // Requests another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
            // With minScale at 1 and scale never above 1, this sets scaleY to 1.
            setScaleY(scale < minScale ? minScale : scale);
        }
    }

    /**
     * 释放事件
     */
    public boolean handleRelease(float x) {
        // Example: maxOffset 900 and hideWeight 0.3 give a 270px threshold; a closed panel dragged
        // to 300 opens, and an open one dragged back to 700 stays open because 900 - 700 = 200 is
        // under 270.
        float moveValue = maxOffset * hideWeight;
        float releaseValue = downX;
        if (opened) {
            if (maxOffset - currentOffset < moveValue) {
                scrollOut();
            } else {
                scrollIn();
            }
        }
        if (!opened) {
            if (currentOffset < maxOffset * hideWeight) {
                scrollIn();
            } else {
                scrollOut();
            }
        }
        return true;
    }

    /**
     * 移动事件
     */
    public boolean handleMove(float x) {
        moveX = (int) x;
        int offsetX;
        //手指向左滑动
        if ((offsetX = lastX - moveX) > 0) {
            currentOffset += offsetX;
            if (Math.abs(currentOffset) > maxOffset) {
                currentOffset = maxOffset;
            }
            if (currentOffset < maxOffset) {
                updateScale();
                scrollBy(offsetX, 0);
                lastX = moveX;
                return true;
            }
        } else {
            // Rightward or zero steps push the panel back; the offset is clamped at 0, and once it
            // sits at 0 the event is not consumed.
            currentOffset += offsetX;
            if (currentOffset < 0) {
                currentOffset = 0;
            }
            if (currentOffset > 0) {
                updateScale();
                scrollBy(offsetX, 0);
                lastX = moveX;
                return true;
            }
        }
        return false;
    }

    private void updateScale() {
        // Same progress formula as computeScroll, but taken from the dragged offset instead of the
        // Scroller.
        float scale = Math.abs(currentOffset) / (maxOffset * 1.0f);
        if (scale > 1)
            scale = 1;
        if (slideRightListener != null)
            slideRightListener.onSlideProgress(scale);
        setScaleY(scale < minScale ? minScale : scale);
    }

    /**
     * 按下事件
     */
    public boolean handleDown(float x) {
        lastX = (int) x;
        // At scroll 0 the strip sits at x >= maxOffset, so with maxOffset 900 a down at x 950 is
        // consumed and one at 400 is not.
        if (opened || lastX >= maxOffset) {
            return true;
        }
        return false;
    }

    public void slideOut() {
        scrollOut();
    }

    public void slideIn() {
        scrollIn();
    }

    public boolean isOpened() {
        return opened;
    }

    public void scrollOut() {
        // Animates from the current scroll to maxOffset; invalidate leads to computeScroll, which
        // does the per-frame work.
        scroller.startScroll(getScrollX(), 0, (maxOffset - getScrollX()), 0);
        invalidate();
        if (shortSlideListener != null && !shortSlideFired) {
            shortSlideFired = true;
            shortSlideListener.onShortSlideChanged(false);
        }
        // currentOffset jumps to the target now, so a later drag measures from the final position
        // even mid-animation.
        currentOffset = maxOffset;
        opened = true;
    }

    public void scrollIn() {
        // Animates back to scroll 0 from wherever the panel is.
        scroller.startScroll(getScrollX(), 0, -(getScrollX()), 0);
        postInvalidate();
        if (shortSlideListener != null && shortSlideFired) {
            shortSlideFired = false;
            shortSlideListener.onShortSlideChanged(true);
        }
        currentOffset = 0;
        opened = false;
    }

    /**
     * Progress in 0..1 from drags and animation frames, plus the edge events raised in scrollTo.
     */
    public interface SlideRightListener {
        void onSlideProgress(float progresss);

        void onSlideHidden();

        void onSlideShown();
    }

    public void setSlideRightListener(SlideRightListener listener) {
        this.slideRightListener = listener;
    }
}
