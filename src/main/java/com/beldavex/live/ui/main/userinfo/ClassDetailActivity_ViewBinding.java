/*
 * Connects ClassDetailActivity's annotated view fields to views in its layout. The constructor
 * finds each view by ID under the given root, checks its type and stores it in the field, and
 * unbind sets every field back to null. The target reference is cleared on the first unbind, so a
 * second call throws.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.beldavex.live.R;
import com.beldavex.live.widget.NoScrollViewPager;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // With no explicit root, the search runs over the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
    this.target = target;

    // Fails at once if the ID is missing or the view is not of the stated type; the quoted field
    // name goes into that error message.
    target.mLiveViewPager = Utils.findRequiredViewAsType(source, R.id.liveViewPager, "field 'mLiveViewPager'", NoScrollViewPager.class);
    target.mClassHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mClassHead'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mFlexibleExampleAppbar = Utils.findRequiredViewAsType(source, R.id.flexible_example_appbar, "field 'mFlexibleExampleAppbar'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.flexible_example_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mIvGoToLive = Utils.findRequiredViewAsType(source, R.id.iv_goto_live, "field 'mIvGoToLive'", ImageView.class);
    target.mRlGoToLiveBg = Utils.findRequiredViewAsType(source, R.id.rl_goto_live_bg, "field 'mRlGoToLiveBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mLiveViewPager = null;
    target.mClassHead = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mFlexibleExampleAppbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mIvGoToLive = null;
    target.mRlGoToLiveBg = null;
  }
}
