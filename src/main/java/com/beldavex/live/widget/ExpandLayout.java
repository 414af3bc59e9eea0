/*
 * Sets its own layout height to a given value or to 0, either at once or through a 300 ms
 * ValueAnimator that writes each animated value into the layout params. Every state change first
 * cancels the running animator, so only one animation drives the height at a time.
 */
package com.beldavex.live.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A panel that opens to a given height or folds to nothing. initExpand sets the state at once,
 * setExpanded animates to it, release stops a running animation.
 */
public class ExpandLayout extends RelativeLayout {

    private static final long DURATION = 300;

    /**
     * Starts true and records the requested state at once, even while the animation is still
     * running.
     */
    private boolean expanded = true;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void initExpand(boolean expanded, int height) {
        release();
        this.expanded = expanded;
        setViewHeight(expanded ? height : 0);
    }

    public void setExpanded(boolean expanded, int height) {
        release();
        this.expanded = expanded;
        // Starts from the current drawn height, so a reversal mid-animation continues from where
        // the cancelled one stopped.
        int from = getHeight();
        int to = expanded ? height : 0;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params, i.e. before it is added to a parent, height changes
        // are dropped.
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }
}
