/*
 * Connects TotalOrderFragment's six view fields to views in a given root and can disconnect them
 * once. The constructor looks up each view by ID and type and writes it into the fragment's
 * package-visible fields. unbind later sets the same fields to null and marks the binding as used.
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

public class TotalOrderFragment_ViewBinding implements Unbinder {
  private TotalOrderFragment target;

  @UiThread
  public TotalOrderFragment_ViewBinding(TotalOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // field name only appears in that error message.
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
    TotalOrderFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is discarded, and
    // later null checks such as the one on mRefresh depend on it.
    target.mIvNocontent = null;
    target.mTvNocontent = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
    target.mOrderListView = null;
    target.mRefresh = null;
  }
}
