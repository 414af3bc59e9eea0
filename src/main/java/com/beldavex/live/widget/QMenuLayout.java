/*
 * Dims a layout to 60% opacity while a finger is down and restores it on release or cancel.
 * RelativeLayout then handles the event as usual, so clicks still work.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A menu button of the home screen: a layout that dims while it is pressed.
 */
public class QMenuLayout extends RelativeLayout {

    public QMenuLayout(Context context) {
        super(context);
    }

    public QMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves leave the alpha unchanged; the raw action is compared, so extra-pointer events do
        // not match.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
