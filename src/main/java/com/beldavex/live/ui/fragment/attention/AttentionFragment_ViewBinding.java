/*
 * Assigns AttentionFragment's tab layout and pager fields from the inflated view, each found by id
 * and required type, and nulls them in unbind. A second unbind throws IllegalStateException,
 * because the first call already cleared target.
 */
package com.beldavex.live.ui.fragment.attention;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beldavex.live.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  @UiThread public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    target.mTlUserFollowIngo = Utils.findRequiredViewAsType(source, R.id.tl_user_follow_ingo, "field 'mTlUserFollowIngo'", TabLayout.class);
    target.mNsvUserFollowInfo = Utils.findRequiredViewAsType(source, R.id.nsv_user_follow_info, "field 'mNsvUserFollowInfo'", ViewPager.class);
  }

  @CallSuper @Override public void unbind() {
    AttentionFragment target = this.target;
    // target is copied to a local before the field is cleared, so its view fields can still be
    // nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlUserFollowIngo = null;
    target.mNsvUserFollowInfo = null;
  }
}
