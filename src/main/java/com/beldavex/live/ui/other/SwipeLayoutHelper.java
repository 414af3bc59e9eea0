/*
 * Turns raw touch events into a horizontal swipe that slides a content layout off to the right or
 * brings it back in. The constructor prepares an integer animator driving translationX and a
 * reversed slide-in layout animation; setContentLayout supplies the target and must precede any
 * swipe release. handleTouch consumes every event, tracks velocity per gesture, and on release
 * decides whether to slide out, bring back, or leave the layout as it is.
 */
package com.beldavex.live.ui.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.beldavex.live.R;

public class SwipeLayoutHelper {
    private static final String TAG = "e";
    private float screenWidth;
    private float touchSlop;
    private float downX;
    private float downY;
    private RelativeLayout contentLayout;
    private boolean isSwiping = false;
    private VelocityTracker mVelocityTracker;

    private ValueAnimator slideAnimator;
    private Context context;

    Animation slideInAnimation;
    LayoutAnimationController layoutAnimation;

    public SwipeLayoutHelper(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slideAnimator = new ValueAnimator();
        // Anticipate-overshoot makes the slide pull back slightly, then pass the target and
        // settle, over 200 ms.
        slideAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because values are only ever set with setIntValues.
                int x = (int) animation.getAnimatedValue();
                contentLayout.setTranslationX(x);
            }
        });
        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_slice_in_right);
        slideInAnimation.setDuration(150);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        layoutAnimation = new LayoutAnimationController(slideInAnimation);
        // Reverse order starts the slide-in on the last child first.
        layoutAnimation.setOrder(LayoutAnimationController.ORDER_REVERSE);
    }

    public void setContentLayout(RelativeLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public boolean isSwiping() {
        return isSwiping;
    }

    public boolean handleTouch(MotionEvent event) {
        // While the slide-out runs, events are swallowed untouched, so a down event arriving then
        // is never recorded.
        if (slideAnimator.isRunning()) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(event);
                float translationX = event.getRawX() - downX;
                float translationY = event.getRawY() - downY;
                // A swipe starts only once horizontal travel exceeds the system touch slop and
                // outweighs vertical travel, so mostly vertical drags never count.
                if (!isSwiping && Math.abs(translationX) > touchSlop && Math.abs(translationX) > Math.abs(translationY)) {
                    isSwiping = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int distance = (int) (event.getRawX() - downX);
                mVelocityTracker.addMovement(event);
                // Units of 100 ms give pixels per tenth of a second, so the 1000 threshold below
                // means 10,000 px/s.
                mVelocityTracker.computeCurrentVelocity(100);//初始化速度
                float mVelocityX = mVelocityTracker.getXVelocity();
                Log.d(TAG, "mVelocityX is " + mVelocityX);
                if (isSwiping) {
                    // Example on a 1080 px wide screen: a right swipe of 216 px or more, or a
                    // rightward fling above 1000, slides out from 0 to 1080; a left swipe beyond
                    // 216 px brings it back only if it is currently offset.
                    if (distance >= context.getResources().getDisplayMetrics().widthPixels / 5 || mVelocityX > 1000) {
                        if (contentLayout.getTranslationX() == 0) {
                            slideAnimator.setIntValues(0, (int) screenWidth);
                            slideAnimator.start();
                        }
                    } else if (distance < 0 - context.getResources().getDisplayMetrics().widthPixels / 5) {
                        if (contentLayout.getTranslationX() > 0) {
                            // The layout animation is cleared before the jump to screenWidth and
                            // reattached only after it, and translation returns to 0 right after
                            // starting it, so the children play the slide-in while the container
                            // sits at 0.
                            contentLayout.setLayoutAnimation(null);
                            contentLayout.setTranslationX((int) screenWidth);
                            contentLayout.setLayoutAnimation(layoutAnimation);
                            contentLayout.startLayoutAnimation();
                            contentLayout.setTranslationX(0);
                        }
                    }
                    isSwiping = false;
                }
                // Per-gesture state is reset and the tracker recycled, so the next event obtains a
                // fresh one.
                downX = 0;
                downY = 0;
                mVelocityTracker.clear();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

}
