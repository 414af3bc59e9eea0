/*
 * Attaches a LiveDetailsFragment to its inflated layout using Butter Knife's Unbinder contract.
 * The constructor finds each required view by id, casts it to the field's type and assigns it
 * straight into the fragment's fields. Clicks on the go-topics image and on the load-error text
 * are both routed to the fragment's onViewClicked(View). Those two clickable views are also held
 * here, so that unbind() can detach their listeners after the fragment's own fields have been
 * nulled.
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

public class LiveDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). unbind() uses it to detect being called
   * twice.
   */
  private LiveDetailsFragment target;

  /**
   * Holds its own reference to the clickable view, separate from the fragment field, so unbind()
   * can still remove the listener after clearing that field.
   */
  private View viewGoTopics;

  private View viewLoadError;

  @UiThread
  public LiveDetailsFragment_ViewBinding(final LiveDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception that is thrown when the layout has no
    // view with this id. It names both the field and the click method bound to the view.
    view = Utils.findRequiredView(source, R.id.iv_liveDetails_go_topics, "field 'mIvLiveDetailsGoTopics' and method 'onViewClicked'");
    target.mIvLiveDetailsGoTopics = Utils.castView(view, R.id.iv_liveDetails_go_topics, "field 'mIvLiveDetailsGoTopics'", ImageView.class);
    viewGoTopics = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share this handler, and the tapped view is passed on as the
        // argument.
        target.onViewClicked(v);
      }
    });
    target.mTvLiveTopicsLessonCn = Utils.findRequiredViewAsType(source, R.id.tv_live_topics_lesson_cn, "field 'mTvLiveTopicsLessonCn'", TextView.class);
    target.mTvLiveTopicsLessonEn = Utils.findRequiredViewAsType(source, R.id.tv_live_topics_lesson_en, "field 'mTvLiveTopicsLessonEn'", TextView.class);
    target.mRvLiveDetails = Utils.findRequiredViewAsType(source, R.id.rv_liveDetails, "field 'mRvLiveDetails'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_loaderror, "field 'mTvLoaderror' and method 'onViewClicked'");
    target.mTvLoaderror = Utils.castView(view, R.id.tv_loaderror, "field 'mTvLoaderror'", TextView.class);
    viewLoadError = view;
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
    LiveDetailsFragment target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLiveDetailsGoTopics = null;
    target.mTvLiveTopicsLessonCn = null;
    target.mTvLiveTopicsLessonEn = null;
    target.mRvLiveDetails = null;
    target.mSwipeRefresh = null;
    target.mProgress = null;
    target.mTvLoaderror = null;

    // The constructor always assigns both listener views, so they are non-null here on the first
    // unbind().
    viewGoTopics.setOnClickListener(null);
    viewGoTopics = null;
    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
  }
}
