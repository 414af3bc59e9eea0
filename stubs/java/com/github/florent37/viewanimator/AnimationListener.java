// Stand-in for florent37 ViewAnimator's AnimationListener: start and stop callbacks of a chain.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
