/*
 * ScrollView that takes every touch event away from its children and keeps its own ancestors from
 * intercepting, so any gesture over it scrolls it and its children get no touch events.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 强制将本控件拦截touch事件
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event, including the press, means child views never receive touches,
        // so their clicks do not fire.
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Called on every event before the normal scroll handling, so no ancestor can take the
        // gesture from this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }
}
