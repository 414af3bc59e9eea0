/*
 * Binds a fragment's start/close push button from an inflated view and clears it again on unbind.
 * Construct it once per view, then call unbind a single time.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class PushManageFragment_ViewBinding implements Unbinder {
    private PushManageFragment target;

    @UiThread
    public PushManageFragment_ViewBinding(PushManageFragment target, View source) {
        // Kept so unbind can clear the same fragment's fields later; a null value here marks the
        // bindings as already cleared.
        this.target = target;

        target.mBtnStartOrClosePush = Utils.findRequiredViewAsType(source, R.id.ib_push_manage_start_or_close, "field 'mBtnStartOrClosePush'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushManageFragment target = this.target;
        // A second unbind throws instead of doing nothing, so a double release is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnStartOrClosePush = null;
    }
}
