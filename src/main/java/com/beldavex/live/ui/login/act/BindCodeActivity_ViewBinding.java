/*
 * Binds the views of the bind-code layout to BindCodeActivity's annotated fields and routes clicks
 * on five of them to the activity's onViewClicked. The constructor looks each view up by id under
 * the given root, fails if one is missing or has the wrong type, and keeps the clickable views.
 * unbind may run only once: it nulls every bound field on the activity and removes the click
 * listeners from the kept views.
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

public class BindCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private BindCodeActivity target;

  /**
   * References to the five clickable views, kept only so unbind can detach their listeners.
   */
  private View llBackLeftClick;
  private View ivCloseNameClick;
  private View tvSendCodeClick;
  private View ivCloseInviteClick;
  private View tvRegisetClick;

  @UiThread
  public BindCodeActivity_ViewBinding(BindCodeActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCodeActivity_ViewBinding(final BindCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error. castView then checks the type before assignment.
    view = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
    target.llBackLeft = Utils.castView(view, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
    llBackLeftClick = view;
    // The debouncing listener ignores clicks that arrive too close together, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which combines the lookup and the
    // type check.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRegistRight = Utils.findRequiredViewAsType(source, R.id.ll_regist_right, "field 'llRegistRight'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is cast to TextView because that is the declared type of the field on
    // BindCodeActivity.
    target.ivChangeHttp = Utils.findRequiredViewAsType(source, R.id.iv_change_http, "field 'ivChangeHttp'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_name, "field 'ivCloseName' and method 'onViewClicked'");
    target.ivCloseName = Utils.castView(view, R.id.iv_close_name, "field 'ivCloseName'", ImageView.class);
    ivCloseNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegiesterCode = Utils.findRequiredViewAsType(source, R.id.et_regiester_code, "field 'etRegiesterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_invite, "field 'ivCloseInvite' and method 'onViewClicked'");
    target.ivCloseInvite = Utils.castView(view, R.id.iv_close_invite, "field 'ivCloseInvite'", ImageView.class);
    ivCloseInviteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
    target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
    tvRegisetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendSuccess'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCodeActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is reset to null, so later access to a view after
    // unbinding finds null.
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

    // Each kept view loses its listener before the reference is dropped, so no click can reach the
    // activity afterwards.
    llBackLeftClick.setOnClickListener(null);
    llBackLeftClick = null;
    ivCloseNameClick.setOnClickListener(null);
    ivCloseNameClick = null;
    tvSendCodeClick.setOnClickListener(null);
    tvSendCodeClick = null;
    ivCloseInviteClick.setOnClickListener(null);
    ivCloseInviteClick = null;
    tvRegisetClick.setOnClickListener(null);
    tvRegisetClick = null;
  }
}
