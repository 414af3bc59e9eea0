/*
 * Attaches the views of an EndLiveStuTeacherDialog layout to the dialog's fields and sends clicks
 * on nine of them to the dialog's single onViewClicked(View) handler. The constructor finds every
 * view inside the given source view and casts it to the field's declared type. For each clickable
 * view it also keeps the plain View in a private field, so that the listener can be removed later.
 * unbind() undoes all of this: it clears the target's fields, removes the nine click listeners and
 * drops the saved views. It works once per binding and throws if called again.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyRatingBar;

public class EndLiveStuTeacherDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in. It is set in the constructor and set to null by unbind(),
   * which uses that null to detect a repeated unbind.
   */
  private EndLiveStuTeacherDialog target;

  /**
   * This and the eight View fields below hold the views that were given click listeners. Within
   * this class they are kept only so that unbind() can detach each listener.
   */
  private View backIndexView;

  private View commitView;

  private View backView;

  private View feedbackTextView;

  private View noPayView;

  private View followTeacherView;

  private View notLoginView;

  private View recordYesView;

  private View recordNotView;

  @UiThread
  public EndLiveStuTeacherDialog_ViewBinding(EndLiveStuTeacherDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the field,
    // saved for unbind and given a listener.
    View view;
    target.tvClassNameCn = Utils.findRequiredViewAsType(source, R.id.tv_class_name_cn, "field 'tvClassNameCn'", TextView.class);
    target.tvClassNameEn = Utils.findRequiredViewAsType(source, R.id.tv_class_name_en, "field 'tvClassNameEn'", TextView.class);
    target.tvClassTopicName = Utils.findRequiredViewAsType(source, R.id.tv_class_topic_name, "field 'tvClassTopicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back_index, "field 'btBackIndex' and method 'onViewClicked'");
    target.btBackIndex = Utils.castView(view, R.id.bt_back_index, "field 'btBackIndex'", Button.class);
    backIndexView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once. The handler receives the
    // clicked view, so it can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only looked up and cast; unbind() has nothing to detach
    // for them.
    target.rlStudentBootem = Utils.findRequiredViewAsType(source, R.id.rl_student_bootem, "field 'rlStudentBootem'", RelativeLayout.class);
    target.llSetText = Utils.findRequiredViewAsType(source, R.id.ll_set_text, "field 'llSetText'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    // Same pattern as the back-index button. All nine listeners call the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSetStar = Utils.findRequiredViewAsType(source, R.id.ll_set_star, "field 'llSetStar'", LinearLayout.class);
    target.mrbStarLive = Utils.findRequiredViewAsType(source, R.id.mrb_star_live, "field 'mrbStarLive'", MyRatingBar.class);
    target.tvNextClass = Utils.findRequiredViewAsType(source, R.id.tv_next_class, "field 'tvNextClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_text, "field 'tvFeedBackText' and method 'onViewClicked'");
    target.tvFeedBackText = Utils.castView(view, R.id.tv_feedback_text, "field 'tvFeedBackText'", TextView.class);
    feedbackTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'rlLock'", RelativeLayout.class);
    target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.tv_lock_time, "field 'tvLockTime'", TextView.class);
    target.ivLockTime = Utils.findRequiredViewAsType(source, R.id.iv_lock_time, "field 'ivLockTime'", ImageView.class);
    target.ivLockTime2 = Utils.findRequiredViewAsType(source, R.id.iv_lock_time2, "field 'ivLockTime2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_pay, "field 'llNoPay' and method 'onViewClicked'");
    target.llNoPay = Utils.castView(view, R.id.ll_no_pay, "field 'llNoPay'", LinearLayout.class);
    noPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStudengtFollow = Utils.findRequiredViewAsType(source, R.id.ll_studengt_follow, "field 'llStudengtFollow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_follow_teacher, "field 'ivFollowTeacher' and method 'onViewClicked'");
    target.ivFollowTeacher = Utils.castView(view, R.id.iv_follow_teacher, "field 'ivFollowTeacher'", ImageView.class);
    followTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFollowTeacher = Utils.findRequiredViewAsType(source, R.id.tv_follow_teacher, "field 'tvFollowTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_not_login, "field 'rlNotLogin' and method 'onViewClicked'");
    target.rlNotLogin = Utils.castView(view, R.id.rl_not_login, "field 'rlNotLogin'", RelativeLayout.class);
    notLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNotLogin = Utils.findRequiredViewAsType(source, R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llTeacherTime = Utils.findRequiredViewAsType(source, R.id.ll_teacher_time, "field 'llTeacherTime'", LinearLayout.class);
    target.tvLiveEndTime = Utils.findRequiredViewAsType(source, R.id.tv_live_end_time, "field 'tvLiveEndTime'", TextView.class);
    target.llTeacherSetLive = Utils.findRequiredViewAsType(source, R.id.ll_teacher_set_live, "field 'llTeacherSetLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_record_yes, "field 'mTvRecordYes' and method 'onViewClicked'");
    target.mTvRecordYes = Utils.castView(view, R.id.tv_record_yes, "field 'mTvRecordYes'", TextView.class);
    recordYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_not, "field 'mTvRecordNot' and method 'onViewClicked'");
    target.mTvRecordNot = Utils.castView(view, R.id.tv_record_not, "field 'mTvRecordNot'", TextView.class);
    recordNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTeacherText = Utils.findRequiredViewAsType(source, R.id.ll_teacher_text, "field 'llTeacherText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and clears the field before doing anything else, so a second
    // call fails the null check and throws.
    EndLiveStuTeacherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null, so the dialog holds no view references after unbinding.
    // Dialog code that reads these fields afterwards gets null.
    target.tvClassNameCn = null;
    target.tvClassNameEn = null;
    target.tvClassTopicName = null;
    target.btBackIndex = null;
    target.rlStudentBootem = null;
    target.llSetText = null;
    target.etContent = null;
    target.tvCommit = null;
    target.tvBack = null;
    target.llSetStar = null;
    target.mrbStarLive = null;
    target.tvNextClass = null;
    target.tvFeedBackText = null;
    target.rlLock = null;
    target.tvLockTime = null;
    target.ivLockTime = null;
    target.ivLockTime2 = null;
    target.llNoPay = null;
    target.llStudengtFollow = null;
    target.ivFollowTeacher = null;
    target.tvFollowTeacher = null;
    target.rlNotLogin = null;
    target.llNotLogin = null;
    target.tvLogin = null;
    target.llTeacherTime = null;
    target.tvLiveEndTime = null;
    target.llTeacherSetLive = null;
    target.mTvRecordYes = null;
    target.mTvRecordNot = null;
    target.llTeacherText = null;

    // Detaches each listener before dropping the view. Each anonymous listener refers to the
    // dialog through the captured target, so the view would otherwise keep the dialog reachable.
    backIndexView.setOnClickListener(null);
    backIndexView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    feedbackTextView.setOnClickListener(null);
    feedbackTextView = null;
    noPayView.setOnClickListener(null);
    noPayView = null;
    followTeacherView.setOnClickListener(null);
    followTeacherView = null;
    notLoginView.setOnClickListener(null);
    notLoginView = null;
    recordYesView.setOnClickListener(null);
    recordYesView = null;
    recordNotView.setOnClickListener(null);
    recordNotView = null;
  }
}
