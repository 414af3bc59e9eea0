/*
 * Binds eight clickable views of NewHomeActivity so that each one calls the activity's
 * onViewClicked with the view that was tapped. The views are looked up under a root view, and each
 * gets a debounced click listener. Each view is kept in a field so that unbind can later remove
 * its listener and drop the reference. unbind may be called only once; the second call throws.
 */
package com.beldavex.live.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class NewHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value marks the bindings as already
   * released.
   */
  private NewHomeActivity target;

  /**
   * Each of the eight view fields exists only so that unbind can reach the same view again and
   * remove its listener.
   */
  private View viewGoUser;

  private View viewStudent;

  private View viewSearchNew;

  private View viewPhoneOpen;

  private View viewHomeQAbc;

  private View viewOpenLeft;

  private View viewOpenRight;

  private View viewHomeSchool;

  @UiThread
  public NewHomeActivity_ViewBinding(NewHomeActivity target) {
    // Uses the window's decor view as the search root, so every id below must appear somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHomeActivity_ViewBinding(final NewHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // bound method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_go_user, "method 'onViewClicked'");
    viewGoUser = view;
    // All eight listeners forward to the same target method and pass the clicked view, so the
    // activity has to tell the buttons apart by that view. The debouncing base class collapses
    // rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_student, "method 'onViewClicked'");
    viewStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_new, "method 'onViewClicked'");
    viewSearchNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_open, "method 'onViewClicked'");
    viewPhoneOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_q_abc, "method 'onViewClicked'");
    viewHomeQAbc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_left, "method 'onViewClicked'");
    viewOpenLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_right, "method 'onViewClicked'");
    viewOpenRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_school, "method 'onViewClicked'");
    viewHomeSchool = view;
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
    // Throws on a second unbind because the state from the first call can't be cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener also drops the anonymous listener, which holds the activity through
    // the captured target.
    viewGoUser.setOnClickListener(null);
    viewGoUser = null;
    viewStudent.setOnClickListener(null);
    viewStudent = null;
    viewSearchNew.setOnClickListener(null);
    viewSearchNew = null;
    viewPhoneOpen.setOnClickListener(null);
    viewPhoneOpen = null;
    viewHomeQAbc.setOnClickListener(null);
    viewHomeQAbc = null;
    viewOpenLeft.setOnClickListener(null);
    viewOpenLeft = null;
    viewOpenRight.setOnClickListener(null);
    viewOpenRight = null;
    viewHomeSchool.setOnClickListener(null);
    viewHomeSchool = null;
  }
}
