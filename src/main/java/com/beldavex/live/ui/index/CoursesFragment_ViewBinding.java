/*
 * Sets the six view fields of CoursesFragment from a root view when constructed and clears them
 * again in unbind, the bind and unbind pair ButterKnife uses for @BindView fields.
 */
package com.beldavex.live.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class CoursesFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private CoursesFragment target;

    @UiThread
    public CoursesFragment_ViewBinding(CoursesFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given type; the quoted text
        // names the field when a lookup fails.
        target.mRvListCourses = Utils.findRequiredViewAsType(source, R.id.rv_list_courses, "field 'mRvListCourses'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mLlDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mLlDefaultHint'", LinearLayout.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursesFragment target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once mRefresh is null, CoursesFragment.showLoadError skips its view updates.
        target.mRvListCourses = null;
        target.mRefresh = null;
        target.mLlDefaultHint = null;
        target.mLlLoadError = null;
        target.mIvNocontent = null;
        target.mTvNocontent = null;
    }
}
