/*
 * Wires the views of a BarrageListFragment layout into the fragment's fields and connects the
 * popup picture's click to the fragment, then undoes all of it in unbind. The constructor looks up
 * each required id in the given root and casts it to the field's type, so a layout that lacks one
 * of these ids, or holds a view of another type there, fails at bind time instead of later. The
 * binding keeps the target and the one clickable view so that unbind can clear every field and
 * detach the listener, and unbind may run only once per binding.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.beldavex.live.R;
import com.beldavex.live.ui.live.SoundView;
import com.beldavex.live.widget.MyWebViewForHome;

public class BarrageListFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private BarrageListFragment target;

    /**
     * Kept apart from the target's field so its click listener can still be removed after that
     * field is nulled.
     */
    private View popPicView;

    /**
     * Must run on the main thread, and source must be the inflated root that contains every id
     * looked up below.
     */
    @UiThread
    public BarrageListFragment_ViewBinding(final BarrageListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_barragedata_popPic, "field 'mIvBarragedataPopPic' and method 'onViewClicked'");
        target.mIvBarragedataPopPic = Utils.castView(view, R.id.iv_barragedata_popPic, "field 'mIvBarragedataPopPic'", PhotoView.class);
        popPicView = view;
        // Rapid repeat taps that arrive before the main thread re-enables clicks are dropped, so
        // one burst of taps runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlBarragedataPicContent = Utils.findRequiredViewAsType(source, R.id.rl_barragedata_pic_content, "field 'mRlBarragedataPicContent'", RelativeLayout.class);
        target.mTvBarragedataTextSize1 = Utils.findRequiredViewAsType(source, R.id.tv_barragedata_textSize1, "field 'mTvBarragedataTextSize1'", TextView.class);
        target.mTvBarragedataTextSize2 = Utils.findRequiredViewAsType(source, R.id.tv_barragedata_textSize2, "field 'mTvBarragedataTextSize2'", TextView.class);
        target.mTvBarragedataTextSize3 = Utils.findRequiredViewAsType(source, R.id.tv_barragedata_textSize3, "field 'mTvBarragedataTextSize3'", TextView.class);
        target.mRlBarragedataTextContent = Utils.findRequiredViewAsType(source, R.id.rl_barragedata_text_content, "field 'mRlBarragedataTextContent'", RelativeLayout.class);
        target.mIvBarragedataSound = Utils.findRequiredViewAsType(source, R.id.iv_barragedata_sound, "field 'mIvBarragedataSound'", SoundView.class);
        target.mRlBarragedataSoundContent = Utils.findRequiredViewAsType(source, R.id.rl_barragedata_sound_content, "field 'mRlBarragedataSoundContent'", RelativeLayout.class);
        target.mTvBarragedataWeblink = Utils.findRequiredViewAsType(source, R.id.tv_barragedata_weblink, "field 'mTvBarragedataWeblink'", TextView.class);
        target.mRlBarragedataWeblinkContent = Utils.findRequiredViewAsType(source, R.id.rl_barragedata_weblink_content, "field 'mRlBarragedataWeblinkContent'", RelativeLayout.class);
        target.mRlBarragedataContent = Utils.findRequiredViewAsType(source, R.id.rl_barragedata_content, "field 'mRlBarragedataContent'", RelativeLayout.class);
        // Bound as a RelativeLayout despite its name; the CardView in this layout is mRealCardView
        // below.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", RelativeLayout.class);
        target.mWebviewLink = Utils.findRequiredViewAsType(source, R.id.webview_link, "field 'mWebviewLink'", MyWebViewForHome.class);
        target.mRealCardView = Utils.findRequiredViewAsType(source, R.id.realCardView, "field 'mRealCardView'", CardView.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'mVideoContainer'", FrameLayout.class);
        target.mTvPopupClosee = Utils.findRequiredViewAsType(source, R.id.tv_popup_closee, "field 'mTvPopupClosee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target and nulling the field first makes a second unbind throw instead of
        // clearing the fields twice.
        BarrageListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the fragment from holding views of a layout that may already
        // be gone.
        target.mIvBarragedataPopPic = null;
        target.mRlBarragedataPicContent = null;
        target.mTvBarragedataTextSize1 = null;
        target.mTvBarragedataTextSize2 = null;
        target.mTvBarragedataTextSize3 = null;
        target.mRlBarragedataTextContent = null;
        target.mIvBarragedataSound = null;
        target.mRlBarragedataSoundContent = null;
        target.mTvBarragedataWeblink = null;
        target.mRlBarragedataWeblinkContent = null;
        target.mRlBarragedataContent = null;
        target.mCardView = null;
        target.mWebviewLink = null;
        target.mRealCardView = null;
        target.mVideoContainer = null;
        target.mTvPopupClosee = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer reaches it.
        popPicView.setOnClickListener(null);
        popPicView = null;
    }
}
