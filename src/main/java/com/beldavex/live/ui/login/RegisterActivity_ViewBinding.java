/*
 * Fills the registration screen's fields with the views of its layout and sends taps on fifteen of
 * them to a single handler, onViewClicked(View). Many ids come in pairs, one for phone and one for
 * email (input, get-code, check-code and switch views). There are also four login icons and a
 * country row. Every lookup is required, so the layout must contain every id. Construction runs on
 * the UI thread after the content view is set, and unbind() reverses all of it in one pass and may
 * be called only once.
 */
package com.beldavex.live.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ClearEditText;

/**
 * Holds the activity and, for each view that got a listener, that view, so unbind() can detach
 * exactly those fifteen listeners; every other bound view is referenced only from the activity's
 * own fields.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(); null marks the binding as used up.
     */
    private RegisterActivity target;
    private View viewTvLoginDetail;
    private View viewIvRegisterCheckCodeForPhone;
    private View viewTvRegisterGetCodeForPhone;
    private View viewIvLoginWechat;
    private View viewIvLoginQq;
    private View viewIvLoginFb;
    private View viewIvLoginTw;
    private View viewTvRegisterGetCodeForEmail;
    private View viewIvRegisterSwitchPhone;
    private View viewIvRegisterPhone;
    private View viewIvRegisterEmail;
    private View viewIvRegisterSwitchEmail;
    private View viewIvRegisterCheckCodeForEmail;
    private View viewBtnRegisterNow;
    private View viewRlRegisterCountryContent;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The four login icons come first; each is found, cast to ImageView, remembered for
        // unbind() and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'mIvLoginWechat' and method 'onViewClicked'");
        target.mIvLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'mIvLoginWechat'", ImageView.class);
        viewIvLoginWechat = view;
        // The debounced wrapper turns a rapid double tap into one onViewClicked call. Every
        // listener forwards only the tapped view v, so the handler has v's id to tell the fifteen
        // sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQq' and method 'onViewClicked'");
        target.mIvLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'mIvLoginQq'", ImageView.class);
        viewIvLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_fb, "field 'mIvLoginFb' and method 'onViewClicked'");
        target.mIvLoginFb = Utils.castView(view, R.id.iv_login_fb, "field 'mIvLoginFb'", ImageView.class);
        viewIvLoginFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_tw, "field 'mIvLoginTw' and method 'onViewClicked'");
        target.mIvLoginTw = Utils.castView(view, R.id.iv_login_tw, "field 'mIvLoginTw'", ImageView.class);
        viewIvLoginTw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields typed ClearEditText need that class in the layout; castView throws for any other
        // widget type.
        target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_getCode_for_phone, "field 'mTvRegisterGetCodeForPhone' and method 'onViewClicked'");
        target.mTvRegisterGetCodeForPhone = Utils.castView(view, R.id.tv_register_getCode_for_phone, "field 'mTvRegisterGetCodeForPhone'", TextView.class);
        viewTvRegisterGetCodeForPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two code inputs are bound as plain EditText, unlike the other text inputs, so any
        // EditText subclass in the layout passes the cast there.
        target.mEtRegisterCodeForPhone = Utils.findRequiredViewAsType(source, R.id.et_register_code_for_phone, "field 'mEtRegisterCodeForPhone'", EditText.class);
        target.mEtRegisterEmailForPhone = Utils.findRequiredViewAsType(source, R.id.et_register_email_for_phone, "field 'mEtRegisterEmailForPhone'", ClearEditText.class);
        target.mEtRegisterPw = Utils.findRequiredViewAsType(source, R.id.et_register_pw, "field 'mEtRegisterPw'", ClearEditText.class);
        target.mEtRegisterPwre = Utils.findRequiredViewAsType(source, R.id.et_register_pwre, "field 'mEtRegisterPwre'", ClearEditText.class);
        // The register button is a Button, and its taps go to the same onViewClicked as the icons.
        view = Utils.findRequiredView(source, R.id.btn_register_now, "field 'mBtnRegisterNow' and method 'onViewClicked'");
        target.mBtnRegisterNow = Utils.castView(view, R.id.btn_register_now, "field 'mBtnRegisterNow'", Button.class);
        viewBtnRegisterNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The country name and area code views are only bound; only the enclosing row at
        // rl_register_country_content receives taps.
        target.mTvRegisterCountry = Utils.findRequiredViewAsType(source, R.id.tv_register_country, "field 'mTvRegisterCountry'", TextView.class);
        target.mTvRegisterAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_register_areaCode, "field 'mTvRegisterAreaCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_register_country_content, "field 'mRlRegisterCountryContent' and method 'onViewClicked'");
        target.mRlRegisterCountryContent = Utils.castView(view, R.id.rl_register_country_content, "field 'mRlRegisterCountryContent'", RelativeLayout.class);
        viewRlRegisterCountryContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These containers are bound for the activity's use and get no listener.
        target.mLlRegisterTitleDesc = Utils.findRequiredViewAsType(source, R.id.ll_register_titleDesc, "field 'mLlRegisterTitleDesc'", LinearLayout.class);
        target.mEtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEtRegisterEmail'", ClearEditText.class);
        target.mEtRegisterCodeForEmail = Utils.findRequiredViewAsType(source, R.id.et_register_code_for_email, "field 'mEtRegisterCodeForEmail'", EditText.class);
        target.mLlRegisterThree1 = Utils.findRequiredViewAsType(source, R.id.ll_register_three1, "field 'mLlRegisterThree1'", LinearLayout.class);
        target.mLlRegisterThree2 = Utils.findRequiredViewAsType(source, R.id.ll_register_three2, "field 'mLlRegisterThree2'", LinearLayout.class);
        // The email get-code view goes to the same handler as its phone counterpart, so only the
        // id separates them.
        view = Utils.findRequiredView(source, R.id.tv_register_getCode_for_email, "field 'mTvRegisterGetCodeForEmail' and method 'onViewClicked'");
        target.mTvRegisterGetCodeForEmail = Utils.castView(view, R.id.tv_register_getCode_for_email, "field 'mTvRegisterGetCodeForEmail'", TextView.class);
        viewTvRegisterGetCodeForEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRegisterSwitch = Utils.findRequiredViewAsType(source, R.id.ll_register_switch, "field 'mLlRegisterSwitch'", LinearLayout.class);
        // The phone and email icons and their two switch icons are four separate clickable views,
        // each with its own listener instance.
        view = Utils.findRequiredView(source, R.id.iv_register_phone, "field 'mIvRegisterPhone' and method 'onViewClicked'");
        target.mIvRegisterPhone = Utils.castView(view, R.id.iv_register_phone, "field 'mIvRegisterPhone'", ImageView.class);
        viewIvRegisterPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_switch_phone, "field 'mIvRegisterSwitchPhone' and method 'onViewClicked'");
        target.mIvRegisterSwitchPhone = Utils.castView(view, R.id.iv_register_switch_phone, "field 'mIvRegisterSwitchPhone'", ImageView.class);
        viewIvRegisterSwitchPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRegisterSwitchPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_switch_phone, "field 'mLlRegisterSwitchPhone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_register_email, "field 'mIvRegisterEmail' and method 'onViewClicked'");
        target.mIvRegisterEmail = Utils.castView(view, R.id.iv_register_email, "field 'mIvRegisterEmail'", ImageView.class);
        viewIvRegisterEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_switch_email, "field 'mIvRegisterSwitchEmail' and method 'onViewClicked'");
        target.mIvRegisterSwitchEmail = Utils.castView(view, R.id.iv_register_switch_email, "field 'mIvRegisterSwitchEmail'", ImageView.class);
        viewIvRegisterSwitchEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRegisterSwitchEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_switch_email, "field 'mLlRegisterSwitchEmail'", LinearLayout.class);
        // mToolBar is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar in the
        // layout would fail the cast.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // These row containers for each input are only bound and never given listeners.
        target.mLlRegisterGetCodeForPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_getCode_for_phone, "field 'mLlRegisterGetCodeForPhone'", LinearLayout.class);
        target.mLlRegisterEmailForPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_email_for_phone, "field 'mLlRegisterEmailForPhone'", LinearLayout.class);
        target.mLlRegisterGetCodeForEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_getCode_for_email, "field 'mLlRegisterGetCodeForEmail'", LinearLayout.class);
        target.mLlRegisterCodeForPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_code_for_phone, "field 'mLlRegisterCodeForPhone'", LinearLayout.class);
        target.mLlRegisterCodeForEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_code_for_email, "field 'mLlRegisterCodeForEmail'", LinearLayout.class);
        target.mLlRegisterPw = Utils.findRequiredViewAsType(source, R.id.ll_register_pw, "field 'mLlRegisterPw'", LinearLayout.class);
        target.mLlRegisterPwre = Utils.findRequiredViewAsType(source, R.id.ll_register_pwre, "field 'mLlRegisterPwre'", LinearLayout.class);
        target.mLlRegisterPwreBlank = Utils.findRequiredViewAsType(source, R.id.ll_register_pwre_blank, "field 'mLlRegisterPwreBlank'", LinearLayout.class);
        target.mLlRegisterDetails = Utils.findRequiredViewAsType(source, R.id.ll_register_details, "field 'mLlRegisterDetails'", LinearLayout.class);
        // The check-code icons for phone and email each get a listener, while the rows that
        // enclose them are bound without one.
        view = Utils.findRequiredView(source, R.id.iv_register_checkCode_for_phone, "field 'mIvRegisterCheckCodeForPhone' and method 'onViewClicked'");
        target.mIvRegisterCheckCodeForPhone = Utils.castView(view, R.id.iv_register_checkCode_for_phone, "field 'mIvRegisterCheckCodeForPhone'", ImageView.class);
        viewIvRegisterCheckCodeForPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRegisterCheckCodeForPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_checkCode_for_phone, "field 'mLlRegisterCheckCodeForPhone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_register_checkCode_for_email, "field 'mIvRegisterCheckCodeForEmail' and method 'onViewClicked'");
        target.mIvRegisterCheckCodeForEmail = Utils.castView(view, R.id.iv_register_checkCode_for_email, "field 'mIvRegisterCheckCodeForEmail'", ImageView.class);
        viewIvRegisterCheckCodeForEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRegisterCheckCodeForEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_checkCode_for_email, "field 'mLlRegisterCheckCodeForEmail'", LinearLayout.class);
        // tv_login_detail is the last clickable view bound, so a layout that lacks it fails only
        // after every earlier field has been set.
        view = Utils.findRequiredView(source, R.id.tv_login_detail, "field 'mTvLoginDetail' and method 'onViewClicked'");
        target.mTvLoginDetail = Utils.castView(view, R.id.tv_login_detail, "field 'mTvLoginDetail'", TextView.class);
        viewTvLoginDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRegisterDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_register_desc1, "field 'mTvRegisterDesc1'", TextView.class);
        // view_line is kept as a bare View: findRequiredView without a cast accepts any widget
        // type.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields nulled, the activity no longer keeps its views reachable, and any
        // later use of a field fails with a NullPointerException instead of touching a stale view.
        target.mIvLoginWechat = null;
        target.mIvLoginQq = null;
        target.mIvLoginFb = null;
        target.mIvLoginTw = null;
        target.mEtRegisterPhone = null;
        target.mTvRegisterGetCodeForPhone = null;
        target.mEtRegisterCodeForPhone = null;
        target.mEtRegisterEmailForPhone = null;
        target.mEtRegisterPw = null;
        target.mEtRegisterPwre = null;
        target.mBtnRegisterNow = null;
        target.mTvRegisterCountry = null;
        target.mTvRegisterAreaCode = null;
        target.mRlRegisterCountryContent = null;
        target.mLlRegisterTitleDesc = null;
        target.mEtRegisterEmail = null;
        target.mEtRegisterCodeForEmail = null;
        target.mLlRegisterThree1 = null;
        target.mLlRegisterThree2 = null;
        target.mTvRegisterGetCodeForEmail = null;
        target.mLlRegisterSwitch = null;
        target.mIvRegisterPhone = null;
        target.mIvRegisterSwitchPhone = null;
        target.mLlRegisterSwitchPhone = null;
        target.mIvRegisterEmail = null;
        target.mIvRegisterSwitchEmail = null;
        target.mLlRegisterSwitchEmail = null;
        target.mToolBar = null;
        target.mToolbarTitle = null;
        target.mLlRegisterGetCodeForPhone = null;
        target.mLlRegisterEmailForPhone = null;
        target.mLlRegisterGetCodeForEmail = null;
        target.mLlRegisterCodeForPhone = null;
        target.mLlRegisterCodeForEmail = null;
        target.mLlRegisterPw = null;
        target.mLlRegisterPwre = null;
        target.mLlRegisterPwreBlank = null;
        target.mLlRegisterDetails = null;
        target.mIvRegisterCheckCodeForPhone = null;
        target.mLlRegisterCheckCodeForPhone = null;
        target.mIvRegisterCheckCodeForEmail = null;
        target.mLlRegisterCheckCodeForEmail = null;
        target.mTvLoginDetail = null;
        target.mTvRegisterDesc1 = null;
        target.mViewLine = null;

        // Each listener captures target, so removing it breaks the path from the view back to the
        // activity; nulling the field then leaves this binding holding nothing.
        viewTvLoginDetail.setOnClickListener(null);
        viewTvLoginDetail = null;
        viewIvRegisterCheckCodeForPhone.setOnClickListener(null);
        viewIvRegisterCheckCodeForPhone = null;
        viewTvRegisterGetCodeForPhone.setOnClickListener(null);
        viewTvRegisterGetCodeForPhone = null;
        viewIvLoginWechat.setOnClickListener(null);
        viewIvLoginWechat = null;
        viewIvLoginQq.setOnClickListener(null);
        viewIvLoginQq = null;
        viewIvLoginFb.setOnClickListener(null);
        viewIvLoginFb = null;
        viewIvLoginTw.setOnClickListener(null);
        viewIvLoginTw = null;
        viewTvRegisterGetCodeForEmail.setOnClickListener(null);
        viewTvRegisterGetCodeForEmail = null;
        viewIvRegisterSwitchPhone.setOnClickListener(null);
        viewIvRegisterSwitchPhone = null;
        viewIvRegisterPhone.setOnClickListener(null);
        viewIvRegisterPhone = null;
        viewIvRegisterEmail.setOnClickListener(null);
        viewIvRegisterEmail = null;
        viewIvRegisterSwitchEmail.setOnClickListener(null);
        viewIvRegisterSwitchEmail = null;
        viewIvRegisterCheckCodeForEmail.setOnClickListener(null);
        viewIvRegisterCheckCodeForEmail = null;
        viewBtnRegisterNow.setOnClickListener(null);
        viewBtnRegisterNow = null;
        // This is the last detach. Because target is already null, the binding cannot be unbound
        // again.
        viewRlRegisterCountryContent.setOnClickListener(null);
        viewRlRegisterCountryContent = null;
    }
}
