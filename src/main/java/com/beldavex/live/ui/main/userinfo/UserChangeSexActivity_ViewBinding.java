/*
 * Binds UserChangeSexActivity's two image views, its toolbar and its title field. Both images get
 * debouncing listeners that call the activity's OnClick with the clicked view. unbind clears the
 * four fields and both listeners, and throws if called a second time.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class UserChangeSexActivity_ViewBinding implements Unbinder {
  private UserChangeSexActivity target;

  /**
   * These two views are retained so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View viewIvMale;

  private View viewIvFemale;

  @UiThread
  public UserChangeSexActivity_ViewBinding(UserChangeSexActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserChangeSexActivity_ViewBinding(final UserChangeSexActivity target, View source) {
    this.target = target;

    View view;
    // Both images send their clicks to the same OnClick method, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_change_sex_male, "field 'mIvMale' and method 'OnClick'");
    target.mIvMale = Utils.castView(view, R.id.iv_change_sex_male, "field 'mIvMale'", ImageView.class);
    viewIvMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_change_sex_female, "field 'mIvFemale' and method 'OnClick'");
    target.mIvFemale = Utils.castView(view, R.id.iv_change_sex_female, "field 'mIvFemale'", ImageView.class);
    viewIvFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    // The toolbar and its title are bound as fields only, with no click handling.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChangeSexActivity target = this.target;
    // A second call fails, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;

    // Removing the listeners drops the images' references to the activity.
    viewIvMale.setOnClickListener(null);
    viewIvMale = null;
    viewIvFemale.setOnClickListener(null);
    viewIvFemale = null;
  }
}
