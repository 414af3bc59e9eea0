/*
 * Fills ChangePassActivity's view fields from a root view and forwards clicks on the submit button
 * to the activity's onClick. The button view is kept in btnChangeNowView so unbind can remove its
 * listener, after which all fields are nulled. A second unbind throws IllegalStateException.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ClearEditText;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  /**
   * Held only so unbind can detach the click listener after the target's fields have been cleared.
   */
  private View btnChangeNowView;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEtChangeOldpw = Utils.findRequiredViewAsType(source, R.id.et_change_oldpw, "field 'mEtChangeOldpw'", ClearEditText.class);
    View view;
    // The view is found once and used for both the field and the click listener, so the
    // description string names both.
    view = Utils.findRequiredView(source, R.id.btn_change_now, "field 'mBtnChangeNow' and method 'onClick'");
    target.mBtnChangeNow = Utils.castView(view, R.id.btn_change_now, "field 'mBtnChangeNow'", Button.class);
    btnChangeNowView = view;
    // Butterknife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot
    // send changePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtChangePw = Utils.findRequiredViewAsType(source, R.id.et_change_pw, "field 'mEtChangePw'", ClearEditText.class);
    target.mEtChangePwre = Utils.findRequiredViewAsType(source, R.id.et_change_pwre, "field 'mEtChangePwre'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mEtChangeOldpw = null;
    target.mBtnChangeNow = null;
    target.mEtChangePw = null;
    target.mEtChangePwre = null;

    // Detaching the listener stops later clicks from calling onClick on an activity whose fields
    // are now null.
    btnChangeNowView.setOnClickListener(null);
    btnChangeNowView = null;
  }
}
