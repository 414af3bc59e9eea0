/*
 * Connects a FollowDialog to the views of its inflated layout. The constructor looks up fourteen
 * views by resource ID in the source view and stores each one in the matching target field, and
 * unbind reverses this. The binder holds the target only between those two calls. It must
 * therefore be built on the UI thread after the layout exists, and unbound at most once.
 */
package com.beldavex.live.ui.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.ui.main.audio.LineWaveVoiceView;
import com.beldavex.live.widget.AvatarView;

import online.osslab.CircleProgressBar;

public class FollowDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind depends on this.
     */
    private FollowDialog target;

    /**
     * Every lookup is required: Utils.findRequiredViewAsType fails when the ID is absent or the
     * view is not of the given class, and the quoted field text appears in that failure. The bound
     * types include AvatarView, LineWaveVoiceView and CircleProgressBar, as well as plain platform
     * widgets.
     */
    @UiThread
    public FollowDialog_ViewBinding(FollowDialog target, View source) {
        this.target = target;

        target.tvFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_title, "field 'tvFollowTitle'", TextView.class);
        target.ivFollowClose = Utils.findRequiredViewAsType(source, R.id.iv_follow_close, "field 'ivFollowClose'", ImageView.class);
        target.rlFollowTop = Utils.findRequiredViewAsType(source, R.id.rl_follow_top, "field 'rlFollowTop'", RelativeLayout.class);
        target.ivRecorderdiaTapStart = Utils.findRequiredViewAsType(source, R.id.iv_recorderdia_tap_start, "field 'ivRecorderdiaTapStart'", ImageView.class);
        target.rlRecorderdiaControlContent = Utils.findRequiredViewAsType(source, R.id.rl_recorderdia_control_content, "field 'rlRecorderdiaControlContent'", RelativeLayout.class);
        target.avHead = Utils.findRequiredViewAsType(source, R.id.av_head, "field 'avHead'", AvatarView.class);
        target.ivStatuePlay = Utils.findRequiredViewAsType(source, R.id.iv_statue_play, "field 'ivStatuePlay'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressBar.class);
        target.rlRecorderdiaPlay = Utils.findRequiredViewAsType(source, R.id.rl_recorderdia_play, "field 'rlRecorderdiaPlay'", RelativeLayout.class);
        target.lineWaveVoice = Utils.findRequiredViewAsType(source, R.id.lineWaveVoice, "field 'lineWaveVoice'", LineWaveVoiceView.class);
        target.tvRecorderRectime = Utils.findRequiredViewAsType(source, R.id.tv_recorder_rectime, "field 'tvRecorderRectime'", TextView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
        target.tvRecorderPlaytime = Utils.findRequiredViewAsType(source, R.id.tv_recorder_playtime, "field 'tvRecorderPlaytime'", TextView.class);
        target.rlFollowCenter = Utils.findRequiredViewAsType(source, R.id.rl_follow_center, "field 'rlFollowCenter'", RelativeLayout.class);
    }

    /**
     * Reads and clears target before touching any field, so a second call throws
     * IllegalStateException. Nulling every field lets the views be released while the dialog
     * object lives on. Subclasses that override this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        FollowDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFollowTitle = null;
        target.ivFollowClose = null;
        target.rlFollowTop = null;
        target.ivRecorderdiaTapStart = null;
        target.rlRecorderdiaControlContent = null;
        target.avHead = null;
        target.ivStatuePlay = null;
        target.progress = null;
        target.rlRecorderdiaPlay = null;
        target.lineWaveVoice = null;
        target.tvRecorderRectime = null;
        target.ivPlayIcon = null;
        target.tvRecorderPlaytime = null;
        target.rlFollowCenter = null;
    }
}
