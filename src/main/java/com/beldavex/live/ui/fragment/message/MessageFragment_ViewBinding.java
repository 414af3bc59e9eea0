/*
 * Assigns MessageFragment's rlMsg and srfMsg from the views with ids rl_msg and srf_msg in the
 * given source view. unbind clears both fields and the target.
 */
package com.beldavex.live.ui.fragment.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RecyclerView.class);
    target.srfMsg = Utils.findRequiredViewAsType(source, R.id.srf_msg, "field 'srfMsg'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMsg = null;
    target.srfMsg = null;
  }
}
