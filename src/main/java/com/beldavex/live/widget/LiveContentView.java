/*
 * A RelativeLayout that follows a finger by laying itself out again on every move event. It uses
 * raw screen coordinates, so each delta is unaffected by the view's own shifting position.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LiveContentView extends RelativeLayout {
    /**
     * The last raw finger position, reset on each down and move event, so each move applies only
     * the distance since the previous event.
     */
    private int lastX;
    private int lastY;

    public LiveContentView(Context context) {
        this(context, null);
    }

    public LiveContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指落下屏幕的时候
                lastX = X;
                lastY = Y;
                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动的时候

                int currentX = X;
                int currentY = Y;
                int offx = currentX - lastX;
                int offY = currentY - lastY;

                // Only the left edge shifts by the x delta, while top, right and bottom keep their
                // values. A 30 px drag to the right therefore gives left += 30 with the right edge
                // unchanged.
                layout(getLeft() + offx, getTop(), getRight(), getBottom());
                //记录移动后手指的坐标 再次移动后就是最后点的坐标
                lastX = X;
                lastY = Y;
                break;
            case MotionEvent.ACTION_UP://手指抬起离开屏幕的时候
                break;
        }
        //处理完后，一定要返回ture告诉系统 这个touch事件已经被处理过了，没有被处理过会返回false
        return true;

    }


}
