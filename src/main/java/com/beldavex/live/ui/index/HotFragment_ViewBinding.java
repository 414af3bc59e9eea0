/*
 * Binds HotFragment's five view fields to their layout ids when it is constructed and clears them
 * in unbind. A view that is missing or of the wrong type makes the constructor throw instead of
 * leaving a null field.
 */
package com.beldavex.live.ui.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class HotFragment_ViewBinding implements Unbinder {
    private HotFragment target;

    @UiThread
    public HotFragment_ViewBinding(HotFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_hot, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mDefaultHint'", LinearLayout.class);
        target.mErrorLoad = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mErrorLoad'", LinearLayout.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotFragment target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mDefaultHint = null;
        target.mErrorLoad = null;
        target.mTvNocontent = null;
    }
}
