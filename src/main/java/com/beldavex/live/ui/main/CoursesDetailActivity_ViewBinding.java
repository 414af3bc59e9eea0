/*
 * Links CoursesDetailActivity's annotated view fields to views found by id under a root view, and
 * sends clicks on the book icon and back image to onViewClicked. unbind reverses this by nulling
 * those fields and removing both click listeners. A second unbind throws IllegalStateException.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;

public class CoursesDetailActivity_ViewBinding implements Unbinder {
  private CoursesDetailActivity target;

  private View backIconView;

  private View imageBackView;

  @UiThread
  public CoursesDetailActivity_ViewBinding(CoursesDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesDetailActivity_ViewBinding(final CoursesDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, so the layout must contain every bound id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'mRecyclerView'", RecyclerView.class);
    target.titleCn = Utils.findRequiredViewAsType(source, R.id.tv_title_cn, "field 'titleCn'", TextView.class);
    target.titleEn = Utils.findRequiredViewAsType(source, R.id.tv_title_en, "field 'titleEn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_book_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.iv_book_icon, "field 'backIcon'", ImageView.class);
    // Kept so unbind can remove the listener; backIcon is both a field and a click target.
    backIconView = view;
    // The debouncing listener drops quick repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.flexible_example_appbar, "field 'mBarLayout'", AppBarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_courses, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", LoadUrlImageView.class);
    // Bound only for its click, so there is no activity field; imageBackView exists to remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_image_back, "method 'onViewClicked'");
    imageBackView = view;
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
    CoursesDetailActivity target = this.target;
    // target is cleared first, so any later unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleCn = null;
    target.titleEn = null;
    target.backIcon = null;
    target.mBarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mHeadImage = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
