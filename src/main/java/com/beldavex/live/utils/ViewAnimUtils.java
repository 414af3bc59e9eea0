/*
 * Static helpers that animate views in one call. Two of them set a view's layout width to
 * MATCH_PARENT or WRAP_CONTENT and, from KITKAT on, let TransitionManager animate the change
 * inside the given parent. Apart from playSlideScaleAnimation, the rest return an already started
 * ViewAnimator, built directly with fade and slide steps or taken from another helper here.
 * playSlideScaleAnimation instead uses platform ObjectAnimators for translation and scale, and it
 * disables the view while its set runs.
 */
package com.beldavex.live.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.viewanimator.ViewAnimator;

public class ViewAnimUtils {

    //带过渡动画修改宽度（MATCH_PARENT）
    public static void setWidthMatchParent(ViewGroup parent, View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // beginDelayedTransition has to run before the width changes, so the transition
            // records the old bounds and animates to the new ones on the next layout pass. Below
            // KITKAT the width jumps without animation.
            TransitionManager.beginDelayedTransition(parent);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Calling setLayoutParams is what requests a new layout; editing the params object alone
        // does not.
        view.setLayoutParams(layoutParams);
    }

    //带过渡动画修改宽度（WRAP_CONTENT）
    public static void setWidthWrapContent(ViewGroup parent, View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            TransitionManager.beginDelayedTransition(parent);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    public static ViewAnimator animateFadeSlide(View view, float translationY, boolean isVisible) {
        // Showing fades in while moving from 0 to translationY. Hiding fades out while moving from
        // translationY to 0, and the trailing pair of zeros holds the view at 0 for the last part
        // of the run. Both take 1000 ms.
        if (isVisible)
            return ViewAnimator
                    .animate(view)
                    .alpha(0, 1)
                    .translationY(0, translationY)
                    .duration(1000)
                    .start();
        else
            return ViewAnimator.
                    animate(view)
                    .alpha(1, 0)
                    .translationY(translationY, 0, 0)
                    .duration(1000)
                    .start();
    }

    public static ViewAnimator animateFadeSlideEdge(View view, float translationY, boolean isVisible) {
        // Slides between the offset UiUtils.getScreenHeight() returns and translationY. For
        // example, if that offset is 1920, showing moves from 1920 to translationY while fading
        // in, and hiding reverses both.
        if (isVisible)
            return ViewAnimator
                    .animate(view)
                    .alpha(0, 1)
                    .translationY(UiUtils.getScreenHeight(), translationY)
                    .duration(1000)
                    .start();
        else
            return ViewAnimator.
                    animate(view)
                    .alpha(1, 0)
                    .translationY(translationY, UiUtils.getScreenHeight())
                    .duration(1000)
                    .start();
    }


    //----------------------------------------------------
    public static ViewAnimator fadeInSlide(View view, float translationY) {
        // Same animation as the showing branch of animateFadeSlide.
        return ViewAnimator
                .animate(view)
                .alpha(0, 1)
                .translationY(0, translationY)
                .duration(1000)
                .start();
    }

    /**
     * Like the hiding branch of animateFadeSlide, but with two keyframes, so the slide back to 0
     * spans the full second.
     */
    public static ViewAnimator fadeOutSlide(View view, float translationY) {
        return ViewAnimator
                .animate(view)
                .alpha(1, 0)
                .translationY(translationY, 0)
                .duration(1000)
                .start();
    }

    /**
     * Changes alpha only. The view's visibility is not changed, so a faded-out view still takes
     * its layout space.
     */
    public static ViewAnimator fadeToggle(View view , boolean isVisible) {
        if (isVisible) {
            return ViewAnimator
                    .animate(view)
                    .alpha(0, 1)
                    .duration(1000)
                    .start();
        } else {
            return ViewAnimator
                    .animate(view)
                    .alpha(1, 0)
                    .duration(1000)
                    .start();
        }
    }

    public static ViewAnimator slideX(View view, float translationX) {
        // With a single value, the animation starts from the view's current translationX rather
        // than 0. It runs in 300 ms instead of the fades' 1000.
        return ViewAnimator
                .animate(view)
                .translationX(translationX)
                .duration(300)
                .start();
    }

    //修改视图显示缩放、坐标点。
    public static void playSlideScaleAnimation(int fromY,int toY,int fromX,int toX,float fromScale,float toScale,View view,int direction){
        // Moves the view from (fromX, fromY) to (toX, toY) and scales both axes equally from
        // fromScale to toScale, all over 1500 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float)fromX,(float)toX});
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float)fromY,(float)toY});
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{fromScale,toScale});
        ObjectAnimator ani4 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{fromScale,toScale});
        ani1.setDuration(1500);
        ani1.start();
        ani2.setDuration(1500);
        ani2.start();
        ani3.setDuration(1500);
        ani3.start();
        ani4.setDuration(1500);
        ani4.start();
        set.play(ani3).with(ani4).with(ani1);
        set.play(ani1);
        set.play(ani2);
        //动画监听器：
        set.addListener(new Animator.AnimatorListener() {
            // A disabled view ignores clicks, so the view stays unclickable from the set's start
            // until onAnimationEnd enables it again.
            @Override
            public void onAnimationStart(Animator animator) {
                //禁用动画组件
                view.setEnabled(false);
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                //恢复动画组件可用性
                view.setEnabled(true);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        // A duration set on an AnimatorSet overrides each child's duration; here it is the same
        // 1500 ms.
        set.setDuration(1500);
        set.start();
    }

    /**
     * The explicit start at 0 means a view already offset jumps back to its layout position before
     * sliding.
     */
    public static ViewAnimator slideY(View view, float translationY) {
        return ViewAnimator
                .animate(view)
                .translationY(0, translationY)
                .duration(1500)
                .start();
    }

    /**
     * The explicit start of 0 makes a partly transparent view jump to fully transparent first.
     */
    public static ViewAnimator fadeIn(View view) {
        return ViewAnimator
                .animate(view)
                .alpha(0, 1)
                .duration(1000)
                .start();
    }

    /**
     * Starts from alpha 1, so a partly faded view first jumps to fully opaque.
     */
    public static ViewAnimator fadeOut(View view) {
        return ViewAnimator
                .animate(view)
                .alpha(1, 0)
                .duration(1000)
                .start();
    }

    /**
     * expandFrom, collapseTo, movePaintClose and toggleView add no behaviour of their own. Each
     * returns the animator from the helper it calls.
     */
    public static ViewAnimator expandFrom(View view, float translationY) {
        return fadeInSlide(view, translationY);
    }

    public static ViewAnimator collapseTo(View view, float translationY) {
        return fadeOutSlide(view, translationY);
    }

    public static ViewAnimator movePaintClose(View view, float translationY, boolean isVisible) {
        return animateFadeSlide(view, translationY, isVisible);
    }

    public static ViewAnimator toggleView(View view, boolean isVisible) {
        return fadeToggle(view, isVisible);
    }
}
