/*
 * Shows a three-image pulse animation in a fragment. The Handler created in initData2 paces
 * FollowAnimations, and onDestroy stops the pulses on the same three views.
 */
package com.beldavex.live.ui.follow;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FollowFragment extends BaseSimpleFragment {
    @BindView(R.id.wave1)
    ImageView wave1;
    @BindView(R.id.wave2)
    ImageView wave2;
    @BindView(R.id.wave3)
    ImageView wave3;
    @BindView(R.id.ll_fragment_anim)
    RelativeLayout llFragmentAnim;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_anim;
    }

    /**
     * The Handler binds to the looper of the thread that calls this, so that thread needs a
     * looper, such as the main thread.
     */
    @Override
    protected void initData2() {
        handler = new Handler();
        FollowAnimations.startPulseSequence(handler, wave1, wave2, wave3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowAnimations.stopPulses(wave1, wave2, wave3);
    }

    /**
     * Keeps the inherited animator but sets its enter and exit animations to 0.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = super.onCreateFragmentAnimator();
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }}
