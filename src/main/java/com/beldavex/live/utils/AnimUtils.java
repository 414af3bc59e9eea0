/*
 * Groups one or more views into a single fade or flip that starts only when setListener or start
 * is called. Each view gets its own ViewPropertyAnimator with the same duration, and only the last
 * view added carries the listener. Showing first puts a view into its hidden pose. Hiding ends
 * with GONE and restores alpha and rotation, so the view can later be shown plainly.
 */
package com.beldavex.live.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Short show/hide animations for a view and the views that go with it:
 * AnimUtils.fadeOut(card).with(button).setListener(listener). The listener hears once, when the
 * animation has ended.
 */
public class AnimUtils {
    /**
     * Milliseconds, the same for every view in the group.
     */
    private static final long DURATION = 300;

    /**
     * Both methods run one after the other when the animation ends; a subclass overrides whichever
     * it needs.
     */
    public static abstract class AnimListener {
        public void onAnimationEnd() {
        }

        public void onAnimEnd() {
        }
    }

    public static class Anim {
        private final List<View> views = new ArrayList<>();
        private final boolean show;
        private final boolean flip;

        /**
         * Created only by the four factory methods below; the first view is the one passed there.
         */
        Anim(View view, boolean show, boolean flip) {
            views.add(view);
            this.show = show;
            this.flip = flip;
        }

        /**
         * Returns the same Anim for chaining; views start in the order they were added.
         */
        public Anim with(View view) {
            views.add(view);
            return this;
        }

        /**
         * Setting the listener also starts the animation, so call it last. Calling it again reruns
         * the whole animation.
         */
        public void setListener(AnimListener listener) {
            start(listener);
        }

        /** Runs the animation; a hidden view ends GONE, a shown one VISIBLE. */
        public void start(final AnimListener listener) {
            for (int i = 0; i < views.size(); i++) {
                final View view = views.get(i);
                // Only the last view's end action calls the listener; since every view shares one
                // duration, the others end at about the same time.
                final boolean last = i == views.size() - 1;
                // cancel() stops a running animation on this view without running its end action,
                // so an interrupted hide does not set GONE.
                view.animate().cancel();
                // A show starts from the hidden pose: visible, and rotated -90 degrees about Y for
                // a flip or at alpha 0 for a fade. A hide starts from wherever the view is now.
                if (show) {
                    view.setVisibility(View.VISIBLE);
                    if (flip) {
                        view.setRotationY(-90f);
                    } else {
                        view.setAlpha(0f);
                    }
                }
                android.view.ViewPropertyAnimator animator = view.animate().setDuration(DURATION);
                if (flip) {
                    animator.rotationY(show ? 0f : 90f);
                } else {
                    animator.alpha(show ? 1f : 0f);
                }
                animator.withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // After a hide the view is GONE with alpha 1 and rotation 0, so a later
                        // setVisibility(VISIBLE) shows it whole.
                        if (!show) {
                            view.setVisibility(View.GONE);
                            view.setAlpha(1f);
                            view.setRotationY(0f);
                        }
                        if (last && listener != null) {
                            listener.onAnimationEnd();
                            listener.onAnimEnd();
                        }
                    }
                }).start();
            }
        }
    }

    public static Anim fadeIn(View view) {
        return new Anim(view, true, false);
    }

    public static Anim fadeOut(View view) {
        return new Anim(view, false, false);
    }

    public static Anim flipIn(View view) {
        return new Anim(view, true, true);
    }

    public static Anim flipOut(View view) {
        return new Anim(view, false, true);
    }
}
