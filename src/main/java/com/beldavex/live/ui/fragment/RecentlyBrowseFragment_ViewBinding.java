/*
 * Fills RecentlyBrowseFragment's two view fields with the views found by id under the given root,
 * and clears them on unbind. The constructor fails if either id is missing or has the wrong view
 * type. unbind nulls the target reference before clearing the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class RecentlyBrowseFragment_ViewBinding implements Unbinder {
  private RecentlyBrowseFragment target;

  @UiThread
  public RecentlyBrowseFragment_ViewBinding(RecentlyBrowseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_message_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecentlyBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
