/*
 * Looks up the live room's views by id inside the given root and stores each one in a field of
 * StartLiveActivity. It also attaches debounced click listeners that forward every click to the
 * activity's one onClick(View). Each view that gets a listener is kept in a private field here as
 * well, because unbind() nulls the activity's fields first and still needs those views afterwards
 * to detach the listeners. A missing id, or a view of the wrong class, makes construction throw
 * IllegalStateException right away, so the layout and the activity's field types must stay in
 * step.
 */
package com.beldavex.live.ui.live;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase_ViewBinding;
import com.beldavex.live.ui.follow.FollowBackgroundUI;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.ShareLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lht.paintview.PaintView;
import com.xw.repo.BubbleSeekBar;
import online.osslab.CircleProgressBar;

/**
 * Binds the views of StartLiveActivity and sends the clicks its @OnClick method lists to it. The
 * constructor calls super first, so ShowLiveActivityBase's fields are bound before these.
 * unbind() clears this level's fields and listeners, then calls super.unbind() last.
 */
public class StartLiveActivity_ViewBinding extends ShowLiveActivityBase_ViewBinding {
    /**
     * Non-null from construction until unbind(); its null value is what marks this binding as
     * already cleared.
     */
    private StartLiveActivity target;
    /**
     * Each of these fields keeps one view that received a click listener. unbind() detaches them
     * through these fields, because three of these views have no field in the activity at all, and
     * the activity's other fields are nulled first.
     */
    private View cameraPreviewView;
    private View ivLiveEmceeHeadView;
    private View llLiveRoomInfoView;
    private View ivStartliveSwitchView;
    private View ivStartliveJumpView;
    private View tvTopicTitleView;
    private View ivLiveChatView;
    private View ivLiveMeiyanView;
    private View ivLiveClearView;
    private View ivLiveSwitchCameraView;
    private View ivLiveCameraControlView;
    private View ivLiveMusicView;
    private View ivCloseView;
    private View ivLiveEmceeHeadHideView;
    private View ivReturnliveView;
    private View ivLiveSharView;
    private View viewClickReturnView;
    private View ivSyncLockView;
    private View ivSyncRefreshView;
    private View ivSyncOutView;
    private View btnOverTimeCacelView;
    private View ivStartliveLockView;
    private View ivStartliveEndSyncView;
    private View ivLiveMStopView;
    private View ivLiveMPlayView;
    private View ivOpenLiveHideView;
    private View ivLiveOpenLookClassView;
    private View llOpenLiveView;
    private View ivOpenLiveSeeStuView;
    private View ivCloseTeacherOpenView;
    private View ivCloseTeacherOpenCvView;
    private View ivMainCloseView;
    private View tvSaveIdentifyView;
    private View tvNosaveIdentifyView;

