/*
 * Serves as the first login screen: it offers Facebook, Twitter, QQ and WeChat sign-in through
 * ShareSDK, links to account login and registration, and hides a server switch behind repeated
 * taps. A third-party login runs in stages that share the activity's fields: a click stores
 * loginType and starts platform authorization, onComplete reads the platform data and union id,
 * and the server is asked whether that id exists. Depending on that answer, either the bind-code
 * screen opens or the server login runs and its user is saved. The activity registers with
 * EventBus in initViews, unregisters in onDestroy, and closes itself when a LoginSuccess event
 * arrives.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;
import callback.ApiCallback;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.ThirdLoginBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.fragment.UserPrivacyDialogFragment;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LoginUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类描述：启动页 登录注册
 */
public class LoginMainActivity extends SimpleActivity implements PlatformActionListener {
    private static final String TAG="LoginMainActivity";
    /**
     * Intent extra keys: initViews reads the first three from the launching intent, gotoRegister
     * forwards LOOK_LOGIN_KEY and RECORD_KEY, and FIRST_RUN_KEY names the stored flag that onStart
     * checks.
     */
    public static final String LOOK_LOGIN_KEY = "IS_LOOK_LOGIN";
    public static final String TEMP_LOGIN_KEY = "IS_TEMP_LOGIN";
    public static final String RECORD_KEY = "IS_RECORD";
    public static final String TEMP_END_LIVE_KEY = "TEMP_END_LIVE";
    public static final String FIRST_RUN_KEY = "key_is_first";
    /**
     * Assigned by LoginMainActivity_ViewBinding from the layout; every one of these ids is also
     * routed to onViewClicked.
     */
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.iv_change_http)
    ImageView ivChangeHttp;
    @BindView(R.id.iv_fb_log)
    ImageView ivFbLog;
    @BindView(R.id.iv_twitter_log)
    ImageView ivTwitterLog;
    @BindView(R.id.tv_other_login)
    TextView tvOtherLogin;
    @BindView(R.id.tv_agree_info)
    TextView tvAgreeInfo;
    @BindView(R.id.ll_wx_login)
    LinearLayout llWxLogin;
    @BindView(R.id.ll_qq_login)
    LinearLayout llQqLog;
    @BindView(R.id.tv_requestLink)
    TextView tvRequestLink;
    private UserPrivacyDialogFragment privacyDialog;

    /**
     * Indexed by onViewClicked: 0 Facebook, 1 Twitter, 2 QQ, 3 WeChat, so reordering this array
     * changes which platform each button opens.
     */
    private String[] platformNames = {Facebook.NAME, Twitter.NAME, QQ.NAME, Wechat.NAME};
    private Platform platform;
    /**
     * Set in handleAuthResult and read later by CheckExistsCallback and gotoBindCode, so those
     * steps rely on a user-info authorization having completed first.
     */
    private PlatformDb platformDb;
    private String loginType;
    /**
     * Filled only on the QQ path, from the union-id response; CheckExistsCallback reads it only
     * when the platform is QQ.
     */
    private ThirdLoginBean thirdLoginBean;
    private String unionId;
    private boolean isLookLogin;
    private boolean isRecord;
    /**
     * Null when the launching intent has no TEMP_LOGIN_KEY extra; it is passed on unchanged to
     * LoginUtils.doLogin and to the bind-code screen.
     */
    private String tempLogin = null;

    /**
     * 点击请求服务器 10次
     */
    private int clickCount = 0;
    // 打印服务器提示
    private boolean debugToastShown = false;
    /**
     * Set only by onLoginSuccess; when true, the back button and back key go through jumpToMain
     * instead of just finishing.
     */
    private boolean loggedIn = false;

    private TextView tvVersionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    public void initViews() {
        // Registered here so onLoginSuccess receives Event.LoginSuccess while this screen exists;
        // onDestroy removes the registration.
        EventBusUtils.register(this);

        AppLogger.logObject(TAG, "initDataAndEvent");
        // Missing boolean extras default to false.
        isLookLogin = getIntent().getBooleanExtra(LOOK_LOGIN_KEY, false);
        tempLogin = getIntent().getStringExtra(TEMP_LOGIN_KEY);
        isRecord = getIntent().getBooleanExtra(RECORD_KEY, false);

        tvVersionCode = findViewById(R.id.tv_version_code);
        tvVersionCode.setText("Version: " + AppUtils.getVersionName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While the stored first-run flag is true, a new privacy dialog is created on every start,
        // including when the user comes back from another screen.
        boolean isF = PrefsUtils2.getBoolean(activity, FIRST_RUN_KEY);
        AppLogger.logObject(TAG,"是首次吗?"+isF);
        if (isF) {
            showPrivacyDialog();
        }
    }

    /**
     * 显示隐私对话框
     */
    private void showPrivacyDialog() {
        privacyDialog = new UserPrivacyDialogFragment();
        privacyDialog.show(getSupportFragmentManager(), "UserPrivacyDialogFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logObject(TAG,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.logObject(TAG,"onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        AppLogger.logObject(TAG,"onDestroy");
    }
    /**
     * Dispatches every bound click by view id; the four platform cases set loginType before
     * starting authorization because the later server calls and the bind-code screen send that
     * value on.
     */
    @OnClick({R.id.ll_back_left,R.id.tv_requestLink, R.id.ll_wx_login, R.id.tv_other_login, R.id.iv_twitter_log, R.id.ll_regist_right, R.id.iv_change_http,
            R.id.iv_fb_log, R.id.tv_agree_info, R.id.ll_qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                if (loggedIn) {
                    jumpToMain();
                } else {
                    finish();
                }
                break;
            case R.id.ll_regist_right:
                /*注册 转跳*/
                gotoRegister();
                break;
            case R.id.iv_change_http:
                /**
                 * 差换服务器
                 */
                toggleServerDebug();
                break;
            case R.id.iv_fb_log:
                //facebook登录
                loginType = "facebook";
                loginWithPlatform(platformNames[0], loginType);
                break;
            case R.id.iv_twitter_log:
                //推特登录
                loginType = "twitter";
                loginWithPlatform(platformNames[1], loginType);
                break;
            case R.id.ll_qq_login:
                //qq登录
                loginType = "qq";
                loginWithPlatform(platformNames[2], loginType);
                break;
            case R.id.ll_wx_login:
                //微信登录
                loginType = "wx";
                loginWithPlatform(platformNames[3], loginType);
                break;
            case R.id.tv_other_login:
                //其他方式登录
                gotoLoginPage();
                break;
            case R.id.tv_agree_info:
                //点击同意册子协议
                onAgreeInfoClick();
                break;
            case R.id.tv_requestLink:
                //测试链接切换
                switchServer();
                break;
        }
    }

    /**
     * 使用第三方平台登录
     *
     * @param platName   平台名字
     * @param loginTypeS 登录类型
     */
    public void loginWithPlatform(String platName, String loginTypeS) {
        // Starts the authorization stage; the loading view shown here is hidden by onError,
        // onCancel, or the success handlers of the two server callbacks.
        showLoading(UiUtils.getStringById(R.string.logining_other), false);
        platform = ShareSDK.getPlatform(platName);
        // Drops any stored authorization for this platform, so the user authorizes again instead
        // of reusing a previous account.
        platform.removeAccount(true);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // Requests the user's profile; the result comes back to this listener through onComplete,
        // onError or onCancel.
        platform.showUser(null);
    }


    /**
     * 跳转登录页面
     */
    private void gotoLoginPage() {
        Intent intentLogin = new Intent(this, LoginNActivity.class);
        startActivity(intentLogin);
    }

    /**
     * 进入主页
     */

    public void jumpToMain() {
        // Passes the flags read from the launching intent in initViews, so the main screen opens
        // with the same look-login, record and temp settings.
        LoginUtils.getInstance().doLogin(activity, isLookLogin, isRecord, false, tempLogin);
    }

    /**
     * 登录成功 关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Event.LoginSuccess event) {
        AppLogger.logDebug(TAG, "onLoginSuccess:");
        loggedIn = true;
        jumpToMain();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With loggedIn true the key is consumed after jumpToMain; otherwise the activity finishes
        // and the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loggedIn) {
                jumpToMain();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*跳转到注册页面*/
    private void gotoRegister() {
        // Forwards the look-login and record flags but not tempLogin.
        Intent intentRegsiter = new Intent(this, RegisterNActivity.class);
        intentRegsiter.putExtra(LOOK_LOGIN_KEY, isLookLogin);
        intentRegsiter.putExtra(RECORD_KEY, isRecord);
        startActivity(intentRegsiter);
    }

    /**
     * 修改ip配置 增加进入 调试模式方式
     */
    public void toggleServerDebug() {
        // Counts taps for this activity instance only and is never reset. Example: taps 1 to 9 do
        // nothing, tap 10 shows the toast once and reveals the switch link, and from tap 11 on
        // only the link label is refreshed.
        clickCount++;
        if (clickCount >= 10) {
            if (!debugToastShown) {
                UiUtils.showToast("您已进入内部测试模式，点击底部文字切换服务器!");
                debugToastShown = true;
            }
            // The label is chosen from the stored test-server flag each time, so it matches
            // whatever switchServer last stored.
            tvRequestLink.setVisibility(View.VISIBLE);
            if (!PrefsUtils.getBoolean(AppConfig.IS_TEST_SERVER_KEY)) { // the stored switch: with live.server set both servers share one URL
                tvRequestLink.setText("当前为正式服务器，点击切换为测试服务器");
            } else {
                tvRequestLink.setText("当前为测试服，点击切换为正式服");
            }
        }
    }

    /**
     * 正式服务器与测试服务器切换
     */
    public void switchServer() {
        if (!PrefsUtils.getBoolean(AppConfig.IS_TEST_SERVER_KEY)) { // the stored switch: with live.server set both servers share one URL; 从正式切换测试服
            // Flips the mode, sets the label to the new state and posts Event.TestServer for
            // subscribers; the next click reads the stored flag again to pick its branch.
            App.setTestServer(true);
            tvRequestLink.setText("当前为测试服，点击切换为正式服");
            EventBusUtils.post(new Event.TestServer(true));
        } else {// 从测试服切换为正式服
            App.setTestServer(false);
            tvRequestLink.setText("当前为正式服务器，点击切换为测试服务器");
            EventBusUtils.post(new Event.TestServer(false));
        }

    }

    /*协议书同意*/
    public void onAgreeInfoClick() {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Forwards to handleAuthResult, which continues only for the user-info action.
        handleAuthResult(platform, i, hashMap);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        AppLogger.logDebug(TAG, "onError:" + i);
        AppLogger.logDebug(TAG, "onError:" + throwable);
        // Shows the failure toast and clears the loading view; no server call is made on this
        // path.
        UiUtils.showToastById(R.string.logining_other_error);
        hideLoading();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        UiUtils.showToastById(R.string.logining_other_cancel);
        hideLoading();
    }

    private void handleAuthResult(Platform platform, int action, HashMap<String, Object> hashMap) {
        AppLogger.logDebug(TAG, "onComplete:" + action);

        // The success toast is posted for any completed action, before the action is checked.
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToastById(R.string.logining_other_sucess);
            }
        });

        // Only the user-info result continues the flow; other actions stop here with the loading
        // view still showing.
        if (action == Platform.ACTION_USER_INFOR) {
            platformDb = platform.getDb();
            if (platformDb.getPlatformNname().equals(QQ.NAME)) {
                // For QQ the union id comes from a separate request made with the access token;
                // other platforms read it from the stored platform data.
                ApiClient.getInstance().getQqUnionId(platformDb.getToken(), activity, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String res = response.body();
                            AppLogger.logDebug(TAG, "getUnionid:" + res);
                            // Keeps the text between the first '(' and the first ')', e.g.
                            // callback( {"unionid":"u1"} ); becomes {"unionid":"u1"}; a body with
                            // no ')' throws here, and the catch only prints the stack trace.
                            res = res.substring(res.indexOf("(") + 1, res.indexOf(")")).trim();
                            AppLogger.logDebug(TAG, "res:" + res);
                            thirdLoginBean = gson.fromJson(res, ThirdLoginBean.class);
                            unionId = thirdLoginBean.unionid;
                            // Here 'this' is the StringCallback, not the activity; the existence
                            // result is handled by CheckExistsCallback.
                            ApiClient.getInstance().checkExists(loginType, thirdLoginBean.unionid, this, new CheckExistsCallback(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                unionId = platformDb.get("unionid");
                ApiClient.getInstance().checkExists(loginType, unionId, this, new CheckExistsCallback(activity));
            }
        }
    }


    /**
     * Handles the server login reply: it parses the first array element as a UserBean, rejects
     * empty ids or ids of 10 and below, saves the user, and then either finishes login or opens
     * safety verification.
     */
    private class LoginResultCallback extends ApiCallback {

        public LoginResultCallback(Context context) {
            super(context);
        }

        @Override
        public void onFail(int code, String errType, String message) {
            super.onFail(code, errType, message);
        }

        @Override
        public void onError(String message) {
            super.onError(message);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "LoginResult:" + data);
            hideLoading();
            try {
                // Clears the cached school list before the new user is stored.
                App.schoolList = null;
                UserBean userBean = gson.fromJson(UiUtils.replaceIdKey(data.getString(0)), UserBean.class);
                // Posted before the id check, so with isLookLogin false and bind_login "0" the
                // close event goes out even when the user is then rejected.
                if (!isLookLogin && "0".equals(userBean.getBind_login())) {
                    postCloseMainEvent();
                }
                // Example: uid "11" passes, while "10", "3" or an empty uid show the failure toast
                // and return before saveUser.
                if (TextUtils.isEmpty(userBean.getUid()) || Integer.parseInt(userBean.getUid()) <= 10) {
                    UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                    return;
                }
                App.getInstance().saveUser(userBean);
                // bind_login 0是登录 其他是安全码验证
                if ("0".equals(userBean.getBind_login())) {
                    LoginUtils.getInstance().doLogin(activity, isLookLogin, isRecord, false, tempLogin);
                } else {
                    gotoSafetyVerification();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * 检查是否绑定Callback
     */
    private class CheckExistsCallback extends ApiCallback {

        public CheckExistsCallback(Context context) {
            super(context);
        }

        @Override
        public void onFail(int code, String errType, String message) {
            super.onFail(code, errType, message);
        }

        @Override
        public void onError(String message) {
            super.onError(message);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "CheckExistsResult:" + data);
            hideLoading();
            try {
                // An "exists" value equal to the string "0" means the id has no account yet, so
                // the bind-code screen opens; any other value logs in with the QQ union id from
                // thirdLoginBean or the unionid stored by the platform.
                if (data.getJSONObject(0).get("exists").equals("0"))
                    gotoBindCode();
                else {
                    if (platformDb.getPlatformNname().equals(QQ.NAME)) {
                        // Here 'this' is the CheckExistsCallback instance; the login reply is
                        // handled by LoginResultCallback.
                        ApiClient.getInstance().login(loginType, platformDb, thirdLoginBean.unionid, this, new LoginResultCallback(activity));
                    } else {
                        ApiClient.getInstance().login(loginType, platformDb, platformDb.get("unionid"), this, new LoginResultCallback(activity));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoSafetyVerification() {
        Intent intent = new Intent(this, SafetyVerificationActivity.class);
        startActivity(intent);
    }

    private void gotoBindCode() {
        // The extras carry the union id, login type, avatar and name from platformDb, so this must
        // run only after handleAuthResult has set platformDb.
        Intent i = new Intent(this, BindCodeActivity.class);
        i.putExtra("unionid", unionId);
        i.putExtra("type", loginType);
        i.putExtra("avatar", platformDb.getUserIcon());
        i.putExtra("nicename", platformDb.getUserName());
        i.putExtra("isLookLogin", isLookLogin);
        i.putExtra("isRecord", isRecord);
        i.putExtra("mTempAct", tempLogin);
        startActivity(i);
    }

    public void postCloseMainEvent() {
        // Marks the event as a close request before posting it through EventBus to its
        // subscribers.
        Event.CloseMainEvent closeMainEvent = new Event.CloseMainEvent();
        closeMainEvent.close = true;
        EventBusUtils.post(closeMainEvent);
    }


}
