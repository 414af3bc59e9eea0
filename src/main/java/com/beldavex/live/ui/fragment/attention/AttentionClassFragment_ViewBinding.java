/*
 * Connects AttentionClassFragment's three view fields to the views in its inflated layout, and
 * clears them again. The constructor finds each view by id and casts it to the field's type, using
 * the quoted field description when a required view is missing. unbind nulls the fields. unbind
 * can succeed only once, because a second call finds target already cleared and throws.
 */
package com.beldavex.live.ui.fragment.attention;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionClassFragment_ViewBinding implements Unbinder {
  private AttentionClassFragment target;

  @UiThread public AttentionClassFragment_ViewBinding(AttentionClassFragment target, View source) {
    this.target = target;

    target.mRlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'mRlAttention'", RecyclerView.class);
    target.mSrfAttentionClass = Utils.findRequiredViewAsType(source, R.id.srf_attention_class, "field 'mSrfAttentionClass'", SmartRefreshLayout.class);
    target.mLlNotAttentionClass = Utils.findRequiredViewAsType(source, R.id.ll_not_attention_class, "field 'mLlNotAttentionClass'", LinearLayout.class);
  }

  @CallSuper @Override public void unbind() {
    AttentionClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlAttention = null;
    target.mSrfAttentionClass = null;
    target.mLlNotAttentionClass = null;
  }
}
