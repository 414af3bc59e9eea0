/*
 * Binds ManageListDialogFragment's list, title text and close icon from its layout by id through
 * Butter Knife, with each view required and cast to its declared type. unbind then drops those
 * fields and this holder's reference, and a second unbind throws.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;

public class ManageListDialogFragment_ViewBinding implements Unbinder {
  private ManageListDialogFragment target;

  @UiThread
  public ManageListDialogFragment_ViewBinding(ManageListDialogFragment target, View source) {
    this.target = target;

    target.mListViewManageList = Utils.findRequiredViewAsType(source, R.id.lv_manage_list, "field 'mListViewManageList'", ListView.class);
    target.mTvManageTitle = Utils.findRequiredViewAsType(source, R.id.tv_manage_title, "field 'mTvManageTitle'", BlackTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageListDialogFragment target = this.target;
    // The holder is single-use. Once target is cleared it cannot be rebound, and a new holder is
    // needed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewManageList = null;
    target.mTvManageTitle = null;
    target.mIvClose = null;
  }
}
