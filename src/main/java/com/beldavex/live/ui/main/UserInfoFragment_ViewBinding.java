/*
 * Connects UserInfoFragment to its inflated layout: the constructor looks up each view id in
 * source, assigns it to the matching fragment field, and for clickable ids also keeps the view and
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses all of this,
 * nulling every field and detaching every listener. The constructor must run before the fragment
 * touches any bound field, and unbind may run only once per binding.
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

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private UserInfoFragment target;

    /**
     * Each clickable view is kept only so unbind can remove its listener.
     */
    private View editInfoView;
    private View liveView;
    private View followingView;
    private View fansView;
    private View courceView;
    private View orderView;
    private View diamondsView;
    private View settingView;
    private View aboutView;
    private View audioView;
    /**
     * Sign-out has no fragment field, so this is the only reference to its view.
     */
    private View signOutView;

    /**
     * Must be called on the UI thread because it reads and changes views.
     */
    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view between lookup and cast.
        View view;
        // A missing id or wrong view type fails here with an exception that names the field from
        // the description string.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AvatarView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
        // Clickable views use a separate find then cast so the raw View can be stored and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_edit_info, "field 'mIvEditInfo' and method 'onViewClicked'");
        target.mIvEditInfo = Utils.castView(view, R.id.iv_edit_info, "field 'mIvEditInfo'", ImageView.class);
        editInfoView = view;
        // The debouncing listener drops further clicks until the current one has been handled by
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and its id selects the case in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mTvInfoULiveNum = Utils.findRequiredViewAsType(source, R.id.tv_info_u_live_num, "field 'mTvInfoULiveNum'", TextView.class);
        // Same find, cast, store and listen pattern for the live row; refreshUserInfo toggles its
        // visibility.
        view = Utils.findRequiredView(source, R.id.ll_live, "field 'mLlLive' and method 'onViewClicked'");
        target.mLlLive = Utils.castView(view, R.id.ll_live, "field 'mLlLive'", LinearLayout.class);
        liveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvInfoUFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_info_u_follow_num, "field 'mTvInfoUFollowNum'", TextView.class);
        // The following and fans rows forward to the same handler, which opens a list for the
        // current uid.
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
        // The container is bound as a field only; it gets no listener.
        target.mLlUserContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'mLlUserContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_cource, "field 'mLlCource' and method 'onViewClicked'");
        target.mLlCource = Utils.castView(view, R.id.ll_cource, "field 'mLlCource'", RelativeLayout.class);
        courceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Order, diamonds and settings rows follow the same pattern.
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
        // Root layout is bound without a click handler.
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
        // Audio row visibility is switched by the network callback in the fragment.
        view = Utils.findRequiredView(source, R.id.ll_audio, "field 'mLlAudio' and method 'onViewClicked'");
        target.mLlAudio = Utils.castView(view, R.id.ll_audio, "field 'mLlAudio'", RelativeLayout.class);
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Target view for the update badge built in handleUpdateEvent.
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
        // Only a method is bound for this id, so the view is looked up but never cast to a field
        // type.
        view = Utils.findRequiredView(source, R.id.ll_signout, "method 'onViewClicked'");
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call the super method so the fields and listeners are
     * still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call is rejected even if nulling below fails.
        this.target = null;

        // After this every view field of the fragment is null, so fragment code that touches them
        // must run only while bound.
        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mIvLevel = null;
        target.mIvEditInfo = null;
        target.mTvId = null;
        target.mTvInfoULiveNum = null;
        target.mLlLive = null;
        target.mTvInfoUFollowNum = null;
        target.mLlFollowing = null;
        target.mTvInfoUFansNum = null;
        target.mLlFans = null;
        target.mLlUserContainer = null;
        target.mLlCource = null;
        target.mLlOrder = null;
        target.mLlDiamonds = null;
        target.mLlSetting = null;
        target.mRootview = null;
        target.mAbooutQsky = null;
        target.mLlAudio = null;
        target.mTvSetting = null;

        // Removing each listener stops the views from holding a listener that points back to the
        // fragment.
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        liveView.setOnClickListener(null);
        liveView = null;
        followingView.setOnClickListener(null);
        followingView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        courceView.setOnClickListener(null);
        courceView = null;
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
        // Sign-out is detached last, matching the order its listener was installed.
        signOutView.setOnClickListener(null);
        signOutView = null;
    }
}
