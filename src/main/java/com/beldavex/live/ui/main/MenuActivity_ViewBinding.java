/*
 * Connects MenuActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and gives eleven clickable views a listener that forwards to onViewClicked.
 * Those clickable views are also kept here so that unbind can remove their listeners. unbind nulls
 * the activity's fields and listeners and may run only once.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MenuActivity target;

  /**
   * This field and the other View fields below are kept only so unbind can detach their click
   * listeners.
   */
  private View viewLogin;

  private View viewAccount;

  private View viewLogOut;

  private View viewOpenClass;

  private View viewOpenCourse;

  private View viewBackQ;

  private View viewHelp;

  private View viewSchool;

  private View viewBack;

  private View viewMessage;

  private View viewSelectSchool;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method text when the id is missing from the
    // layout, so layout ids and field names must stay in step.
    view = Utils.findRequiredView(source, R.id.rl_q_menu_login, "field 'mLoginLayout' and method 'onViewClicked'");
    target.mLoginLayout = Utils.castView(view, R.id.rl_q_menu_login, "field 'mLoginLayout'", RelativeLayout.class);
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one is handled,
    // and it passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.mLoginImage = Utils.findRequiredViewAsType(source, R.id.iv_q_menu_login, "field 'mLoginImage'", ImageView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.tv_q_menu_login, "field 'mLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_q_menu_account, "field 'mAccountLayout' and method 'onViewClicked'");
    target.mAccountLayout = Utils.castView(view, R.id.rl_q_menu_account, "field 'mAccountLayout'", RelativeLayout.class);
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_q_log_out, "field 'mLogOutLayout' and method 'onViewClicked'");
    target.mLogOutLayout = Utils.castView(view, R.id.rl_q_log_out, "field 'mLogOutLayout'", RelativeLayout.class);
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_q_menu_open_class, "field 'mOpenClassLayout' and method 'onViewClicked'");
    target.mOpenClassLayout = Utils.castView(view, R.id.rl_q_menu_open_class, "field 'mOpenClassLayout'", RelativeLayout.class);
    viewOpenClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_q_menu_open_course, "field 'mOpenCourseLayout' and method 'onViewClicked'");
    target.mOpenCourseLayout = Utils.castView(view, R.id.rl_q_menu_open_course, "field 'mOpenCourseLayout'", RelativeLayout.class);
    viewOpenCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_q_menu_message, "field 'mMessageLayout' and method 'onViewClicked'");
    target.mMessageLayout = Utils.castView(view, R.id.rl_q_menu_message, "field 'mMessageLayout'", RelativeLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mToolbar is the anchor that showSchoolMenu uses for the popup.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tv_q_menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_q_menu, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.liv_q_menu_school, "field 'mLoadUrlImageView' and method 'onViewClicked'");
    target.mLoadUrlImageView = Utils.castView(view, R.id.liv_q_menu_school, "field 'mLoadUrlImageView'", LoadUrlImageView.class);
    viewSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_q_menu_select_school, "field 'rl_select_school' and method 'onViewClicked'");
    target.rl_select_school = Utils.castView(view, R.id.rl_q_menu_select_school, "field 'rl_select_school'", RelativeLayout.class);
    viewSelectSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two back buttons and the help row have no activity field; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.iv_q_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_q_back_q, "method 'onViewClicked'");
    viewBackQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_q_menu_help, "method 'onViewClicked'");
    viewHelp = view;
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
    MenuActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops view references that the activity would otherwise keep after its
    // views are gone.
    target.mLoginLayout = null;
    target.mLoginImage = null;
    target.mLogin = null;
    target.mAccountLayout = null;
    target.mLogOutLayout = null;
    target.mOpenClassLayout = null;
    target.mOpenCourseLayout = null;
    target.mMessageLayout = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mLoadUrlImageView = null;
    target.tv_version_code = null;
    target.rl_select_school = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewOpenClass.setOnClickListener(null);
    viewOpenClass = null;
    viewOpenCourse.setOnClickListener(null);
    viewOpenCourse = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewSelectSchool.setOnClickListener(null);
    viewSelectSchool = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBackQ.setOnClickListener(null);
    viewBackQ = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
