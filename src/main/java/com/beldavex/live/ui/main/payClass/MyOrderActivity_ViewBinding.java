/*
 * Puts the order screen's view pager, toolbar title, toolbar and tab layout into a
 * MyOrderActivity's fields, and clears them again on unbind. The one-argument constructor searches
 * from the activity window's decor view, while the two-argument one searches any given root. A
 * lookup fails if a view is missing or has the wrong type.
 */
package com.beldavex.live.ui.main.payClass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.beldavex.live.R;

@SuppressWarnings("UnusedDeclaration")
public class MyOrderActivity_ViewBinding implements Unbinder {
    /**
     * Used only so unbind can null this activity's fields. It is cleared first in unbind, so a
     * second unbind finds null and throws.
     */
    private MyOrderActivity activity;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity activity, View source) {
        this.activity = activity;
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.mviewpager, "field 'mViewPager'", ViewPager.class);
        activity.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        activity.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mytabLayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mViewPager = null;
        activity.mToolbarTitle = null;
        activity.mToolBar = null;
        activity.mCommonTabLayout = null;
    }
}
