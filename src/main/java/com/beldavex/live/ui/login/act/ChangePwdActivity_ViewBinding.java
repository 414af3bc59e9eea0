/*
 * Wires the change-password screen's views into a ChangePwdActivity and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by
 * resource id and casts it into the matching field on the target. For the back, show-password and
 * submit views it also installs a debouncing click listener that forwards to the target's
 * onViewClicked, and keeps those three views in fields of its own. unbind may run only once after
 * construction: it clears the target's fields and detaches the three listeners.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private ChangePwdActivity target;

    /**
     * Views that received click listeners, kept here so unbind can still remove those listeners
     * after the target's fields are cleared.
     */
    private View backLeftView;
    private View seePwdView;
    private View regisetView;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this field and method when the
        // id is absent, so a layout missing any of these ids fails at bind time rather than later
        // through a null field.
        view = Utils.findRequiredView(source, R.id.ll_back_left, "field 'llBackLeft' and method 'onViewClicked'");
        target.llBackLeft = Utils.castView(view, R.id.ll_back_left, "field 'llBackLeft'", LinearLayout.class);
        backLeftView = view;
        // The debouncing listener drops taps that arrive before it re-enables itself on the next
        // main-thread pass, so a fast double tap reaches onViewClicked once.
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
        // The lookup here checks against TextView, so the target's field must be declared as
        // TextView or a supertype for this assignment to compile.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", TextView.class);
        target.etRegiesterPwd = Utils.findRequiredViewAsType(source, R.id.et_regiester_pwd, "field 'etRegiesterPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_see_pwd, "field 'ivSeePwd' and method 'onViewClicked'");
        target.ivSeePwd = Utils.castView(view, R.id.iv_see_pwd, "field 'ivSeePwd'", ImageView.class);
        seePwdView = view;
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
        target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tv_send_success, "field 'tvSendSuccess'", TextView.class);
        target.rlSendCodeSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_code_success, "field 'rlSendCodeSuccess'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets the field be nulled before the views are
        // cleared, so a repeated call fails fast on the check below.
        ChangePwdActivity target = this.target;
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
        target.etRegiesterPwd = null;
        target.ivSeePwd = null;
        target.tvErrorMsg = null;
        target.tvRegiset = null;
        target.tvSendSuccess = null;
        target.rlSendCodeSuccess = null;

        // Removing each listener breaks the reference from the view back to the target held by the
        // anonymous listener, so the views no longer keep the activity reachable.
        backLeftView.setOnClickListener(null);
        backLeftView = null;
        seePwdView.setOnClickListener(null);
        seePwdView = null;
        regisetView.setOnClickListener(null);
        regisetView = null;
    }
}
