/*
 * Looks up every view the player screen's layout must provide, stores most of them in
 * VideoPlayerActivity fields, and routes taps on twenty-two of them through debounced listeners to
 * the activity's single onClick(View). The parent binding for ShowLiveActivityBase runs first in
 * the constructor and last in unbind(). So base-class fields exist before this level binds, and
 * they are cleared only after this level's listeners are removed. Each clickable view is also kept
 * in a private field of this object, which is how unbind() reaches it again to detach its
 * listener.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase_ViewBinding;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyFontLinearLayout;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.RoundedImageView;

/**
 * Binds the views of VideoPlayerActivity and sends the clicks its @OnClick method lists to it. The
 * constructor calls super first, so ShowLiveActivityBase's fields are bound before these.
 * unbind() clears this level's fields and listeners, then calls super.unbind() last.
 */
public class VideoPlayerActivity_ViewBinding extends ShowLiveActivityBase_ViewBinding {
    /**
     * Set in the constructor and nulled first in unbind(); a null here marks this level as already
     * cleared.
     */
    private VideoPlayerActivity target;
    /**
     * These references exist only so unbind() can remove listeners. The iv_live_meiyan and
     * iv_live_emcee_head views are never assigned to an activity field, so the binding reaches
     * them only through these references.
     */
    private View ivStopRtcView;
    private View ivLiveMeiyanView;
    private View ivLiveSharView;
    private View ivLiveEmceeHeadView;
    private View ivLiveRtcView;
    private View llLiveRoomInfoView;
    private View ivLiveChatView;
    private View ivLiveLookLoadingBgView;
    private View ivLiveGiftView;
    private View ivAttentionView;
    private View ivLiveTobigView;
    private View ivCourceView;
    private View ivLiveToSmallView;
    private View ivLiveEmceeHeadHideView;
    private View ivCloseView;
    private View ivLiveClearView;
    private View viewClickReturnView;
    private View ivSyncOutView;
    private View ivSyncMuteView;
    private View ivMainCloseView;
    private View llGotobuyView;
    private View ivJumpDataView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        // Java requires super first. It binds the ShowLiveActivityBase fields from the same root,
        // and if one of its required views is missing it throws before this level touches the
        // activity.
        super(target, source);
        // Kept apart from the parent's reference so this level's unbind() can make its own
        // once-only check.
        this.target = target;

