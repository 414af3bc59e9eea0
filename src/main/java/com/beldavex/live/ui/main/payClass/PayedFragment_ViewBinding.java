/*
 * Looks up the six views PayedFragment uses in the inflated layout, stores them in its fields, and
 * clears them again on unbind.
 */
package com.beldavex.live.ui.main.payClass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayedFragment_ViewBinding implements Unbinder {
    private PayedFragment target;

    @UiThread
    public PayedFragment_ViewBinding(PayedFragment target, View source) {
        this.target = target;

        target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
        target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.total_lv, "field 'mOrderListView'", ListView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvNocontent = null;
        target.mTvNocontent = null;
        target.mLlDefaultHint = null;
        target.mLlLoadError = null;
        target.mOrderListView = null;
        target.mRefresh = null;
    }
}
