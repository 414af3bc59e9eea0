/*
 * Runs sign-in for the login screen. login validates the fields and sends the trimmed account and
 * password through ApiClient. loginThirdParty authorizes through a ShareSDK platform, and
 * onComplete then sends a third-party login. Replies reach the two inner ApiCallback classes,
 * which save the user through App and drive the view's loading and logged-in calls. An account
 * ending in "-rc" routes its reply to ConsoleActivity instead. The shared view field must be set,
 * for example by setPresenter, before any login call.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import api.ApiClient;
import callback.ApiCallback;
import contract.LoginContract;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BasePresenter;
import com.beldavex.live.bean.ConsoleBean;
import com.beldavex.live.bean.MyBean.ThirdLoginBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.console.ConsoleActivity;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * loginThirdParty registers this class as the platform's listener, so authorization results come
 * back to onComplete, onError and onCancel.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements PlatformActionListener, LoginContract.Presenter {
    public static final String TAG = "LoginPresenter";
    /**
     * Extra keys on the ConsoleActivity intent: the console bean, the typed account and password,
     * and the console user bean. All are put in ConsoleLoginCallback's console branch.
     */
    public static String KEY_CONSOLE_BEAN = "consoleBean";
    public static String KEY_CONSOLE_NAME = "console_name";
    public static String KEY_CONSOLE_PASS = "console_pass";
    public static String KEY_CONSOLE_BEAN_INFO = "console_bean";

    /**
     * Platform from the latest loginThirdParty call; each call replaces it.
     */
    private Platform platform;
    /**
     * Open id given to loginThirdParty, kept so onComplete can send it with the third-party login.
     */
    private String openId;

    public LoginPresenter(Context context, Gson gson){
        super(context,gson);

    }

    /** The register screen reports through the older LoginView: the presenter's calls are passed on to it. */
    public void setPresenter(final LoginContract.LoginView loginView) {
        // Replaces the view with an adapter over the LoginView. performLogin becomes either the
        // bind-phone screen or a success report, and both hide methods map to hideLoginLoading.
        // The navigation and language methods do nothing.
        view = new LoginContract.View() {
            @Override public void switchLanguage() { }
            @Override public void showOtherLoginLoading() { loginView.showThirdLoginLoading(); }
            @Override public void showLoginLoading() { loginView.showLoginLoading(); }
            @Override public void hideLoadingView() { loginView.hideLoginLoading(); }
            @Override public void hideLoading() { loginView.hideLoginLoading(); }
            @Override public void openRegister() { }
            @Override public void openForgetPassword() { }
            @Override public void openClause() { }
            @Override public void postCloseMainEvent() { }
            @Override public void showSoftInput(EditText editText) { loginView.focusInput(editText); }
            @Override public void showMessage(String message) { loginView.showMessage(message); }
            @Override public void performLogin(boolean needBindPhone) {
                if (needBindPhone) loginView.showBindPhone(); else loginView.onLoginSuccess(false);
            }
            @Override public void notifyFirstLogin() { }
            @Override public void onLoginComplete() { loginView.onAuthComplete(); }
            @Override public void onLoginCancelled() { loginView.onAuthCancel(); }
            @Override public boolean isLookLogin() { return loginView.isLookLogin(); }
            @Override public void onRequestError() { loginView.onAuthError(); }
        };
    }

    @Override
    public void login(EditText etAccount, EditText etPassword) {
        // validateInput returns true when input is rejected. It has already shown a toast and
        // focused the field, so login only returns here.
        if (validateInput(etAccount, etPassword)) {
            return;
        }

        final String account = etAccount.getText().toString().trim();

        final String password = etPassword.getText().toString().trim();

        if(!view.isLoadingShown()){
            view.showLoading();
        }
        view.showSubmitting();

        // 以 -rc 结尾的账号走后台登录
        final boolean isConsoleLogin = account.toLowerCase().endsWith(("-rc").toLowerCase());

        // The credentials travel with the callback because onSuccess saves them or puts them on
        // the console intent. Example: "Teacher-RC" lowercases to end in "-rc", so isConsoleLogin
        // is true.
        ApiClient.getInstance().login(account, password,
                context,
                new ConsoleLoginCallback(context,isConsoleLogin,account,password));

    }

    @Override
    public void loginThirdParty(String type, String openId) {
        this.openId = openId;
        view.showThirdPartyLoading();
        platform = ShareSDK.getPlatform(type);

        // removeAccount(true) drops any stored authorization, so the user authorizes again and
        // onComplete gets fresh platform data.
        platform.removeAccount(true);// 移除之前登录的第三方信息

        // The listener must be set before showUser, which starts the request whose result arrives
        // in onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        // 获取用户资料
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.logDebug(TAG, "onComplete:" + i);
        // The toast and the hiding of the loading view are posted through UiUtils.post. The server
        // login below starts in this callback without waiting for them.
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                UiUtils.showToastById(R.string.logining_other_sucess);
            }

        });
        // Only the user-info action that showUser asks for leads to a server login.
        if (i == Platform.ACTION_USER_INFOR) {
            PlatformDb db = platform.getDb();
            String name = db.getPlatformNname();
            // QQ 的 unionid 需用 token 另行请求
            if (name.equals(QQ.NAME)) {
                // For QQ, the unionid comes from a separate request using the platform token.
                // Other platforms read it straight from the PlatformDb.
                ApiClient.getInstance().requestUnionId(db.getToken(), context, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = response.body();
                            LogUtils.logDebug(TAG, "getUnionid:" + data);
                            //删去callback(
                            int begin = data.indexOf("(");
                            //删去)之后的内容
                            int end = data.indexOf(")");
                            // The reply is wrapped as callback( ... ), and the text between the
                            // first "(" and the first ")" is taken and trimmed. Example: callback(
                            // {"unionid":"u1"} ); yields {"unionid":"u1"}. A reply without
                            // parentheses makes substring throw, and the catch turns that into the
                            // error toast.
                            String res = data.substring(begin + 1, end).trim();
                            LogUtils.logDebug(TAG, "res:" + res);
                            ThirdLoginBean info = gson.fromJson(res, ThirdLoginBean.class);
                            ApiClient.getInstance().thirdPartyLogin(openId, db, info.unionid,this
                                    , new UserLoginCallback(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                            UiUtils.showToastById(R.string.logining_other_error);
                        }
                    }
                });
            } else {
                String unionId = db.get("unionid");
                ApiClient.getInstance().thirdPartyLogin(openId, db, unionId, this, new UserLoginCallback(context));
            }

        }
    }

    /**
     * The code and throwable are only logged; the user sees the generic third-party error toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.logDebug(TAG, "onError:" + i);
        LogUtils.logDebug(TAG, "onError:" + throwable);
        view.hideLoading();
        UiUtils.showToastById(R.string.logining_other_error);
    }

    /**
     * The user backed out of authorization, so there is no server call, only a cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        view.hideLoading();
        UiUtils.showToastById(R.string.logining_other_cancel);
    }

    /**
     * Returns true when input fails a check, so true means stop. Checks run in order and the first
     * failure wins: empty account, account shorter than 6 characters, then empty password. Lengths
     * count untrimmed text, so "  abcd" passes the account checks, though login later trims it to
     * 4 characters.
     */
    private boolean validateInput(EditText etAccount, EditText etPassword) {
        if (etAccount.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error1);
            view.requestEditFocus(etAccount);
            return true;
        }

        if (etAccount.length() < 6) {
            UiUtils.showToastById(R.string.account_atleast_6);
            view.requestEditFocus(etAccount);
            return true;
        }

        if (etPassword.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error2);
            view.requestEditFocus(etPassword);
            return true;
        }

        return false;
    }

    @Override
    public void release() {

    }

    /**
     * Handles the password-login reply. isConsoleLogin, fixed at request time, decides whether the
     * reply is read as a normal user or as a console session.
     */
    private class ConsoleLoginCallback extends ApiCallback {
        private final boolean isConsoleLogin;
        private final String account;
        private final String password;

        public ConsoleLoginCallback(Context context,boolean isConsoleLogin, String account, String password) {
            super(context);
            this.isConsoleLogin = isConsoleLogin;
            this.account = account;
            this.password = password;
        }

        @Override
        public void onFailure(int code, String msg, String data) {
            // Codes 1001 to 1004 all get the same live-not-open toast instead of the base
            // handling. Every code hides the loading view afterwards.
            switch (code) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
                    break;
                default:
                    super.onFailure(code, msg, data);
            }

            view.hideLoading();
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            view.hideLoading();
        }

        @Override
        public void onSuccess(JSONArray row) {
            super.onSuccess(row);
            LogUtils.logDebug(TAG, "LoginResult:" + row);
            try {
                view.hideLoading();
                // Normal login: the current session is logged out and the cached school list
                // dropped before the new user replaces them.
                if (!isConsoleLogin) {
                    App.getInstance().logout();
                    App.schoolList = null;
                    String rawJson = UiUtils.replaceIdKey(row.getString(0));
                    UserBean userBean = gson.fromJson(rawJson, UserBean.class);
                    // A uid that is empty, or is 10 or below as a number, counts as a failed
                    // login: "7" is rejected and "11" is accepted. The loading view was already
                    // hidden above.
                    if (TextUtils.isEmpty(userBean.getUid()) || Integer.parseInt(userBean.getUid()) <= 10) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                        return;
                    }
                    App.getInstance().saveUser(userBean);
                    // A first_login of "0" means a returning user. Any other value, including a
                    // missing one, counts as a first login.
                    final boolean isFirstLogin = !"0".equals(userBean.getFirst_login());

                    view.onLoggedIn(isFirstLogin);
                    // The trimmed account and password are remembered in preferences, and the
                    // console credentials are overwritten with empty strings.
                    PrefsUtils.saveValue(AppConfig.USER_NAME, account);
                    PrefsUtils.saveValue(AppConfig.USER_PASSWORD, password);
                    // 清除本地记录的后台账号
                    PrefsUtils.saveValue(AppConfig.CONSOLE_USER_NAME,"");
                    PrefsUtils.saveValue(AppConfig.CONSOLE_USER_PASSWORD,"");
                } else {
                    // A console reply holds two entries. Index 1 is the console user, with ids
                    // adjusted by replaceIdKey. Index 0 is the console bean, parsed as is.
                    String consoleUserRawJson = UiUtils.replaceIdKey(row.getString(1));
                    UserBean consoleUserBean = gson.fromJson(consoleUserRawJson, UserBean.class);

                    String rawJson = row.getString(0);
                    ConsoleBean consoleBean = gson.fromJson(rawJson, ConsoleBean.class);

                    Intent intent = null;
                    // Every branch opens ConsoleActivity. The only abort is a started show
                    // (show_begin set and not "0") with no classid. Example: show_begin "1" with
                    // classid null stops with a toast, while show_begin "0" with classid null goes
                    // on.
                    if (!TextUtils.isEmpty(consoleBean.liveInfo.show_begin) && !("0").equals(consoleBean.liveInfo.show_begin)) {
                        intent = new Intent(context, ConsoleActivity.class);
                        if(consoleBean.liveInfo.classid == null){
                            UiUtils.showToastById(R.string.impromptu_live_no_console);
                            return;
                        }

                    } else if (("0").equals(consoleBean.liveInfo.show_begin) && consoleBean.liveInfo.classid == null ) {
                        intent = new Intent(context, ConsoleActivity.class);
                    } else {
                        intent = new Intent(context, ConsoleActivity.class);
                    }

                    intent.putExtra(KEY_CONSOLE_BEAN, consoleBean);
                    intent.putExtra(KEY_CONSOLE_NAME, account);
                    intent.putExtra(KEY_CONSOLE_PASS, password);
                    intent.putExtra(KEY_CONSOLE_BEAN_INFO,consoleUserBean);
                    PrefsUtils.saveValue(AppConfig.CONSOLE_USER_NAME, account);
                    PrefsUtils.saveValue(AppConfig.CONSOLE_USER_PASSWORD, password);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
            }
        }
    }

    /**
     * Handles the reply to the third-party login sent from onComplete, applying the same uid rule
     * as the password login.
     */
    private class UserLoginCallback extends ApiCallback {

        public UserLoginCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(int code, String msg, String data) {
            super.onFailure(code, msg, data);
            if (view != null)  view.hideLoading();
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            view.hideLoading();
        }

        @Override
        public void onSuccess(JSONArray row) {
            super.onSuccess(row);
            LogUtils.logDebug(TAG, "LoginResult:" + row);
            try {

                // Loading is shown while the reply is parsed and is hidden on every path below.
                if (!view.isLoadingShown())     view.showLoading();

                App.schoolList = null;
                String rawJson = UiUtils.replaceIdKey(row.getString(0));
                UserBean userBean = gson.fromJson(rawJson, UserBean.class);
                if (TextUtils.isEmpty(userBean.getUid()) || Integer.parseInt(userBean.getUid())
                        <= 10) {
                    UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                    view.hideLoading();
                } else {
                    App.getInstance().saveUser(userBean);
                    view.hideLoading();
                    // Third-party logins always report false, so any first-login flag from the
                    // server goes unused here.
                    view.onLoggedIn(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                view.hideLoading();
                UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
            }
        }
    }
}
