/*
 * Shows which sign-in methods the account has bound (phone, email, WeChat, QQ, Twitter, Facebook)
 * and lets the user change, bind or unbind them. Each resume requests the account info;
 * UserInfoCallback stores it in accountInfo, and refreshUi redraws every row from it. Phone, email
 * and password rows open other activities. A social row first sets currentPlatform, then either
 * asks through confirmDialog and sends an unbind request, or starts ShareSDK authorization, whose
 * onComplete sends a bind request with the account's union id. A successful bind or unbind reloads
 * the account info so the rows follow the server.
 */
package com.beldavex.live.ui.accountSecurity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ApiClient;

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
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.AccountSecurityBean;
import com.beldavex.live.bean.MyBean.ThirdLoginBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BindTipDialog;
import com.beldavex.live.widget.ConfirmDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSecurityActivity extends SimpleActivity implements PlatformActionListener {
    private static final String TAG = "AccountSecurityActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    /**
     * Order matters: the click handlers use index 0 for Facebook, 1 for Twitter, 2 for QQ and 3
     * for WeChat.
     */
    private String[] platformNames = {Facebook.NAME, Twitter.NAME, QQ.NAME, Wechat.NAME};

    /**
     * Shown by BindThirdCallback when the server rejects a bind, with text for currentPlatform;
     * its buttons do nothing.
     */
    private BindTipDialog loadingDialog2;
    private ConfirmDialog confirmDialog;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_bind_phone_name)
    TextView tvBindPhoneName;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.iv_bind_phone)
    ImageView ivBindPhone;
    @BindView(R.id.iv_change_email)
    ImageView ivChangeEmail;
    @BindView(R.id.tv_bind_email)
    TextView tvBindEmail;
    @BindView(R.id.tv_bind_email_name)
    TextView tvBindEmailName;
    @BindView(R.id.tv_change_email)
    TextView tvChangeEmail;
    @BindView(R.id.change_pwd)
    TextView changePwd;
    @BindView(R.id.iv_bind_wx)
    ImageView ivBindWx;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    @BindView(R.id.tv_change_wx)
    TextView tvChangeWx;
    @BindView(R.id.iv_bind_qq)
    ImageView ivBindQq;
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQq;
    @BindView(R.id.tv_change_qq)
    TextView tvChangeQq;
    @BindView(R.id.iv_bind_t)
    ImageView ivBindT;
    @BindView(R.id.tv_bind_t)
    TextView tvBindT;
    @BindView(R.id.tv_change_t)
    TextView tvChangeT;
    @BindView(R.id.iv_bind_fb)
    ImageView ivBindFb;
    @BindView(R.id.tv_bind_fb)
    TextView tvBindFb;
    @BindView(R.id.tv_change_fb)
    TextView tvChangeFb;

    /**
     * Starts as an empty bean, so the click handlers treat every method as unbound until the first
     * response; it is replaced wholesale on each successful load.
     */
    private AccountSecurityBean accountInfo = new AccountSecurityBean();
    private Platform platform;
    /**
     * Server-side name of the social platform last tapped ("facebook", "twitter", "qq" or "wx").
     * The unbind request and both bind paths read it, so it must be set before the dialog or the
     * authorization starts.
     */
    private String currentPlatform;

    @Override
    protected void initViews() {
        initView();
        // Besides creating the dialogs, this wires the toolbar back arrow to finish the activity.
        initDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the phone, email or password screens
        // started from here.
        loadAccountInfo();
    }

    private void initView() {
        setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.account_security), false);
    }

    private void initDialogs() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Dismisses any dialog left from an earlier call before replacing it, so no earlier
        // instance stays on screen.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        loadingDialog2 = new BindTipDialog(this);
        loadingDialog2.setBindListener(new BindTipDialog.BindListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // currentPlatform was set by the click handler that opened this dialog.
                unbindThirdParty();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void unbindThirdParty() {
        // The platform name comes from currentPlatform, and the result goes to
        // UnbindThirdCallback.
        ApiClient.getInstance().unbindThird(App.getInstance().getUid(), App.getInstance().getToken(), currentPlatform, this, new UnbindThirdCallback(activity));
    }


    /**
     * Each field counts as bound only when it equals the string "1"; null or any other value shows
     * the unbound state.
     */
    private void refreshUi() {
        tvUserName.setText(accountInfo.uid + "");
        //手机
        if ("1".equals(accountInfo.phone)) {
            ivBindPhone.setImageResource(R.drawable.bind_phone);
            tvBindPhone.setText(UiUtils.getStringById(R.string.is_bind1));
            String s = DataUtils.maskFrom(3, accountInfo.phone_no);
            tvBindPhoneName.setText(s);
            tvBindPhoneName.setVisibility(View.VISIBLE);
            tvChangePhone.setTextColor(UiUtils.getColor(R.color.black));
            tvChangePhone.setText(UiUtils.getStringById(R.string.change));
        } else {
            ivBindPhone.setImageResource(R.drawable.unbind_phone);
            tvBindPhone.setText(UiUtils.getStringById(R.string.is_unbind));
            tvBindPhoneName.setVisibility(View.INVISIBLE);
            tvChangePhone.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangePhone.setText(UiUtils.getStringById(R.string.is_bind));
        }

        //邮箱
        if ("1".equals(accountInfo.email)) {
            ivChangeEmail.setImageResource(R.drawable.bind_email);
            tvBindEmail.setText(UiUtils.getStringById(R.string.is_bind1));
            String email = accountInfo.email_no.split("@")[0];
            String s = DataUtils.maskTailStars(4, email) + accountInfo.email_no.substring(accountInfo.email_no.indexOf("@"));
            tvBindEmailName.setText(s);
            tvBindEmailName.setVisibility(View.VISIBLE);
            tvChangeEmail.setTextColor(UiUtils.getColor(R.color.black));
            tvChangeEmail.setText(UiUtils.getStringById(R.string.change));
        } else {
            ivChangeEmail.setImageResource(R.drawable.unbind_emain);
            tvBindEmail.setText(UiUtils.getStringById(R.string.is_unbind));
            tvBindEmailName.setVisibility(View.INVISIBLE);
            tvChangeEmail.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangeEmail.setText(UiUtils.getStringById(R.string.is_bind));
        }


        //微信
        if ("1".equals(accountInfo.wx)) {
            ivBindWx.setImageResource(R.drawable.bind_wx);
            tvBindWx.setText(UiUtils.getStringById(R.string.bind_act));
            tvBindWx.setTextColor(UiUtils.getColor(R.color.maincolor));
            tvChangeWx.setTextColor(UiUtils.getColor(R.color.black));
            tvChangeWx.setText(UiUtils.getStringById(R.string.close_bind));
        } else {
            ivBindWx.setImageResource(R.drawable.unbind_wx);
            tvBindWx.setText(UiUtils.getStringById(R.string.unbind_act));
            tvBindWx.setTextColor(UiUtils.getColor(R.color.save_account));
            tvChangeWx.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangeWx.setText(UiUtils.getStringById(R.string.bind_act));
        }
        //QQ
        if ("1".equals(accountInfo.qq)) {
            ivBindQq.setImageResource(R.drawable.bind_qq);
            tvBindQq.setText(UiUtils.getStringById(R.string.bind_act));
            tvBindQq.setTextColor(UiUtils.getColor(R.color.maincolor));
            tvChangeQq.setTextColor(UiUtils.getColor(R.color.black));
            tvChangeQq.setText(UiUtils.getStringById(R.string.close_bind));
        } else {
            ivBindQq.setImageResource(R.drawable.unbind_qq);
            tvBindQq.setText(UiUtils.getStringById(R.string.unbind_act));
            tvBindQq.setTextColor(UiUtils.getColor(R.color.save_account));
            tvChangeQq.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangeQq.setText(UiUtils.getStringById(R.string.bind_act));
        }
        //T
        if ("1".equals(accountInfo.twitter)) {
            ivBindT.setImageResource(R.drawable.bind_t);
            tvBindT.setText(UiUtils.getStringById(R.string.bind_act));
            tvBindT.setTextColor(UiUtils.getColor(R.color.maincolor));
            tvChangeT.setTextColor(UiUtils.getColor(R.color.black));
            tvChangeT.setText(UiUtils.getStringById(R.string.close_bind));
        } else {
            ivBindT.setImageResource(R.drawable.unbind_t);
            tvBindT.setText(UiUtils.getStringById(R.string.unbind_act));
            tvBindT.setTextColor(UiUtils.getColor(R.color.save_account));
            tvChangeT.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangeT.setText(UiUtils.getStringById(R.string.bind_act));
        }
        //FB
        if ("1".equals(accountInfo.facebook)) {
            ivBindFb.setImageResource(R.drawable.bind_fb);
            tvBindFb.setText(UiUtils.getStringById(R.string.bind_act));
            tvBindFb.setTextColor(UiUtils.getColor(R.color.maincolor));
            tvChangeFb.setTextColor(UiUtils.getColor(R.color.black));
            tvChangeFb.setText(UiUtils.getStringById(R.string.close_bind));
        } else {
            ivBindFb.setImageResource(R.drawable.unbind_fb);
            tvBindFb.setText(UiUtils.getStringById(R.string.unbind_act));
            tvBindFb.setTextColor(UiUtils.getColor(R.color.save_account));
            tvChangeFb.setTextColor(UiUtils.getColor(R.color.cornflower));
            tvChangeFb.setText(UiUtils.getStringById(R.string.bind_act));
        }
    }

    private void loadAccountInfo() {
        // Results arrive in UserInfoCallback, which also hides any loading indicator.
        ApiClient.getInstance().getAccountInfo(App.getInstance().getUid(), App.getInstance().getToken(), this, new UserInfoCallback(this));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Called by ShareSDK after platform.showUser in bindThirdParty succeeds.
        handleAuthResult(platform, i, hashMap);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        AppLogger.logDebug(TAG, "onError:" + i);
        AppLogger.logDebug(TAG, "onError:" + throwable);
        UiUtils.showToastById(R.string.logining_other_error);
        // Ends the loading started in bindThirdParty.
        hideLoading();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        UiUtils.showToastById(R.string.logining_other_cancel);
        hideLoading();
    }

    private void handleAuthResult(Platform platform, int i, HashMap<String, Object> hashMap) {
        AppLogger.logDebug(TAG, "onComplete:" + i);
        // The success toast is posted through UiUtils.post and appears as soon as authorization
        // succeeds, before the server has accepted the bind.
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToastById(R.string.logining_other_sucess);
            }
        });

        // Only the user-info action requested by showUser leads to a bind; any other action stops
        // after the toast.
        if (i == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb();//获取数平台数据DB
            if (platDB.getPlatformNname().equals(QQ.NAME)) {
                // QQ needs an extra request to turn the access token into a union id; the other
                // platforms read it straight from the stored platform data.
                ApiClient.getInstance().getQqUnionId(platDB.getToken(), AccountSecurityActivity.this.activity, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String unionid = response.body();
                            AppLogger.logDebug(TAG, "getUnionid:" + unionid);
                            //QQ登录
                            String json = unionid.substring(unionid.indexOf("(") + 1, unionid.indexOf(")")).trim();
                            AppLogger.logDebug(TAG, "res:" + json);
                            ThirdLoginBean thirdLoginBean = gson.fromJson(json, ThirdLoginBean.class);
                            ApiClient.getInstance().bindThird(App.getInstance().getUid(), App.getInstance().getToken(), thirdLoginBean.unionid, currentPlatform, this, new BindThirdCallback(AccountSecurityActivity.this.activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                            UiUtils.showToastById(R.string.logining_other_error);
                            hideLoading();
                        }
                    }
                });

            } else {
                // Read from the PlatformDb under the key "unionid"; this value is sent to the
                // server as the third-party account id.
                String userId2 = platDB.get("unionid");//获取用户账号
                ApiClient.getInstance().bindThird(App.getInstance().getUid(), App.getInstance().getToken(), userId2, currentPlatform, this, new BindThirdCallback(AccountSecurityActivity.this.activity));
            }
        }
    }


    /**
     * Each listed view maps to one handler; the four social handlers share the same bind-or-unbind
     * logic.
     */
    @OnClick({R.id.change_pwd, R.id.tv_change_phone, R.id.tv_change_email, R.id.tv_change_wx, R.id.tv_change_qq, R.id.tv_change_t, R.id.tv_change_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd:
                onChangePasswordClick();
                break;
            case R.id.tv_change_phone:
                onPhoneClick();
                break;
            case R.id.tv_change_email:
                onEmailClick();
                break;
            case R.id.tv_change_wx:
                onWxClick();
                break;
            case R.id.tv_change_qq:
                onQqClick();
                break;
            case R.id.tv_change_t:
                onTwitterClick();
                break;
            case R.id.tv_change_fb:
                onFacebookClick();
                break;
        }
    }

    /**
     * A bound platform makes the tap ask for unbinding, and the dialog is told which platform is
     * involved; an unbound one starts authorization with platformNames[0].
     */
    private void onFacebookClick() {
        currentPlatform = "facebook";
        if ("1".equals(accountInfo.facebook)) {
            confirmDialog.show();
            confirmDialog.setPlatformType(currentPlatform);
        } else {
            bindThirdParty(platformNames[0], currentPlatform);
        }
    }

    /**
     * Same flow as onFacebookClick, with platformNames[1] for authorization.
     */
    private void onTwitterClick() {
        currentPlatform = "twitter";
        if ("1".equals(accountInfo.twitter)) {
            confirmDialog.show();
            confirmDialog.setPlatformType(currentPlatform);
        } else {
            bindThirdParty(platformNames[1], currentPlatform);
        }

    }

    /**
     * Same flow as onFacebookClick, with platformNames[2] for authorization.
     */
    private void onQqClick() {
        currentPlatform = "qq";
        if ("1".equals(accountInfo.qq)) {
            confirmDialog.show();
            confirmDialog.setPlatformType(currentPlatform);
        } else {
            bindThirdParty(platformNames[2], currentPlatform);
        }
    }

    /**
     * Same flow as onFacebookClick, with platformNames[3] for authorization.
     */
    private void onWxClick() {
        currentPlatform = "wx";
        if ("1".equals(accountInfo.wx)) {
            confirmDialog.show();
            confirmDialog.setPlatformType(currentPlatform);
        } else {
            bindThirdParty(platformNames[3], currentPlatform);
        }
    }

    /**
     * Starts authorization for one platform. It removes any existing authorization so the user
     * must authorize again, routes results to this activity, and requests user info; onComplete,
     * onError or onCancel follows. The loading shown here is hidden in onError, in onCancel, when
     * the QQ union id cannot be read and when the bind request returns.
     */
    public void bindThirdParty(String name, String type) {
        showLoading(UiUtils.getStringById(R.string.logining_other), false);
        platform = ShareSDK.getPlatform(name);
        //如果用户已经登录，则让他移除授权
        platform.removeAccount(true);
        //用于回调的方法
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        //获取用户信息
        platform.showUser(null);
    }

    private void onEmailClick() {
        if ("1".equals(accountInfo.email)) {//修改邮箱
            // Editing passes the current address under "EMAIL" with ISPHONE false to
            // ChangePhoneEmailActivity. Binding opens BindNumberActivity with TYPE "ZERO", while
            // phone binding uses "ONE".
            Intent intent = new Intent(this, ChangePhoneEmailActivity.class);
            intent.putExtra("EMAIL", accountInfo.email_no);
            intent.putExtra("ISPHONE", false);
            startActivity(intent);
        } else {//绑定邮箱
            Intent intent = new Intent(this, BindNumberActivity.class);
            intent.putExtra("TYPE", "ZERO");
            startActivity(intent);
        }
    }

    private void onPhoneClick() {
        if ("1".equals(accountInfo.phone)) {//修改手机
            // Mirrors onEmailClick, passing "PHONE" with ISPHONE true.
            Intent intent = new Intent(this, ChangePhoneEmailActivity.class);
            intent.putExtra("PHONE", accountInfo.phone_no);
            intent.putExtra("ISPHONE", true);
            startActivity(intent);
        } else {//绑定手机
            Intent intent = new Intent(this, BindNumberActivity.class);
            intent.putExtra("TYPE", "ONE");
            startActivity(intent);
        }
    }


    private void onChangePasswordClick() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }


    /**
     * All three outcomes hide the loading indicator, so a finished load never leaves it showing.
     */
    private class UserInfoCallback extends callback.ApiCallback {

        public UserInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onNetError(String message) {
            super.onNetError(message);
            hideLoading();
        }

        @Override
        public void onFailure(int id, String name, String proException) {
            super.onFailure(id, name, proException);
            hideLoading();
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            hideLoading();
            AppLogger.logDebug(TAG, "UserLoginInfo:" + data);
            try {
                // Only the first element of the array is read. An empty array throws
                // JSONException, which is caught and leaves the previous accountInfo and rows as
                // they were.
                JSONObject uidLevel = data.getJSONObject(0);
                accountInfo = gson.fromJson(uidLevel.toString(), AccountSecurityBean.class);
                refreshUi();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class BindThirdCallback extends callback.ApiCallback {

        public BindThirdCallback(Context context) {
            super(context);
        }

        /**
         * A rejected bind shows the bind tip dialog for currentPlatform.
         */
        @Override
        public void onFailure(int id, String name, String proException) {
            super.onFailure(id, name, proException);
            loadingDialog2.show();
            loadingDialog2.showBindText(currentPlatform);
        }

        @Override
        public void onNetError(String message) {
            super.onNetError(message);

        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "BindLoginInfoThird:" + data);
            hideLoading();
            loadAccountInfo();
        }
    }

    private class UnbindThirdCallback extends callback.ApiCallback {

        public UnbindThirdCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(int id, String name, String proException) {
            super.onFailure(id, name, proException);

        }

        @Override
        public void onNetError(String message) {
            super.onNetError(message);

        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "UnbindLoginInfoThird:" + data);
            hideLoading();
            loadAccountInfo();
        }
    }
}
