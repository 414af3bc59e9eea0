/*
 * Binds SchoolFragment's view fields to views found by id in the inflated layout and sends clicks
 * on the back arrow and top close icon to onViewClicked. The constructor runs on the UI thread
 * once the view exists. Each lookup fails at once if an id is missing or its view has the wrong
 * class. unbind undoes the binding and may run only once per instance.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyRecyclerView;

public class SchoolFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private SchoolFragment target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View backMenuView;
    private View topCloseView;

    @UiThread
    public SchoolFragment_ViewBinding(final SchoolFragment target, View source) {
        this.target = target;

        // The string names the field in the exception thrown when the view is missing or of
        // another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id
                .recycler_school, "field 'mRecyclerView'", MyRecyclerView.class);
        // A single lookup serves both the backMenu field and its click handler.
        View view = Utils.findRequiredView(source, R.id.iv_class, "field 'backMenu' and method " +
                "'onViewClicked'");
        target.backMenu = Utils.castView(view, R.id.iv_class, "field 'backMenu'", ImageView.class);
        this.backMenuView = view;
        // Repeated taps that arrive before the listener re-enables itself are ignored, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'mRlClass'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'mIvTopClose' and method 'onViewClicked'");
        target.mIvTopClose = Utils.castView(view, R.id.iv_top_close, "field 'mIvTopClose'", ImageView.class);
        this.topCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlTopClose = Utils.findRequiredViewAsType(source, R.id.rl_top_close, "field 'mRlTopClose'", RelativeLayout.class);
        target.cnTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'cnTitle'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
        target.ivTitle1 = Utils.findRequiredViewAsType(source, R.id.iv_title1, "field 'ivTitle1'", LoadUrlImageView.class);
        target.llQTitle = Utils.findRequiredViewAsType(source, R.id.ll_q_title, "field 'llQTitle'", LinearLayout.class);
        target.ivTitle2 = Utils.findRequiredViewAsType(source, R.id.iv_title2, "field 'ivTitle2'", ImageView.class);
        target.llQTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_q_title2, "field 'llQTitle2'", LinearLayout.class);
        target.recyclerSchool2 = Utils.findRequiredViewAsType(source, R.id.recycler_school2, "field 'recyclerSchool2'", MyRecyclerView.class);
        target.mRlAllPlatfrom = Utils.findRequiredViewAsType(source, R.id.rl_all_platfrom, "field 'mRlAllPlatfrom'", RelativeLayout.class);
        target.mLLHomeLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_fragment, "field 'mLLHomeLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolFragment target = this.target;
        // A second unbind on the same instance throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the fragment sees null.
        target.mRecyclerView = null;
        target.backMenu = null;
        target.mRlClass = null;
        target.mIvTopClose = null;
        target.mRlTopClose = null;
        target.cnTitle = null;
        target.subTitle = null;
        target.llTitle = null;
        target.ivTitle1 = null;
        target.llQTitle = null;
        target.ivTitle2 = null;
        target.llQTitle2 = null;
        target.recyclerSchool2 = null;
        target.mRlAllPlatfrom = null;
        target.mLLHomeLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        this.backMenuView.setOnClickListener(null);
        this.backMenuView = null;
        this.topCloseView.setOnClickListener(null);
        this.topCloseView = null;
    }
}
