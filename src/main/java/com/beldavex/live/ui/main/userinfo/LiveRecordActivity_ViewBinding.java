/*
 * Looks up the views of the live-record screen by id, writes each one into the matching field of a
 * LiveRecordActivity, and sends clicks on six of them to the activity's single onViewClicked
 * method. The constructor needs the activity's content view to be in place already. Every lookup
 * is required, and the library's lookup throws if an id is missing or the view has the wrong type.
 * The six clickable views are kept in this object so that unbind can detach their listeners.
 * unbind also nulls the activity's fields, and it may be called only once.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LiveRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which also uses it as the already-unbound
     * flag.
     */
    private LiveRecordActivity target;

    /**
     * Only views that received a click listener are held here, because unbind has to reach them
     * again to remove the listener; the other views live only in the activity's fields.
     */
    private View viewToolbarFinish;
    private View viewToolbarTitle;
    private View viewTitleDate;
    private View viewTitleCourse;
    private View viewLiveRNpv;
    private View viewLiveROpen;

    @UiThread
    public LiveRecordActivity_ViewBinding(LiveRecordActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // hierarchy and fail if setContentView has not run yet.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveRecordActivity_ViewBinding(final LiveRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        // Clickable views follow four steps: find the view untyped, cast it to the field's type,
        // keep it in a holder field, then attach the listener; the quoted text only feeds the
        // exception message when the lookup fails.
        view = Utils.findRequiredView(source, R.id.toolbar_finish, "field 'mToolbarFinish' and method 'onViewClicked'");
        target.mToolbarFinish = Utils.castView(view, R.id.toolbar_finish, "field 'mToolbarFinish'", ImageView.class);
        viewToolbarFinish = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views share this one handler, so the activity has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onViewClicked'");
        target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        viewToolbarTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mDefaultHint'", LinearLayout.class);
        target.mErrorLoad = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mErrorLoad'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_liveR_title_date, "field 'mTvLiveRTitleDate' and method 'onViewClicked'");
        target.mTvLiveRTitleDate = Utils.castView(view, R.id.tv_liveR_title_date, "field 'mTvLiveRTitleDate'", TextView.class);
        viewTitleDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_liveR_title_course, "field 'mTvLiveRTitleCourse' and method 'onViewClicked'");
        target.mTvLiveRTitleCourse = Utils.castView(view, R.id.tv_liveR_title_course, "field 'mTvLiveRTitleCourse'", TextView.class);
        viewTitleCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_liveR_npv, "field 'mIvLiveRNpv' and method 'onViewClicked'");
        target.mIvLiveRNpv = Utils.castView(view, R.id.iv_liveR_npv, "field 'mIvLiveRNpv'", ImageView.class);
        viewLiveRNpv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_liveR_open, "field 'mIvLiveROpen' and method 'onViewClicked'");
        target.mIvLiveROpen = Utils.castView(view, R.id.iv_liveR_open, "field 'mIvLiveROpen'", ImageView.class);
        viewLiveROpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list view has no click binding, so a plain typed lookup is enough.
        target.mRvLiveRecord = Utils.findRequiredViewAsType(source, R.id.rv_liveRecord, "field 'mRvLiveRecord'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of running the cleanup again.
        LiveRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that still touches these fields sees null rather than a
        // detached view.
        target.mToolBar = null;
        target.mToolbarFinish = null;
        target.mToolbarTitle = null;
        target.mDefaultHint = null;
        target.mErrorLoad = null;
        target.mRefresh = null;
        target.mTvNocontent = null;
        target.mTvLiveRTitleDate = null;
        target.mTvLiveRTitleCourse = null;
        target.mIvLiveRNpv = null;
        target.mIvLiveROpen = null;
        target.mRvLiveRecord = null;

        // Each listener captures target, so removing it from the view drops the view's link back
        // to the activity.
        viewToolbarFinish.setOnClickListener(null);
        viewToolbarFinish = null;
        viewToolbarTitle.setOnClickListener(null);
        viewToolbarTitle = null;
        viewTitleDate.setOnClickListener(null);
        viewTitleDate = null;
        viewTitleCourse.setOnClickListener(null);
        viewTitleCourse = null;
        viewLiveRNpv.setOnClickListener(null);
        viewLiveRNpv = null;
        viewLiveROpen.setOnClickListener(null);
        viewLiveROpen = null;
    }
}
