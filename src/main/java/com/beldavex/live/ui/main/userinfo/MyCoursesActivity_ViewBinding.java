/*
 * Finds seven views of MyCoursesActivity by id and writes them into the activity's fields, without
 * attaching any listeners. Each lookup is required, so the library throws if an id is missing or
 * has the wrong type. For this reason unbind only has to null the fields.
 */
package com.beldavex.live.ui.main.userinfo;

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

public class MyCoursesActivity_ViewBinding implements Unbinder {
    private MyCoursesActivity target;

    @UiThread
    public MyCoursesActivity_ViewBinding(MyCoursesActivity target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCoursesActivity_ViewBinding(MyCoursesActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRvMyCourse = Utils.findRequiredViewAsType(source, R.id.rvMyCourse, "field 'mRvMyCourse'", RecyclerView.class);
        target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCoursesActivity target = this.target;
        // A second unbind throws here, because target is cleared right below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were added, so clearing the fields releases every view reference this
        // binding created.
        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mRvMyCourse = null;
        target.mLlDefaultHint = null;
        target.mLlLoadError = null;
        target.mRefresh = null;
        target.mTvNocontent = null;
    }
}
