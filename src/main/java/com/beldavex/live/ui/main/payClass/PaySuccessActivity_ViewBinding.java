/*
 * Binds PaySuccessActivity's toolbar, title, both buttons and success text, and routes clicks on
 * the two buttons to onViewClicked. The listeners are ButterKnife DebouncingOnClickListeners,
 * which ignore clicks after an accepted one until they are re-enabled. This keeps a quick double
 * tap from running a finish path twice. Each button view is kept so unbind can remove its
 * listener. unbind nulls every bound field and throws if called twice.
 */
package com.beldavex.live.ui.main.payClass;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

@SuppressWarnings("UnusedDeclaration")
public class PaySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; that is how a repeated unbind is detected.
     */
    private PaySuccessActivity activity;

    private View goStudyClickView;

    private View goBackOrderClickView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity activity) {
        // The lookup starts at the window's decor view, so the activity's content must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity activity, View source) {
        this.activity = activity;
        activity.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        // The button is found once as a plain View, cast to Button for the field, and that same
        // View gets the listener.
        View goStudyView = Utils.findRequiredView(source, R.id.bt_go_study, "field 'mBtGoStudy' and method 'onViewClicked'");
        activity.mBtGoStudy = Utils.castView(goStudyView, R.id.bt_go_study, "field 'mBtGoStudy'", Button.class);
        goStudyClickView = goStudyView;
        goStudyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                activity.onViewClicked(clickView);
            }
        });
        // Same pattern as the study button, and both buttons call the same onViewClicked, which
        // switches on the view id.
        View goBackOrderView = Utils.findRequiredView(source, R.id.bt_go_back_order, "field 'mBtGoBackOrder' and method 'onViewClicked'");
        activity.mBtGoBackOrder = Utils.castView(goBackOrderView, R.id.bt_go_back_order, "field 'mBtGoBackOrder'", Button.class);
        goBackOrderClickView = goBackOrderView;
        goBackOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                activity.onViewClicked(clickView);
            }
        });
        activity.mTvSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_success_text, "field 'mTvSuccessText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mToolbarTitle = null;
        activity.mToolBar = null;
        activity.mBtGoStudy = null;
        activity.mBtGoBackOrder = null;
        activity.mTvSuccessText = null;

        // Each listener is removed before its reference is dropped, so the buttons stop holding a
        // listener that captured the activity.
        goStudyClickView.setOnClickListener(null);
        goStudyClickView = null;

        goBackOrderClickView.setOnClickListener(null);
        goBackOrderClickView = null;
    }
}
