/*
 * Binds six widgets of SearchMusicDialog's layout into the dialog's fields and clears them again
 * on unbind. No click listeners are attached here, because the dialog sets its own.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;

public class SearchMusicDialog_ViewBinding implements Unbinder {
  private SearchMusicDialog target;

  /**
   * Each lookup throws if its id is missing from source or has a different view type, so layout
   * mismatches surface at bind time.
   */
  @UiThread
  public SearchMusicDialog_ViewBinding(SearchMusicDialog target, View source) {
    this.target = target;

    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_music_back, "field 'mSearchBack'", ImageView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'mSearchBtn'", BlackTextView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.lv_search_music, "field 'mSearchListView'", ListView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'mInputEdit'", EditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNodata'", TextView.class);
  }

  /**
   * Throws if called twice; clearing target first makes any repeated call take that branch.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchMusicDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSearchBack = null;
    target.mSearchBtn = null;
    target.mSearchListView = null;
    target.mInputEdit = null;
    target.mIvClose = null;
    target.mTvNodata = null;
  }
}
