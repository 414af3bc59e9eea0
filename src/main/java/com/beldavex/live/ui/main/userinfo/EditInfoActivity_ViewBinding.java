/*
 * Connects EditInfoActivity's annotated view fields to views in its layout by ID and checks each
 * type. unbind resets the fields to null, and because it clears the target first, a second call
 * throws IllegalStateException.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.ClearEditText;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Searches the activity window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The stated class must match the layout's view, here ClearEditText; a mismatch or a missing
    // ID fails at once.
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditInput'", ClearEditText.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", BlackTextView.class);
    target.mBtnEditSave = Utils.findRequiredViewAsType(source, R.id.btn_edit_save, "field 'mBtnEditSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mEditInput = null;
    target.mTvPrompt = null;
    target.mBtnEditSave = null;
  }
}
