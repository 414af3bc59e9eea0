/*
 * Looks up the bind-number screen's views under a root view, stores them in BindNumberActivity's
 * fields, and connects the country row, clear icon and submit button to its onViewClicked. Those
 * three views are also kept here so that unbind can detach their listeners after nulling the
 * activity's fields. unbind may run only once.
 */
package com.beldavex.live.ui.accountSecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class BindNumberActivity_ViewBinding implements Unbinder {
  private BindNumberActivity target;

  private View tv_regisetView;

  private View ll_sel_contryView;

  private View iv_close_numberView;

  @UiThread
  public BindNumberActivity_ViewBinding(BindNumberActivity target) {
    // Uses the decor view as the root, so it must run after the activity's content view is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindNumberActivity_ViewBinding(final BindNumberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSelContry = Utils.findRequiredViewAsType(source, R.id.tv_sel_contry, "field 'tvSelContry'", TextView.class);
    // Fetched untyped first so that one instance is both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_sel_contry, "field 'llSelContry' and method 'onViewClicked'");
    target.llSelContry = Utils.castView(view, R.id.ll_sel_contry, "field 'llSelContry'", LinearLayout.class);
    ll_sel_contryView = view;
    // Debounced listener that drops rapid repeat clicks. All three listeners forward to the same
    // onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContryCode = Utils.findRequiredViewAsType(source, R.id.tv_contry_code, "field 'tvContryCode'", TextView.class);
    // vContry is a plain View field, so it needs no cast.
    target.vContry = Utils.findRequiredView(source, R.id.v_contry, "field 'vContry'");
    target.etRegiesterType = Utils.findRequiredViewAsType(source, R.id.et_regiester_type, "field 'etRegiesterType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_number, "field 'ivCloseNumber' and method 'onViewClicked'");
    target.ivCloseNumber = Utils.castView(view, R.id.iv_close_number, "field 'ivCloseNumber'", ImageView.class);
    iv_close_numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
    target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
    tv_regisetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendSuccess'", TextView.class);
    target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing makes a repeated unbind throw rather than run again.
    BindNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolBar = null;
    target.tvInfo = null;
    target.tvSelContry = null;
    target.llSelContry = null;
    target.tvContryCode = null;
    target.vContry = null;
    target.etRegiesterType = null;
    target.ivCloseNumber = null;
    target.tvRegiset = null;
    target.tvErrorMsg = null;
    target.tvSendSuccess = null;
    target.rlSendCodeSuccess = null;

    // Removing each listener drops its captured reference to the activity before the stored view
    // is cleared.
    ll_sel_contryView.setOnClickListener(null);
    ll_sel_contryView = null;
    iv_close_numberView.setOnClickListener(null);
    iv_close_numberView = null;
    tv_regisetView.setOnClickListener(null);
    tv_regisetView = null;
  }
}
