/*
 * Butter Knife view binding for AudioBooksFragment: the constructor finds each bound view by id
 * inside source and stores it in the matching fragment field, and unbind sets those fields and its
 * own target reference back to null. Each lookup is required, so a missing view or a view of
 * another type makes construction throw, with the quoted field name in the message.
 */
package com.beldavex.live.ui.main.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class AudioBooksFragment_ViewBinding implements Unbinder {
    private AudioBooksFragment target;

    @UiThread
    public AudioBooksFragment_ViewBinding(AudioBooksFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRvAudioBooks = Utils.findRequiredViewAsType(source, R.id.rv_audio_books, "field 'mRvAudioBooks'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
        target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioBooksFragment target = this.target;
        // A second unbind finds target already null and throws, since the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mRvAudioBooks = null;
        // With mRefresh null, AudioBooksFragment.showLoadError skips its view updates.
        target.mRefresh = null;
        target.mTvNocontent = null;
        target.mLlDefaultHint = null;
        target.mLlLoadError = null;
    }
}
