// Stand-in for SlidingMenu (jfeinstein10): a menu layout kept behind an activity's content.
// attachToActivity moves the content into this view; toggle() slides the content aside by the
// behind width to show the menu (calling the opened listener) or back to hide it (calling the
// closed listener). While open the content is dimmed by the fade degree and the menu is drawn
// through the canvas transformer.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint fadePaint = new Paint();
    private int mode = LEFT;
    private int touchModeAbove;
    private float fadeDegree;
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private boolean open;
    private CanvasTransformer transformer;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (transformer != null) {
                    canvas.save();
                    transformer.transformCanvas(canvas, open ? 1f : 0f);
                    super.dispatchDraw(canvas);
                    canvas.restore();
                } else {
                    super.dispatchDraw(canvas);
                }
            }
        };
        behind.setVisibility(GONE);
        above = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (open && fadeDegree > 0) {
                    fadePaint.setColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
                    canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
                }
            }
        };
        addView(behind, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Moves the activity's content (or its whole window content for SLIDING_WINDOW) into this menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
        behind.getLayoutParams().width = behindWidth;
        behind.requestLayout();
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    public void setMenu(int res) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, behind, true);
    }

    /** Opens the menu when it is closed and closes it when it is open. */
    public void toggle() {
        open = !open;
        behind.setVisibility(open ? VISIBLE : GONE);
        int width = behindWidth > 0 ? behindWidth : getWidth();
        above.setTranslationX(open ? (mode == LEFT ? width : -width) : 0);
        above.invalidate();
        if (open) {
            if (openedListener != null) openedListener.onOpened();
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }
}
