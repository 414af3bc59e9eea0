/*
 * Binds the views of a phone-or-email change screen into fields of a ChangePhoneEmailActivity and
 * wires two of them to that activity's click handler. The constructor looks up each view by id
 * under a root view, stores it in the activity's package-visible fields and attaches debounced
 * click listeners. unbind reverses this by nulling those fields and detaching the listeners.
 * Binding happens once, after the layout is inflated, and unbind may be called only once per
 * binding.
 */
package com.beldavex.live.ui.accountSecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class ChangePhoneEmailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ChangePhoneEmailActivity target;

  /**
   * The clickable views are also kept here, so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewSeeNowPwd;

  private View viewRegiset;

  @UiThread
  public ChangePhoneEmailActivity_ViewBinding(ChangePhoneEmailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneEmailActivity_ViewBinding(final ChangePhoneEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout change shows up here at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field \'toolbarTitle\'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field \'toolBar\'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field \'tvInfo\'", TextView.class);
    target.tvBindNumber = Utils.findRequiredViewAsType(source, R.id.tv_bind_number, "field \'tvBindNumber\'", TextView.class);
    target.etBindNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_number, "field \'etBindNumber\'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see_now_pwd, "field \'ivSeeNowPwd\' and method \'onViewClicked\'");
    target.ivSeeNowPwd = Utils.castView(view, R.id.iv_see_now_pwd, "field \'ivSeeNowPwd\'", ImageView.class);
    viewSeeNowPwd = view;
    // The debouncing listener collapses rapid repeat taps. Both clickable views route to the same
    // target method, which tells them apart by the view passed in.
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
    target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field \'tvSendSuccess\'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field \'rlSendCodeSuccess\'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneEmailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolBar = null;
    target.tvInfo = null;
    target.tvBindNumber = null;
    target.etBindNumber = null;
    target.ivSeeNowPwd = null;
    target.tvErrorMsg = null;
    target.tvRegiset = null;
    target.tvSendSuccess = null;
    target.rlSendCodeSuccess = null;

    // The listeners are detached because each one keeps the activity alive through the captured
    // target.
    viewSeeNowPwd.setOnClickListener(null);
    viewSeeNowPwd = null;
    viewRegiset.setOnClickListener(null);
    viewRegiset = null;
  }
}
