/*
 * Wires twelve views found under a source view into fields of a UserInfoDialogFragment, and later
 * clears them through ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id and assigns it directly to the target's fields, so those fields must be reachable
 * from this package. A single unbind() call after construction drops the target reference and
 * nulls every bound field.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class UserInfoDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); null means the bindings are already
   * cleared.
   */
  private UserInfoDialogFragment target;

  @UiThread
  public UserInfoDialogFragment_ViewBinding(UserInfoDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source or
    // the view is not of the requested class, so a layout missing any of these ids fails here.
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_fllow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_send_num, "field 'mTvSendNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_ticket, "field 'mTvTicketNum'", TextView.class);
    target.mTvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_follow_btn, "field 'mTvFollowBtn'", TextView.class);
    target.mTvReportBtn = Utils.findRequiredViewAsType(source, R.id.tv_live_manage_or_report, "field 'mTvReportBtn'", TextView.class);
    target.mIbSheZhi = Utils.findRequiredViewAsType(source, R.id.iv_dialog_setting, "field 'mIbSheZhi'", ImageView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_user_info_id, "field 'mTvId'", TextView.class);
    target.mLLUserInfoDialogBottomMenuOwn = Utils.findRequiredViewAsType(source, R.id.ll_user_info_dialog2, "field 'mLLUserInfoDialogBottomMenuOwn'", LinearLayout.class);
    target.mLLUserInfoDialogBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_user_info_dialog, "field 'mLLUserInfoDialogBottomMenu'", LinearLayout.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_show_dialog_level, "field 'mIvLevel'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_dialog_u_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoDialogFragment target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the fragment object lives on; they must
    // not be used after this.
    target.mTvFollowNum = null;
    target.mTvSendNum = null;
    target.mTvFansNum = null;
    target.mTvTicketNum = null;
    target.mTvFollowBtn = null;
    target.mTvReportBtn = null;
    target.mIbSheZhi = null;
    target.mTvId = null;
    target.mLLUserInfoDialogBottomMenuOwn = null;
    target.mLLUserInfoDialogBottomMenu = null;
    target.mIvLevel = null;
    target.mTvAddress = null;
  }
}
