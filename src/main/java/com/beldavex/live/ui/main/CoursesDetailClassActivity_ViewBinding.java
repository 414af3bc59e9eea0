/*
 * Links CoursesDetailClassActivity's fifteen annotated view fields to views found by id under a
 * root view, and attaches click listeners to six views. All six route to the single onViewClicked
 * method, which must tell them apart by view id. unbind nulls the fields, removes the six
 * listeners, and throws IllegalStateException if called again.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;

public class CoursesDetailClassActivity_ViewBinding implements Unbinder {
  private CoursesDetailClassActivity target;

  /**
   * These six fields hold the clickable views so unbind can remove their listeners; two of them,
   * image back and title back, have no activity field.
   */
  private View backIconView;

  private View openLiveView;

  private View switchLeftView;

  private View switchRightView;

  private View imageBackClassView;

  private View titleBackClassView;

  @UiThread
  public CoursesDetailClassActivity_ViewBinding(CoursesDetailClassActivity target) {
    // Uses the window's decor view as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesDetailClassActivity_ViewBinding(final CoursesDetailClassActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type ends the constructor with an
    // exception, so the layout must contain all fifteen ids plus the two click-only ones.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_courses_class, "field 'mRecyclerView'", RecyclerView.class);
    target.titleCn = Utils.findRequiredViewAsType(source, R.id.tv_title_cn_class, "field 'titleCn'", TextView.class);
    target.titleEn = Utils.findRequiredViewAsType(source, R.id.tv_title_en_class, "field 'titleEn'", TextView.class);
    // backIcon is stored both as the activity field and as backIconView, one view serving as data
    // and click target.
    view = Utils.findRequiredView(source, R.id.iv_book_icon_class, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.iv_book_icon_class, "field 'backIcon'", ImageView.class);
    backIconView = view;
    // Debouncing drops quick repeat taps; like the other listeners, it calls onViewClicked with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.al_appbar_class, "field 'mBarLayout'", AppBarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_courses_class, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_class, "field 'mHeadImage'", LoadUrlImageView.class);
    target.classCn = Utils.findRequiredViewAsType(source, R.id.tv_class_cn, "field 'classCn'", TextView.class);
    target.classEn = Utils.findRequiredViewAsType(source, R.id.tv_class_en, "field 'classEn'", TextView.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.class_webView, "field 'mWebViewLayout'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_class_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_class_progress, "field 'tvProgress'", TextView.class);
    // openLive follows the same field-plus-click pattern as backIcon.
    view = Utils.findRequiredView(source, R.id.iv_open_live, "field 'openLive' and method 'onViewClicked'");
    target.openLive = Utils.castView(view, R.id.iv_open_live, "field 'openLive'", ImageView.class);
    openLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // switchLeft and switchRight are clickable fields.
    view = Utils.findRequiredView(source, R.id.iv_switch_left, "field 'switchLeft' and method 'onViewClicked'");
    target.switchLeft = Utils.castView(view, R.id.iv_switch_left, "field 'switchLeft'", ImageView.class);
    switchLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_right, "field 'switchRight' and method 'onViewClicked'");
    // switchRight is cast to ImageButton while switchLeft is an ImageView, so the layout must use
    // those types.
    target.switchRight = Utils.castView(view, R.id.iv_switch_right, "field 'switchRight'", ImageButton.class);
    switchRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, with no activity field; the same holds for rl_title_back_class
    // below.
    view = Utils.findRequiredView(source, R.id.iv_image_back_class, "method 'onViewClicked'");
    imageBackClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_back_class, "method 'onViewClicked'");
    titleBackClassView = view;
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
    CoursesDetailClassActivity target = this.target;
    // target is nulled just below, so a repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments clear all fifteen fields set in the constructor.
    target.mRecyclerView = null;
    target.titleCn = null;
    target.titleEn = null;
    target.backIcon = null;
    target.mBarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mHeadImage = null;
    target.classCn = null;
    target.classEn = null;
    target.mWebViewLayout = null;
    target.mNestedScrollView = null;
    target.tvProgress = null;
    target.openLive = null;
    target.switchLeft = null;
    target.switchRight = null;

    // Each of the six kept views has its listener removed and its reference dropped.
    backIconView.setOnClickListener(null);
    backIconView = null;
    openLiveView.setOnClickListener(null);
    openLiveView = null;
    switchLeftView.setOnClickListener(null);
    switchLeftView = null;
    switchRightView.setOnClickListener(null);
    switchRightView = null;
    imageBackClassView.setOnClickListener(null);
    imageBackClassView = null;
    titleBackClassView.setOnClickListener(null);
    titleBackClassView = null;
  }
}
