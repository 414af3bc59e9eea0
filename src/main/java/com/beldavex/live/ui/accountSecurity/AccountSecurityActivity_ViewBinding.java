/*
 * Wires the account security screen's views into AccountSecurityActivity's fields and routes
 * clicks from seven of them to its onViewClicked method. The constructor looks each view up under
 * a root view and assigns it to the matching activity field. For each clickable view it also
 * stores the view locally and attaches a debouncing listener. unbind must run once, after which
 * the activity's view fields are null and those seven listeners are detached. The stored view
 * fields exist only so unbind can reach the views it gave listeners to.
 */
package com.beldavex.live.ui.accountSecurity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which also marks the binding
   * as spent.
   */
  private AccountSecurityActivity target;

  /**
   * Kept so unbind can clear the click listener set in the constructor; the six fields below serve
   * the same purpose for the other clickable views.
   */
  private View change_pwdView;

  private View tv_change_phoneView;

  private View tv_change_emailView;

  private View tv_change_wxView;

  private View tv_change_qqView;

  private View tv_change_tView;

  private View tv_change_fbView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the activity's window decor view as the lookup root, so the activity's content view
    // must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing under source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Clickable views are fetched untyped first so the same instance can be both cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.change_pwd, "field 'changePwd' and method 'onViewClicked'");
    target.changePwd = Utils.castView(view, R.id.change_pwd, "field 'changePwd'", TextView.class);
    change_pwdView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All seven listeners call the same
    // onViewClicked, so that method has to tell the views apart by the View it receives. Each
    // listener captures the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindPhone = Utils.findRequiredViewAsType(source, R.id.iv_bind_phone, "field 'ivBindPhone'", ImageView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvBindPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_name, "field 'tvBindPhoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'onViewClicked'");
    target.tvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    tv_change_phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChangeEmail = Utils.findRequiredViewAsType(source, R.id.iv_change_email, "field 'ivChangeEmail'", ImageView.class);
    target.tvBindEmail = Utils.findRequiredViewAsType(source, R.id.tv_bind_email, "field 'tvBindEmail'", TextView.class);
    target.tvBindEmailName = Utils.findRequiredViewAsType(source, R.id.tv_bind_email_name, "field 'tvBindEmailName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_email, "field 'tvChangeEmail' and method 'onViewClicked'");
    target.tvChangeEmail = Utils.castView(view, R.id.tv_change_email, "field 'tvChangeEmail'", TextView.class);
    tv_change_emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindWx = Utils.findRequiredViewAsType(source, R.id.iv_bind_wx, "field 'ivBindWx'", ImageView.class);
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_wx, "field 'tvChangeWx' and method 'onViewClicked'");
    target.tvChangeWx = Utils.castView(view, R.id.tv_change_wx, "field 'tvChangeWx'", TextView.class);
    tv_change_wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindQq = Utils.findRequiredViewAsType(source, R.id.iv_bind_qq, "field 'ivBindQq'", ImageView.class);
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_qq, "field 'tvChangeQq' and method 'onViewClicked'");
    target.tvChangeQq = Utils.castView(view, R.id.tv_change_qq, "field 'tvChangeQq'", TextView.class);
    tv_change_qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindT = Utils.findRequiredViewAsType(source, R.id.iv_bind_t, "field 'ivBindT'", ImageView.class);
    target.tvBindT = Utils.findRequiredViewAsType(source, R.id.tv_bind_t, "field 'tvBindT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_t, "field 'tvChangeT' and method 'onViewClicked'");
    target.tvChangeT = Utils.castView(view, R.id.tv_change_t, "field 'tvChangeT'", TextView.class);
    tv_change_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindFb = Utils.findRequiredViewAsType(source, R.id.iv_bind_fb, "field 'ivBindFb'", ImageView.class);
    target.tvBindFb = Utils.findRequiredViewAsType(source, R.id.tv_bind_fb, "field 'tvBindFb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_fb, "field 'tvChangeFb' and method 'onViewClicked'");
    target.tvChangeFb = Utils.castView(view, R.id.tv_change_fb, "field 'tvChangeFb'", TextView.class);
    tv_change_fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads this.target and nulls it before anything else, so a second unbind call fails the check
    // and throws instead of clearing again.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding; any later use of
    // them in the activity gets a NullPointerException.
    target.toolbarTitle = null;
    target.toolBar = null;
    target.tvUserName = null;
    target.changePwd = null;
    target.ivBindPhone = null;
    target.tvBindPhone = null;
    target.tvBindPhoneName = null;
    target.tvChangePhone = null;
    target.ivChangeEmail = null;
    target.tvBindEmail = null;
    target.tvBindEmailName = null;
    target.tvChangeEmail = null;
    target.ivBindWx = null;
    target.tvBindWx = null;
    target.tvChangeWx = null;
    target.ivBindQq = null;
    target.tvBindQq = null;
    target.tvChangeQq = null;
    target.ivBindT = null;
    target.tvBindT = null;
    target.tvChangeT = null;
    target.ivBindFb = null;
    target.tvBindFb = null;
    target.tvChangeFb = null;

    // Each anonymous listener holds the activity, so detaching it drops the view's reference back
    // to the activity before the local field is cleared.
    change_pwdView.setOnClickListener(null);
    change_pwdView = null;
    tv_change_phoneView.setOnClickListener(null);
    tv_change_phoneView = null;
    tv_change_emailView.setOnClickListener(null);
    tv_change_emailView = null;
    tv_change_wxView.setOnClickListener(null);
    tv_change_wxView = null;
    tv_change_qqView.setOnClickListener(null);
    tv_change_qqView = null;
    tv_change_tView.setOnClickListener(null);
    tv_change_tView = null;
    tv_change_fbView.setOnClickListener(null);
    tv_change_fbView = null;
  }
}
