/*
 * Assigns each view field of MySchoolClassActivity, including the no-content image, from its
 * layout id, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument form searches a given root. Each required view must exist
 * with the expected type, or construction fails with a message naming the field. Calling unbind a
 * second time throws.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class MySchoolClassActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; a null value means the bindings are already cleared.
   */
  private MySchoolClassActivity target;

  @UiThread
  public MySchoolClassActivity_ViewBinding(MySchoolClassActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySchoolClassActivity_ViewBinding(MySchoolClassActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's type. The quoted text names the field in the
    // error raised for a missing or mismatched view.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRvMySchoolClass = Utils.findRequiredViewAsType(source, R.id.rvMySchoolClass, "field 'mRvMySchoolClass'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
    target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySchoolClassActivity target = this.target;
    // Rejects a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight view fields are nulled, which makes the activity's null checks on mRefresh and the
    // RecyclerView skip their work after this point.
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRvMySchoolClass = null;
    target.mRefresh = null;
    target.mIvNocontent = null;
    target.mTvNocontent = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
  }
}
