/*
 * Connects UserInfoActivity to its layout with ButterKnife: the constructor looks up each view by
 * id, stores it in the activity's annotated field, and gives every clickable one a debouncing
 * listener that forwards the clicked view to onViewClicked. Each view that gets a listener is also
 * kept in a field here, so unbind can later remove the listener. unbind clears the activity's
 * fields and these references and may run only once. Lookups happen in the order written, and a
 * missing or mistyped view stops binding with an exception.
 */
package com.beldavex.live.ui.main;

import android.view.View;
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
import com.beldavex.live.widget.AvatarView;

/**
 * One instance binds one activity; the constructor runs on the UI thread with the layout already
 * set, and unbind ends the binding.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null once unbind has run, which is how a second unbind is detected.
   */
  private UserInfoActivity target;

  private View editInfoView;

  private View followingView;

  private View fansView;

  private View courseView;

  private View openCourseView;

  private View orderView;

  private View diamondsView;

  private View settingView;

  private View aboutView;

  private View audioView;

  private View liveView;

  private View attentionView;

  private View studyCardView;

  private View signoutView;

  private View backView;

  private View schoolClassView;

  private View accountSecurityView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, between lookup and cast.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    // Views with both a field and a listener are found untyped, cast separately, kept for unbind,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_edit_info, "field 'mIvEditInfo' and method 'onViewClicked'");
    target.mIvEditInfo = Utils.castView(view, R.id.iv_edit_info, "field 'mIvEditInfo'", ImageView.class);
    editInfoView = view;
    // doClick receives the clicked view, and onViewClicked tells the entries apart by its id; the
    // debouncing listener ignores further clicks, on this or any other debounced view, until the
    // main thread runs the reset posted after the last accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups are interleaved with the clickable ones in a fixed order; the first missing id
    // stops the constructor and leaves later fields unset.
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvInfoUFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_info_u_follow_num, "field 'mTvInfoUFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_following, "field 'mLlFollowing' and method 'onViewClicked'");
    target.mLlFollowing = Utils.castView(view, R.id.ll_following, "field 'mLlFollowing'", LinearLayout.class);
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInfoUFansNum = Utils.findRequiredViewAsType(source, R.id.tv_info_u_fans_num, "field 'mTvInfoUFansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = Utils.castView(view, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlUserContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'mLlUserContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cource, "field 'mLlCourse' and method 'onViewClicked'");
    target.mLlCourse = Utils.castView(view, R.id.ll_cource, "field 'mLlCourse'", RelativeLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_open_class, "field 'myOpenCourse' and method 'onViewClicked'");
    target.myOpenCourse = Utils.castView(view, R.id.rl_my_open_class, "field 'myOpenCourse'", RelativeLayout.class);
    openCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'mLlOrder' and method 'onViewClicked'");
    target.mLlOrder = Utils.castView(view, R.id.ll_order, "field 'mLlOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diamonds, "field 'mLlDiamonds' and method 'onViewClicked'");
    target.mLlDiamonds = Utils.castView(view, R.id.ll_diamonds, "field 'mLlDiamonds'", RelativeLayout.class);
    diamondsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onViewClicked'");
    target.mLlSetting = Utils.castView(view, R.id.ll_setting, "field 'mLlSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aboout_qsky, "field 'mAbooutQsky' and method 'onViewClicked'");
    target.mAbooutQsky = Utils.castView(view, R.id.aboout_qsky, "field 'mAbooutQsky'", ImageView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "field 'mLlAudio' and method 'onViewClicked'");
    target.mLlAudio = Utils.castView(view, R.id.ll_audio, "field 'mLlAudio'", RelativeLayout.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvSetting and mTeacherLayout get no listener: the settings label only anchors the badge,
    // and the teacher block is only shown or hidden.
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mTeacherLayout = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'mTeacherLayout'", LinearLayout.class);
    // rl_my_live is bound to the field mVideo; its click reaches onViewClicked, which opens the
    // user's live list only when a user is known.
    view = Utils.findRequiredView(source, R.id.rl_my_live, "field 'mVideo' and method 'onViewClicked'");
    target.mVideo = Utils.castView(view, R.id.rl_my_live, "field 'mVideo'", RelativeLayout.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attention, "field 'mRlMyAttention' and method 'onViewClicked'");
    target.mRlMyAttention = Utils.castView(view, R.id.rl_attention, "field 'mRlMyAttention'", RelativeLayout.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five ids have a listener but no field in the activity, so they are kept here only for
    // unbind, and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.ll_study_card, "method 'onViewClicked'");
    studyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signout, "method 'onViewClicked'");
    signoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school_class, "method 'onViewClicked'");
    schoolClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onViewClicked'");
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding counts as cleared even if a later step throws.
    this.target = null;

    // From here on the activity's view fields are null, and any use of them throws
    // NullPointerException.
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mIvLevel = null;
    target.mIvEditInfo = null;
    target.mTvId = null;
    target.mTvInfoUFollowNum = null;
    target.mLlFollowing = null;
    target.mTvInfoUFansNum = null;
    target.mLlFans = null;
    target.mLlUserContainer = null;
    target.mLlCourse = null;
    target.myOpenCourse = null;
    target.mLlOrder = null;
    target.mLlDiamonds = null;
    target.mLlSetting = null;
    target.mRootview = null;
    target.mAbooutQsky = null;
    target.mLlAudio = null;
    target.mTvSetting = null;
    target.mTeacherLayout = null;
    target.mVideo = null;
    target.mRlMyAttention = null;

    // Removing each listener detaches the anonymous listener, which holds target, from its view,
    // so the views no longer keep the activity reachable through it.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    followingView.setOnClickListener(null);
    followingView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    openCourseView.setOnClickListener(null);
    openCourseView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    diamondsView.setOnClickListener(null);
    diamondsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    studyCardView.setOnClickListener(null);
    studyCardView = null;
    signoutView.setOnClickListener(null);
    signoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    schoolClassView.setOnClickListener(null);
    schoolClassView = null;
    // Each stored view was set by a constructor that finished, so none is null when unbind runs.
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
  }
}
