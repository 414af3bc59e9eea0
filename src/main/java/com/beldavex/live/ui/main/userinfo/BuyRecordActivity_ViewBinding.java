/*
 * Fills BuyRecordActivity's view fields by finding each id in a root view and casting it to the
 * field's type. The one-argument constructor uses the activity window's decor view as that root.
 * unbind clears the target reference and every bound field, so a second call throws
 * IllegalStateException.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class BuyRecordActivity_ViewBinding implements Unbinder {
  private BuyRecordActivity target;

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target) {
    // Delegates with the whole window as the search root, so every id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws with the quoted field description if the id is
    // absent or the view is not of the given class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRvBuyRecord = Utils.findRequiredViewAsType(source, R.id.rv_BuyRecord, "field 'mRvBuyRecord'", RecyclerView.class);
    target.mDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mDefaultHint'", LinearLayout.class);
    target.mErrorLoad = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mErrorLoad'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    target.mTvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.tv_recharge_record, "field 'mTvRechargeRecord'", TextView.class);
    // The two underline views are plain View fields, so no cast is needed.
    target.mVRechargeRecord = Utils.findRequiredView(source, R.id.v_recharge_record, "field 'mVRechargeRecord'");
    target.mTvExpensesRecord = Utils.findRequiredViewAsType(source, R.id.tv_expenses_record, "field 'mTvExpensesRecord'", TextView.class);
    target.mVExpensesRecord = Utils.findRequiredView(source, R.id.v_expenses_record, "field 'mVExpensesRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRvBuyRecord = null;
    target.mDefaultHint = null;
    target.mErrorLoad = null;
    target.mRefresh = null;
    target.mTvNocontent = null;
    target.mTvRechargeRecord = null;
    target.mVRechargeRecord = null;
    target.mTvExpensesRecord = null;
    target.mVExpensesRecord = null;
  }
}
