/*
 * Connects the dialog's RecyclerView field to the rv_cata view in the inflated layout and clears
 * it again on unbind.
 */
package com.beldavex.live.ui.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class SelectCataDialog_ViewBinding implements Unbinder {
  private SelectCataDialog target;

  @UiThread
  public SelectCataDialog_ViewBinding(SelectCataDialog target, View source) {
    this.target = target;

    // Throws if rv_cata is missing or is not a RecyclerView, and the quoted name only feeds that
    // error message.
    target.mRvCata = Utils.findRequiredViewAsType(source, R.id.rv_cata, "field 'mRvCata'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCataDialog target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCata = null;
  }
}
