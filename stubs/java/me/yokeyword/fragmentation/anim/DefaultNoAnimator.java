// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim.DefaultNoAnimator).
package me.yokeyword.fragmentation.anim;

/** No fragment animations at all. */
public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
