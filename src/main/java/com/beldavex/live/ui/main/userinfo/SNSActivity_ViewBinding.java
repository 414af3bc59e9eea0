/*
 * Attaches SNSActivity's view fields and click handler to views found under a root view. The
 * constructor looks up each required view by id and stores it, cast, in the activity's field.
 * tv_history and rl_sns_account also get debouncing listeners that forward to onViewClicked.
 * unbind reverses all of this and may run only once per instance.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ClearEditText;

public class SNSActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private SNSActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been nulled.
   */
  private View viewTvHistory;

  private View viewRlSnsAccount;

  @UiThread
  public SNSActivity_ViewBinding(SNSActivity target) {
    // Uses the window's decor view as the root, so ids resolve across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SNSActivity_ViewBinding(final SNSActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // findRequiredView throws if the id is not found, and the description names both the field and
    // the handler in the message.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'onViewClicked'");
    target.mTvHistory = Utils.castView(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    viewTvHistory = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding them
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvSnsAccount = Utils.findRequiredViewAsType(source, R.id.tv_sns_account, "field 'mTvSnsAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sns_account, "field 'mRlSnsAccount' and method 'onViewClicked'");
    target.mRlSnsAccount = Utils.castView(view, R.id.rl_sns_account, "field 'mRlSnsAccount'", RelativeLayout.class);
    viewRlSnsAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSnsNumber = Utils.findRequiredViewAsType(source, R.id.et_sns_number, "field 'mEtSnsNumber'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SNSActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTvHistory = null;
    target.mToolBar = null;
    target.mTvSnsAccount = null;
    target.mRlSnsAccount = null;
    target.mEtSnsNumber = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
    viewRlSnsAccount.setOnClickListener(null);
    viewRlSnsAccount = null;
  }
}
