/*
 * Attaches a LiveWebFragment's eleven view fields to its layout and routes clicks from four of
 * those views to the fragment's onViewClicked(View). The four are the go-details image, the next
 * and last images, and the go-to-buy layout. Each clickable view is also kept in its own field
 * here, so that unbind() can detach its listener after the fragment's fields are nulled. Two
 * separate MyWebView fields are bound to two different ids, wv_liveWeb and refresh_WebView.
 * unbind() may run only once, and a second call throws IllegalStateException.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyWebView;

public class LiveWebFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(), which is how a repeated call is detected.
   */
  private LiveWebFragment target;

  /**
   * Each of these four views keeps its own reference here, so listeners can be removed
   * independently of the fragment's fields.
   */
  private View viewGoDetails;

  private View viewNext;

  private View viewLast;

  private View viewGotobuy;

  @UiThread
  public LiveWebFragment_ViewBinding(final LiveWebFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id. The text lists both the field and
    // the click method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_liveWeb_go_details, "field 'mIvLiveWebGoDetails' and method 'onViewClicked'");
    target.mIvLiveWebGoDetails = Utils.castView(view, R.id.iv_liveWeb_go_details, "field 'mIvLiveWebGoDetails'", ImageView.class);
    viewGoDetails = view;
    // Debounced, so a quick double tap on the same view calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler and pass themselves in, so onViewClicked
        // receives the exact view that was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liveWeb_next, "field 'mIvLiveWebNext' and method 'onViewClicked'");
    target.mIvLiveWebNext = Utils.castView(view, R.id.iv_liveWeb_next, "field 'mIvLiveWebNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liveWeb_last, "field 'mIvLiveWebLast' and method 'onViewClicked'");
    target.mIvLiveWebLast = Utils.castView(view, R.id.iv_liveWeb_last, "field 'mIvLiveWebLast'", ImageView.class);
    viewLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLiveDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_liveDetail_title, "field 'mTvLiveDetailTitle'", TextView.class);
    target.mTvLiveDetailTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_liveDetail_title_en, "field 'mTvLiveDetailTitleEn'", TextView.class);
    // The same MyWebView type is looked up under two different ids. This one and mWebView below
    // are distinct views.
    target.mWvLiveWeb = Utils.findRequiredViewAsType(source, R.id.wv_liveWeb, "field 'mWvLiveWeb'", MyWebView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.refresh_WebView, "field 'mWebView'", MyWebView.class);
    // The go-to-buy view is bound as a LinearLayout, so the whole row is clickable, not just one
    // child.
    view = Utils.findRequiredView(source, R.id.ll_gotobuy, "field 'mLlGotobuy' and method 'onViewClicked'");
    target.mLlGotobuy = Utils.castView(view, R.id.ll_gotobuy, "field 'mLlGotobuy'", LinearLayout.class);
    viewGotobuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNopayContent = Utils.findRequiredViewAsType(source, R.id.ll_nopay_content, "field 'mLlNopayContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWebFragment target = this.target;
    // A second call fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLiveWebGoDetails = null;
    target.mIvLiveWebNext = null;
    target.mIvLiveWebLast = null;
    target.mTvLiveDetailTitle = null;
    target.mTvLiveDetailTitleEn = null;
    target.mWvLiveWeb = null;
    target.mTvProgress = null;
    target.mToolbar = null;
    target.mWebView = null;
    target.mLlGotobuy = null;
    target.mLlNopayContent = null;

    // Listeners are removed in the same order the views were bound. All four references were set
    // in the constructor, so they are non-null here.
    viewGoDetails.setOnClickListener(null);
    viewGoDetails = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewLast.setOnClickListener(null);
    viewLast = null;
    viewGotobuy.setOnClickListener(null);
    viewGotobuy = null;
  }
}
