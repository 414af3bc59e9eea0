/*
 * Web view that acts as an AndroidX nested-scrolling child, so an enclosing nested-scrolling
 * parent can share its vertical drags. On DOWN, onTouchEvent starts a vertical nested scroll. On
 * each MOVE it offers the delta to the parent first, and hands back any downward drag the page
 * cannot use at its top. The nested scroll stops on UP, CANCEL or a pointer change. Since the
 * parent may move this view mid-gesture, events are shifted by a running window offset.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class ScrollWebView extends MyWebViewForHome implements NestedScrollingChild {

    private NestedScrollingChildHelper nestedHelper;
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Sum of this view's window shifts in the current gesture, reset on DOWN and added to every
     * later event's location.
     */
    private int totalScrollOffset;
    private int lastTouchY;

    public ScrollWebView(Context context) {
        super(context);
        initialize();
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // The helper must exist before setNestedScrollingEnabled runs, because that override calls
        // straight into it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            totalScrollOffset = 0;
        }
        int eventY = (int) ev.getY();
        ev.offsetLocation(0, totalScrollOffset);
        // The copy is taken after ev is shifted, so the MOVE path hands WebView the
        // shifted copy plus this move's offset.
        MotionEvent event = MotionEvent.obtain(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(ev);
                lastTouchY = eventY;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int scrolledConsumedByMe = 0;//本次滑动父布局预先消费的y距离
                // Positive when the finger moves up and negative when it moves down; e.g. last 500
                // and now 460 give 40.
                final int deltaY = lastTouchY - eventY;
                // 子NestedScrollingChild doVerticalScrollBy之前交给父NestedScrollingParent进行处理(offset)
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    scrolledConsumedByMe = scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    totalScrollOffset += scrollOffset[1];
                }
                int currentScrollY = getScrollY();//当前滚动位置
                // Removing the parent-caused shift keeps the next delta from counting the view's
                // own movement as finger travel.
                lastTouchY = eventY - scrollOffset[1];
                int remainedDeltaY = deltaY - scrolledConsumedByMe;
                // 子NestedScrollingChild滑动到头之后,让父NestedScrollingParent再处理滑动,且把已经滑动和未滑动的距离都告诉它
                if (remainedDeltaY < 0) {
                    // A downward drag scrolls the page up no further than 0, and the rest goes to
                    // the parent; e.g. scrollY 30 and remainder -50 give newScrollY 0, consumed
                    // -30 and unconsumed -20.
                    int newScrollY = Math.max(0, currentScrollY + remainedDeltaY);
                    int deltaYConsumed = newScrollY - currentScrollY;
                    int deltaYUnconsumed = remainedDeltaY - deltaYConsumed;
                    if (dispatchNestedScroll(0, deltaYConsumed, 0, deltaYUnconsumed, scrollOffset)) {
                        lastTouchY -= scrollOffset[1];
                        event.offsetLocation(0, scrollOffset[1]);
                        totalScrollOffset += scrollOffset[1];
                    }
                }
                // WebView gets the shifted copy, not ev, so its scrolling follows the adjusted
                // coordinates; the copy is recycled right after.
                result = super.onTouchEvent(event);
                event.recycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                stopNestedScroll();
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }


    /**
     * These overrides delegate to the helper, which tracks the parent found by startNestedScroll;
     * onTouchEvent above calls neither fling method.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
