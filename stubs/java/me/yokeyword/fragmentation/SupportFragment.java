// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A Fragment that tells when it becomes visible to the user (onSupportVisible/onSupportInvisible,
 * onLazyInitView the first time), handles back (onBackPressedSupport), and starts other fragments
 * into its own container (start, startForResult, pop).
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";

    private FragmentAnimator mFragmentAnimator;
    private boolean mIsSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSaveInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle saved = savedInstanceState;
        // Fragmentation calls onEnterAnimationEnd when the enter animation finishes; this stub
        // calls it one message after the view is made, so the animation may still be running.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onEnterAnimationEnd(saved);
                }
            }
        });
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsSupportVisible && isVisibleToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            if (hidden && mIsSupportVisible) {
                dispatchSupportVisible(false);
            } else if (!hidden && !mIsSupportVisible && isVisibleToUser()) {
                dispatchSupportVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (!isVisibleToUser && mIsSupportVisible) {
                dispatchSupportVisible(false);
            } else if (isVisibleToUser && !mIsSupportVisible && isVisibleToUser()) {
                dispatchSupportVisible(true);
            }
        }
    }

    private boolean isVisibleToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        mIsSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // children follow their parent
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    SupportFragment f = (SupportFragment) child;
                    if (!visible && f.mIsSupportVisible) {
                        f.dispatchSupportVisible(false);
                    } else if (visible && !f.mIsSupportVisible && f.isVisibleToUser()) {
                        f.dispatchSupportVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    // ---- animations ----

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // This stub returns all-zero resources, so fragments get no animation unless a subclass
        // overrides this. In Fragmentation the default comes from the activity, which uses a
        // vertical slide.
        return new FragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    // ---- back and navigation ----

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Opens toFragment in this fragment's container, over this one, at once (called while the
     * fragment manager runs its transactions, right after them); back (or pop) returns here.
     */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentAnimator animator = toFragment.getFragmentAnimator();
        FragmentManager fm = getParentFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            if (!"FragmentManager is already executing transactions".equals(e.getMessage())) {
                throw e;
            }
        }
    }

    /** start with a launch mode: SINGLETASK goes back to a fragment of the same class if there is one. */
    public void start(ISupportFragment toFragment, int launchMode) {
        if (launchMode == SINGLETASK
                && getParentFragmentManager().findFragmentByTag(toFragment.getClass().getName()) != null) {
            popTo(toFragment.getClass(), false);
            return;
        }
        start(toFragment);
    }

    /** Leaves this fragment and opens toFragment in its place; back then skips this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate();
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getId() == containerId && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Like start; when toFragment is popped, this fragment's onFragmentResult hears requestCode. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_RESULT_FROM, getTag());
        start(toFragment);
    }

    /** Leaves this fragment: goes back to the one that started it. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Pops every fragment started above the one of the given class (and that one too if asked). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getParentFragmentManager();
        String tag = targetFragmentClass.getName();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(tag, includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // a root fragment is not on the back stack: everything started above it goes
        if (fm.findFragmentByTag(tag) != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onDestroy() {
        Bundle args = getArguments();
        // Here the starter only ever hears RESULT_CANCELED with null data. In Fragmentation, the
        // popped fragment can set a result code and a bundle to pass back to its starter.
        if (isRemoving() && args != null && args.containsKey(ARG_REQUEST_CODE)) {
            FragmentManager fm = getParentFragmentManager();
            Fragment from = fm.findFragmentByTag(args.getString(ARG_RESULT_FROM));
            if (from instanceof ISupportFragment) {
                ((ISupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE), RESULT_CANCELED, null);
            }
        }
        super.onDestroy();
    }
}
