/*
 * Connects LoginMainActivity's layout to its fields and click handler. The constructor looks up
 * ten views by id under a root view, casts each one to the field's type and stores it in the
 * activity. It also gives each view a debouncing click listener that calls onViewClicked. It keeps
 * its own reference to each view so that unbind can later detach the listeners and clear both its
 * references and the activity's fields. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.beldavex.live.ui.login.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LoginMainActivity target;

  /**
   * Kept separately from the activity fields so unbind can still remove the listeners after
   * nulling those fields.
   */
  private View llBackLeftView;
  private View llRegistRightView;
  private View ivChangeHttpView;
  private View ivTwitterLogView;
  private View ivFbLogView;
  private View tvOtherLoginView;
  private View tvAgreeInfoView;
  private View llWxLoginView;
  private View llQqLoginView;
  private View tvRequestLinkView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * content view must already be set, or the required lookups fail.
   */
  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field and method description when the id is absent from
    // the layout, and castView checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
    target.llBackLeft = Utils.castView(view, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
    llBackLeftView = view;
    // The debouncing listener ignores a click that follows another too closely, so very rapid taps
    // on the server icon may not all count toward its ten-tap threshold.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_right, "field 'llRegistRight' and method 'onViewClicked'");
    target.llRegistRight = Utils.castView(view, R.id.ll_regist_right, "field 'llRegistRight'", LinearLayout.class);
    llRegistRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_http, "field 'ivChangeHttp' and method 'onViewClicked'");
    target.ivChangeHttp = Utils.castView(view, R.id.iv_change_http, "field 'ivChangeHttp'", ImageView.class);
    ivChangeHttpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter_log, "field 'ivTwitterLog' and method 'onViewClicked'");
    target.ivTwitterLog = Utils.castView(view, R.id.iv_twitter_log, "field 'ivTwitterLog'", ImageView.class);
    ivTwitterLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fb_log, "field 'ivFbLog' and method 'onViewClicked'");
    target.ivFbLog = Utils.castView(view, R.id.iv_fb_log, "field 'ivFbLog'", ImageView.class);
    ivFbLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'onViewClicked'");
    target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    tvOtherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_info, "field 'tvAgreeInfo' and method 'onViewClicked'");
    target.tvAgreeInfo = Utils.castView(view, R.id.tv_agree_info, "field 'tvAgreeInfo'", TextView.class);
    tvAgreeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login, "field 'llWxLogin' and method 'onViewClicked'");
    target.llWxLogin = Utils.castView(view, R.id.ll_wx_login, "field 'llWxLogin'", LinearLayout.class);
    llWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stored view is named llQqLoginView while the activity field is llQqLog; both refer to
    // ll_qq_login.
    view = Utils.findRequiredView(source, R.id.ll_qq_login, "field 'llQqLog' and method 'onViewClicked'");
    target.llQqLog = Utils.castView(view, R.id.ll_qq_login, "field 'llQqLog'", LinearLayout.class);
    llQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks here reach switchServer whenever the view can be tapped; the activity's
    // toggleServerDebug only controls its visibility.
    view = Utils.findRequiredView(source, R.id.tv_requestLink, "field 'tvRequestLink' and method 'onViewClicked'");
    target.tvRequestLink = Utils.castView(view, R.id.tv_requestLink, "field 'tvRequestLink'", TextView.class);
    tvRequestLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call fails at the check above.
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.llBackLeft = null;
    target.llRegistRight = null;
    target.ivChangeHttp = null;
    target.ivTwitterLog = null;
    target.ivFbLog = null;
    target.tvOtherLogin = null;
    target.tvAgreeInfo = null;
    target.llWxLogin = null;
    target.llQqLog = null;
    target.tvRequestLink = null;

    // Each listener is removed before its reference is dropped, so clicks no longer reach the
    // activity.
    llBackLeftView.setOnClickListener(null);
    llBackLeftView = null;
    llRegistRightView.setOnClickListener(null);
    llRegistRightView = null;
    ivChangeHttpView.setOnClickListener(null);
    ivChangeHttpView = null;
    ivTwitterLogView.setOnClickListener(null);
    ivTwitterLogView = null;
    ivFbLogView.setOnClickListener(null);
    ivFbLogView = null;
    tvOtherLoginView.setOnClickListener(null);
    tvOtherLoginView = null;
    tvAgreeInfoView.setOnClickListener(null);
    tvAgreeInfoView = null;
    llWxLoginView.setOnClickListener(null);
    llWxLoginView = null;
    llQqLoginView.setOnClickListener(null);
    llQqLoginView = null;
    tvRequestLinkView.setOnClickListener(null);
    tvRequestLinkView = null;
  }
}
