// Stand-in for florent37 ViewAnimator over android.animation: ViewAnimator.animate(views) gives a
// builder of property animations (alpha, translation, rotation, scale) played together for
// duration(ms); thenAnimate(views) queues the next step, which starts when the previous one ends.
// start() plays the chain from its first step; onStart/onStop fire at the chain's start and end.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step is one ViewAnimator whose builders add one ObjectAnimator per view and property;
 * play() merges them into one AnimatorSet, so the duration and interpolator set through any
 * builder of a step apply to all its views. Steps link by prev and next: start() on any step walks
 * back to the first, and each step's end callback plays the next unless that step was cancelled.
 * cancel() stops this step and every later one. onStart listeners go on the first step; onStop
 * fires when the step it was set on ends.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> builders = new ArrayList<>();
    private long duration = 3000;
    private Interpolator interpolator;
    private AnimatorSet animatorSet;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private ViewAnimator prev;
    private ViewAnimator next;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        return viewAnimator.addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator nextAnimator = new ViewAnimator();
        nextAnimator.prev = this;
        this.next = nextAnimator;
        return nextAnimator.addAnimationBuilder(views);
    }

    /** Starts the chain from its first step and returns this (last) step. */
    public ViewAnimator start() {
        if (prev != null) {
            prev.start();
        } else {
            play();
        }
        return this;
    }

    private void play() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.animators);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
                if (next != null && !cancelled) {
                    next.prev = null;
                    next.play();
                }
            }
        });
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (next != null) {
            next.cancel();
            next = null;
        }
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        first().startListener = startListener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    private ViewAnimator first() {
        ViewAnimator first = this;
        while (first.prev != null) {
            first = first.prev;
        }
        return first;
    }

    public static class AnimationBuilder {
        private final ViewAnimator viewAnimator;
        private final View[] views;
        final List<Animator> animators = new ArrayList<>();

        AnimationBuilder(ViewAnimator viewAnimator, View... views) {
            this.viewAnimator = viewAnimator;
            this.views = views;
        }

        private AnimationBuilder property(String name, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
            return this;
        }

        public AnimationBuilder alpha(float... alpha) {
            return property("alpha", alpha);
        }

        public AnimationBuilder translationX(float... x) {
            return property("translationX", x);
        }

        public AnimationBuilder translationY(float... y) {
            return property("translationY", y);
        }

        public AnimationBuilder rotation(float... rotation) {
            return property("rotation", rotation);
        }

        public AnimationBuilder rotationX(float... rotationX) {
            return property("rotationX", rotationX);
        }

        public AnimationBuilder scale(float... scale) {
            property("scaleX", scale);
            return property("scaleY", scale);
        }

        public AnimationBuilder duration(long duration) {
            viewAnimator.duration = duration;
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            viewAnimator.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder thenAnimate(View... views) {
            return viewAnimator.thenAnimate(views);
        }

        public AnimationBuilder onStart(AnimationListener.Start startListener) {
            viewAnimator.onStart(startListener);
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
            viewAnimator.onStop(stopListener);
            return this;
        }

        public ViewAnimator start() {
            return viewAnimator.start();
        }
    }
}
