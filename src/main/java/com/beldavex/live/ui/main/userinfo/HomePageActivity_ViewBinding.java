/*
 * Looks up the views of HomePageActivity's layout by resource id, stores them in the activity's
 * fields, and routes clicks from ten of those views to the activity's single onClick(View), which
 * must tell them apart by view id. All binding happens in the constructor. unbind() reverses it by
 * nulling the activity's 21 bound fields, detaching the ten click listeners and dropping the
 * activity reference. The binding keeps its own references to the clickable views so unbind can
 * reach them, including the five that have no activity field.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.BlackTextView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object calls unbind() when the views go
 * away; a second call throws.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which tests it to detect a repeated call.
   */
  private HomePageActivity activity;

  /**
   * The private View fields below hold each view given a click listener, kept only so unbind() can
   * clear it; five of them (lahei, private chat, follow menu, back, live status text) have no
   * matching activity field.
   */
  private View mUFollowView;

  private View mUFansView;

  private View mPageIndexView;

  private View mPageVideoView;

  private View mRlLiveStatusView;

  private View mLaheiMenuView;

  private View mPrivateChatMenuView;

  private View mFollowMenuView;

  private View mBackView;

  private View mTvLiveStatusView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity activity) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity window; the content view must already be set or the required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity activity, View source) {
    this.activity = activity;

    // view is reused for each clickable view: found, cast into the activity field where there is
    // one, remembered in a private field, then given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class, so every id here must exist in the
    // layout with that type.
    activity.mUNice = Utils.findRequiredViewAsType(source, R.id.tv_home_page_uname, "field 'mUNice'", BlackTextView.class);
    activity.mUSex = Utils.findRequiredViewAsType(source, R.id.iv_home_page_sex, "field 'mUSex'", ImageView.class);
    activity.mULevel = Utils.findRequiredViewAsType(source, R.id.iv_home_page_level, "field 'mULevel'", ImageView.class);
    activity.mUHead = Utils.findRequiredViewAsType(source, R.id.av_home_page_uhead, "field 'mUHead'", AvatarView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_page_follow, "field 'mUFollowNum' and method 'onClick'");
    activity.mUFollowNum = Utils.castView(view, R.id.tv_home_page_follow, "field 'mUFollowNum'", BlackTextView.class);
    mUFollowView = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession and forwards
    // the rest through doClick; every listener in this constructor calls the same activity.onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_page_fans, "field 'mUFansNum' and method 'onClick'");
    activity.mUFansNum = Utils.castView(view, R.id.tv_home_page_fans, "field 'mUFansNum'", BlackTextView.class);
    mUFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.mUSign = Utils.findRequiredViewAsType(source, R.id.tv_home_page_sign, "field 'mUSign'", BlackTextView.class);
    activity.mUSign2 = Utils.findRequiredViewAsType(source, R.id.tv_home_page_sign2, "field 'mUSign2'", BlackTextView.class);
    activity.mUNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_num, "field 'mUNum'", BlackTextView.class);
    activity.mDefaultVideoBg = Utils.findRequiredViewAsType(source, R.id.ll_default_video, "field 'mDefaultVideoBg'", LinearLayout.class);
    activity.mHomeIndexPage = Utils.findRequiredViewAsType(source, R.id.ll_home_page_index, "field 'mHomeIndexPage'", LinearLayout.class);
    activity.mHomeVideoPage = Utils.findRequiredViewAsType(source, R.id.ll_home_page_video, "field 'mHomeVideoPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_page_index_btn, "field 'mPageIndexBtn' and method 'onClick'");
    activity.mPageIndexBtn = Utils.castView(view, R.id.tv_home_page_index_btn, "field 'mPageIndexBtn'", BlackTextView.class);
    mPageIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_page_video_btn, "field 'mPageVideoBtn' and method 'onClick'");
    activity.mPageVideoBtn = Utils.castView(view, R.id.tv_home_page_video_btn, "field 'mPageVideoBtn'", BlackTextView.class);
    mPageVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.mFollowState = Utils.findRequiredViewAsType(source, R.id.tv_home_page_menu_follow, "field 'mFollowState'", BlackTextView.class);
    activity.mTvBlackState = Utils.findRequiredViewAsType(source, R.id.tv_home_page_black_state, "field 'mTvBlackState'", BlackTextView.class);
    activity.mLLBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_home_page_bottom_menu, "field 'mLLBottomMenu'", LinearLayout.class);
    activity.mLiveRecordList = Utils.findRequiredViewAsType(source, R.id.lv_live_record, "field 'mLiveRecordList'", ListView.class);
    // The two divider lines are bound as plain View with no cast.
    activity.mViewLine1 = Utils.findRequiredView(source, R.id.view_1, "field 'mViewLine1'");
    activity.mViewLine2 = Utils.findRequiredView(source, R.id.view_2, "field 'mViewLine2'");
    view = Utils.findRequiredView(source, R.id.rl_live_status, "field 'mRlLiveStatusView' and method 'onClick'");
    // The activity's mRlLiveStatusView receives the RelativeLayout cast, while this class's field
    // of the same name keeps the uncast View for unbind().
    activity.mRlLiveStatusView = Utils.castView(view, R.id.rl_live_status, "field 'mRlLiveStatusView'", RelativeLayout.class);
    mRlLiveStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // From here on views only get listeners; nothing is written into the activity for them.
    view = Utils.findRequiredView(source, R.id.ll_home_page_menu_lahei, "method 'onClick'");
    mLaheiMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_page_menu_privatechat, "method 'onClick'");
    mPrivateChatMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_page_menu_follow, "method 'onClick'");
    mFollowMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_page_back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_status, "method 'onClick'");
    mTvLiveStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing the field lets the rest of the method use the activity
    // after this.activity is set to null.
    HomePageActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object lives on.
    activity.mUNice = null;
    activity.mUSex = null;
    activity.mULevel = null;
    activity.mUHead = null;
    activity.mUFollowNum = null;
    activity.mUFansNum = null;
    activity.mUSign = null;
    activity.mUSign2 = null;
    activity.mUNum = null;
    activity.mDefaultVideoBg = null;
    activity.mHomeIndexPage = null;
    activity.mHomeVideoPage = null;
    activity.mPageIndexBtn = null;
    activity.mPageVideoBtn = null;
    activity.mFollowState = null;
    activity.mTvBlackState = null;
    activity.mLLBottomMenu = null;
    activity.mLiveRecordList = null;
    activity.mViewLine1 = null;
    activity.mViewLine2 = null;
    activity.mRlLiveStatusView = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would keep it reachable through any view that outlives it.
    mUFollowView.setOnClickListener(null);
    mUFollowView = null;
    mUFansView.setOnClickListener(null);
    mUFansView = null;
    mPageIndexView.setOnClickListener(null);
    mPageIndexView = null;
    mPageVideoView.setOnClickListener(null);
    mPageVideoView = null;
    mRlLiveStatusView.setOnClickListener(null);
    mRlLiveStatusView = null;
    mLaheiMenuView.setOnClickListener(null);
    mLaheiMenuView = null;
    mPrivateChatMenuView.setOnClickListener(null);
    mPrivateChatMenuView = null;
    mFollowMenuView.setOnClickListener(null);
    mFollowMenuView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mTvLiveStatusView.setOnClickListener(null);
    mTvLiveStatusView = null;
  }
}
