// Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** A fragment that SupportActivity/SupportFragment can load, show/hide, start and pop. */
public interface ISupportFragment {
    int RESULT_CANCELED = 0;

    /** If a fragment of the same class is already in the stack, go back to it instead. */
    int SINGLETASK = 2;

    /** First time the fragment becomes visible to the user. */
    void onLazyInitView(Bundle savedInstanceState);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** The fragment became visible to the user (resumed, shown, and its parent visible). */
    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    /** Back was pressed while this fragment is on top; true if it handled it. */
    boolean onBackPressedSupport();

    /** A fragment started with startForResult was popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
