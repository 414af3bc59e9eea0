/*
 * Drives the login screen. initEvents reads the intent extras, pre-fills saved credentials and
 * attaches text watchers, which keep the username/password "filled" flags current and restyle the
 * login button. Clicks either go to the presenter (account login, or third-party login by platform
 * name) or open another screen. The presenter calls back through the LoginContract.View methods,
 * and performLogin hands off to LoginUtils with the extras read at start. The activity subscribes
 * to EventBus from initEvents until onDestroy. Tapping the title more than ten times reveals a
 * link that switches between servers using a stored flag.
 */
package com.beldavex.live.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseActivity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.ClearEditText;

import contract.LoginContract;

import login.LoginPresenter;

import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {


    private static final String TAG = "LoginActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_login_close)
    ImageView mIvLoginClose;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.tv_login_forgetpass)
    TextView mTvLoginForgetpass;
    @BindView(R.id.et_login_username)
    ClearEditText mEtLoginUsername;
    @BindView(R.id.et_login_password)
    ClearEditText mEtLoginPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_login_fb)
    ImageView mIvLoginFb;
    @BindView(R.id.iv_login_tw)
    ImageView mIvLoginTw;
    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQq;
    @BindView(R.id.iv_login_wechat)
    ImageView mIvLoginWechat;
    @BindView(R.id.tv_login_detail)
    TextView mTvLoginDetail;
    @BindView(R.id.iv_changeLang)
    ImageView mIvChangeLang;
    @BindView(R.id.mainlayout)
    LinearLayout mMainlayout;
    @BindView(R.id.tv_requestLink)
    TextView mTvRequestLink;

    public static final String EXTRA_IS_LOOK_LOGIN = "IS_LOOK_LOGIN";
    public static final String EXTRA_IS_TEMP_LOGIN = "IS_TEMP_LOGIN";
    public static final String EXTRA_IS_RECORD = "IS_RECORD";
    public static final String EXTRA_TEMP_END_LIVE = "TEMP_END_LIVE";

    private boolean isLookLogin;
    /**
     * Boxed and null until initEvents assigns them, so updateLoginButton, which unboxes both, must
     * not run before that point.
     */
    private Boolean usernameFilled;
    private Boolean passwordFilled;

    /**
     * Order matters: onViewClicked indexes this array as 0 Facebook, 1 Twitter, 2 QQ, 3 Wechat.
     */
    private String[] thirdPartyNames = {Facebook.NAME, Twitter.NAME, QQ.NAME, Wechat.NAME};
    private String loginType;//第三方登录类型：wx/qq/facebook/twitter;
    private boolean isRecord;
    /**
     * Stays null when the intent carries no EXTRA_IS_TEMP_LOGIN string, and is passed through to
     * LoginUtils.doLogin unchanged.
     */
    private String tempLogin = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // onViewClicked calls into presenter, so it has to exist before any click can arrive.
        presenter = new LoginPresenter(this, gson);
    }

    @Override
    protected void initEvents() {
        // Paired with the unregister in onDestroy; the @Subscribe handlers below only fire between
        // the two.
        EventBusUtils.register(this);
        // Missing boolean extras default to false.
        isLookLogin = getIntent().getBooleanExtra(EXTRA_IS_LOOK_LOGIN, false);
        tempLogin = getIntent().getStringExtra(EXTRA_IS_TEMP_LOGIN);
        isRecord = getIntent().getBooleanExtra(EXTRA_IS_RECORD, false);
        // Reset before any prefill so the button starts in its unfilled style unless one of the
        // branches below fills both fields.
        usernameFilled = false;
        passwordFilled = false;

        // 检查是否是 token 过期触发的登录
        if (getIntent().getBooleanExtra("TOKEN_EXPIRED", false)) {
            // Token 过期，填充保存的登录信息
            String userName = PrefsUtils.getString(AppConfig.USER_NAME);
            // In this branch both values go into the fields without an emptiness check, unlike the
            // console-credential branch below.
            String userPassword = PrefsUtils.getString(AppConfig.USER_PASSWORD);

            mEtLoginUsername.setText(userName);
            // Puts the cursor after the last character of the pre-filled name.
            mEtLoginUsername.setSelection(userName.length());
            mEtLoginPassword.setText(userPassword);

            // The text watchers are added only further down, so the setText calls above do not
            // update the flags; they have to be set by hand here.
            usernameFilled = true;
            passwordFilled = true;
            updateLoginButton();
        } else {
            // Console credentials are kept under their own preference keys, and both must be
            // non-empty before either field is touched.
            String consoleUserName = PrefsUtils.getString(AppConfig.CONSOLE_USER_NAME);
            String consoleUserPassword = PrefsUtils.getString(AppConfig.CONSOLE_USER_PASSWORD);

            // 只有当保存的用户信息存在时才填充
            if (!TextUtils.isEmpty(consoleUserName) && !TextUtils.isEmpty(consoleUserPassword)) {
                mEtLoginUsername.setText(consoleUserName);
                mEtLoginUsername.setSelection(consoleUserName.length());
                mEtLoginPassword.setText(consoleUserPassword);

                usernameFilled = true;
                passwordFilled = true;
                updateLoginButton();
            }
        }

        updateLangIcon();

        // 添加文本监听器以更新登录按钮状态
        mEtLoginUsername.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Any character, whitespace included, counts as filled.
                usernameFilled = mEtLoginUsername.length() > 0;
                updateLoginButton();
            }
        });

        mEtLoginPassword.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                passwordFilled = mEtLoginPassword.length() > 0;
                updateLoginButton();
            }
        });

        // The title and the request link are not in the @OnClick list, so their listeners are
        // attached by hand here.
        mToolbarTitle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onTitleClicked();
            }
        });
        mTvRequestLink.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                toggleTestServer();
            }
        });
    }

    /**
     * Only an exact "zh" picks the USA flag; "en" and every other value fall through to the
     * Chinese flag.
     */
    private void updateLangIcon() {
        String language = LanguageUtils.getLanguage(activity);
        // 根据当前语言显示语言图标
        if (language.equals("zh")) {
            // 当前是中文，显示美国国旗
            mIvChangeLang.setImageResource(R.drawable.language_usa);
        } else if (language.equals("en")) {
            // 当前是英文，显示中国国旗
            mIvChangeLang.setImageResource(R.drawable.language_chinese);
        } else {
            // 其他语言，默认显示中国国旗
            mIvChangeLang.setImageResource(R.drawable.language_chinese);
        }
    }

    /**
     * Only changes the background and text colour. The button is never disabled, so a tap with
     * empty fields still reaches presenter.login.
     */
    private void updateLoginButton() {
        if (usernameFilled && passwordFilled) {
            // 都填写了，设置启用状态
            mBtnLogin.setBackgroundResource(R.drawable.sele_btn_base_back);
            mBtnLogin.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
        } else {
            // 未填写完整，设置禁用状态
            mBtnLogin.setBackgroundResource(R.drawable.shape_btn_back_disable);
            mBtnLogin.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
        }
    }

    @Override
    public void switchLanguage() {
        // Posts the close-main event and then refreshes the icon. The switch below leaves language
        // unchanged in both cases.
        String language = LanguageUtils.getLanguage(activity);
        //关闭mainActivity
        postCloseMainEvent();

        switch (language) {
            case "zh":
                break;
            case "en":
                break;
        }

        // 更新语言图标
        updateLangIcon();
    }

    @Override
    public void showOtherLoginLoading() {
        // The two loading variants differ only in their message and in the second flag passed to
        // showLoading.
        showLoading(UiUtils.getStringById(R.string.logining_other), false);
    }

    @Override
    public void showLoginLoading() {
        showLoading(UiUtils.getStringById(R.string.logining), true);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void openRegister() {
        //open register
        Intent intent = new Intent(this, RegisterActivity.class);
        // Forwards the same mode flags, so a login finished from the register screen keeps the
        // look/record context.
        intent.putExtra(EXTRA_IS_LOOK_LOGIN, isLookLogin);
        intent.putExtra(EXTRA_IS_RECORD, isRecord);
        startActivity(intent);
    }

    @Override
    public void openForgetPassword() {
        //forget password
        startActivity(new Intent(this, ForgetPwActivity.class));
    }

    @Override
    public void openClause() {
        //open web
        Navigator.openWebUrl(activity, "http://www.live-app.example/home/about/customerService", getString(R.string.user_server_clause), false, false);
    }

    @Override
    public void postCloseMainEvent() {
        // Subscribers receive close=true. This activity's own onCloseMainEvent only logs it.
        Event.CloseMainEvent closeMainEvent = new Event.CloseMainEvent();
        closeMainEvent.close = true;
        EventBusUtils.post(closeMainEvent);
    }

    @Override
    public void showSoftInput(EditText etLoginUsername) {
        SupportHelper.showSoftInput(etLoginUsername);
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void performLogin(boolean needBindPhone) {
        // Combines the extras captured in initEvents with the presenter's needBindPhone decision.
        LoginUtils.getInstance().doLogin(activity, isLookLogin, isRecord, needBindPhone, tempLogin);
    }

    @Override
    public void notifyFirstLogin() {
        // Posted sticky, so a subscriber that registers later still receives it. This class's
        // onFirstLogin handler does nothing with it.
        EventBusUtils.postSticky(new Event.firstLogin());
    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public boolean isLookLogin() {
        return isLookLogin;
    }


    /**
     * These ten ids match the views that LoginActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.iv_login_close, R.id.tv_login_register, R.id.tv_login_forgetpass,
            R.id.btn_login, R.id.iv_login_fb, R.id.iv_login_tw, R.id.iv_login_qq,
            R.id.iv_login_wechat, R.id.tv_login_detail, R.id.iv_changeLang})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                //close login Activity
                closeLogin();
                break;
            case R.id.tv_login_register:
                //register
                openRegister();
                break;
            case R.id.tv_login_forgetpass:
                //forget password
                openForgetPassword();
                break;
            case R.id.btn_login:
                //do login
                //hide keyboard
                UiUtils.hideSoftInput(this);

                // 调用登录方法
                presenter.login(mEtLoginUsername, mEtLoginPassword);
                break;
            case R.id.iv_login_fb:
                // loginType is stored in the field and also passed along with the platform name
                // taken from thirdPartyNames.
                loginType = "facebook";
                presenter.loginThirdParty(thirdPartyNames[0], loginType);
                break;
            case R.id.iv_login_tw:
                loginType = "twitter";
                presenter.loginThirdParty(thirdPartyNames[1], loginType);
                break;
            case R.id.iv_login_qq:
                loginType = "qq";
                presenter.loginThirdParty(thirdPartyNames[2], loginType);
                break;
            case R.id.iv_login_wechat:
                loginType = "wx";
                presenter.loginThirdParty(thirdPartyNames[3], loginType);
                break;
            case R.id.tv_login_detail:
                //open customer service
                openClause();
                break;
            case R.id.iv_changeLang:
                switchLanguage();
                break;
        }
    }

    @Override
    public void onRequestError() {
        UiUtils.showToastById(R.string.net_request_error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so events can still arrive during the base teardown.
        EventBusUtils.unregister(this);
    }

    /**
     * close login
     */
    private void closeLogin() {
        // When App counts at most one activity, finishing alone would leave no screen, so the home
        // screen is started first. For example, a count of 1 means home opens and this activity
        // finishes.
        if (App.getInstance().getActivityCount() <= 1) {
            //start home activity
            Intent intent = new Intent(this, NewHomeActivity.class);
            startActivity(intent);
            finish();
            // Called after finish so the slide animation replaces the default close transition.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            finish();
        }
    }

    @Override
    public void onBack() {
        // Same rule as closeLogin. With other activities alive it defers to the base onBack.
        if (App.getInstance().getActivityCount() <= 1) {
            //start home activity
            Intent intent = new Intent(this, NewHomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            super.onBack();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLogin(Event.firstLogin firstLogin) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMainEvent(Event.CloseMainEvent event) {
        AppLogger.logDebug(TAG, "closeEvent:" + event.close);
    }

    /**
     * Any closeVisitorLogin event closes this screen, whatever state the form is in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin closeVisitorLogin) {
        //close visitor login
        finish();
    }

    // 点击 toolbar_title 超过十次后显示切换服务器的链接
    private int titleClickCount = 0;
    /**
     * Keeps the test-mode toast to once per activity instance, while the link text is refreshed on
     * every tap past the threshold.
     */
    private boolean testModeToastShown = false;

    public void onTitleClicked() {
        titleClickCount++;
        // The count is never reset. The 11th tap is the first to pass, and every later tap re-runs
        // this block.
        if (titleClickCount > 10) {
            if (!testModeToastShown) {
                UiUtils.showToast("您已进入内部测试模式，点击底部文字切换服务器!");
                testModeToastShown = true;
            }

            mTvRequestLink.setVisibility(android.view.View.VISIBLE);
            // The link label always describes the server the stored flag currently names.
            if (!PrefsUtils.getBoolean(AppConfig.IS_TEST_SERVER_KEY)) { // the stored switch: with live.server set both servers share one URL
                mTvRequestLink.setText("当前为正式服务器，点击切换为测试服务器");
            } else {
                mTvRequestLink.setText("当前为测试服，点击切换为正式服");
            }
        }
    }

    public void toggleTestServer() {
        // Each tap reads the stored flag again, so alternating between servers depends on
        // App.setTestServer updating IS_TEST_SERVER_KEY. The posted TestServer event carries the
        // newly chosen side.
        if (!PrefsUtils.getBoolean(AppConfig.IS_TEST_SERVER_KEY)) { // the stored switch: with live.server set both servers share one URL
            App.setTestServer(true);
            mTvRequestLink.setText("当前为测试服，点击切换为正式服");
            EventBusUtils.post(new Event.TestServer(true));
        } else {
            App.setTestServer(false);
            mTvRequestLink.setText("当前为正式服务器，点击切换为测试服务器");
            EventBusUtils.post(new Event.TestServer(false));
        }
    }
}
