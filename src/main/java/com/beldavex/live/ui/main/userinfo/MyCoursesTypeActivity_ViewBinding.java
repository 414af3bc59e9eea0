/*
 * Binds MyCoursesTypeActivity's ButterKnife-annotated fields to the views in its layout and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one takes any root view and assigns the seven fields. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type and names
 * the quoted field in that error. unbind may run only once.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class MyCoursesTypeActivity_ViewBinding implements Unbinder {
  private MyCoursesTypeActivity target;

  @UiThread
  public MyCoursesTypeActivity_ViewBinding(MyCoursesTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoursesTypeActivity_ViewBinding(MyCoursesTypeActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRvMyCourse = Utils.findRequiredViewAsType(source, R.id.rvMyCourse, "field 'mRvMyCourse'", RecyclerView.class);
    target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesTypeActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every bound field is set to null, so code that runs after unbind has to check for null, as
    // showLoadError does.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRvMyCourse = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
    target.mRefresh = null;
    target.mTvNocontent = null;
  }
}
