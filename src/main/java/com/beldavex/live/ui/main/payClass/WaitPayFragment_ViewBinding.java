/*
 * Fills WaitPayFragment's view fields from a root view and empties them again when unbound. Each
 * of the six lookups matches an ID to a field and checks its type. unbind nulls the fragment
 * reference first, so the binding can be used only once, and then clears the same six fields.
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

public class WaitPayFragment_ViewBinding implements Unbinder {
  private WaitPayFragment target;

  @UiThread
  public WaitPayFragment_ViewBinding(WaitPayFragment target, View source) {
    this.target = target;

    // A missing or mismatched view throws at once, naming the field in the message, so layout
    // errors surface when the view is bound rather than on later use.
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
    WaitPayFragment target = this.target;
    // A repeated unbind is an error and throws, rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mRefresh is null, which resetOrderList checks before touching any views.
    target.mIvNocontent = null;
    target.mTvNocontent = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
    target.mOrderListView = null;
    target.mRefresh = null;
  }
}
