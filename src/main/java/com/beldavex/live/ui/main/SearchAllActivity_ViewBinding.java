/*
 * Binds SearchAllActivity's view fields by id and routes clicks on the clear-history icon to
 * onViewClicked; unbind undoes both and may run only once.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.SearchAllLayout;

public class SearchAllActivity_ViewBinding implements Unbinder {
  private SearchAllActivity target;

  private View clearHistoryView;

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    // Without an explicit root view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllActivity_ViewBinding(final SearchAllActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different type throws at bind time,
    // with the field name in the message.
    target.mSearchAllLayout = Utils.findRequiredViewAsType(source, R.id.sv_search_all, "field 'mSearchAllLayout'", SearchAllLayout.class);
    target.hotText = Utils.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'hotText'", TextView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'hotRecyclerView'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'historyLayout'", RelativeLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecyclerView'", RecyclerView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'contentRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
    // The debouncing listener ignores a rapid second click, so a quick double tap clears history
    // only once.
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
    SearchAllActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchAllLayout = null;
    target.hotText = null;
    target.hotRecyclerView = null;
    target.historyLayout = null;
    target.historyRecyclerView = null;
    target.contentRecyclerView = null;

    // The click listener is removed so the icon no longer holds a reference to the activity.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
