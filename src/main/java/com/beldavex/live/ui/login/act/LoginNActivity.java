/*
 * Runs a login screen whose button (tvRegiset) is enabled by text watchers on the two fields, or
 * forced on by updateLoginButton when saved credentials are restored at start. A click validates
 * the fields and sends the trimmed name and password through ApiClient with a LoginCallback that
 * keeps those exact values. On success, a normal account is saved and the screen closes, while a
 * name ending in -rc opens ConsoleActivity with the parsed console data. Each path stores its own
 * credential pair in PrefsUtils, and a normal login blanks the console pair. Errors show an inline
 * tip that a main-thread handler hides later; onDestroy clears that handler so a late reply leaves
 * the views alone.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ConsoleBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.console.ConsoleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class LoginNActivity extends SimpleActivity {
    /**
     * Keys for the extras put on the ConsoleActivity intent; note that CONSOLE_BEAN_EXTRA_KEY
     * carries the UserBean, while CONSOLE_BEAN_KEY carries the ConsoleBean.
     */
    public static String CONSOLE_BEAN_KEY = "consoleBean";
    public static String CONSOLE_NAME_KEY = "console_name";
    public static String CONSOLE_PASS_KEY = "console_pass";
    public static String CONSOLE_BEAN_EXTRA_KEY = "console_bean";
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;

    @BindView(R.id.tv_agree_info)
    TextView tvAgreeInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private static final String TAG = "LoginNActivity";
    @BindView(R.id.iv_change_http)
    ImageView ivChangeHttp;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.iv_close_number)
    ImageView ivCloseNumber;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    /**
     * Display mode that togglePasswordVisibility applies; callers set or flip it first and then
     * call the toggle.
     */
    private boolean passwordVisible = false;
    /**
     * Bound to the main looper, so the delayed tip hide touches views on the UI thread; onDestroy
     * nulls it after dropping pending runnables.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both flags are always set together in restoreSavedAccount, and updateLoginButton enables the
     * button only when both are true.
     */
    private boolean autoFilled;
    private boolean credentialsReady;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy, so the subscription lasts as long as the
        // screen.
        EventBusUtils.register(this);
        initView();
        bindTextWatchers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping queued runnables stops the eight-second tip hide from running against a
            // destroyed screen.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Receives the event this screen posts after a normal login; here it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Event.LoginSuccess event) {
        AppLogger.logDebug(TAG, "onLoginSuccess:");
    }

    private void bindTextWatchers() {
        // The name check passes when the trimmed name has six or more characters, or when the
        // change starts at index five or later (typing a sixth character into 'abcde' gives start
        // 5). The button is then enabled only if the trimmed password also has at least six
        // characters.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = etUserPwd.getText().toString().trim();
                String userName = etUserName.getText().toString().trim();
                if (start >= 5 || userName.length() >= 6) {
                    if (pass.length() < 6) {
                        tvRegiset.setEnabled(false);
                        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                    } else {
                        tvRegiset.setEnabled(true);
                        tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    }
                } else {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the name watcher: at least six trimmed characters in both fields enable the
        // button, and anything else disables it; '12345 ' trims to five and keeps it off.
        etUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userName = etUserName.getText().toString().trim();
                String pass = etUserPwd.getText().toString().trim();
                if (pass.length() >= 6) {
                    if (userName.length() < 6) {
                        tvRegiset.setEnabled(false);
                        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                    } else {
                        tvRegiset.setEnabled(true);
                        tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    }
                } else {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        tvContent.setText(UiUtils.getStringById(R.string.login));
        tvRegiset.setEnabled(false);
        UiUtils.setBoldText(tvRight, true);
        UiUtils.setBoldText(tvContent, true);

        // Setting true before the toggle makes the field start with its text shown and the see_pwd
        // icon.
        passwordVisible = true;
        togglePasswordVisibility();
        // Runs last so that a restore's updateLoginButton call overrides the disabled state set
        // above.
        restoreSavedAccount();
    }

    /**
     * An intent flagged TOKEN_EXPIRED takes the saved normal-login pair as is, with no empty
     * check. Otherwise the console pair is used only if both its parts are non-empty, and with
     * neither the fields stay blank.
     */
    private void restoreSavedAccount() {
        autoFilled = false;
        credentialsReady = false;

        if (getIntent().getBooleanExtra("TOKEN_EXPIRED", false)) {
            String savedUserName = PrefsUtils.getString(AppConfig.USER_NAME);
            String savedPassword = PrefsUtils.getString(AppConfig.USER_PASSWORD);
            etUserName.setText(savedUserName);
            etUserName.setSelection(savedUserName.length());
            etUserPwd.setText(savedPassword);
            autoFilled = true;
            credentialsReady = true;
            // Called after both setText calls, whose text watchers may have disabled the button
            // for short values, so a restored pair always ends with the button enabled.
            updateLoginButton();
            return;
        }

        // 检查是否有上次控制台登录保存的账号
        String savedUserName = PrefsUtils.getString(AppConfig.CONSOLE_USER_NAME);
        String savedPassword = PrefsUtils.getString(AppConfig.CONSOLE_USER_PASSWORD);
        if (!TextUtils.isEmpty(savedUserName) && !TextUtils.isEmpty(savedPassword)) {
            etUserName.setText(savedUserName);
            etUserName.setSelection(savedUserName.length());
            etUserPwd.setText(savedPassword);
            autoFilled = true;
            credentialsReady = true;
            updateLoginButton();
        }
    }

    /**
     * Unlike the text watchers, this ignores field lengths and looks only at the restore flags.
     */
    private void updateLoginButton() {
        if (autoFilled && credentialsReady) {
            tvRegiset.setEnabled(true);
            tvRegiset.setBackgroundResource(R.drawable.shape_following);
        } else {
            tvRegiset.setEnabled(false);
            tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        }
    }

    /**
     * Applies passwordVisible rather than flipping it: true shows plain text with see_pwd, false
     * masks it with not_see_pwd.
     */
    protected void togglePasswordVisibility() {
        String pwd = etUserPwd.getText().toString();
        if (passwordVisible) {
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.drawable.see_pwd);

        } else {
            etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.drawable.not_see_pwd);

        }
        etUserPwd.setSelection(pwd.length());        //切换后将 EditText光标置于末尾
    }

    @OnClick({R.id.iv_close_number, R.id.tv_forget_pwd, R.id.tv_agree_info, R.id.ll_back_left, R.id.ll_regist_right, R.id.tv_regiset, R.id.iv_see_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_number:
                // Clearing the name fires the name watcher, which disables the login button.
                etUserName.setText("");
                break;
            case R.id.iv_see_pwd:
                passwordVisible = !passwordVisible;
                togglePasswordVisibility();
                break;
            case R.id.tv_agree_info:
                openUserAgreement();
                break;

            case R.id.tv_forget_pwd: {
                openForgetPassword();
                break;
            }
            case R.id.tv_regiset: {
                attemptLogin();
                break;
            }
            case R.id.ll_back_left: {
                // Back only closes the screen; nothing is saved.
                finish();


                break;
            }
            case R.id.ll_regist_right: {
                openRegister();
                break;
            }
            default:
        }
    }

    public void openUserAgreement() {
        Navigator.openWebPage(mContext, "http://www.app.example/home/about/customerService", "用户服务条款", false, false);
    }

    private void openForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void attemptLogin() {

        // Loading is shown before validation, so every early return must hide it again.
        showLoading(UiUtils.getStringById(R.string.logining), true);

        // validateInput returns true when the input is rejected, after it has shown its own toast.
        if (validateInput(etUserName, etUserPwd)) {
            hideLoading();
            return;
        }
        String userName = etUserName.getText().toString().trim();
        String password = etUserPwd.getText().toString().trim();
        // 以 -rc 结尾的账号走控制台登录
        boolean isRcAccount = userName.toLowerCase().endsWith("-rc".toLowerCase());

        // The callback keeps the trimmed values that were sent, so the stored credentials match
        // the request even if the fields change before the reply.
        ApiClient.getInstance().login(userName, password, mContext,
                new LoginCallback(mContext, isRcAccount, userName, password));
    }

    /**
     * Checks in order are empty name, name under six characters, then empty password, and the
     * first failure wins. These lengths count raw text with spaces, unlike the trimmed lengths in
     * the watchers, so '  abc ' passes the six-character check.
     */
    private boolean validateInput(EditText etUserName, EditText etUserPwd) {
        if (etUserName.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error1);
            return true;
        }

        if (etUserName.length() < 6) {
            UiUtils.showToastById(R.string.account_atleast_6);
            return true;
        }

        if (etUserPwd.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error2);
            return true;
        }
        return false;
    }

    private void openRegister() {
        Intent intent = new Intent(this, RegisterNActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to one login attempt; it works against this activity's views and handler, and onError
     * checks mHandler before touching any view.
     */
    private class LoginCallback extends ApiCallback {
        private final boolean isRcAccount;
        private final String userName;
        private final String password;

        public LoginCallback(Context context, boolean isRcAccount, String userName, String password) {
            super(context);
            this.isRcAccount = isRcAccount;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void onError(int errorCode, String message, String detail) {
            hideLoading();
            // Codes 1001 to 1004 share one toast and leave the form as is; any other code shows
            // the inline tip and clears the password.
            switch (errorCode) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
                    break;
                default:
                    // The screen was left before the reply: its views and handler are gone.
                    if (mHandler == null) {
                        break;
                    }
                    String val = LanguageUtils.getLanguage(mContext);
                    mTvErrorTip.setVisibility(View.VISIBLE);
                    // 'zh' shows the server's message, while every other language, 'en' included,
                    // shows detail.
                    switch (val) {
                        case "zh":
                            mTvErrorTip.setText(message);
                            break;
                        case "en":
                            mTvErrorTip.setText(detail);
                            break;
                        default:
                            mTvErrorTip.setText(detail);
                    }
                    etUserPwd.setText("");
                    // Hides the tip after 8000 ms; a second error before then queues another hide.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvErrorTip.setVisibility(View.GONE);
                        }
                    }, 8000);
                    break;
            }
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
        }

        @Override
        public void onSuccess(JSONArray arr) {
            // Base handling runs first, then loading is hidden before any branch can return.
            super.onSuccess(arr);
            hideLoading();
            AppLogger.logDebug(TAG, "LoginResult:" + arr);
            try {
                if (!isRcAccount) {
                    // Saved data is cleared before the reply is checked, so a uid refused below
                    // leaves the app without a saved user.
                    App.getInstance().logout();//清除保存数据
                    App.schoolList = null;
                    // Normal logins carry the user at index 0; console logins put the user at
                    // index 1 and the console data at index 0.
                    String userStr = UiUtils.replaceIdKey(arr.getString(0));
                    UserBean userBean = gson.fromJson(userStr, UserBean.class);

                    if (TextUtils.isEmpty(userBean.getUid())) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                        return;
                    }
                    // An empty uid is refused before this parse. Values up to 10 are refused too
                    // ('7' fails, '11' passes), and in both cases the screen stays open.
                    if (Integer.parseInt(userBean.getUid()) <= 10) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                        return;
                    }

                    App.getInstance().saveUser(userBean);
                    boolean notLoginYet = ("0").equals(userBean.getFirst_login());

                    // Stores the normal pair for a later TOKEN_EXPIRED restore and blanks the
                    // console pair, so restoreSavedAccount does not refill console credentials
                    // next time.
                    PrefsUtils.putString(AppConfig.USER_NAME, userName);
                    PrefsUtils.putString(AppConfig.USER_PASSWORD, password);
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_NAME, "");
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_PASSWORD, "");
                    EventBusUtils.post(new Event.LoginSuccess());
                    finish();
                } else {
                    String userStr = UiUtils.replaceIdKey(arr.getString(1));
                    UserBean userBean = gson.fromJson(userStr, UserBean.class);

                    String consoleStr = arr.getString(0);
                    ConsoleBean mConsoleBean = gson.fromJson(consoleStr, ConsoleBean.class);
                    Intent intent;
                    // All three branches open ConsoleActivity. The only difference is that a
                    // started show (show_begin non-empty and not '0') with no classid stops with a
                    // toast and opens nothing.
                    if (!TextUtils.isEmpty(mConsoleBean.liveInfo.show_begin)
                            && !("0").equals(mConsoleBean.liveInfo.show_begin)) {
                        intent = new Intent(mContext, ConsoleActivity.class);
                        if (mConsoleBean.liveInfo.classid == null) {
                            UiUtils.showToastById(R.string.impromptu_live_no_console);
                            return;
                        }
                    } else if (("0").equals(mConsoleBean.liveInfo.show_begin)
                            && mConsoleBean.liveInfo.classid == null) {
                        intent = new Intent(mContext, ConsoleActivity.class);
                    } else {
                        intent = new Intent(mContext, ConsoleActivity.class);
                    }
                    // The console path saves only the console pair, and it neither finishes this
                    // screen nor posts LoginSuccess.
                    intent.putExtra(CONSOLE_BEAN_KEY, mConsoleBean);
                    intent.putExtra(CONSOLE_NAME_KEY, userName);
                    intent.putExtra(CONSOLE_PASS_KEY, password);
                    intent.putExtra(CONSOLE_BEAN_EXTRA_KEY, userBean);
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_NAME, userName);
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_PASSWORD, password);
                    mContext.startActivity(intent);
                }
            } catch (JSONException e) {
                // A missing index or unreadable entry only prints the trace, and loading was
                // already hidden.
                e.printStackTrace();
            }
        }
    }
}
