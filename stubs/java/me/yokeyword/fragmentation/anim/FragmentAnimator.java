// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim.FragmentAnimator).
package me.yokeyword.fragmentation.anim;

/** The four animation resources (0 = none) of a fragment's enter/exit/pop-enter/pop-exit. */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    public int getExit() {
        return exit;
    }

    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    /**
     * Fragmentation's FragmentAnimator also has setPopEnter and setPopExit and implements
     * Parcelable; this stub has neither.
     */
    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
