/*
 * Binds the views of a ShowLiveActivityBase to its fields by resource id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Every lookup is required: Utils.findRequiredViewAsType fails, naming
 * the quoted field, when the id is absent or the view has another type. unbind may run only once,
 * because a second call throws IllegalStateException.
 */
package com.beldavex.live.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.AvatarView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ShowLiveActivityBase_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ShowLiveActivityBase target;

    @UiThread
    public ShowLiveActivityBase_ViewBinding(ShowLiveActivityBase target) {
        // Searches the whole window content so every id in the activity layout can be found, which
        // requires the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowLiveActivityBase_ViewBinding(ShowLiveActivityBase target,
                                            View source) {
        // Stored first so unbind can reach the same activity. The lookups below write directly
        // into its fields, so those fields must be visible to this class.
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_live_root, "field 'mRoot'",
                RelativeLayout.class);
        target.mShowGiftAnimator = Utils.findRequiredViewAsType(source,
                R.id.ll_show_gift_animator, "field 'mShowGiftAnimator'", LinearLayout.class);
        target.mLiveContent = Utils.findRequiredViewAsType(source, R.id.view_live_content,
                "field 'mLiveContent'", RelativeLayout.class);
        target.mTvLiveNumHide = Utils.findRequiredViewAsType(source, R.id.tv_live_num_hide,
                "field 'mTvLiveNumHide'", TextView.class);
        // Field names and ids do not always match, for example mLvChatList binds lv_live_room. The
        // quoted text in each call is the field name used in error messages.
        target.mLvChatList = Utils.findRequiredViewAsType(source, R.id.lv_live_room,
                "field 'mLvChatList'", ListView.class);
        target.mLiveChat = Utils.findRequiredViewAsType(source, R.id.iv_live_chat,
                "field 'mLiveChat'", ImageView.class);
        target.mEmceeHead = Utils.findRequiredViewAsType(source, R.id.iv_live_emcee_head,
                "field 'mEmceeHead'", AvatarView.class);
        target.mButtonMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu,
                "field 'mButtonMenu'", RelativeLayout.class);
        target.mButtonMenuFrame = Utils.findRequiredViewAsType(source, R.id.fl_bottom_menu,
                "field 'mButtonMenuFrame'", FrameLayout.class);
        target.mRvUserList = Utils.findRequiredViewAsType(source, R.id.hl_room_user_list,
                "field 'mRvUserList'", RecyclerView.class);
        target.mIvNewPrivateChat = Utils.findRequiredViewAsType(source,
                R.id.iv_live_new_message, "field 'mIvNewPrivateChat'", ImageView.class);
        target.mTvJoinRoomAnimation = Utils.findRequiredViewAsType(source,
                R.id.tv_live_join_room_animation, "field 'mTvJoinRoomAnimation'",
                TextView.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView,
                "field 'mDanmakuView'", DanmakuView.class);
        target.mRtcView = Utils.findRequiredViewAsType(source, R.id.iv_live_rtc, "field 'mRtcView'",
                ImageView.class);
        target.mIvCameraControl = Utils.findRequiredViewAsType(source,
                R.id.iv_live_camera_control, "field 'mIvCameraControl'", ImageView.class);
        target.mIvLiveMeiyan = Utils.findRequiredViewAsType(source, R.id.iv_live_meiyan,
                "field 'mIvLiveMeiyan'", ImageView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_meiyan,
                "field 'mLinearLayout'", LinearLayout.class);
        target.mBeautyGrindLayout = Utils.findRequiredViewAsType(source, R.id.beauty_grind,
                "field 'mBeautyGrindLayout'", LinearLayout.class);
        target.mBeautyWhitenLayout = Utils.findRequiredViewAsType(source, R.id.beauty_whiten,
                "field 'mBeautyWhitenLayout'", LinearLayout.class);
        target.mBeautyRuddyLayout = Utils.findRequiredViewAsType(source, R.id.beauty_ruddy,
                "field 'mBeautyRuddyLayout'", LinearLayout.class);
        target.mBeautySpinner = Utils.findRequiredViewAsType(source, R.id.beauty_spin,
                "field 'mBeautySpinner'", AppCompatSpinner.class);
        // Bound as a plain View because no cast type is requested. mViewBlack below is bound the
        // same way.
        target.mBeautyChooseView = Utils.findRequiredView(source, R.id.beauty_choose,
                "field 'mBeautyChooseView'");
        target.mGrindSeekBar = Utils.findRequiredViewAsType(source, R.id.grind_seek_bar,
                "field 'mGrindSeekBar'", AppCompatSeekBar.class);
        target.mWhitenSeekBar = Utils.findRequiredViewAsType(source, R.id.whiten_seek_bar,
                "field 'mWhitenSeekBar'", AppCompatSeekBar.class);
        target.mRuddySeekBar = Utils.findRequiredViewAsType(source, R.id.ruddy_seek_bar,
                "field 'mRuddySeekBar'", AppCompatSeekBar.class);
        target.mFlStartLivePopup = Utils.findRequiredViewAsType(source,
                R.id.fl_startLive_popup, "field 'mFlStartLivePopup'", FrameLayout.class);
        target.mViewBlack = Utils.findRequiredView(source, R.id.view_black, "field 'mViewBlack'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the field before nulling the views, so the
        // binding no longer holds the activity.
        ShowLiveActivityBase target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field the constructor set, so the activity drops its view references. A
        // field added to the constructor needs a matching line here.
        target.mRoot = null;
        target.mShowGiftAnimator = null;
        target.mLiveContent = null;
        target.mTvLiveNumHide = null;
        target.mLvChatList = null;
        target.mLiveChat = null;
        target.mEmceeHead = null;
        target.mButtonMenu = null;
        target.mButtonMenuFrame = null;
        target.mRvUserList = null;
        target.mIvNewPrivateChat = null;
        target.mTvJoinRoomAnimation = null;
        target.mDanmakuView = null;
        target.mRtcView = null;
        target.mIvCameraControl = null;
        target.mIvLiveMeiyan = null;
        target.mLinearLayout = null;
        target.mBeautyGrindLayout = null;
        target.mBeautyWhitenLayout = null;
        target.mBeautyRuddyLayout = null;
        target.mBeautySpinner = null;
        target.mBeautyChooseView = null;
        target.mGrindSeekBar = null;
        target.mWhitenSeekBar = null;
        target.mRuddySeekBar = null;
        target.mFlStartLivePopup = null;
        target.mViewBlack = null;
    }
}
