/*
 * Connects ChangePasswordActivity's annotated fields and click method to its layout's views
 * through ButterKnife. The constructor finds each required view by id and assigns it to the
 * activity. It also gives the three eye icons and the submit button a debouncing listener that
 * forwards to onViewClicked. Those clickable views are kept here so unbind can detach their
 * listeners after clearing every activity field, and a second unbind call is refused.
 */
package com.beldavex.live.ui.accountSecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  private ChangePasswordActivity target;

  /**
   * Views that received click listeners, held so unbind can remove those listeners.
   */
  private View viewRegiset;

  private View viewSeeNowPwd;

  private View viewSeeNewPwd;

  private View viewSeeAgainPwd;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field,
    // stored for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_see_now_pwd, "field 'ivSeeNowPwd' and method 'onViewClicked'");
    target.ivSeeNowPwd = Utils.castView(view, R.id.iv_see_now_pwd, "field 'ivSeeNowPwd'", ImageView.class);
    viewSeeNowPwd = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see_new_pwd, "field 'ivSeeNewPwd' and method 'onViewClicked'");
    target.ivSeeNewPwd = Utils.castView(view, R.id.iv_see_new_pwd, "field 'ivSeeNewPwd'", ImageView.class);
    viewSeeNewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_new_again_pwd, "field 'etNewAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see_again_pwd, "field 'ivSeeAgainPwd' and method 'onViewClicked'");
    target.ivSeeAgainPwd = Utils.castView(view, R.id.iv_see_again_pwd, "field 'ivSeeAgainPwd'", ImageView.class);
    viewSeeAgainPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
    target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
    viewRegiset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
    target.tvSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendCodeSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.toolbarTitle = null;
    target.toolBar = null;
    target.etOldPwd = null;
    target.ivSeeNowPwd = null;
    target.etNewPwd = null;
    target.ivSeeNewPwd = null;
    target.etNewAgainPwd = null;
    target.ivSeeAgainPwd = null;
    target.tvRegiset = null;
    target.tvErrorMsg = null;
    target.rlSendCodeSuccess = null;
    target.tvSendCodeSuccess = null;

    // Listeners are also removed from the stored views, so clicks after unbind no longer reach
    // onViewClicked.
    viewSeeNowPwd.setOnClickListener(null);
    viewSeeNowPwd = null;
    viewSeeNewPwd.setOnClickListener(null);
    viewSeeNewPwd = null;
    viewSeeAgainPwd.setOnClickListener(null);
    viewSeeAgainPwd = null;
    viewRegiset.setOnClickListener(null);
    viewRegiset = null;
  }
}
