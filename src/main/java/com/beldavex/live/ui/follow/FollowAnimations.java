/*
 * Builds an endlessly repeating pulse that grows a view and fades it, and starts it on three views
 * one after another so they ripple outward in turn. The three animation sets are created once when
 * the class loads and are held in static fields. startPulseSequence starts the first view at once
 * and posts the other two starts on the given Handler, and stopPulses clears the animation from
 * each of the three views.
 */
package com.beldavex.live.ui.follow;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class FollowAnimations {
    private static final int STAGGER_DELAY_MS = 600;

    /**
     * Each of the three views gets its own AnimationSet instance, so every start has its own
     * timing.
     */
    private static AnimationSet pulseFirst = createPulseAnimation();
    private static AnimationSet pulseSecond = createPulseAnimation();
    private static AnimationSet pulseThird = createPulseAnimation();

    /**
     * Scale is pivoted at the view's centre (0.5 relative to itself) and goes from 1x to 2.3x,
     * while alpha falls from 1.0 to 0.10 over the same 1800 ms; both repeat forever, and the set
     * shares one interpolator because of the true argument.
     */
    public static AnimationSet createPulseAnimation() {
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1.0f, 2.3f, 1.0f, 2.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1800);
        scaleAnim.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.10f);
        alphaAnim.setDuration(1800);
        alphaAnim.setRepeatCount(Animation.INFINITE);

        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        return animSet;
    }

    /**
     * Start the three-layer staggered pulse sequence.
     */
    public static void startPulseSequence(Handler h, final View w1, final View w2, final View w3) {
        w1.startAnimation(pulseFirst);
        // The second view starts 600 ms after the first and the third at 1200 ms, so across an
        // 1800 ms cycle the three pulses sit a third of a cycle apart.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                w2.startAnimation(pulseSecond);
            }
        }, STAGGER_DELAY_MS);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                w3.startAnimation(pulseThird);
            }
        }, STAGGER_DELAY_MS * 2);
    }

    /**
     * Only clears the animation each view is running; the Handler is not touched here.
     */
    public static void stopPulses(View w1, View w2, View w3) {
        w1.clearAnimation();
        w2.clearAnimation();
        w3.clearAnimation();
    }
}
