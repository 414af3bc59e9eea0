/*
 * Binds AudioTopicsFragment's view fields to views in its inflated layout by resource id and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has another
 * type, naming the field in the message.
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

public class AudioTopicsFragment_ViewBinding implements Unbinder {
  private AudioTopicsFragment target;

  @UiThread
  public AudioTopicsFragment_ViewBinding(AudioTopicsFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRvAudioTopics = Utils.findRequiredViewAsType(source, R.id.rv_audio_topics, "field 'mRvAudioTopics'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioTopicsFragment target = this.target;
    // The target is dropped before the fields are cleared, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mRefresh here is what makes showLoadError skip its view updates when a response
    // arrives late.
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRvAudioTopics = null;
    target.mRefresh = null;
    target.mTvNocontent = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
  }
}
