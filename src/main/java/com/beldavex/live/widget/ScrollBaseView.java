/*
 * Turns a vertical scroll view's touches into a downward-swipe signal and passes scroll position
 * changes to one optional listener. onTouchEvent records the touch's start and latest Y and judges
 * the gesture when the finger lifts. It then resets both, and always passes the event on so normal
 * scrolling still happens.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.beldavex.live.utils.AppLogger;

public class ScrollBaseView extends ScrollView {
    private float startY,currentY;
    private ScrollListener scrollListener;

    public ScrollBaseView(Context context) {
        super(context);
    }

    public ScrollBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float distance = currentY - startY;
                AppLogger.logDebug(getClass().getName()+"==","ScrollBaseView = "+ev.getY()+" ,,, mDy = "+startY);
                // A swipe counts only when the finger ended more than 250 pixels lower than it
                // began; e.g. start 100 and last 400 give 300 and fire onSwipe, while a tap with
                // no MOVE leaves currentY at 0 and fires nothing.
                if(currentY > startY && distance > 250){
                    if (scrollListener != null) {
                        scrollListener.onSwipe(startY,currentY);
                    }
                }
                startY = 0;
                currentY = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScroll(t, oldt);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onSwipe(float startY, float lastY);
        void onScroll(int t, int oldt);
    }
}
