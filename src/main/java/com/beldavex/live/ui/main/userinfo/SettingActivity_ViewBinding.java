/*
 * Binds nine SettingActivity view fields and sends clicks from seven views to
 * SettingActivity.onClick. tv_login_out and rl_popup_setting are stored in fields and also receive
 * listeners. ll_clearCache, ll_push_manage, ll_blank_list, rl_change_pass and ll_check_update only
 * get listeners, because the activity has no fields for them. Each listener is debouncing and
 * forwards the clicked view. unbind nulls every field, detaches all seven listeners and may run
 * only once.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private SettingActivity target;

  /**
   * Each of these seven views is kept only so unbind can remove its click listener. For the five
   * with no activity field, this is the only reference held.
   */
  private View viewTvLoginOut;

  private View viewRlPopupSetting;

  private View viewLlClearCache;

  private View viewLlPushManage;

  private View viewLlBlankList;

  private View viewRlChangePass;

  private View viewLlCheckUpdate;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Resolves ids against the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
    // The description string is used in the exception message if tv_login_out is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", BlackTextView.class);
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row serves both as a field, whose visibility initViews sets for teachers, and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_popup_setting, "field 'mRlPopupSetting' and method 'onClick'");
    target.mRlPopupSetting = Utils.castView(view, R.id.rl_popup_setting, "field 'mRlPopupSetting'", RelativeLayout.class);
    viewRlPopupSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are looked up only as fields and get no listener here.
    target.mTvUpdateBadge = Utils.findRequiredViewAsType(source, R.id.tv_update_badge, "field 'mTvUpdateBadge'", TextView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'mSwitchBtn'", SwitchButton.class);
    target.mSbCameraSwitch = Utils.findRequiredViewAsType(source, R.id.sb_camera_switch, "field 'mSbCameraSwitch'", SwitchButton.class);
    target.mRlCameraSwitch = Utils.findRequiredViewAsType(source, R.id.rl_camera_switch, "field 'mRlCameraSwitch'", RelativeLayout.class);
    // ll_clearCache is found only to attach a listener. A missing id still makes binding fail,
    // because the lookup is required.
    view = Utils.findRequiredView(source, R.id.ll_clearCache, "method 'onClick'");
    viewLlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push_manage, "method 'onClick'");
    viewLlPushManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blank_list, "method 'onClick'");
    viewLlBlankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pass, "method 'onClick'");
    viewRlChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_check_update is bound last, but its order among the listeners has no effect, since all
    // seven route to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onClick'");
    viewLlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a repeated call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; the listeners are detached below through the views
    // retained here.
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mTvCheckUpdate = null;
    target.mTvLoginOut = null;
    target.mRlPopupSetting = null;
    target.mTvUpdateBadge = null;
    target.mSwitchBtn = null;
    target.mSbCameraSwitch = null;
    target.mRlCameraSwitch = null;

    // Detaching each listener ends its hold on the activity before the view reference is dropped.
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewRlPopupSetting.setOnClickListener(null);
    viewRlPopupSetting = null;
    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;
    viewLlPushManage.setOnClickListener(null);
    viewLlPushManage = null;
    viewLlBlankList.setOnClickListener(null);
    viewLlBlankList = null;
    viewRlChangePass.setOnClickListener(null);
    viewRlChangePass = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
  }
}
