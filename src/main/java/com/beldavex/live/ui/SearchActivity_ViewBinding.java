/*
 * Binds SearchActivity's toolbar, input box, refresh layout, result grid and the two status
 * layouts by assigning them directly into the activity's fields. unbind sets those fields back to
 * null and may run only once.
 */
package com.beldavex.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.HeaderGridView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not of the given
    // class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mFensi = Utils.findRequiredViewAsType(source, R.id.newest_fensi, "field 'mFensi'", LinearLayout.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.newest_load, "field 'mLoad'", LinearLayout.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.et_focus_input, "field 'mSearchInput'", EditText.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sl_newest, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.gv_newest, "field 'mSearchList'", HeaderGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so this.target can be cleared first, while the activity's fields can
    // still be nulled through the copy.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mFensi = null;
    target.mLoad = null;
    target.mSearchInput = null;
    target.mRefresh = null;
    target.mSearchList = null;
  }
}
