/*
 * Binds views from a GoPayDetailClassActivity layout into that activity's fields and releases them
 * again. The constructor resolves each id under a root view and assigns it to the matching field.
 * unbind sets those same fields back to null. After one unbind the binding holds no target, and
 * calling unbind again throws.
 */
package com.beldavex.live.ui.main.payClass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.ui.fragment.attention.AttentionView;

public class GoPayDetailClassActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is non-null from construction until unbind, which is
     * how a repeated unbind is detected.
     */
    private GoPayDetailClassActivity target;

    @UiThread
    public GoPayDetailClassActivity_ViewBinding(GoPayDetailClassActivity target) {
        // With no explicit root, lookups search the window's decor view, so setContentView must
        // already have run or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoPayDetailClassActivity_ViewBinding(GoPayDetailClassActivity target, View source) {
        this.target = target;

        // Each call throws IllegalStateException, with the quoted field in its message, if the id
        // is missing under source or the view cannot be cast to the given class. Every id below
        // must therefore exist in the layout with a compatible type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mAvHead = Utils.findRequiredViewAsType(source, R.id.av_head, "field 'mAvHead'", ImageView.class);
        target.mTvPayClassId = Utils.findRequiredViewAsType(source, R.id.tv_pay_class_id, "field 'mTvPayClassId'", TextView.class);
        // The class-series text and its container are bound alongside the other fields; both ids
        // must be present in this activity's layout.
        target.mTvClassSeries = Utils.findRequiredViewAsType(source, R.id.tv_class_series, "field 'mTvClassSeries'", TextView.class);
        target.mLlClassSeries = Utils.findRequiredViewAsType(source, R.id.ll_class_series, "field 'mLlClassSeries'", LinearLayout.class);
        target.mTvClassDescription = Utils.findRequiredViewAsType(source, R.id.tv_class_description, "field 'mTvClassDescription'", TextView.class);
        target.mTvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'mTvMyPoint'", TextView.class);
        target.mTvPointPay = Utils.findRequiredViewAsType(source, R.id.tv_point_pay, "field 'mTvPointPay'", TextView.class);
        target.mTvNameCn = Utils.findRequiredViewAsType(source, R.id.tv_name_cn, "field 'mTvNameCn'", TextView.class);
        target.mTvNameEn = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'mTvNameEn'", TextView.class);
        target.mRlPayOne = Utils.findRequiredViewAsType(source, R.id.rl_pay_one, "field 'mRlPayOne'", RelativeLayout.class);
        target.mIvPayOne = Utils.findRequiredViewAsType(source, R.id.iv_pay_one, "field 'mIvPayOne'", ImageView.class);
        target.mTvPayOne = Utils.findRequiredViewAsType(source, R.id.tv_pay_one, "field 'mTvPayOne'", TextView.class);
        target.IvPaySelOne = Utils.findRequiredViewAsType(source, R.id.iv_pay_sel_one, "field 'IvPaySelOne'", ImageView.class);
        // This lookup returns an untyped View, so no class check applies to view_pay.
        target.mViewPay = Utils.findRequiredView(source, R.id.view_pay, "field 'mViewPay'");
        target.mRlPayTwo = Utils.findRequiredViewAsType(source, R.id.rl_pay_two, "field 'mRlPayTwo'", RelativeLayout.class);
        target.mRlNomel = Utils.findRequiredViewAsType(source, R.id.rl_nomel, "field 'mRlNomel'", RelativeLayout.class);
        target.mIvPayTwo = Utils.findRequiredViewAsType(source, R.id.iv_pay_two, "field 'mIvPayTwo'", ImageView.class);
        target.mTvPayTwo = Utils.findRequiredViewAsType(source, R.id.tv_pay_two, "field 'mTvPayTwo'", TextView.class);
        // Looked up by iv_pay_two_sel, whose word order differs from the field name.
        target.IvPaySelTwo = Utils.findRequiredViewAsType(source, R.id.iv_pay_two_sel, "field 'IvPaySelTwo'", ImageView.class);
        target.mRlLessPay = Utils.findRequiredViewAsType(source, R.id.rl_less_pay, "field 'mRlLessPay'", RelativeLayout.class);
        target.mIvGoToPoint = Utils.findRequiredViewAsType(source, R.id.iv_go_to_point, "field 'mIvGoToPoint'", ImageView.class);
        target.mIvIsUse = Utils.findRequiredViewAsType(source, R.id.iv_is_use, "field 'mIvIsUse'", ImageView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        target.mLlClassTitle = Utils.findRequiredViewAsType(source, R.id.ll_class_title, "field 'mLlClassTitle'", LinearLayout.class);
        // av_attention must resolve to an AttentionView. With this line, 28 fields are bound in
        // total, and unbind nulls each one.
        target.avAttention = Utils.findRequiredViewAsType(source, R.id.av_attention, "field 'avAttention'", AttentionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the field resets while they still run
        // through the local.
        GoPayDetailClassActivity target = this.target;
        // Guards against double release: once target is null, any further unbind throws instead of
        // repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references means the activity no longer holds the views after unbinding.
        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mAvHead = null;
        target.mTvPayClassId = null;
        target.mTvClassSeries = null;
        target.mLlClassSeries = null;
        target.mTvClassDescription = null;
        target.mTvMyPoint = null;
        target.mTvPointPay = null;
        target.mTvNameCn = null;
        target.mTvNameEn = null;
        target.mRlPayOne = null;
        target.mIvPayOne = null;
        target.mTvPayOne = null;
        target.IvPaySelOne = null;
        target.mViewPay = null;
        target.mRlPayTwo = null;
        target.mRlNomel = null;
        target.mIvPayTwo = null;
        target.mTvPayTwo = null;
        target.IvPaySelTwo = null;
        target.mRlLessPay = null;
        target.mIvGoToPoint = null;
        target.mIvIsUse = null;
        target.mTvTotalPrice = null;
        target.mTvPay = null;
        target.mLlClassTitle = null;
        target.avAttention = null;
    }
}
