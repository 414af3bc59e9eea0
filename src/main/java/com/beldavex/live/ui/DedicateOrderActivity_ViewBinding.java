/*
 * A ButterKnife binder for DedicateOrderActivity that fills the toolbar, title and list view
 * fields and nulls them again on unbind.
 */
package com.beldavex.live.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class DedicateOrderActivity_ViewBinding implements Unbinder {
  private DedicateOrderActivity target;

  @UiThread
  public DedicateOrderActivity_ViewBinding(DedicateOrderActivity target) {
    // Binds against the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DedicateOrderActivity_ViewBinding(DedicateOrderActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLvOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DedicateOrderActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mLvOrder = null;
  }
}
