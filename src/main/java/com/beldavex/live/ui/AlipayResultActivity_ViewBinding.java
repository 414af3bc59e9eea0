/*
 * A ButterKnife binder for AlipayResultActivity that fills three view fields from the decor view
 * or a given source view, and clears them on unbind.
 */
package com.beldavex.live.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;

public class AlipayResultActivity_ViewBinding implements Unbinder {
  private AlipayResultActivity target;

  @UiThread
  public AlipayResultActivity_ViewBinding(AlipayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayResultActivity_ViewBinding(AlipayResultActivity target, View source) {
    this.target = target;

    // The result text must be a BlackTextView, or the lookup throws.
    target.mAliPayResult = Utils.findRequiredViewAsType(source, R.id.tv_alipaypay_result, "field 'mAliPayResult'", BlackTextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayResultActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliPayResult = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;
  }
}
