/*
 * Binds AudioRecorderFragment's view fields to views in its inflated layout by resource id and
 * clears them on unbind. Each typed lookup throws if the id is missing or the view has another
 * type, naming the field in the message; mDialogView is fetched without a type check.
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

public class AudioRecorderFragment_ViewBinding implements Unbinder {
  private AudioRecorderFragment target;

  @UiThread
  public AudioRecorderFragment_ViewBinding(AudioRecorderFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRvAudioRecorder = Utils.findRequiredViewAsType(source, R.id.rv_audio_recorder, "field 'mRvAudioRecorder'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mDialogView = Utils.findRequiredView(source, R.id.dialogView, "field 'mDialogView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecorderFragment target = this.target;
    // The target is dropped before the fields are cleared, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, fragment code running after unbind sees null views instead of the
    // destroyed ones.
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRvAudioRecorder = null;
    target.mRefresh = null;
    target.mTvNocontent = null;
    target.mLlDefaultHint = null;
    target.mLlLoadError = null;
    target.mDialogView = null;
  }
}
