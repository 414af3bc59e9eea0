/*
 * Binds the views of ReadyStartLiveActivity's layout into the activity's fields and sends clicks
 * on fourteen of them to the activity's single onViewClicked(View) method. The constructor looks
 * up each view by id, casts it to its field type, and for clickable views also stores the view
 * here and attaches a listener. unbind() is the reverse: it clears every activity field, detaches
 * each stored listener and drops the stored views. It must be called at most once, after the
 * constructor, because a second call finds the target already cleared and throws.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.Button;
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
import com.beldavex.live.widget.ClearEditText;

/**
 * Holds the activity and the clickable views between binding and unbinding, so that unbind() can
 * find the listeners it has to remove.
 */
public class ReadyStartLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings were already
   * released.
   */
  private ReadyStartLiveActivity target;

  /**
   * Each view* field keeps the view that got a click listener, so unbind() can detach that
   * listener without another id lookup.
   */
  private View viewIvReadyClose;

  private View viewTvReadySwCourse;

  private View viewTvReadySwGoLive;

  private View viewRlReadyCommonCourse;

  private View viewRlReadyCommonTopics;

  private View viewIvReadyShareFb;

  private View viewIvReadyShareWx;

  private View viewIvReadyShareQq;

  private View viewIvReadyShareTwitter;

  private View viewBtnReadyStart;

  private View viewIvReadyCover;

  private View viewIvReadyMore;

  private View viewIvReadySwCourse;

  private View viewIvReadySwGoLive;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content view
   * can be found; call it only after the activity has set its content view.
   */
  @UiThread
  public ReadyStartLiveActivity_ViewBinding(ReadyStartLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * so a layout change that drops or retypes one of these ids fails here, at bind time. Every
   * clickable view follows the same four steps: find, cast into the field, remember it, attach a
   * listener.
   */
  @UiThread
  public ReadyStartLiveActivity_ViewBinding(final ReadyStartLiveActivity target, View source) {
    this.target = target;

    View view;
    // Views bound only as fields, such as this title, get no listener and so have no view* field
    // to clean up.
    target.mTvReadyTitle = Utils.findRequiredViewAsType(source, R.id.tv_ready_title, "field 'mTvReadyTitle'", TextView.class);
    // The description string is used only in the exception message and names both the field and
    // the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_ready_close, "field 'mIvReadyClose' and method 'onViewClicked'");
    target.mIvReadyClose = Utils.castView(view, R.id.iv_ready_close, "field 'mIvReadyClose'", ImageView.class);
    // Kept so that unbind() can later detach this listener.
    viewIvReadyClose = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a fast double tap cannot call onViewClicked twice. All fourteen listeners call the same
    // method, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The course switch is bound twice, once as this text and once as an image further down, and
    // both forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ready_swCourse, "field 'mTvReadySwCourse' and method 'onViewClicked'");
    target.mTvReadySwCourse = Utils.castView(view, R.id.tv_ready_swCourse, "field 'mTvReadySwCourse'", TextView.class);
    viewTvReadySwCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready_swGoLive, "field 'mTvReadySwGoLive' and method 'onViewClicked'");
    target.mTvReadySwGoLive = Utils.castView(view, R.id.tv_ready_swGoLive, "field 'mTvReadySwGoLive'", TextView.class);
    viewTvReadySwGoLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The course title and the two topic texts below are display-only and need no cleanup beyond
    // clearing the field.
    target.mTvReadyCommonCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_ready_common_courseTitle, "field 'mTvReadyCommonCourseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ready_common_course, "field 'mRlReadyCommonCourse' and method 'onViewClicked'");
    target.mRlReadyCommonCourse = Utils.castView(view, R.id.rl_ready_common_course, "field 'mRlReadyCommonCourse'", RelativeLayout.class);
    viewRlReadyCommonCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReadyCommonTopicCn = Utils.findRequiredViewAsType(source, R.id.tv_ready_common_topic_cn, "field 'mTvReadyCommonTopicCn'", TextView.class);
    target.mTvReadyCommonTopicEn = Utils.findRequiredViewAsType(source, R.id.tv_ready_common_topic_en, "field 'mTvReadyCommonTopicEn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ready_common_topics, "field 'mRlReadyCommonTopics' and method 'onViewClicked'");
    target.mRlReadyCommonTopics = Utils.castView(view, R.id.rl_ready_common_topics, "field 'mRlReadyCommonTopics'", RelativeLayout.class);
    viewRlReadyCommonTopics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These container fields are plain lookups, so the activity may show or hide them but gets no
    // clicks from them.
    target.mLlReadyCourseCon = Utils.findRequiredViewAsType(source, R.id.ll_ready_course_con, "field 'mLlReadyCourseCon'", LinearLayout.class);
    target.mRlReadyFor = Utils.findRequiredViewAsType(source, R.id.rl_ready_for, "field 'mRlReadyFor'", RelativeLayout.class);
    target.mRlReadyJustLiveTopics = Utils.findRequiredViewAsType(source, R.id.rl_ready_justLive_topics, "field 'mRlReadyJustLiveTopics'", RelativeLayout.class);
    target.mLlReadyJustLiveCon = Utils.findRequiredViewAsType(source, R.id.ll_ready_justLive_con, "field 'mLlReadyJustLiveCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ready_share_fb, "field 'mIvReadyShareFb' and method 'onViewClicked'");
    target.mIvReadyShareFb = Utils.castView(view, R.id.iv_ready_share_fb, "field 'mIvReadyShareFb'", ImageView.class);
    viewIvReadyShareFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_share_wx, "field 'mIvReadyShareWx' and method 'onViewClicked'");
    target.mIvReadyShareWx = Utils.castView(view, R.id.iv_ready_share_wx, "field 'mIvReadyShareWx'", ImageView.class);
    viewIvReadyShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_share_qq, "field 'mIvReadyShareQq' and method 'onViewClicked'");
    target.mIvReadyShareQq = Utils.castView(view, R.id.iv_ready_share_qq, "field 'mIvReadyShareQq'", ImageView.class);
    viewIvReadyShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_share_twitter, "field 'mIvReadyShareTwitter' and method 'onViewClicked'");
    target.mIvReadyShareTwitter = Utils.castView(view, R.id.iv_ready_share_twitter, "field 'mIvReadyShareTwitter'", ImageView.class);
    viewIvReadyShareTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start button is a Button field; if its id in the layout is changed to a non-Button view,
    // the cast throws.
    view = Utils.findRequiredView(source, R.id.btn_ready_start, "field 'mBtnReadyStart' and method 'onViewClicked'");
    target.mBtnReadyStart = Utils.castView(view, R.id.btn_ready_start, "field 'mBtnReadyStart'", Button.class);
    viewBtnReadyStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_cover, "field 'mIvReadyCover' and method 'onViewClicked'");
    target.mIvReadyCover = Utils.castView(view, R.id.iv_ready_cover, "field 'mIvReadyCover'", ImageView.class);
    viewIvReadyCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_more, "field 'mIvReadyMore' and method 'onViewClicked'");
    target.mIvReadyMore = Utils.castView(view, R.id.iv_ready_more, "field 'mIvReadyMore'", ImageView.class);
    viewIvReadyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_swCourse, "field 'mIvReadySwCourse' and method 'onViewClicked'");
    target.mIvReadySwCourse = Utils.castView(view, R.id.iv_ready_swCourse, "field 'mIvReadySwCourse'", ImageView.class);
    viewIvReadySwCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready_swGoLive, "field 'mIvReadySwGoLive' and method 'onViewClicked'");
    target.mIvReadySwGoLive = Utils.castView(view, R.id.iv_ready_swGoLive, "field 'mIvReadySwGoLive'", ImageView.class);
    viewIvReadySwGoLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last and without a listener, so the activity reads the topic text straight from this
    // field.
    target.mEtReadyTopic = Utils.findRequiredViewAsType(source, R.id.et_ready_topic, "field 'mEtReadyTopic'", ClearEditText.class);
  }

  /**
   * Releases the bindings so the activity no longer points at its views after they are destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadyStartLiveActivity target = this.target;
    // A second call throws instead of silently doing nothing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so that any later unbind() call takes the throwing branch above.
    this.target = null;

    // Clears all twenty-three fields that the constructor set on the activity, including those
    // that had no listener.
    target.mTvReadyTitle = null;
    target.mIvReadyClose = null;
    target.mTvReadySwCourse = null;
    target.mTvReadySwGoLive = null;
    target.mTvReadyCommonCourseTitle = null;
    target.mRlReadyCommonCourse = null;
    target.mTvReadyCommonTopicCn = null;
    target.mTvReadyCommonTopicEn = null;
    target.mRlReadyCommonTopics = null;
    target.mLlReadyCourseCon = null;
    target.mRlReadyFor = null;
    target.mRlReadyJustLiveTopics = null;
    target.mLlReadyJustLiveCon = null;
    target.mIvReadyShareFb = null;
    target.mIvReadyShareWx = null;
    target.mIvReadyShareQq = null;
    target.mIvReadyShareTwitter = null;
    target.mBtnReadyStart = null;
    target.mIvReadyCover = null;
    target.mIvReadyMore = null;
    target.mIvReadySwCourse = null;
    target.mIvReadySwGoLive = null;
    target.mEtReadyTopic = null;

    // Each stored view gets a null listener before the reference is dropped; otherwise the view
    // would keep holding the anonymous listener and, through it, the activity.
    viewIvReadyClose.setOnClickListener(null);
    viewIvReadyClose = null;
    viewTvReadySwCourse.setOnClickListener(null);
    viewTvReadySwCourse = null;
    viewTvReadySwGoLive.setOnClickListener(null);
    viewTvReadySwGoLive = null;
    viewRlReadyCommonCourse.setOnClickListener(null);
    viewRlReadyCommonCourse = null;
    viewRlReadyCommonTopics.setOnClickListener(null);
    viewRlReadyCommonTopics = null;
    viewIvReadyShareFb.setOnClickListener(null);
    viewIvReadyShareFb = null;
    viewIvReadyShareWx.setOnClickListener(null);
    viewIvReadyShareWx = null;
    viewIvReadyShareQq.setOnClickListener(null);
    viewIvReadyShareQq = null;
    viewIvReadyShareTwitter.setOnClickListener(null);
    viewIvReadyShareTwitter = null;
    viewBtnReadyStart.setOnClickListener(null);
    viewBtnReadyStart = null;
    viewIvReadyCover.setOnClickListener(null);
    viewIvReadyCover = null;
    viewIvReadyMore.setOnClickListener(null);
    viewIvReadyMore = null;
    viewIvReadySwCourse.setOnClickListener(null);
    viewIvReadySwCourse = null;
    viewIvReadySwGoLive.setOnClickListener(null);
    viewIvReadySwGoLive = null;
  }
}
