/*
 * Connects SafetyVerificationActivity's fields to views found under a root view and routes clicks
 * on five of them to onViewClicked; unbind undoes all of it. The constructor looks up each view by
 * id and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field, so that unbind can detach the listener. unbind can run once: it nulls the target's view
 * fields and the kept views, after which those fields read null.
 */
package com.beldavex.live.ui.login.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class SafetyVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private SafetyVerificationActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBackLeft;

  private View viewCloseName;

  private View viewSendCode;

  private View viewCloseInvite;

  private View viewRegiset;

  @UiThread
  public SafetyVerificationActivity_ViewBinding(SafetyVerificationActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyVerificationActivity_ViewBinding(final SafetyVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from this
    // description string.
    view = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
    // castView checks the type and fails with the field name if the view is not a LinearLayout.
    target.llBackLeft = Utils.castView(view, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
    viewBackLeft = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined find-and-cast call and are not kept here.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRegistRight = Utils.findRequiredViewAsType(source, R.id.ll_regist_right, "field 'llRegistRight'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivChangeHttp = Utils.findRequiredViewAsType(source, R.id.iv_change_http, "field 'ivChangeHttp'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_name, "field 'ivCloseName' and method 'onViewClicked'");
    target.ivCloseName = Utils.castView(view, R.id.iv_close_name, "field 'ivCloseName'", ImageView.class);
    viewCloseName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegiesterCode = Utils.findRequiredViewAsType(source, R.id.et_regiester_code, "field 'etRegiesterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_invite, "field 'ivCloseInvite' and method 'onViewClicked'");
    target.ivCloseInvite = Utils.castView(view, R.id.iv_close_invite, "field 'ivCloseInvite'", ImageView.class);
    viewCloseInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
    target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
    viewRegiset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendSuccess'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyVerificationActivity target = this.target;
    // A second unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail fast even if a step below throws.
    this.target = null;

    target.llBackLeft = null;
    target.tvRight = null;
    target.llRegistRight = null;
    target.tvContent = null;
    target.ivChangeHttp = null;
    target.etUserName = null;
    target.ivCloseName = null;
    target.etRegiesterCode = null;
    target.tvSendCode = null;
    target.etInviteCode = null;
    target.ivCloseInvite = null;
    target.tvErrorMsg = null;
    target.tvRegiset = null;
    target.tvSendSuccess = null;
    target.rlSendCodeSuccess = null;

    // Listeners are removed through the kept views, because the target's fields were already
    // nulled above.
    viewBackLeft.setOnClickListener(null);
    viewBackLeft = null;
    viewCloseName.setOnClickListener(null);
    viewCloseName = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewCloseInvite.setOnClickListener(null);
    viewCloseInvite = null;
    viewRegiset.setOnClickListener(null);
    viewRegiset = null;
  }
}
