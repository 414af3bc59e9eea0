/*
 * Blocks page swiping on a ViewPager until setScroll(true) is called. Both touch hooks check one
 * flag, so while it is false the touches go to the pages' own views, and setCurrentItem still
 * changes pages.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping is off until setScroll(true); pages can still be changed with
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so a new pager does not swipe.
     */
    private boolean scroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the ViewPager's own handling when the flag is false, so the pager neither
        // takes the gesture nor drags.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
