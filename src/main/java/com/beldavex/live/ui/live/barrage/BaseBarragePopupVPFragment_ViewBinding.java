/*
 * Attaches the pager popup's views to a BaseBarragePopupVPFragment from its inflated root, after
 * the parent binding has attached the base popup views. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with an exception naming the field. unbind clears
 * the fields and the refresh click listener before delegating to the parent, and may run only
 * once.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.NoScrollViewPager;

public class BaseBarragePopupVPFragment_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
  private BaseBarragePopupVPFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View refreshView;

  @UiThread
  public BaseBarragePopupVPFragment_ViewBinding(final BaseBarragePopupVPFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mIvPopupClose = Utils.findRequiredViewAsType(source, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh' and method 'onVPClicked'");
    target.mIvPopupRefresh = Utils.castView(view, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
    refreshView = view;
    // Debounced, so a quick double tap on refresh calls onVPClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVPClicked(clicked);
      }
    });
    target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRlPopVpContent = Utils.findRequiredViewAsType(source, R.id.rl_popVp_content, "field 'mRlPopVpContent'", RelativeLayout.class);
    target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
    target.mIvPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
    target.mIvPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
    target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
    target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseBarragePopupVPFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPopupClose = null;
    target.mIvPopupRefresh = null;
    target.mRlCloseContent = null;
    target.mViewPager = null;
    target.mRlPopVpContent = null;
    target.mFragmentAllContent = null;
    target.mIvPopupShow = null;
    target.mIvPopupHide = null;
    target.mLlShowHideContent = null;
    target.mRlAnimatorContent = null;

    // Removing the listener stops the view from holding the fragment through the click callback.
    refreshView.setOnClickListener(null);
    refreshView = null;

    // The parent unbinds last, after this level's fields are cleared.
    super.unbind();
  }
}
