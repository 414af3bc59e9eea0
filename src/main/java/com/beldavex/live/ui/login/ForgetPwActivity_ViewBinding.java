/*
 * Wires ForgetPwActivity's fields to its layout views by id and routes clicks on the get-code
 * label, the submit button and the check-code image to onViewClicked. Views that get a click
 * handler are first looked up as plain views and kept in a field, then cast to the field's type,
 * so unbind can later detach their listeners. unbind clears every bound field and listener and may
 * run only once.
 */
package com.beldavex.live.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ClearEditText;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  /**
   * Holds the tv_forget_getCode view so its click listener can be removed in unbind.
   */
  private View holeTxt;

  /**
   * Holds the btn_find_now view for the same purpose.
   */
  private View btnRemCode;

  /**
   * Holds the iv_forget_checkCode view for the same purpose.
   */
  private View tvResetpwdCodesendDefault;

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEtForgetUsername = Utils.findRequiredViewAsType(source, R.id.et_forget_username, "field 'mEtForgetUsername'", ClearEditText.class);
    target.mEtForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'mEtForgetCode'", EditText.class);
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // TextView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_forget_getCode, "field 'mTvForgetGetCode' and method 'onViewClicked'");
    target.mTvForgetGetCode = Utils.castView(view, R.id.tv_forget_getCode, "field 'mTvForgetGetCode'", TextView.class);
    holeTxt = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // debounced click has been released on the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtForgetPw = Utils.findRequiredViewAsType(source, R.id.et_forget_pw, "field 'mEtForgetPw'", ClearEditText.class);
    target.mEtForgetPwre = Utils.findRequiredViewAsType(source, R.id.et_forget_pwre, "field 'mEtForgetPwre'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_find_now, "field 'mBtnFindNow' and method 'onViewClicked'");
    target.mBtnFindNow = Utils.castView(view, R.id.btn_find_now, "field 'mBtnFindNow'", Button.class);
    btnRemCode = view;
    // Same forwarding for the submit button, so a fast double tap cannot start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forget_checkCode, "field 'mIvForgetCheckCode' and method 'onViewClicked'");
    target.mIvForgetCheckCode = Utils.castView(view, R.id.iv_forget_checkCode, "field 'mIvForgetCheckCode'", ImageView.class);
    tvResetpwdCodesendDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlForgetPassContent = Utils.findRequiredViewAsType(source, R.id.ll_forget_pass_content, "field 'mLlForgetPassContent'", LinearLayout.class);
    target.mLlForgetGetcode = Utils.findRequiredViewAsType(source, R.id.ll_forget_getcode, "field 'mLlForgetGetcode'", LinearLayout.class);
    target.mLlForgetPwreBlank = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwre_blank, "field 'mLlForgetPwreBlank'", LinearLayout.class);
    target.mLlForgetCode = Utils.findRequiredViewAsType(source, R.id.ll_forget_code, "field 'mLlForgetCode'", LinearLayout.class);
    target.mLlForgetCheckCode = Utils.findRequiredViewAsType(source, R.id.ll_forget_checkCode, "field 'mLlForgetCheckCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail with the exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mEtForgetUsername = null;
    target.mEtForgetCode = null;
    target.mTvForgetGetCode = null;
    target.mEtForgetPw = null;
    target.mEtForgetPwre = null;
    target.mBtnFindNow = null;
    target.mIvForgetCheckCode = null;
    target.mLlForgetPassContent = null;
    target.mLlForgetGetcode = null;
    target.mLlForgetPwreBlank = null;
    target.mLlForgetCode = null;
    target.mLlForgetCheckCode = null;

    // Listeners are removed from the kept views, because their anonymous classes would otherwise
    // still point at the target activity.
    holeTxt.setOnClickListener(null);
    holeTxt = null;
    btnRemCode.setOnClickListener(null);
    btnRemCode = null;
    tvResetpwdCodesendDefault.setOnClickListener(null);
    tvResetpwdCodesendDefault = null;
  }
}
