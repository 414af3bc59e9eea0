/*
 * Binds the passage popup fragment's own views on top of the base popup binding and wires two of
 * them, the refresh and change image views, to the fragment's onViewClicked(View). Lookups are
 * eager: every id must exist in the inflated layout with the stated class, or the constructor
 * throws. The two clickable views are also kept here untyped, so unbind() can detach their
 * listeners after the fragment's fields are nulled. unbind() works once: it clears this level and
 * then delegates to the base binder.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ExpandLayout;
import com.beldavex.live.widget.MyWebViewForHome;

/**
 * Binds the views of BarragePopupTypePassageFrag and sends the clicks its @OnClick method lists to it. The
 * constructor calls super first, so the base-class fields are bound before these. unbind()
 * clears this level's fields and listeners, then calls super.unbind() last.
 */
public class BarragePopupTypePassageFrag_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
    /**
     * This level's reference to the fragment. It is null after unbind(), which makes a repeat call
     * throw.
     */
    private BarragePopupTypePassageFrag target;
    /**
     * Untyped copies of the two views that get listeners, used only by unbind() to remove them.
     */
    private View ivPoppassageChangeView;
    private View ivPopupRefreshView;

    @UiThread
    public BarragePopupTypePassageFrag_ViewBinding(final BarragePopupTypePassageFrag target, View source) {
        super(target, source);
        this.target = target;

        // Holds each clickable view between findRequiredView and castView, so the same object can
        // be saved for unbind().
        View view;
        // Display-only lookups are cast straight into typed fields. A missing id or a wrong class
        // throws IllegalStateException quoting the field description.
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
        target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
        // The quoted text also names the method, so an error here shows the view is needed by the
        // click handler.
        view = Utils.findRequiredView(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh' and method 'onViewClicked'");
        target.mIvPopupRefresh = Utils.castView(view, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
        ivPopupRefreshView = view;
        // Debounced: a click that comes before the library re-enables clicks after a previous one
        // is dropped. Both listeners at this level call the same onViewClicked, which has to
        // branch on the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Captures the final target, so this view keeps the fragment referenced until
                // unbind() clears the listener.
                target.onViewClicked(p0);
            }
        });
        target.mTvPoppassage1 = Utils.findRequiredViewAsType(source, R.id.tv_poppassage1, "field 'mTvPoppassage1'", TextView.class);
        target.mTvPoppassage2 = Utils.findRequiredViewAsType(source, R.id.tv_poppassage2, "field 'mTvPoppassage2'", TextView.class);
        target.mTvPoppassage3 = Utils.findRequiredViewAsType(source, R.id.tv_poppassage3, "field 'mTvPoppassage3'", TextView.class);
        target.mRlPassageContent1 = Utils.findRequiredViewAsType(source, R.id.rl_passage_content1, "field 'mRlPassageContent1'", RelativeLayout.class);
        target.mRlPassageContent2 = Utils.findRequiredViewAsType(source, R.id.rl_passage_content2, "field 'mRlPassageContent2'", RelativeLayout.class);
        target.mRlPassageContent3 = Utils.findRequiredViewAsType(source, R.id.rl_passage_content3, "field 'mRlPassageContent3'", RelativeLayout.class);
        target.mRlPoppassageContent = Utils.findRequiredViewAsType(source, R.id.rl_poppassage_content, "field 'mRlPoppassageContent'", RelativeLayout.class);
        // Custom widget classes are checked the same way as platform ones: the element at
        // wv_passage must be a MyWebViewForHome or a subclass of it.
        target.mWvPassage = Utils.findRequiredViewAsType(source, R.id.wv_passage, "field 'mWvPassage'", MyWebViewForHome.class);
        target.mRlPoppassageWv = Utils.findRequiredViewAsType(source, R.id.rl_poppassage_wv, "field 'mRlPoppassageWv'", RelativeLayout.class);
        target.mCardPoppassageView1 = Utils.findRequiredViewAsType(source, R.id.card_poppassage_view1, "field 'mCardPoppassageView1'", CardView.class);
        target.mCardPoppassageView2 = Utils.findRequiredViewAsType(source, R.id.card_poppassage_view2, "field 'mCardPoppassageView2'", CardView.class);
        target.mCardPoppassageView3 = Utils.findRequiredViewAsType(source, R.id.card_poppassage_view3, "field 'mCardPoppassageView3'", CardView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRlAllContent = Utils.findRequiredViewAsType(source, R.id.rl_all_content, "field 'mRlAllContent'", RelativeLayout.class);
        // The class check is against ExpandLayout, so the layout's rl_exercises_layout element has
        // to be that widget or a subclass of it.
        target.mRlExercisesLayout = Utils.findRequiredViewAsType(source, R.id.rl_exercises_layout, "field 'mRlExercisesLayout'", ExpandLayout.class);
        target.mIvPopupClose = Utils.findRequiredViewAsType(source, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
        target.mIvPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
        target.mIvPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
        target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
        target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
        target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
        target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
        target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
        // Second clickable view. It follows the same pattern as the refresh view and is saved for
        // unbind().
        view = Utils.findRequiredView(source, R.id.iv_poppassage_change, "field 'mIvPoppassageChange' and method 'onViewClicked'");
        target.mIvPoppassageChange = Utils.castView(view, R.id.iv_poppassage_change, "field 'mIvPoppassageChange'", ImageView.class);
        ivPoppassageChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the method keep clearing the fragment after the field is nulled.
        BarragePopupTypePassageFrag target = this.target;
        // A repeat call throws here, before any field or listener is touched and before
        // super.unbind() runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 28 fields this level assigned, one per lookup in the constructor, so the
        // fragment drops its references to this layout's views.
        target.mTvProgress = null;
        target.mFragmentAllContent = null;
        target.mRlAnimatorContent = null;
        target.mIvPopupRefresh = null;
        target.mTvPoppassage1 = null;
        target.mTvPoppassage2 = null;
        target.mTvPoppassage3 = null;
        target.mRlPassageContent1 = null;
        target.mRlPassageContent2 = null;
        target.mRlPassageContent3 = null;
        target.mRlPoppassageContent = null;
        target.mWvPassage = null;
        target.mRlPoppassageWv = null;
        target.mCardPoppassageView1 = null;
        target.mCardPoppassageView2 = null;
        target.mCardPoppassageView3 = null;
        target.mLlContent = null;
        target.mRlAllContent = null;
        target.mRlExercisesLayout = null;
        target.mIvPopupClose = null;
        target.mIvPopupHide = null;
        target.mIvPopupShow = null;
        target.mLlShowHideContent = null;
        target.mRlCloseContent = null;
        target.mTvNum1 = null;
        target.mTvNum2 = null;
        target.mTvNum3 = null;
        target.mIvPoppassageChange = null;

        // Listeners are detached through the saved views because the typed fields are already
        // null. This releases the fragment reference that each listener captured.
        ivPoppassageChangeView.setOnClickListener(null);
        ivPoppassageChangeView = null;
        ivPopupRefreshView.setOnClickListener(null);
        ivPopupRefreshView = null;

        // Called last, after this level's own cleanup, so the base binder clears the fields it
        // bound.
        super.unbind();
    }
}