    /**
     * Binds against the activity's decor view, so it must run after setContentView has inflated
     * the layout; otherwise the first required lookup finds nothing and throws.
     */
    @UiThread
    public StartLiveActivity_ViewBinding(StartLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
        // The base class binds its own fields first; if any of its lookups fails, construction
        // stops before any field of this level is set.
        super(target, source);
        // Kept only for unbind(). The listeners below capture the final constructor parameter
        // instead, so they still reach the activity after this field is nulled, until they are
        // detached.
        this.target = target;

        // One scratch variable serves every clickable view. It carries the found view to the cast,
        // to its private field and to setOnClickListener, and is then overwritten by the next
        // lookup.
        View view;
        // The description string only feeds the exception message thrown when this id is absent;
        // it names both the activity field and the click method the view serves.
        view = Utils.findRequiredView(source, R.id.view_click_return, "field 'mViewClickReturn' and method 'onClick'");
        // castView checks the found view against the requested class and throws
        // IllegalStateException on a mismatch; with View.class any view passes.
        target.mViewClickReturn = Utils.castView(view, R.id.view_click_return, "field 'mViewClickReturn'", View.class);
        viewClickReturnView = view;
        // ButterKnife's DebouncingOnClickListener uses one shared enabled flag. After a click it
        // stays off until a re-enable it posted to the main thread runs, so two taps in quick
        // succession, even on two different views here, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards the clicked view to this same
                // method, so onClick has to tell the views apart from that argument alone.
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the checked cast in one call; it is used for
        // each view that needs a field but no listener.
        target.mRlPaintView = Utils.findRequiredViewAsType(source, R.id.rl_paint_view, "field 'mRlPaintView'", RelativeLayout.class);
        target.mPaintview = Utils.findRequiredViewAsType(source, R.id.paintview, "field 'mPaintview'", PaintView.class);
        // These paint image views get fields only; any click handling for them has to be set up by
        // the activity itself, since nothing here attaches a listener.
        target.mIvPaintClose = Utils.findRequiredViewAsType(source, R.id.iv_paint_close, "field 'mIvPaintClose'", ImageView.class);
        target.mIVPaintRed = Utils.findRequiredViewAsType(source, R.id.iv_paint_red, "field 'mIVPaintRed'", ImageView.class);
        target.mIVPaintYellow = Utils.findRequiredViewAsType(source, R.id.iv_paint_yellow, "field 'mIVPaintYellow'", ImageView.class);
        target.mIVPaintGreen = Utils.findRequiredViewAsType(source, R.id.iv_paint_green, "field 'mIVPaintGreen'", ImageView.class);
        target.mIvPaintUndo = Utils.findRequiredViewAsType(source, R.id.iv_paint_undo, "field 'mIvPaintUndo'", ImageView.class);
        target.mIvPopupDraw = Utils.findRequiredViewAsType(source, R.id.iv_popup_draw, "field 'mIvPopupDraw'", ImageView.class);
        target.mLlPaintClose = Utils.findRequiredViewAsType(source, R.id.ll_paint_close, "field 'mLlPaintClose'", LinearLayout.class);
        // Declared as plain View, so whatever view class the layout puts at these five ids is
        // accepted.
        target.mVPaintRed = Utils.findRequiredViewAsType(source, R.id.v_paint_red, "field 'mVPaintRed'", View.class);
        target.mVPaintYellow = Utils.findRequiredViewAsType(source, R.id.v_paint_yellow, "field 'mVPaintYellow'", View.class);
        target.mVPaintGreen = Utils.findRequiredViewAsType(source, R.id.v_paint_green, "field 'mVPaintGreen'", View.class);
        target.mVPaintBlue = Utils.findRequiredViewAsType(source, R.id.v_paint_blue, "field 'mVPaintBlue'", View.class);
        target.mVPaintBlack = Utils.findRequiredViewAsType(source, R.id.v_paint_black, "field 'mVPaintBlack'", View.class);
        target.mTvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'mTvOverTime'", TextView.class);
        // The view at btn_over_time_cacel must be a LinearLayout or a subclass of it, or the cast
        // throws while binding; its clicks still go to the shared onClick.
        view = Utils.findRequiredView(source, R.id.btn_over_time_cacel, "field 'mBtnOverTimeCacel' and method 'onClick'");
        target.mBtnOverTimeCacel = Utils.castView(view, R.id.btn_over_time_cacel, "field 'mBtnOverTimeCacel'", LinearLayout.class);
        btnOverTimeCacelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPlOverTime = Utils.findRequiredViewAsType(source, R.id.pl_over_time, "field 'mPlOverTime'", LinearLayout.class);
        // wave1, wave2 and wave3 are three independent lookups; nothing here relates them, so any
        // order or grouping among them is kept by the activity.
        target.wave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'wave1'", ImageView.class);
        target.wave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'wave2'", ImageView.class);
        target.wave3 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'wave3'", ImageView.class);
        // Bound as RelativeLayout although the field name starts with ll; only the type passed in
        // is checked by the cast, never the name.
        target.llFragmentAnim = Utils.findRequiredViewAsType(source, R.id.ll_fragment_anim, "field 'llFragmentAnim'", RelativeLayout.class);
        target.mLlMeiyan = Utils.findRequiredViewAsType(source, R.id.ll_meiyan, "field 'mLlMeiyan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_live_meiyan, "field 'mIvLiveMeiyan' and method 'onClick'");
        target.mIvLiveMeiyan = Utils.castView(view, R.id.iv_live_meiyan, "field 'mIvLiveMeiyan'", ImageView.class);
        ivLiveMeiyanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // BubbleSeekBar comes from a third-party library, and the layout must declare that exact
        // class (or a subclass) at seekBar_liveM for the cast to pass.
        target.mSeekBarLiveM = Utils.findRequiredViewAsType(source, R.id.seekBar_liveM, "field 'mSeekBarLiveM'", BubbleSeekBar.class);
        target.mLlGraffitiDrwa = Utils.findRequiredViewAsType(source, R.id.ll_graffiti_draw, "field 'mLlGraffitiDrwa'", RelativeLayout.class);
        // The id rl_draw_follow fills the field mRvDrawFollow; the name differences between id and
        // field don't matter to the lookup.
        target.mRvDrawFollow = Utils.findRequiredViewAsType(source, R.id.rl_draw_follow, "field 'mRvDrawFollow'", RelativeLayout.class);
        target.mLlGraffitiColorView = Utils.findRequiredViewAsType(source, R.id.ll_graffiti_color_view, "field 'mLlGraffitiColorView'", LinearLayout.class);
        target.mLlLiveRightBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_live_right_bottom_menu, "field 'mLlLiveRightBottomMenu'", LinearLayout.class);
        target.mLlShowGiftAnimator = Utils.findRequiredViewAsType(source, R.id.ll_show_gift_animator, "field 'mLlShowGiftAnimator'", LinearLayout.class);
        target.mTvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'mTvIdentify'", TextView.class);
        // The save and no-save identify views share the one onClick like every other button; which
        // choice was made is known only from the view that arrives there.
        view = Utils.findRequiredView(source, R.id.tv_save_identify, "field 'mTvSaveIdentify' and method 'onClick'");
        target.mTvSaveIdentify = Utils.castView(view, R.id.tv_save_identify, "field 'mTvSaveIdentify'", TextView.class);
        tvSaveIdentifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nosave_identify, "field 'mTvNoSaveIdentify' and method 'onClick'");
        target.mTvNoSaveIdentify = Utils.castView(view, R.id.tv_nosave_identify, "field 'mTvNoSaveIdentify'", TextView.class);
        tvNosaveIdentifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRuddyText = Utils.findRequiredViewAsType(source, R.id.ruddy_text, "field 'mRuddyText'", TextView.class);
        target.mWhitenText = Utils.findRequiredViewAsType(source, R.id.whiten_text, "field 'mWhitenText'", TextView.class);
        target.mGrindText = Utils.findRequiredViewAsType(source, R.id.grind_text, "field 'mGrindText'", TextView.class);
        target.mLlIdentifyLayout = Utils.findRequiredViewAsType(source, R.id.ll_identify_layout, "field 'mLlIdentifyLayout'", LinearLayout.class);
        target.mRlLiveMContent = Utils.findRequiredViewAsType(source, R.id.rl_liveM_content, "field 'mRlLiveMContent'", RelativeLayout.class);
        // Stop and play are separate views with separate listeners, each kept in its own private
        // field so unbind() can detach both.
        view = Utils.findRequiredView(source, R.id.iv_liveM_stop, "field 'mIvLiveMStop' and method 'onClick'");
        target.mIvLiveMStop = Utils.castView(view, R.id.iv_liveM_stop, "field 'mIvLiveMStop'", ImageView.class);
        ivLiveMStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_liveM_play, "field 'mIvLiveMPlay' and method 'onClick'");
        target.mIvLiveMPlay = Utils.castView(view, R.id.iv_liveM_play, "field 'mIvLiveMPlay'", ImageView.class);
        ivLiveMPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvLiveMTitle = Utils.findRequiredViewAsType(source, R.id.iv_liveM_title, "field 'mIvLiveMTitle'", ImageView.class);
        target.mRlFollowWaite = Utils.findRequiredViewAsType(source, R.id.rl_follow_waite, "field 'mRlFollowWaite'", RelativeLayout.class);
        // CircleProgressBar and NumberProgressBar are library widgets. R.id.NumberProgressBar is
        // an id that happens to match its class name, and the lookup treats it like any other id.
        target.mCpbFollowWaite = Utils.findRequiredViewAsType(source, R.id.cpb_follow_waite, "field 'mCpbFollowWaite'", CircleProgressBar.class);
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.NumberProgressBar, "field 'mNumberProgressBar'", NumberProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_startlive_switch, "field 'mIvStartliveSwitch' and method 'onClick'");
        target.mIvStartliveSwitch = Utils.castView(view, R.id.iv_startlive_switch, "field 'mIvStartliveSwitch'", ImageView.class);
        ivStartliveSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The listener sits on the whole ll_live_room_info container, so a tap on any child that
        // doesn't consume clicks itself lands in onClick as this container.
        view = Utils.findRequiredView(source, R.id.ll_live_room_info, "field 'mLlLiveRoomInfo' and method 'onClick'");
        target.mLlLiveRoomInfo = Utils.castView(view, R.id.ll_live_room_info, "field 'mLlLiveRoomInfo'", LinearLayout.class);
        llLiveRoomInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is typed Chronometer, so tv_live_time must be a Chronometer in the layout
        // despite its tv prefix.
        target.mTvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTvLiveTime'", Chronometer.class);
        target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", ImageView.class);
        target.mLvLiveRoom = Utils.findRequiredViewAsType(source, R.id.lv_live_room, "field 'mLvLiveRoom'", ListView.class);
        // Typed NoScrollViewPager, the class whose scroll switch LivePagerAdapter sets in
        // startUpdate; a plain ViewPager at this id would fail the cast.
        target.mLiveViewPager = Utils.findRequiredViewAsType(source, R.id.liveViewPager, "field 'mLiveViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_startlive_jump, "field 'mIvStartliveJump' and method 'onClick'");
        target.mIvStartliveJump = Utils.castView(view, R.id.iv_startlive_jump, "field 'mIvStartliveJump'", ImageView.class);
        ivStartliveJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_startlive_end_sync, "field 'mIvStartliveEndSync' and method 'onClick'");
        target.mIvStartliveEndSync = Utils.castView(view, R.id.iv_startlive_end_sync, "field 'mIvStartliveEndSync'", ImageView.class);
        ivStartliveEndSyncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'mLlTopMenu'", LinearLayout.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        // mLlBottomMenu is bound as RelativeLayout despite its ll prefix, while the next field,
        // mFlBottomMenu, is a FrameLayout.
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
        target.mFlBottomMenu = Utils.findRequiredViewAsType(source, R.id.fl_bottom_menu, "field 'mFlBottomMenu'", FrameLayout.class);
        target.mFlStartLivePopup = Utils.findRequiredViewAsType(source, R.id.fl_startLive_popup, "field 'mFlStartLivePopup'", FrameLayout.class);
        // fb_bg_ui must be declared in the layout as FollowBackgroundUI, the dimmed clickable
        // layer, or this cast throws.
        target.mFbBgUI = Utils.findRequiredViewAsType(source, R.id.fb_bg_ui, "field 'mFbBgUI'", FollowBackgroundUI.class);
        target.mIvFollowWaite = Utils.findRequiredViewAsType(source, R.id.iv_follow_waite, "field 'mIvFollowWaite'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_main_close, "field 'mIvMainClose' and method 'onClick'");
        target.mIvMainClose = Utils.castView(view, R.id.iv_main_close, "field 'mIvMainClose'", ImageView.class);
        ivMainCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ShareLayout is a project widget and sl_sharp must be of that class; it gets a field but
        // no listener here.
        target.slSharp = Utils.findRequiredViewAsType(source, R.id.sl_sharp, "field 'slSharp'", ShareLayout.class);
        // The camera preview is a GLSurfaceView that also takes clicks; the debounced listener is
        // attached to the surface view itself.
        view = Utils.findRequiredView(source, R.id.camera_preview, "field 'mCameraPreview' and method 'onClick'");
        target.mCameraPreview = Utils.castView(view, R.id.camera_preview, "field 'mCameraPreview'", GLSurfaceView.class);
        cameraPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlDetailContent = Utils.findRequiredViewAsType(source, R.id.rl_detail_content, "field 'mRlDetailContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_topic_title, "field 'mTvTopicTitle' and method 'onClick'");
        target.mTvTopicTitle = Utils.castView(view, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        tvTopicTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_hide1 to rl_hide3, ll_menu_1 to ll_menu_3 and rl_menu1 to rl_menu3 are nine separate
        // ids whose underscore use differs, so a renamed id must be matched here exactly.
        target.mRlHide1 = Utils.findRequiredViewAsType(source, R.id.rl_hide1, "field 'mRlHide1'", RelativeLayout.class);
        target.mRlHide2 = Utils.findRequiredViewAsType(source, R.id.rl_hide2, "field 'mRlHide2'", RelativeLayout.class);
        target.mRlHide3 = Utils.findRequiredViewAsType(source, R.id.rl_hide3, "field 'mRlHide3'", RelativeLayout.class);
        target.llMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_menu_1, "field 'llMenu1'", LinearLayout.class);
        target.llMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_menu_2, "field 'llMenu2'", LinearLayout.class);
        target.llMenu3 = Utils.findRequiredViewAsType(source, R.id.ll_menu_3, "field 'llMenu3'", LinearLayout.class);
        target.rlMenu1 = Utils.findRequiredViewAsType(source, R.id.rl_menu1, "field 'rlMenu1'", RelativeLayout.class);
        target.rlMenu2 = Utils.findRequiredViewAsType(source, R.id.rl_menu2, "field 'rlMenu2'", RelativeLayout.class);
        target.rlMenu3 = Utils.findRequiredViewAsType(source, R.id.rl_menu3, "field 'rlMenu3'", RelativeLayout.class);
        // FollowView is bound by its exact class, like FollowBackgroundUI above; both belong to
        // the follow package.
        target.fvFollowSound = Utils.findRequiredViewAsType(source, R.id.fv_follow_sound, "field 'fvFollowSound'", FollowView.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", RelativeLayout.class);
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
        view = Utils.findRequiredView(source, R.id.iv_live_music, "field 'mIvLiveMusic' and method 'onClick'");
        target.mIvLiveMusic = Utils.castView(view, R.id.iv_live_music, "field 'mIvLiveMusic'", ImageView.class);
        ivLiveMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_camera_control, "field 'mIvLiveCameraControl' and method 'onClick'");
        target.mIvLiveCameraControl = Utils.castView(view, R.id.iv_live_camera_control, "field 'mIvLiveCameraControl'", ImageView.class);
        ivLiveCameraControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three sync views below, from iv_sync_lock to iv_sync_out, each get a listener and a
        // private field.
        view = Utils.findRequiredView(source, R.id.iv_sync_lock, "field 'mIvSyncLock' and method 'onClick'");
        target.mIvSyncLock = Utils.castView(view, R.id.iv_sync_lock, "field 'mIvSyncLock'", ImageView.class);
        ivSyncLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sync_refresh, "field 'mIvSyncRefresh' and method 'onClick'");
        target.mIvSyncRefresh = Utils.castView(view, R.id.iv_sync_refresh, "field 'mIvSyncRefresh'", ImageView.class);
        ivSyncRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mIvSyncMute is bound without a listener, unlike its neighbours iv_sync_lock,
        // iv_sync_refresh and iv_sync_out, which all forward clicks.
        target.mIvSyncMute = Utils.findRequiredViewAsType(source, R.id.iv_sync_mute, "field 'mIvSyncMute'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_sync_out, "field 'mIvSyncOut' and method 'onClick'");
        target.mIvSyncOut = Utils.castView(view, R.id.iv_sync_out, "field 'mIvSyncOut'", ImageView.class);
        ivSyncOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id iv_live_switch_camera fills the activity field mIvLiveCamera and the private
        // field ivLiveSwitchCameraView; all three names refer to one view.
        view = Utils.findRequiredView(source, R.id.iv_live_switch_camera, "field 'mIvLiveCamera' and method 'onClick'");
        target.mIvLiveCamera = Utils.castView(view, R.id.iv_live_switch_camera, "field 'mIvLiveCamera'", ImageView.class);
        ivLiveSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_startlive_lock is a different view from iv_sync_lock above, with its own listener and
        // private field.
        view = Utils.findRequiredView(source, R.id.iv_startlive_lock, "field 'mIvStartliveLock' and method 'onClick'");
        target.mIvStartliveLock = Utils.castView(view, R.id.iv_startlive_lock, "field 'mIvStartliveLock'", ImageView.class);
        ivStartliveLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlCourseContent = Utils.findRequiredViewAsType(source, R.id.ll_course_content, "field 'mLlCourseContent'", LinearLayout.class);
        target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
        target.tvLiveOpen = Utils.findRequiredViewAsType(source, R.id.tv_live_open, "field 'tvLiveOpen'", TextView.class);
        target.llLiveOpenContent = Utils.findRequiredViewAsType(source, R.id.ll_live_open_content, "field 'llLiveOpenContent'", LinearLayout.class);
        // The two toast text views are bound as TextView only; nothing here sets their text or
        // visibility.
        target.viewCustomCN = Utils.findRequiredViewAsType(source, R.id.view_custom_toast_cn, "field 'viewCustomCN'", TextView.class);
        target.viewCustomEN = Utils.findRequiredViewAsType(source, R.id.view_custom_toast_en, "field 'viewCustomEN'", TextView.class);
        // AvatarView is a project widget; the cast accepts it or any subclass and throws for
        // anything else.
        view = Utils.findRequiredView(source, R.id.iv_live_emcee_head_hide, "field 'mIvLiveEmceeHeadHide' and method 'onClick'");
        target.mIvLiveEmceeHeadHide = Utils.castView(view, R.id.iv_live_emcee_head_hide, "field 'mIvLiveEmceeHeadHide'", AvatarView.class);
        ivLiveEmceeHeadHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here down to tvOpenText, the open-class views get fields only: the tables, notes,
        // titles, the two CardViews and their texts take no clicks through this binding.
        target.mLlLiveOpenClassTable = Utils.findRequiredViewAsType(source, R.id.ll_live_open_class_table, "field 'mLlLiveOpenClassTable'", LinearLayout.class);
        target.tvLiveOpenClassTableCn = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_table_cn, "field 'tvLiveOpenClassTableCn'", TextView.class);
        target.tvLiveOpenClassTableEn = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_table_en, "field 'tvLiveOpenClassTableEn'", TextView.class);
        target.svLiveOpenClassTable = Utils.findRequiredViewAsType(source, R.id.sv_live_open_class_table, "field 'svLiveOpenClassTable'", HorizontalScrollView.class);
        target.tvClassNameEn = Utils.findRequiredViewAsType(source, R.id.tv_class_name_en, "field 'tvClassNameEn'", TextView.class);
        target.tvClassNameCn = Utils.findRequiredViewAsType(source, R.id.tv_class_name_cn, "field 'tvClassNameCn'", TextView.class);
        target.ivClassTable = Utils.findRequiredViewAsType(source, R.id.iv_class_table, "field 'ivClassTable'", ImageView.class);
        target.mLlLiveOpenClassNotes = Utils.findRequiredViewAsType(source, R.id.ll_live_open_class_notes, "field 'mLlLiveOpenClassNotes'", LinearLayout.class);
        target.ivClassNote = Utils.findRequiredViewAsType(source, R.id.iv_class_note, "field 'ivClassNote'", ImageView.class);
        target.tvLiveOpenClassNotesCn = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_notes_cn, "field 'tvLiveOpenClassNotesCn'", TextView.class);
        target.tvLiveOpenClassNotesEn = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_notes_en, "field 'tvLiveOpenClassNotesEn'", TextView.class);
        target.svLiveOpenClassNotes = Utils.findRequiredViewAsType(source, R.id.sv_live_open_class_notes, "field 'svLiveOpenClassNotes'", HorizontalScrollView.class);
        target.mLLTvLiveOpenClassTitle = Utils.findRequiredViewAsType(source, R.id.ll_tv_live_open_class_title, "field 'mLLTvLiveOpenClassTitle'", LinearLayout.class);
        target.tvLiveOpenClassTitleCN = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_title_cn, "field 'tvLiveOpenClassTitleCN'", TextView.class);
        target.tvLiveOpenClassTitleEN = Utils.findRequiredViewAsType(source, R.id.tv_live_open_class_title_en, "field 'tvLiveOpenClassTitleEN'", TextView.class);
        target.svLiveOpenClassTitle = Utils.findRequiredViewAsType(source, R.id.sv_live_open_class_title, "field 'svLiveOpenClassTitle'", HorizontalScrollView.class);
        target.ivClassTitle = Utils.findRequiredViewAsType(source, R.id.iv_class_title, "field 'ivClassTitle'", ImageView.class);
        target.ivOpenImgTeacher = Utils.findRequiredViewAsType(source, R.id.iv_open_img_teacher, "field 'ivOpenImgTeacher'", ImageView.class);
        target.tvOpenTextTeacher = Utils.findRequiredViewAsType(source, R.id.tv_open_text_teacher, "field 'tvOpenTextTeacher'", TextView.class);
        // CardView is the androidx class imported above; the layout must use that class, not
        // another card implementation.
        target.cvOpenText = Utils.findRequiredViewAsType(source, R.id.cv_open_text, "field 'cvOpenText'", CardView.class);
        target.cvOpenTextTeacher = Utils.findRequiredViewAsType(source, R.id.cv_open_text_teacher, "field 'cvOpenTextTeacher'", CardView.class);
        target.tvOpenText = Utils.findRequiredViewAsType(source, R.id.tv_open_text, "field 'tvOpenText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_live_open_look_class, "field 'ivLiveOpenLookClass' and method 'onClick'");
        target.ivLiveOpenLookClass = Utils.castView(view, R.id.iv_live_open_look_class, "field 'ivLiveOpenLookClass'", ImageView.class);
        ivLiveOpenLookClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_open_live is a LinearLayout container with a listener, so taps on children that don't
        // handle clicks reach onClick as this view.
        view = Utils.findRequiredView(source, R.id.ll_open_live, "field 'llOpenLive' and method 'onClick'");
        target.llOpenLive = Utils.castView(view, R.id.ll_open_live, "field 'llOpenLive'", LinearLayout.class);
        llOpenLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_open_live_view is typed View despite its tv prefix, so any view class in the layout
        // fits.
        target.tvOpenLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_open_live_time, "field 'tvOpenLiveTime'", TextView.class);
        target.tvOpenLiveView = Utils.findRequiredViewAsType(source, R.id.tv_open_live_view, "field 'tvOpenLiveView'", View.class);
        view = Utils.findRequiredView(source, R.id.iv_open_live_hide, "field 'ivOpenLiveHide' and method 'onClick'");
        target.ivOpenLiveHide = Utils.castView(view, R.id.iv_open_live_hide, "field 'ivOpenLiveHide'", ImageView.class);
        ivOpenLiveHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_live_see_stu, "field 'ivOpenLiveSeeStu' and method 'onClick'");
        target.ivOpenLiveSeeStu = Utils.castView(view, R.id.iv_open_live_see_stu, "field 'ivOpenLiveSeeStu'", ImageView.class);
        ivOpenLiveSeeStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_close_teacher_open and iv_close_teacher_open_cv are two different views, each with
        // its own listener and private field.
        view = Utils.findRequiredView(source, R.id.iv_close_teacher_open, "field 'ivCloseTeacherOpen' and method 'onClick'");
        target.ivCloseTeacherOpen = Utils.castView(view, R.id.iv_close_teacher_open, "field 'ivCloseTeacherOpen'", ImageView.class);
        ivCloseTeacherOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_teacher_open_cv, "field 'ivCloseTeacherOpenCv' and method 'onClick'");
        target.ivCloseTeacherOpenCv = Utils.castView(view, R.id.iv_close_teacher_open_cv, "field 'ivCloseTeacherOpenCv'", ImageView.class);
        ivCloseTeacherOpenCvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These last three ids take clicks but have no field in the activity: the description
        // names only the method, and each view is held only in this class's private field.
        view = Utils.findRequiredView(source, R.id.iv_live_emcee_head, "method 'onClick'");
        ivLiveEmceeHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_returnlive, "method 'onClick'");
        ivReturnliveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_shar, "method 'onClick'");
        ivLiveSharView = view;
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
        // Copied to a local before the field is nulled, so the clearing below still reaches the
        // activity while any later call already sees null.
        StartLiveActivity target = this.target;
        // A second unbind() throws here instead of reaching the listener removal below, whose
        // private fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity must not use any of these view fields; each reads
        // as null, and a call on it throws NullPointerException.
        target.mViewClickReturn = null;
        target.mRlPaintView = null;
        target.mPaintview = null;
        target.mIvPaintClose = null;
        target.mIVPaintRed = null;
        target.mIVPaintYellow = null;
        target.mIVPaintGreen = null;
        target.mIvPaintUndo = null;
        target.mIvPopupDraw = null;
        target.mLlPaintClose = null;
        target.mVPaintRed = null;
        target.mVPaintYellow = null;
        target.mVPaintGreen = null;
        target.mVPaintBlue = null;
        target.mVPaintBlack = null;
        target.mTvOverTime = null;
        target.mBtnOverTimeCacel = null;
        target.mPlOverTime = null;
        target.wave1 = null;
        target.wave2 = null;
        target.wave3 = null;
        target.llFragmentAnim = null;
        target.mLlMeiyan = null;
        target.mIvLiveMeiyan = null;
        target.mSeekBarLiveM = null;
        target.mLlGraffitiDrwa = null;
        target.mRvDrawFollow = null;
        target.mLlGraffitiColorView = null;
        target.mLlLiveRightBottomMenu = null;
        target.mLlShowGiftAnimator = null;
        target.mTvIdentify = null;
        target.mTvSaveIdentify = null;
        target.mTvNoSaveIdentify = null;
        target.mRuddyText = null;
        target.mWhitenText = null;
        target.mGrindText = null;
        target.mLlIdentifyLayout = null;
        target.mRlLiveMContent = null;
        target.mIvLiveMStop = null;
        target.mIvLiveMPlay = null;
        target.mIvLiveMTitle = null;
        target.mRlFollowWaite = null;
        target.mCpbFollowWaite = null;
        target.mNumberProgressBar = null;
        target.mIvStartliveSwitch = null;
        target.mLlLiveRoomInfo = null;
        target.mTvLiveTime = null;
        target.mIvAttention = null;
        target.mLvLiveRoom = null;
        target.mLiveViewPager = null;
        target.mIvStartliveJump = null;
        target.mIvStartliveEndSync = null;
        target.mLlTopMenu = null;
        target.llMenu = null;
        target.mLlBottomMenu = null;
        target.mFlBottomMenu = null;
        target.mFlStartLivePopup = null;
        target.mFbBgUI = null;
        target.mIvFollowWaite = null;
        target.mIvMainClose = null;
        target.slSharp = null;
        target.mCameraPreview = null;
        target.mRlDetailContent = null;
        target.mTvTopicTitle = null;
        target.mTvCourseTitle = null;
        target.mIvClose = null;
        target.mRlHide1 = null;
        target.mRlHide2 = null;
        target.mRlHide3 = null;
        target.llMenu1 = null;
        target.llMenu2 = null;
        target.llMenu3 = null;
        target.rlMenu1 = null;
        target.rlMenu2 = null;
        target.rlMenu3 = null;
        target.fvFollowSound = null;
        target.llFollow = null;
        target.mIvLiveChat = null;
        target.mIvLiveClear = null;
        target.mIvLiveMusic = null;
        target.mIvLiveCameraControl = null;
        target.mIvSyncLock = null;
        target.mIvSyncRefresh = null;
        target.mIvSyncMute = null;
        target.mIvSyncOut = null;
        target.mIvLiveCamera = null;
        target.mIvStartliveLock = null;
        target.mLlCourseContent = null;
        target.mTvSync = null;
        target.tvLiveOpen = null;
        target.llLiveOpenContent = null;
        target.viewCustomCN = null;
        target.viewCustomEN = null;
        target.mIvLiveEmceeHeadHide = null;
        target.mLlLiveOpenClassTable = null;
        target.tvLiveOpenClassTableCn = null;
        target.tvLiveOpenClassTableEn = null;
        target.svLiveOpenClassTable = null;
        target.tvClassNameEn = null;
        target.tvClassNameCn = null;
        target.ivClassTable = null;
        target.mLlLiveOpenClassNotes = null;
        target.ivClassNote = null;
        target.tvLiveOpenClassNotesCn = null;
        target.tvLiveOpenClassNotesEn = null;
        target.svLiveOpenClassNotes = null;
        target.mLLTvLiveOpenClassTitle = null;
        target.tvLiveOpenClassTitleCN = null;
        target.tvLiveOpenClassTitleEN = null;
        target.svLiveOpenClassTitle = null;
        target.ivClassTitle = null;
        target.ivOpenImgTeacher = null;
        target.tvOpenTextTeacher = null;
        target.cvOpenText = null;
        target.cvOpenTextTeacher = null;
        target.tvOpenText = null;
        target.ivLiveOpenLookClass = null;
        target.llOpenLive = null;
        target.tvOpenLiveTime = null;
        target.tvOpenLiveView = null;
        target.ivOpenLiveHide = null;
        target.ivOpenLiveSeeStu = null;
        target.ivCloseTeacherOpen = null;
        target.ivCloseTeacherOpenCv = null;

        // The listeners have to be removed because each one holds the activity through the final
        // target parameter; left in place, the views would keep the activity reachable after
        // unbind.
        cameraPreviewView.setOnClickListener(null);
        cameraPreviewView = null;
        ivLiveEmceeHeadView.setOnClickListener(null);
        ivLiveEmceeHeadView = null;
        llLiveRoomInfoView.setOnClickListener(null);
        llLiveRoomInfoView = null;
        ivStartliveSwitchView.setOnClickListener(null);
        ivStartliveSwitchView = null;
        ivStartliveJumpView.setOnClickListener(null);
        ivStartliveJumpView = null;
        tvTopicTitleView.setOnClickListener(null);
        tvTopicTitleView = null;
        ivLiveChatView.setOnClickListener(null);
        ivLiveChatView = null;
        ivLiveMeiyanView.setOnClickListener(null);
        ivLiveMeiyanView = null;
        ivLiveClearView.setOnClickListener(null);
        ivLiveClearView = null;
        ivLiveSwitchCameraView.setOnClickListener(null);
        ivLiveSwitchCameraView = null;
        ivLiveCameraControlView.setOnClickListener(null);
        ivLiveCameraControlView = null;
        ivLiveMusicView.setOnClickListener(null);
        ivLiveMusicView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivLiveEmceeHeadHideView.setOnClickListener(null);
        ivLiveEmceeHeadHideView = null;
        ivReturnliveView.setOnClickListener(null);
        ivReturnliveView = null;
        ivLiveSharView.setOnClickListener(null);
        ivLiveSharView = null;
        // The removal order differs from the binding order, which does not matter: each pair
        // touches only its own view and field.
        viewClickReturnView.setOnClickListener(null);
        viewClickReturnView = null;
        ivSyncLockView.setOnClickListener(null);
        ivSyncLockView = null;
        ivSyncRefreshView.setOnClickListener(null);
        ivSyncRefreshView = null;
        ivSyncOutView.setOnClickListener(null);
        ivSyncOutView = null;
        btnOverTimeCacelView.setOnClickListener(null);
        btnOverTimeCacelView = null;
        ivStartliveLockView.setOnClickListener(null);
        ivStartliveLockView = null;
        ivStartliveEndSyncView.setOnClickListener(null);
        ivStartliveEndSyncView = null;
        ivLiveMStopView.setOnClickListener(null);
        ivLiveMStopView = null;
        ivLiveMPlayView.setOnClickListener(null);
        ivLiveMPlayView = null;
        ivOpenLiveHideView.setOnClickListener(null);
        ivOpenLiveHideView = null;
        ivLiveOpenLookClassView.setOnClickListener(null);
        ivLiveOpenLookClassView = null;
        llOpenLiveView.setOnClickListener(null);
        llOpenLiveView = null;
        ivOpenLiveSeeStuView.setOnClickListener(null);
        ivOpenLiveSeeStuView = null;
        ivCloseTeacherOpenView.setOnClickListener(null);
        ivCloseTeacherOpenView = null;
        ivCloseTeacherOpenCvView.setOnClickListener(null);
        ivCloseTeacherOpenCvView = null;
        ivMainCloseView.setOnClickListener(null);
        ivMainCloseView = null;
        tvSaveIdentifyView.setOnClickListener(null);
        tvSaveIdentifyView = null;
        tvNosaveIdentifyView.setOnClickListener(null);
        tvNosaveIdentifyView = null;

        // Called last, after this level is fully cleared, so the base class releases its own
        // fields and listeners once this subclass's bindings are gone.
        super.unbind();
    }
}
