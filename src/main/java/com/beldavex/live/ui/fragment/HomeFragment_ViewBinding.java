/*
 * Binds HomeFragment's view fields to views found by id under the given root, and routes clicks on
 * the class icon to onViewClicked. unbind nulls those fields, detaches the click listener and can
 * run only once.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyScrollHomeView;
import com.beldavex.live.widget.WrapContentHeightViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View backMenuView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mVpClassStyle = Utils.findRequiredViewAsType(source, R.id.vp_class_style, "field 'mVpClassStyle'", WrapContentHeightViewPager.class);
    View view;
    // The same view fills the backMenu field and receives the click handler, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_class, "field 'backMenu' and method 'onViewClicked'");
    target.backMenu = Utils.castView(view, R.id.iv_class, "field 'backMenu'", ImageView.class);
    backMenuView = view;
    // The debouncing listener drops rapid repeated clicks so onViewClicked does not run several
    // times for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHsvHomeView = Utils.findRequiredViewAsType(source, R.id.hsv_home_view, "field 'mHsvHomeView'", HorizontalScrollView.class);
    target.mHomeScroll = Utils.findRequiredViewAsType(source, R.id.ll_home_scroll, "field 'mHomeScroll'", LinearLayout.class);
    target.shadowBackground = Utils.findRequiredViewAsType(source, R.id.tv_home_shadow, "field 'shadowBackground'", TextView.class);
    target.mScrollHomeView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScrollHomeView'", MyScrollHomeView.class);
    target.mIvShowOnce = Utils.findRequiredViewAsType(source, R.id.iv_show_once, "field 'mIvShowOnce'", ImageView.class);
    target.mRlFirstHome = Utils.findRequiredViewAsType(source, R.id.rl_first_home, "field 'mRlFirstHome'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpClassStyle = null;
    target.backMenu = null;
    target.mHsvHomeView = null;
    target.mHomeScroll = null;
    target.shadowBackground = null;
    target.mScrollHomeView = null;
    target.mIvShowOnce = null;
    target.mRlFirstHome = null;

    backMenuView.setOnClickListener(null);
    backMenuView = null;
  }
}
