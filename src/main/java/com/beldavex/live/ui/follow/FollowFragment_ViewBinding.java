/*
 * Binds the four views of FollowFragment's layout into its fields by resource ID, and clears them
 * again in unbind.
 */
package com.beldavex.live.ui.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class FollowFragment_ViewBinding implements Unbinder {
    private FollowFragment target;

    /**
     * Each lookup is required: a missing view or a wrong type fails with an error that carries the
     * quoted field text.
     */
    @UiThread
    public FollowFragment_ViewBinding(FollowFragment target, View source) {
        this.target = target;

        target.wave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'wave1'", ImageView.class);
        target.wave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'wave2'", ImageView.class);
        target.wave3 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'wave3'", ImageView.class);
        target.llFragmentAnim = Utils.findRequiredViewAsType(source, R.id.ll_fragment_anim, "field 'llFragmentAnim'", RelativeLayout.class);
    }

    /**
     * Works only once. The target is dropped before its fields are nulled, so a second call throws
     * IllegalStateException, and afterwards the fragment keeps no view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        FollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wave1 = null;
        target.wave2 = null;
        target.wave3 = null;
        target.llFragmentAnim = null;
    }
}
