/*
 * Attaches a LiveTopicsFragment's seven view fields to its layout by id, throwing if any required
 * view is missing. Only the load-error text gets a click listener. Its debounced clicks call the
 * fragment's onViewClicked() with no argument, which retries the topic load. That one view is kept
 * here so unbind() can detach its listener. unbind() nulls every bound field and throws if it is
 * called a second time.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LiveTopicsFragment_ViewBinding implements Unbinder {
  private LiveTopicsFragment target;

  /**
   * Held separately from mTvLoaderror so the listener can be removed even after the fragment field
   * has been cleared.
   */
  private View viewLoadError;

  @UiThread
  public LiveTopicsFragment_ViewBinding(final LiveTopicsFragment target, View source) {
    this.target = target;

    View view;
    target.mIvLiveCourse = Utils.findRequiredViewAsType(source, R.id.iv_liveCourse, "field 'mIvLiveCourse'", ImageView.class);
    target.mRvLiveTopics = Utils.findRequiredViewAsType(source, R.id.rv_liveTopics, "field 'mRvLiveTopics'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // The message names both the field and onViewClicked, because this one view serves as both a
    // field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_loaderror, "field 'mTvLoaderror' and method 'onViewClicked'");
    target.mTvLoaderror = Utils.castView(view, R.id.tv_loaderror, "field 'mTvLoaderror'", TextView.class);
    viewLoadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other fragments' bindings, the tapped view is not forwarded here.
        target.onViewClicked();
      }
    });
    target.mTvLiveCourseTitleCn = Utils.findRequiredViewAsType(source, R.id.tv_liveCourse_title_cn, "field 'mTvLiveCourseTitleCn'", TextView.class);
    target.mTvLiveCourseTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_liveCourse_title_en, "field 'mTvLiveCourseTitleEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTopicsFragment target = this.target;
    // This guard makes a repeated unbind() fail before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLiveCourse = null;
    target.mRvLiveTopics = null;
    target.mSwipeRefresh = null;
    target.mProgress = null;
    target.mTvLoaderror = null;
    target.mTvLiveCourseTitleCn = null;
    target.mTvLiveCourseTitleEn = null;

    // Set unconditionally in the constructor, so it is non-null on the first unbind().
    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
  }
}
