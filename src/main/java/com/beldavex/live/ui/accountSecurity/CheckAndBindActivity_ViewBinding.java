/*
 * Binds the views of the code-check screen into a CheckAndBindActivity and routes its send and
 * submit buttons to onViewClicked. The constructor resolves each view by id under a root view and
 * writes it into the activity's package-visible fields. unbind nulls those fields and detaches
 * both click listeners. The binding must be done before the activity's initViews runs, because
 * initView and initListeners use these fields directly.
 */
package com.beldavex.live.ui.accountSecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class CheckAndBindActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null here marks the binding as already released.
   */
  private CheckAndBindActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View viewSendCode;

  private View viewRegiset;

  @UiThread
  public CheckAndBindActivity_ViewBinding(CheckAndBindActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAndBindActivity_ViewBinding(final CheckAndBindActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field \'toolbarTitle\'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field \'toolBar\'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field \'tvInfo\'", TextView.class);
    // A missing id or a wrong view type makes this throw at bind time instead of leaving a null
    // field.
    target.etRegiesterCode = Utils.findRequiredViewAsType(source, R.id.et_regiester_code, "field \'etRegiesterCode\'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field \'tvSendCode\' and method \'onViewClicked\'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field \'tvSendCode\'", TextView.class);
    viewSendCode = view;
    // Debounced so that a quick double tap does not start two sends. The activity dispatches on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field \'tvErrorMsg\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regiset, "field \'tvRegiset\' and method \'onViewClicked\'");
    target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field \'tvRegiset\'", TextView.class);
    viewRegiset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTip has no click handler; initView only sets its visibility and text for each mode.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field \'tvTip\'", TextView.class);
    target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field \'tvSendSuccess\'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field \'rlSendCodeSuccess\'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAndBindActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolBar = null;
    target.tvInfo = null;
    target.etRegiesterCode = null;
    target.tvSendCode = null;
    target.tvErrorMsg = null;
    target.tvRegiset = null;
    target.tvTip = null;
    target.tvSendSuccess = null;
    target.rlSendCodeSuccess = null;

    // Detaching matters because the anonymous listeners capture the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegiset.setOnClickListener(null);
    viewRegiset = null;
  }
}
