/*
 * Looks up the three views DetailWebActivity needs by id in a root view and stores them in the
 * activity's fields. unbind clears those fields again. The binding holds the activity only until
 * unbind, and unbind may run once.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class DetailWebActivity_ViewBinding implements Unbinder {
    private DetailWebActivity target;

    @UiThread
    public DetailWebActivity_ViewBinding(DetailWebActivity target) {
        // With no root given, the activity window's decor view is searched, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailWebActivity_ViewBinding(DetailWebActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mFlDetailWebContent = Utils.findRequiredViewAsType(source, R.id.fl_detailWeb_content, "field 'mFlDetailWebContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailWebActivity target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mFlDetailWebContent = null;
    }
}
