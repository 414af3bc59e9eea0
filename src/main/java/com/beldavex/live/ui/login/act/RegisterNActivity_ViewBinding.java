/*
 * Binds each RegisterNActivity view field to its layout view by id, using the window's decor view
 * as root. Six clickable views get listeners that forward to onViewClicked through a debouncing
 * listener. unbind nulls every field and detaches those listeners using references kept in this
 * object. A second unbind throws.
 */
package com.beldavex.live.ui.login.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class RegisterNActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private RegisterNActivity target;
    /**
     * The clickable views are kept here because unbind nulls the activity's fields before it
     * removes the listeners.
     */
    private View              llRegisterRightView;
    private View              llSelContryView;
    private View              tvSendCodeView;
    private View              ivSeePwdView;
    private View              tvRegisetView;
    private View              ivCloseNumberView;

    @UiThread
    public RegisterNActivity_ViewBinding(RegisterNActivity target) {
        // Uses the activity's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public RegisterNActivity_ViewBinding(final RegisterNActivity target, View source) {
        this.target = target;

        View       view;
        // Each lookup fails with an error naming the quoted field when the view is missing or of
        // the wrong type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                                                           "field 'toolbarTitle'",
                                                           TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar,
                                                                "field 'toolBar'",
                                                                Toolbar.class);
        target.ivLeftRegister = Utils.findRequiredViewAsType(source, R.id.iv_left_register,
                                                             "field 'ivLeftRegister'",
                                                             ImageView.class);
        target.tvLeftRegister = Utils.findRequiredViewAsType(source, R.id.tv_left_register,
                                                             "field 'tvLeftRegister'",
                                                             TextView.class);
        target.tvRightRegister = Utils.findRequiredViewAsType(source, R.id.tv_right_register,
                                                              "field 'tvRightRegister'",
                                                              TextView.class);
        // Clickable views are found and cast in two steps, because the found view is also stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_register_right,
                                      "field 'llRegisterRight' and method 'onViewClicked'");
        target.llRegisterRight = Utils.castView(view, R.id.ll_register_right,
                                                "field 'llRegisterRight'",
                                                LinearLayout.class);
        llRegisterRightView = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked, which
        // switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sel_contry,
                                      "field 'llSelContry' and method 'onViewClicked'");
        target.llSelContry = Utils.castView(view, R.id.ll_sel_contry, "field 'llSelContry'",
                                            LinearLayout.class);
        llSelContryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vItem and vContry are plain View fields, so no cast is applied.
        target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
        target.tvContryCode = Utils.findRequiredViewAsType(source, R.id.tv_contry_code,
                                                           "field 'tvContryCode'",
                                                           TextView.class);
        target.vContry = Utils.findRequiredView(source, R.id.v_contry, "field 'vContry'");
        target.etRegiesterType = Utils.findRequiredViewAsType(source, R.id.et_regiester_type,
                                                              "field 'etRegiesterType'",
                                                              EditText.class);
        target.etRegiesterPwd = Utils.findRequiredViewAsType(source, R.id.et_regiester_pwd,
                                                             "field 'etRegiesterPwd'",
                                                             EditText.class);
        target.etRegiesterCode = Utils.findRequiredViewAsType(source, R.id.et_regiester_code,
                                                              "field 'etRegiesterCode'",
                                                              EditText.class);
        // This is the button whose text and enabled state the activity's countdown updates.
        view = Utils.findRequiredView(source, R.id.tv_send_code,
                                      "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'",
                                           TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code,
                                                           "field 'etInviteCode'",
                                                           EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_see_pwd,
                                      "field 'ivSeePwd' and method 'onViewClicked'");
        target.ivSeePwd = Utils.castView(view, R.id.iv_see_pwd, "field 'ivSeePwd'",
                                         ImageView.class);
        ivSeePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regiset,
                                      "field 'tvRegiset' and method 'onViewClicked'");
        target.tvRegiset = Utils.castView(view, R.id.tv_regiset, "field 'tvRegiset'",
                                          TextView.class);
        tvRegisetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelContry = Utils.findRequiredViewAsType(source, R.id.tv_sel_contry,
                                                          "field 'tvSelContry'",
                                                          TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_number,
                                      "field 'ivCloseNumber' and method 'onViewClicked'");
        target.ivCloseNumber = Utils.castView(view, R.id.iv_close_number,
                                              "field 'ivCloseNumber'", ImageView.class);
        ivCloseNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A required lookup like the others, so a layout without ll_register_item fails at bind
        // time.
        target.mLlRegisterItem = Utils.findRequiredViewAsType(source, R.id.ll_register_item,
                                                              "field 'mLlRegisterItem'",
                                                              LinearLayout.class);
    }

    /**
     * Must be called at most once; the second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterNActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target before releasing the fields, so any repeat call hits the check above.
        this.target = null;

        // After this, the activity's view fields are null; CountdownTask tests tvSendCode for null
        // and stops.
        target.toolbarTitle = null;
        target.toolBar = null;
        target.ivLeftRegister = null;
        target.tvLeftRegister = null;
        target.tvRightRegister = null;
        target.llRegisterRight = null;
        target.llSelContry = null;
        target.vItem = null;
        target.tvContryCode = null;
        target.vContry = null;
        target.etRegiesterType = null;
        target.etRegiesterPwd = null;
        target.etRegiesterCode = null;
        target.tvSendCode = null;
        target.etInviteCode = null;
        target.ivSeePwd = null;
        target.tvRegiset = null;
        target.tvSelContry = null;
        target.ivCloseNumber = null;
        target.mLlRegisterItem = null;

        // Uses the kept references because the activity's matching fields were nulled above.
        llRegisterRightView.setOnClickListener(null);
        llRegisterRightView = null;
        llSelContryView.setOnClickListener(null);
        llSelContryView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        ivSeePwdView.setOnClickListener(null);
        ivSeePwdView = null;
        tvRegisetView.setOnClickListener(null);
        tvRegisetView = null;
        ivCloseNumberView.setOnClickListener(null);
        ivCloseNumberView = null;
    }
}
