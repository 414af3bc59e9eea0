/*
 * Binds LeftFragment's web view field by id and routes clicks on the close icon to onViewClicked
 * through a debouncing listener. unbind nulls the field, detaches the listener and throws if
 * called twice.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyWebView;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  private View closeView;

  @UiThread
  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    target.mLeftWebView = Utils.findRequiredViewAsType(source, R.id.web_home_left, "field 'mLeftWebView'", MyWebView.class);
    View view;
    // The close icon gets only a click handler, with no field; the view is kept in closeView so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_left_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftFragment target = this.target;
    // Throws on a second call because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftWebView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
