/*
 * Wires the login activity's fields to views in its layout and routes clicks on seven of them to
 * onViewClicked. The constructor looks up each id under a root view and stores the result on the
 * activity. For clickable ids it also keeps the view in a private field, so unbind can later
 * detach that view's listener. unbind nulls the activity's view fields, removes the listeners, and
 * may be called only once.
 */
package com.beldavex.live.ui.login.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LoginNActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private LoginNActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View viewTvRegiset;

  private View viewTvForgetPwd;

  private View viewTvAgreeInfo;

  private View viewLlBackLeft;

  private View viewLlRegistRight;

  private View viewIvCloseNumber;

  private View viewIvSeePwd;

  @UiThread
  public LoginNActivity_ViewBinding(LoginNActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNActivity_ViewBinding(final LoginNActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.ivChangeHttp = Utils.findRequiredViewAsType(source, R.id.iv_change_http, "field 'ivChangeHttp'", ImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    // For a clickable view, the lookup and the cast are split so the untyped view can be kept for
    // unbind while the field gets the typed one.
    viewTvRegiset = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
    target.tvRegiset = Utils.castView(viewTvRegiset, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
    // The debouncing listener drops a click that follows a handled one too quickly, so a fast
    // double tap on the login button sends one request.
    viewTvRegiset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvForgetPwd = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(viewTvForgetPwd, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvAgreeInfo = Utils.findRequiredView(source, R.id.tv_agree_info, "field 'tvAgreeInfo' and method 'onViewClicked'");
    target.tvAgreeInfo = Utils.castView(viewTvAgreeInfo, R.id.tv_agree_info, "field 'tvAgreeInfo'", TextView.class);
    viewTvAgreeInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlBackLeft = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
    target.llBackLeft = Utils.castView(viewLlBackLeft, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
    viewLlBackLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRight, tvContent and mTvErrorTip are only bound, with no click handling.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewLlRegistRight = Utils.findRequiredView(source, R.id.ll_regist_right, "field 'llRegistRight' and method 'onViewClicked'");
    target.llRegistRight = Utils.castView(viewLlRegistRight, R.id.ll_regist_right, "field 'llRegistRight'", LinearLayout.class);
    viewLlRegistRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    viewIvCloseNumber = Utils.findRequiredView(source, R.id.iv_close_number, "field 'ivCloseNumber' and method 'onViewClicked'");
    target.ivCloseNumber = Utils.castView(viewIvCloseNumber, R.id.iv_close_number, "field 'ivCloseNumber'", ImageView.class);
    viewIvCloseNumber.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewIvSeePwd = Utils.findRequiredView(source, R.id.iv_see_pwd, "field 'ivSeePwd' and method 'onViewClicked'");
    target.ivSeePwd = Utils.castView(viewIvSeePwd, R.id.iv_see_pwd, "field 'ivSeePwd'", ImageView.class);
    viewIvSeePwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNActivity target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null.
    target.ivChangeHttp = null;
    target.etUserName = null;
    target.etUserPwd = null;
    target.tvRegiset = null;
    target.tvForgetPwd = null;
    target.tvAgreeInfo = null;
    target.llBackLeft = null;
    target.tvRight = null;
    target.llRegistRight = null;
    target.tvContent = null;
    target.ivCloseNumber = null;
    target.ivSeePwd = null;
    target.mTvErrorTip = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls back
    // into the activity.
    viewTvRegiset.setOnClickListener(null);
    viewTvRegiset = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvAgreeInfo.setOnClickListener(null);
    viewTvAgreeInfo = null;
    viewLlBackLeft.setOnClickListener(null);
    viewLlBackLeft = null;
    viewLlRegistRight.setOnClickListener(null);
    viewLlRegistRight = null;
    viewIvCloseNumber.setOnClickListener(null);
    viewIvCloseNumber = null;
    viewIvSeePwd.setOnClickListener(null);
    viewIvSeePwd = null;
  }
}
