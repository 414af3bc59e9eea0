/*
 * Binds the class-list fragment's views from an inflated layout into its fields, sends clicks on
 * four views to the fragment's onViewClicked, and undoes both in unbind. Each lookup goes through
 * findRequiredView or findRequiredViewAsType, which throw if the id is missing or the view has the
 * wrong type; the quoted text names the field or method for that error. The four clickable views
 * are kept in private fields so that unbind can still detach their listeners after it drops the
 * target reference.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class ClassListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark that the bindings were
     * already cleared.
     */
    private ClassListFragment target;

    /**
     * These four are kept only so unbind can remove their click listeners; the menu and home views
     * have no field on the fragment at all.
     */
    private View backMenuClickView;
    private View topCloseClickView;
    private View menuClickView;
    private View homeClickView;

    @UiThread
    public ClassListFragment_ViewBinding(final ClassListFragment target, View source) {
        this.target = target;

        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'mRefresh'", SwipeRefreshLayout.class);
        // The view is found once, cast for the field, and then reused for the listener, so the
        // field and the clickable view are the same object.
        View view = Utils.findRequiredView(source, R.id.iv_class, "field 'backMenu' and method 'onViewClicked'");
        target.backMenu = Utils.castView(view, R.id.iv_class, "field 'backMenu'", ImageView.class);
        backMenuClickView = view;
        // DebouncingOnClickListener drops repeat clicks that come too soon after the last one
        // before calling doClick; all four handlers call the same onViewClicked, which must tell
        // them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'mRlClass'", RelativeLayout.class);

        //topclose
        view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'mIvTopClose' and method 'onViewClicked'");
        target.mIvTopClose = Utils.castView(view, R.id.iv_top_close, "field 'mIvTopClose'", ImageView.class);
        topCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlTopClose = Utils.findRequiredViewAsType(source, R.id.rl_top_close, "field 'mRlTopClose'", RelativeLayout.class);
        target.cnTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'cnTitle'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);

        target.mSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearch'", ImageView.class);

        //search

        target.mSearchText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'mSearchText'", EditText.class);
        target.mLvSearchTip = Utils.findRequiredViewAsType(source, R.id.rv_seach_tip, "field 'mLvSearchTip'", RecyclerView.class);
        target.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearchLayout'", RelativeLayout.class);
        // Bound only for its click, not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
        menuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home_fragment, "method 'onViewClicked'");
        homeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second unbind finds
        // null and throws instead of running again.
        ClassListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment drop its references to the layout's views once
        // unbind has run.
        target.mRefresh = null;
        target.backMenu = null;
        target.mRlClass = null;
        target.mIvTopClose = null;
        target.mRlTopClose = null;
        target.cnTitle = null;
        target.subTitle = null;
        target.mSearch = null;
        target.mSearchText = null;
        target.mLvSearchTip = null;
        target.mRlSearchLayout = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it.
        backMenuClickView.setOnClickListener(null);
        backMenuClickView = null;
        topCloseClickView.setOnClickListener(null);
        topCloseClickView = null;
        menuClickView.setOnClickListener(null);
        menuClickView = null;
        homeClickView.setOnClickListener(null);
        homeClickView = null;
    }
}
