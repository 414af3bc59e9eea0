/*
 * Binds PaySuccessDialog's views from the view passed in, and routes clicks on the toolbar and
 * both buttons to onViewClicked. Each clickable view is found once, cast for its field and kept so
 * unbind can detach its listener. The listeners debounce, ignoring clicks after an accepted one
 * until re-enabled, so a quick double tap does not call dismiss twice. There is only the
 * two-argument constructor, so the caller supplies the root, as ButterKnife.bind(this, dialogView)
 * does in the dialog.
 */
package com.beldavex.live.ui.main.payClass;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

@SuppressWarnings("UnusedDeclaration")
public class PaySuccessDialog_ViewBinding implements Unbinder {
    /**
     * Set to null first in unbind; null here means the bindings were already cleared, so unbind
     * throws.
     */
    private PaySuccessDialog target;

    private View toolBarClickView;

    private View goStudyClickView;

    private View goBackOrderClickView;

    @UiThread
    public PaySuccessDialog_ViewBinding(final PaySuccessDialog target, View source) {
        this.target = target;

        // Views without click handlers use findRequiredViewAsType. It fails with the quoted field
        // name if the id is missing or the view has another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The whole Toolbar is clickable, so a tap anywhere on it reaches onViewClicked, not only
        // a tap on the navigation icon.
        View toolBarView = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolBar' and method 'onViewClicked'");
        target.mToolBar = Utils.castView(toolBarView, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        toolBarClickView = toolBarView;
        toolBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The image and status text are bound between the clickable views; the binding order does
        // not matter.
        target.mIvPaySuccess = Utils.findRequiredViewAsType(source, R.id.iv_pay_success, "field 'mIvPaySuccess'", ImageView.class);
        target.mTvPaySuccess = Utils.findRequiredViewAsType(source, R.id.tv_pay_success, "field 'mTvPaySuccess'", TextView.class);
        View goStudyView = Utils.findRequiredView(source, R.id.bt_go_study, "field 'mBtGoStudy' and method 'onViewClicked'");
        target.mBtGoStudy = Utils.castView(goStudyView, R.id.bt_go_study, "field 'mBtGoStudy'", Button.class);
        goStudyClickView = goStudyView;
        goStudyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View goBackOrderView = Utils.findRequiredView(source, R.id.bt_go_back_order, "field 'mBtGoBackOrder' and method 'onViewClicked'");
        target.mBtGoBackOrder = Utils.castView(goBackOrderView, R.id.bt_go_back_order, "field 'mBtGoBackOrder'", Button.class);
        goBackOrderClickView = goBackOrderView;
        goBackOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mTvSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_success_text, "field 'mTvSuccessText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mIvPaySuccess = null;
        target.mTvPaySuccess = null;
        target.mBtGoStudy = null;
        target.mBtGoBackOrder = null;
        target.mTvSuccessText = null;

        // Each listener is detached before its reference is dropped, since the listeners capture
        // the dialog fragment.
        toolBarClickView.setOnClickListener(null);
        toolBarClickView = null;

        goStudyClickView.setOnClickListener(null);
        goStudyClickView = null;

        goBackOrderClickView.setOnClickListener(null);
        goBackOrderClickView = null;
    }
}
