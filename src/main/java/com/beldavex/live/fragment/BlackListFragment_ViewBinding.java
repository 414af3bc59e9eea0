/*
 * Connects a BlackListFragment to its inflated layout through Butter Knife: the constructor finds
 * the required list view and stores it in the fragment's field, and unbind clears that field and
 * this holder's own reference, so it can run only once.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  @UiThread
  public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
    this.target = target;

    target.mLvBlackList = Utils.findRequiredViewAsType(source, R.id.lv_black_list, "field 'mLvBlackList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvBlackList = null;
  }
}