        // Reused holder: each clickable view is found once, cast into its field, stored for
        // unbind(), then given a listener.
        View view;
        // avHead and llLivestop, like the class-name, end-text and user-name fields further down,
        // use ids that StuLiveReadyDialog's binding also requires, so this activity's layout must
        // contain those views too.
        target.avHead = Utils.findRequiredViewAsType(source, R.id.av_head, "field 'avHead'", RoundedImageView.class);
        target.llLivestop = Utils.findRequiredViewAsType(source, R.id.ll_livestop, "field 'llLivestop'", LinearLayout.class);
        target.mFontLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_font, "field 'mFontLinearLayout'", MyFontLinearLayout.class);
        target.mGrindText = Utils.findRequiredViewAsType(source, R.id.grind_text, "field 'mGrindText'", TextView.class);
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // uncast View is needed for the stored reference and the listener. The description names
        // both field and method so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_attention, "field 'mIvAttention' and method 'onClick'");
        target.mIvAttention = Utils.castView(view, R.id.iv_attention, "field 'mIvAttention'", ImageView.class);
        ivAttentionView = view;
        // Every listener in this constructor calls the same onClick(View) with the tapped view, so
        // onClick must tell the sources apart, for example by id. DebouncingOnClickListener
        // filters out rapid repeat taps before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The captured target is the final constructor parameter, so clearing this.target
                // does not silence this call; only unbind() removing the listener does.
                target.onClick(p0);
            }
        });
        // iv_close and iv_main_close further down are separate ids with separate fields, yet both
        // end in the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cource, "field 'mIvCource' and method 'onClick'");
        target.mIvCource = Utils.castView(view, R.id.iv_cource, "field 'mIvCource'", ImageView.class);
        ivCourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jump_data, "field 'mIvJumpData' and method 'onClick'");
        target.mIvJumpData = Utils.castView(view, R.id.iv_jump_data, "field 'mIvJumpData'", ImageView.class);
        ivJumpDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_chat, "field 'mIvLiveChat' and method 'onClick'");
        target.mIvLiveChat = Utils.castView(view, R.id.iv_live_chat, "field 'mIvLiveChat'", ImageView.class);
        ivLiveChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_clear, "field 'mIvLiveClear' and method 'onClick'");
        target.mIvLiveClear = Utils.castView(view, R.id.iv_live_clear, "field 'mIvLiveClear'", ImageView.class);
        ivLiveClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_emcee_head_hide, "field 'mIvLiveEmceeHeadHide' and method 'onClick'");
        // Cast to AvatarView, not ImageView; castView throws if the view at this id has another
        // type.
        target.mIvLiveEmceeHeadHide = Utils.castView(view, R.id.iv_live_emcee_head_hide, "field 'mIvLiveEmceeHeadHide'", AvatarView.class);
        ivLiveEmceeHeadHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_gift, "field 'mIvLiveGift' and method 'onClick'");
        target.mIvLiveGift = Utils.castView(view, R.id.iv_live_gift, "field 'mIvLiveGift'", ImageView.class);
        ivLiveGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_live_rtc and iv_stop_rtc further down are distinct views, each with its own field and
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_live_rtc, "field 'mIvLiveRtc' and method 'onClick'");
        target.mIvLiveRtc = Utils.castView(view, R.id.iv_live_rtc, "field 'mIvLiveRtc'", ImageView.class);
        ivLiveRtcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_shar, "field 'mIvLiveShar' and method 'onClick'");
        target.mIvLiveShar = Utils.castView(view, R.id.iv_live_shar, "field 'mIvLiveShar'", ImageView.class);
        ivLiveSharView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_look_loading_bg, "field 'mIvLoadingBg' and method 'onClick'");
        // The loading background is a LoadUrlImageView and, unlike most image fields here, is
        // clickable.
        target.mIvLoadingBg = Utils.castView(view, R.id.iv_live_look_loading_bg, "field 'mIvLoadingBg'", LoadUrlImageView.class);
        ivLiveLookLoadingBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are bound with findRequiredViewAsType alone and get no
        // stored reference, since unbind() only has to null the activity field.
        target.mIvLookHeart = Utils.findRequiredViewAsType(source, R.id.iv_look_heart, "field 'mIvLookHeart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_main_close, "field 'mIvMainClose' and method 'onClick'");
        target.mIvMainClose = Utils.castView(view, R.id.iv_main_close, "field 'mIvMainClose'", ImageView.class);
        ivMainCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvStartliveJump = Utils.findRequiredViewAsType(source, R.id.iv_startlive_jump, "field 'mIvStartliveJump'", ImageView.class);
        target.mIvStartliveSwitch = Utils.findRequiredViewAsType(source, R.id.iv_startlive_switch, "field 'mIvStartliveSwitch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_stop_rtc, "field 'mIvStopRtc' and method 'onClick'");
        target.mIvStopRtc = Utils.castView(view, R.id.iv_stop_rtc, "field 'mIvStopRtc'", ImageView.class);
        ivStopRtcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sync lock and refresh icons get fields but no listeners, unlike the sync mute and
        // out icons bound next to them.
        target.mIvSyncLock = Utils.findRequiredViewAsType(source, R.id.iv_sync_lock, "field 'mIvSyncLock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_sync_mute, "field 'mIvSyncMute' and method 'onClick'");
        target.mIvSyncMute = Utils.castView(view, R.id.iv_sync_mute, "field 'mIvSyncMute'", ImageView.class);
        ivSyncMuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sync_out, "field 'mIvSyncOut' and method 'onClick'");
        target.mIvSyncOut = Utils.castView(view, R.id.iv_sync_out, "field 'mIvSyncOut'", ImageView.class);
        ivSyncOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvSyncRefresh = Utils.findRequiredViewAsType(source, R.id.iv_sync_refresh, "field 'mIvSyncRefresh'", ImageView.class);
        // Must be a NoScrollViewPager in the layout, or the typed lookup throws.
        target.mLiveViewPager = Utils.findRequiredViewAsType(source, R.id.liveViewPager, "field 'mLiveViewPager'", NoScrollViewPager.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
        target.mLlCourseContent = Utils.findRequiredViewAsType(source, R.id.ll_course_content, "field 'mLlCourseContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_gotobuy, "field 'mLlGotobuy' and method 'onClick'");
        target.mLlGotobuy = Utils.castView(view, R.id.ll_gotobuy, "field 'mLlGotobuy'", LinearLayout.class);
        llGotobuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_room_info, "field 'mLlLiveRoomInfo' and method 'onClick'");
        target.mLlLiveRoomInfo = Utils.castView(view, R.id.ll_live_room_info, "field 'mLlLiveRoomInfo'", LinearLayout.class);
        llLiveRoomInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These containers are only stored in fields; none gets a listener in this binding.
        target.mLlLiveRoot = Utils.findRequiredViewAsType(source, R.id.ll_live_root, "field 'mLlLiveRoot'", LinearLayout.class);
        target.mLlMeiyan = Utils.findRequiredViewAsType(source, R.id.ll_meiyan, "field 'mLlMeiyan'", LinearLayout.class);
        target.mLlNopayContent = Utils.findRequiredViewAsType(source, R.id.ll_nopay_content, "field 'mLlNopayContent'", LinearLayout.class);
        target.mLlShowGiftAnimator = Utils.findRequiredViewAsType(source, R.id.ll_show_gift_animator, "field 'mLlShowGiftAnimator'", LinearLayout.class);
        target.mLlTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'mLlTopMenu'", LinearLayout.class);
        target.mRlDetailContent = Utils.findRequiredViewAsType(source, R.id.rl_detail_content, "field 'mRlDetailContent'", RelativeLayout.class);
        target.mRlEndText = Utils.findRequiredViewAsType(source, R.id.rl_end_text, "field 'mRlEndText'", RelativeLayout.class);
        target.mRlHide1 = Utils.findRequiredViewAsType(source, R.id.rl_hide1, "field 'mRlHide1'", RelativeLayout.class);
        target.mRlHide2 = Utils.findRequiredViewAsType(source, R.id.rl_hide2, "field 'mRlHide2'", RelativeLayout.class);
        target.mRlHide3 = Utils.findRequiredViewAsType(source, R.id.rl_hide3, "field 'mRlHide3'", RelativeLayout.class);
        target.mRuddyText = Utils.findRequiredViewAsType(source, R.id.ruddy_text, "field 'mRuddyText'", TextView.class);
        target.mTvAnimText = Utils.findRequiredViewAsType(source, R.id.tv_anim_text, "field 'mTvAnimText'", TextView.class);
        target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
        target.mTvLiveRoomStyle = Utils.findRequiredViewAsType(source, R.id.tv_live_room_style, "field 'mTvLiveRoomStyle'", TextView.class);
        target.mTvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'mTvMask'", TextView.class);
        target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_click_return, "field 'mViewClickReturn' and method 'onClick'");
        // Typed as plain View, so any view class at view_click_return passes the cast.
        target.mViewClickReturn = Utils.castView(view, R.id.view_click_return, "field 'mViewClickReturn'", View.class);
        viewClickReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mWhitenText = Utils.findRequiredViewAsType(source, R.id.whiten_text, "field 'mWhitenText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_live_tobig, "field 'toBigBtn' and method 'onClick'");
        target.toBigBtn = Utils.castView(view, R.id.iv_live_tobig, "field 'toBigBtn'", ImageView.class);
        ivLiveTobigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id iv_live_toSmall is mixed-case and must match the resource name exactly; tobig and
        // toSmall are separate clickable views routed to the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_live_toSmall, "field 'toSmallBtn' and method 'onClick'");
        target.toSmallBtn = Utils.castView(view, R.id.iv_live_toSmall, "field 'toSmallBtn'", ImageView.class);
        ivLiveToSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These ids match the dialog's, but the fields are named differently here.
        // tv_open_text_teacher_stu lands in tvEndText, while the dialog stores it as
        // tvOpenTextTeacherStu.
        target.tvClassNameCStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_cn_stu, "field 'tvClassNameCStu'", TextView.class);
        target.tvClassNameEStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_en_stu, "field 'tvClassNameEStu'", TextView.class);
        target.tvEndText = Utils.findRequiredViewAsType(source, R.id.tv_open_text_teacher_stu, "field 'tvEndText'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // Method-only binding: the view is found and given a listener, but no activity field
        // receives it.
        view = Utils.findRequiredView(source, R.id.iv_live_meiyan, "method 'onClick'");
        ivLiveMeiyanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is iv_live_emcee_head, not the iv_live_emcee_head_hide view cast to AvatarView
        // above; it also gets only a listener, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_live_emcee_head, "method 'onClick'");
        ivLiveEmceeHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled at once, so a second unbind() throws here
        // before touching any view.
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each activity field this level assigned, so the activity no longer holds views
        // from the torn-down layout. Fields of ShowLiveActivityBase are left for super.unbind().
        target.avHead = null;
        target.llLivestop = null;
        target.mFontLinearLayout = null;
        target.mGrindText = null;
        target.mIvAttention = null;
        target.mIvClose = null;
        target.mIvCource = null;
        target.mIvJumpData = null;
        target.mIvLiveChat = null;
        target.mIvLiveClear = null;
        target.mIvLiveEmceeHeadHide = null;
        target.mIvLiveGift = null;
        target.mIvLiveRtc = null;
        target.mIvLiveShar = null;
        target.mIvLoadingBg = null;
        target.mIvLookHeart = null;
        target.mIvMainClose = null;
        target.mIvStartliveJump = null;
        target.mIvStartliveSwitch = null;
        target.mIvStopRtc = null;
        target.mIvSyncLock = null;
        target.mIvSyncMute = null;
        target.mIvSyncOut = null;
        target.mIvSyncRefresh = null;
        target.mLiveViewPager = null;
        target.mLlBottomMenu = null;
        target.mLlCourseContent = null;
        target.mLlGotobuy = null;
        target.mLlLiveRoomInfo = null;
        target.mLlLiveRoot = null;
        target.mLlMeiyan = null;
        target.mLlNopayContent = null;
        target.mLlShowGiftAnimator = null;
        target.mLlTopMenu = null;
        target.mRlDetailContent = null;
        target.mRlEndText = null;
        target.mRlHide1 = null;
        target.mRlHide2 = null;
        target.mRlHide3 = null;
        target.mRuddyText = null;
        target.mTvAnimText = null;
        target.mTvCourseTitle = null;
        target.mTvLiveRoomStyle = null;
        target.mTvMask = null;
        target.mTvSync = null;
        target.mTvTopicTitle = null;
        target.mViewClickReturn = null;
        target.mWhitenText = null;
        target.toBigBtn = null;
        target.toSmallBtn = null;
        target.tvClassNameCStu = null;
        target.tvClassNameEStu = null;
        target.tvEndText = null;
        target.tvUserName = null;

        // Each listener captured the activity, so a listener left on a view would keep calling
        // onClick. The order differs from the constructor's, but all twenty-two stored views are
        // covered.
        ivStopRtcView.setOnClickListener(null);
        ivStopRtcView = null;
        ivLiveMeiyanView.setOnClickListener(null);
        ivLiveMeiyanView = null;
        ivLiveSharView.setOnClickListener(null);
        ivLiveSharView = null;
        ivLiveEmceeHeadView.setOnClickListener(null);
        ivLiveEmceeHeadView = null;
        ivLiveRtcView.setOnClickListener(null);
        ivLiveRtcView = null;
        llLiveRoomInfoView.setOnClickListener(null);
        llLiveRoomInfoView = null;
        ivLiveChatView.setOnClickListener(null);
        ivLiveChatView = null;
        ivLiveLookLoadingBgView.setOnClickListener(null);
        ivLiveLookLoadingBgView = null;
        ivLiveGiftView.setOnClickListener(null);
        ivLiveGiftView = null;
        ivAttentionView.setOnClickListener(null);
        ivAttentionView = null;
        ivLiveTobigView.setOnClickListener(null);
        ivLiveTobigView = null;
        ivCourceView.setOnClickListener(null);
        ivCourceView = null;
        ivLiveToSmallView.setOnClickListener(null);
        ivLiveToSmallView = null;
        ivLiveEmceeHeadHideView.setOnClickListener(null);
        ivLiveEmceeHeadHideView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivLiveClearView.setOnClickListener(null);
        ivLiveClearView = null;
        viewClickReturnView.setOnClickListener(null);
        viewClickReturnView = null;
        ivSyncOutView.setOnClickListener(null);
        ivSyncOutView = null;
        ivSyncMuteView.setOnClickListener(null);
        ivSyncMuteView = null;
        ivMainCloseView.setOnClickListener(null);
        ivMainCloseView = null;
        llGotobuyView.setOnClickListener(null);
        llGotobuyView = null;
        ivJumpDataView.setOnClickListener(null);
        ivJumpDataView = null;

        // Runs last so the parent clears base-class fields after this level. A repeated unbind()
        // throws at this level's null check before reaching super.
        super.unbind();
    }
}
