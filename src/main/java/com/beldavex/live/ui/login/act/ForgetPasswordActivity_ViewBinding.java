/*
 * Binds the forgot-password layout's views into a ForgetPasswordActivity and releases them, under
 * ButterKnife's Unbinder contract. The constructor resolves each id from the source view and
 * assigns it to the target's field after a type check. For the back, clear-number, send-code and
 * submit views it also installs a debouncing listener that forwards clicks to onViewClicked,
 * matching the ids that method switches on. unbind may run only once: it nulls every bound field
 * and detaches the four listeners, and CountdownTask relies on tvSendCode becoming null there to
 * stop ticking.
 */
package com.beldavex.live.ui.login.act;

import android.view.View;
import android.widget.EditText;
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private ForgetPasswordActivity target;

    /**
     * Kept separately because unbind nulls the target's fields before it removes these views'
     * listeners.
     */
    private View backLeftView;
    private View closeNumberView;
    private View regisetView;
    private View sendCodeView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Searches from the decor view, so all ids must be present in the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws IllegalStateException with this description, and castView likewise
        // throws when the found view is not the expected class.
        view = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
        target.llBackLeft = Utils.castView(view, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
        backLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llRegistRight = Utils.findRequiredViewAsType(source, R.id.ll_regist_right, "field 'llRegistRight'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivChangeHttp = Utils.findRequiredViewAsType(source, R.id.iv_change_http, "field 'ivChangeHttp'", ImageView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close_number, "field 'ivCloseNumber' and method 'onViewClicked'");
        target.ivCloseNumber = Utils.castView(view, R.id.iv_close_number, "field 'ivCloseNumber'", ImageView.class);
        closeNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRegiesterCode = Utils.findRequiredViewAsType(source, R.id.et_regiester_code, "field 'etRegiesterCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        // Debounced like the others, so a fast double tap on the send-code view is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_regiset, "field 'tvRegiset' and method 'onViewClicked'");
        target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'", TextView.class);
        regisetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
        target.tvSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendCodeSuccess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds the field already null and throws instead of clearing twice.
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llBackLeft = null;
        target.tvRight = null;
        target.llRegistRight = null;
        target.tvContent = null;
        target.ivChangeHttp = null;
        target.etUserName = null;
        target.ivCloseNumber = null;
        target.etRegiesterCode = null;
        // Nulling tvSendCode is what makes a pending CountdownTask return early without
        // rescheduling.
        target.tvSendCode = null;
        target.tvErrorMsg = null;
        target.tvRegiset = null;
        target.rlSendCodeSuccess = null;
        target.tvSendCodeSuccess = null;

        // Detaching each listener drops the view's reference back to the target held by the
        // anonymous listener.
        backLeftView.setOnClickListener(null);
        backLeftView = null;
        closeNumberView.setOnClickListener(null);
        closeNumberView = null;
        regisetView.setOnClickListener(null);
        regisetView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
    }
}
