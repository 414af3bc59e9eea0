/*
 * Connects LoginActivity's view fields to the inflated layout and routes ten clickable views to
 * its onViewClicked. The constructor looks up each view by id, failing on a missing or wrongly
 * typed view. Clickable views are also kept in private fields so unbind can detach their
 * listeners. The title and request-link views are only assigned here; LoginActivity attaches their
 * listeners itself. unbind clears everything once, and a second call throws.
 */
package com.beldavex.live.ui.login;

import android.view.View;
import android.widget.Button;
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
import com.beldavex.live.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings are already cleared.
     */
    private LoginActivity target;
    /**
     * Kept only so unbind can remove the click listener from each clickable view.
     */
    private View viewLoginClose;
    private View viewLoginRegister;
    private View viewLoginForgetpass;
    private View viewBtnLogin;
    private View viewLoginFb;
    private View viewLoginTw;
    private View viewLoginQq;
    private View viewLoginWechat;
    private View viewLoginDetail;
    private View viewChangeLang;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view is not a TextView; the quoted string names the
        // field in that error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View view;
        // Looked up and cast in two steps because the same view object also receives the listener
        // and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'mIvLoginClose' and method 'onViewClicked'");
        target.mIvLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'mIvLoginClose'", ImageView.class);
        viewLoginClose = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares one handler, and onViewClicked tells them apart by
                // view id.
                target.onViewClicked(v);
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvLoginRegister' and method 'onViewClicked'");
        target.mTvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
        viewLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forgetpass, "field 'mTvLoginForgetpass' and method 'onViewClicked'");
        target.mTvLoginForgetpass = Utils.castView(view, R.id.tv_login_forgetpass, "field 'mTvLoginForgetpass'", TextView.class);
        viewLoginForgetpass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No listener is attached to the edit texts here; their text watchers come from
        // LoginActivity.initEvents.
        target.mEtLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mEtLoginUsername'", ClearEditText.class);
        target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_fb, "field 'mIvLoginFb' and method 'onViewClicked'");
        target.mIvLoginFb = Utils.castView(view, R.id.iv_login_fb, "field 'mIvLoginFb'", ImageView.class);
        viewLoginFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_tw, "field 'mIvLoginTw' and method 'onViewClicked'");
        target.mIvLoginTw = Utils.castView(view, R.id.iv_login_tw, "field 'mIvLoginTw'", ImageView.class);
        viewLoginTw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQq' and method 'onViewClicked'");
        target.mIvLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'mIvLoginQq'", ImageView.class);
        viewLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'mIvLoginWechat' and method 'onViewClicked'");
        target.mIvLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'mIvLoginWechat'", ImageView.class);
        viewLoginWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_detail, "field 'mTvLoginDetail' and method 'onViewClicked'");
        target.mTvLoginDetail = Utils.castView(view, R.id.tv_login_detail, "field 'mTvLoginDetail'", TextView.class);
        viewLoginDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_changeLang, "field 'mIvChangeLang' and method 'onViewClicked'");
        target.mIvChangeLang = Utils.castView(view, R.id.iv_changeLang, "field 'mIvChangeLang'", ImageView.class);
        viewChangeLang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without listeners. The layout root is not clickable, and the request link gets its
        // listener in initEvents.
        target.mMainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mMainlayout'", LinearLayout.class);
        target.mTvRequestLink = Utils.findRequiredViewAsType(source, R.id.tv_requestLink, "field 'mTvRequestLink'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field is nulled before clearing, so any later
        // unbind call hits the exception.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references lets the views be released after unbinding.
        target.mToolbarTitle = null;
        target.mIvLoginClose = null;
        target.mToolBar = null;
        target.mTvLoginRegister = null;
        target.mTvLoginForgetpass = null;
        target.mEtLoginUsername = null;
        target.mEtLoginPassword = null;
        target.mBtnLogin = null;
        target.mIvLoginFb = null;
        target.mIvLoginTw = null;
        target.mIvLoginQq = null;
        target.mIvLoginWechat = null;
        target.mTvLoginDetail = null;
        target.mIvChangeLang = null;
        target.mMainlayout = null;
        target.mTvRequestLink = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds a listener that calls back into target.
        viewLoginClose.setOnClickListener(null);
        viewLoginClose = null;
        viewLoginRegister.setOnClickListener(null);
        viewLoginRegister = null;
        viewLoginForgetpass.setOnClickListener(null);
        viewLoginForgetpass = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewLoginFb.setOnClickListener(null);
        viewLoginFb = null;
        viewLoginTw.setOnClickListener(null);
        viewLoginTw = null;
        viewLoginQq.setOnClickListener(null);
        viewLoginQq = null;
        viewLoginWechat.setOnClickListener(null);
        viewLoginWechat = null;
        viewLoginDetail.setOnClickListener(null);
        viewLoginDetail = null;
        viewChangeLang.setOnClickListener(null);
        viewChangeLang = null;
    }
}
