/*
 * Looks up the web frame by id and stores it in CooperationFragment.mWebViewLayout, failing if it
 * is missing or is not a FrameLayout. unbind clears the field and throws if it is called a second
 * time.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class CooperationFragment_ViewBinding implements Unbinder {
    private CooperationFragment target;

    @UiThread
    public CooperationFragment_ViewBinding(CooperationFragment target, View source) {
        this.target = target;

        target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.web_home_right, "field 'mWebViewLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this is cleared, the fragment's own null checks on mWebViewLayout skip any further
        // work on the frame.
        target.mWebViewLayout = null;
    }
}
