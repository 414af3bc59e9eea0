/*
 * Wires the story-type barrage popup's views into its fragment once the base popup binding has
 * run, and sends taps on the refresh icon and the two top show/hide icons to onViewClicked(View).
 * Several ids the base binding already looked up (hide, show, close, refresh and the layout
 * containers) are looked up again here. Only refresh gains a listener at this level, so taps on
 * hide, show and close still reach onClicked(View) through the base binding's listeners.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.NoScrollViewPager;

/**
 * Binds the views of BarragePopupTypeStoryFrag and sends the clicks its @OnClick method lists to it. The
 * constructor calls super first, so the base-class fields are bound before these. unbind()
 * clears this level's fields and listeners, then calls super.unbind() last.
 */
public class BarragePopupTypeStoryFrag_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
    /**
     * Cleared by unbind(), so a null value means this level is already unbound; it is separate
     * from the base binding's own private target field.
     */
    private BarragePopupTypeStoryFrag target;
    /**
     * These views are kept only so unbind() can detach the listeners set on them; the target's
     * matching fields are nulled separately.
     */
    private View ivPopupHideTopView;
    private View ivPopupShowTopView;
    private View ivPopupRefreshView;

    @UiThread
    public BarragePopupTypeStoryFrag_ViewBinding(final BarragePopupTypeStoryFrag target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // ButterKnife throws IllegalStateException, naming the field in the quoted description,
        // when the id is not under source or the view is not an ImageView.
        target.mIvPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
        target.mIvPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
        // The lookup and the cast are split where a listener is also set, because the raw View is
        // needed for setOnClickListener and is kept for unbind().
        view = Utils.findRequiredView(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh' and method 'onViewClicked'");
        target.mIvPopupRefresh = Utils.castView(view, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
        ivPopupRefreshView = view;
        // The debouncing wrapper drops further clicks on any debounced view until a re-enable it
        // posts to the main thread runs, so a fast double tap reaches onViewClicked once. The
        // tapped view is passed on so the fragment can tell the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The hide-top icon shares onViewClicked with refresh, through its own listener instance
        // with the same body.
        view = Utils.findRequiredView(source, R.id.iv_popup_hide_top, "field 'mIvPopupHideTop' and method 'onViewClicked'");
        target.mIvPopupHideTop = Utils.castView(view, R.id.iv_popup_hide_top, "field 'mIvPopupHideTop'", ImageView.class);
        ivPopupHideTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_popup_show_top, "field 'mIvPopupShowTop' and method 'onViewClicked'");
        target.mIvPopupShowTop = Utils.castView(view, R.id.iv_popup_show_top, "field 'mIvPopupShowTop'", ImageView.class);
        ivPopupShowTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, lookups only assign fields and attach no listener, so what a tap on these
        // views does is left to the base binding.
        target.mIvPopupClose = Utils.findRequiredViewAsType(source, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
        target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
        target.mNormalViewPager = Utils.findRequiredViewAsType(source, R.id.normal_viewPager, "field 'mNormalViewPager'", NoScrollViewPager.class);
        target.mRlPopVpContent = Utils.findRequiredViewAsType(source, R.id.rl_popVp_content, "field 'mRlPopVpContent'", RelativeLayout.class);
        target.mFullViewPager = Utils.findRequiredViewAsType(source, R.id.full_viewPager, "field 'mFullViewPager'", NoScrollViewPager.class);
        target.mRlShowHideContentTop = Utils.findRequiredViewAsType(source, R.id.rl_show_hide_content_top, "field 'mRlShowHideContentTop'", RelativeLayout.class);
        target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
        target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
        target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarragePopupTypeStoryFrag target = this.target;
        // A second unbind() stops here with a clear message instead of calling setOnClickListener
        // on fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPopupHide = null;
        target.mIvPopupShow = null;
        target.mIvPopupRefresh = null;
        target.mIvPopupHideTop = null;
        target.mIvPopupShowTop = null;
        target.mIvPopupClose = null;
        target.mFragmentAllContent = null;
        target.mNormalViewPager = null;
        target.mRlPopVpContent = null;
        target.mFullViewPager = null;
        target.mRlShowHideContentTop = null;
        target.mLlShowHideContent = null;
        target.mRlCloseContent = null;
        target.mRlAnimatorContent = null;

        // Only the three listeners set at this level are removed here; super.unbind() removes the
        // base level's listeners on its own views.
        ivPopupHideTopView.setOnClickListener(null);
        ivPopupHideTopView = null;
        ivPopupShowTopView.setOnClickListener(null);
        ivPopupShowTopView = null;
        ivPopupRefreshView.setOnClickListener(null);
        ivPopupRefreshView = null;

        // Called last so the base level's target check and clearing run after this level is done.
        // The base then nulls some of the same target fields a second time, which changes nothing.
        super.unbind();
    }
}
