/*
 * Connects the activity's view fields to views found under a root view and routes clicks on the
 * save and clear views to onViewClicked. unbind reverses this once.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class UserInfoChangeActivity_ViewBinding implements Unbinder {
  private UserInfoChangeActivity target;

  private View viewSave;

  private View viewClear;

  @UiThread
  public UserInfoChangeActivity_ViewBinding(UserInfoChangeActivity target) {
    // This form searches the activity's whole window by binding against its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoChangeActivity_ViewBinding(final UserInfoChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_user_info_edit, "field 'mEditText'", EditText.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_edit_info_message, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_save, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.btn_edit_save, "field 'mSave'", Button.class);
    // The save and clear views are kept so unbind can remove their listeners.
    viewSave = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on save calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_info_clear, "method 'onViewClicked'");
    viewClear = view;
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
    UserInfoChangeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mEditText = null;
    target.mMessage = null;
    target.mSave = null;

    // Removing the listeners drops their captured reference to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
