/*
 * Screen that links a third-party sign-in, identified by the unionid and type extras, to an
 * account name the user enters plus a six-character verification code. Tapping send requests a
 * code through ApiClient.sendVerifyCode and starts a sixty-second countdown on the send button.
 * CountdownRunnable instances drive that countdown: each is posted on the shared handler, reads
 * the shared countdown field and posts the next one. Text watchers keep the submit button disabled
 * until the code field holds six characters. Submitting calls ApiClient.bindAccount, and
 * ResetCodeCallback parses the reply into a UserBean, saves it and hands off to LoginUtils to
 * finish logging in. Leaving through the back control or the back key clears the login session
 * first.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class BindCodeActivity extends SimpleActivity {
    private static final String logTag = "BindCodeActivity";
    /**
     * Created in initView and used only to post countdown steps; onDestroy empties its queue.
     */
    private BindCodeHandler handler;
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_change_http)
    TextView ivChangeHttp;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_close_name)
    ImageView ivCloseName;
    @BindView(R.id.et_regiester_code)
    EditText etRegiesterCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_close_invite)
    ImageView ivCloseInvite;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    /**
     * Intent extras read once in initViews; unionid and type go to both the send-code and bind
     * requests, while avatar and nicename go only to the bind request.
     */
    private String type;
    private String unionid;
    private String avatar;
    private String nicename;
    private String tempAct;
    /**
     * Defaults to true when the extra is absent; it is passed to doLogin, and only when it is
     * false can a successful bind post the close-main event.
     */
    private boolean lookLogin;
    /**
     * Defaults to true when the extra is absent and is passed unchanged to doLogin.
     */
    private boolean isRecord;

    @Override
    protected void initViews() {
        // Paired with the unregister call in onDestroy so this activity stops receiving events
        // once destroyed.
        EventBusUtils.register(this);
        unionid = getIntent().getStringExtra("unionid");
        type = getIntent().getStringExtra("type");
        avatar = getIntent().getStringExtra("avatar");
        nicename = getIntent().getStringExtra("nicename");
        tempAct = getIntent().getStringExtra("mTempAct");
        lookLogin = getIntent().getBooleanExtra("isLookLogin", true);
        isRecord = getIntent().getBooleanExtra("isRecord", true);
        // initView runs before the watchers are attached, so the submit button starts disabled and
        // the handler exists before any send-code tap.
        initView();
        bindTextWatchers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Drops any queued countdown step so no runnable touches the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Receives login-success events on the main thread; the handler only writes a debug log.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onLoginSuccess(Event.LoginSuccess event){
        AppLogger.logDebug(logTag,"onLoginSuccess:");
    }
    private void bindTextWatchers() {
        etRegiesterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on an insertion that starts at index 5 or later, such as typing the sixth
                // character at the end, so the keyboard closes and submit enables without waiting
                // for afterTextChanged.
                if (start >= 5 && count != 0) {
                    hideSoftKeyboard(etRegiesterCode);//收起键盘
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is capped at six characters: pasting "1234567" trims to "123456", and
                // setText re-enters this watcher with length 6, which takes the last branch and
                // enables submit.
                int editCount = s.length();
                if (editCount > 6) {
                    String str = etRegiesterCode.getText().toString().trim();
                    str = str.substring(0, Math.min(6, str.length()));
                    etRegiesterCode.setText(str);
                    etRegiesterCode.setSelection(str.length());
                } else if (editCount < 6) {
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                    tvRegiset.setEnabled(false);
                } else {
                    hideSoftKeyboard(etRegiesterCode);//收起键盘
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }
        });
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the invite field has text.
                if (!s.toString().equals("")) {
                    ivCloseInvite.setVisibility(View.VISIBLE);
                } else {
                    ivCloseInvite.setVisibility(View.GONE);
                }
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    ivCloseName.setVisibility(View.VISIBLE);
                } else {
                    ivCloseName.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        tvRegiset.setEnabled(false);
        UiUtils.setBoldText(tvRight, true);
        UiUtils.setBoldText(tvContent, true);
        // INVISIBLE hides the right-hand header control but keeps its space in the layout.
        llRegistRight.setVisibility(View.INVISIBLE);
        tvContent.setText(UiUtils.getStringById(R.string.bind_code));
        handler = new BindCodeHandler(this);

    }

    @OnClick({R.id.ll_back_left, R.id.iv_close_name, R.id.tv_send_code, R.id.iv_close_invite, R.id.tv_regiset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_name:
                etUserName.setText("");
                break;
            case R.id.ll_back_left:
                // The session is cleared before finishing, the same as the hardware back key in
                // onKeyDown.
                LoginUtils.clearSession(activity);
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.iv_close_invite:
                etInviteCode.setText("");
                break;
            case R.id.tv_regiset:
                submitBind();
                break;
            default:
                break;
        }
    }

    private void submitBind() {
        String userName = etUserName.getText().toString();
        String code = etRegiesterCode.getText().toString();
        // Only emptiness is checked here, with the name before the code; the six-character rule is
        // enforced by the watcher keeping submit disabled.
        if (TextUtils.isEmpty(userName)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        } else if (TextUtils.isEmpty(code)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.promocode_error));
            return;
        }
        // The bind reply is handled by ResetCodeCallback; the avatar and nickname from the intent
        // are sent along with the entered name and code.
        new ApiClient().bindAccount(unionid, type, userName, code, avatar, nicename, this, new ResetCodeCallback(this));
    }

    /**
     * Handles the bind reply. Every outcome hides the loading indicator, and a failure shows the
     * server's raw message in the error line under the form.
     */
    private class ResetCodeCallback extends ApiCallback {

        public ResetCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            hideLoading();
        }

        @Override
        public void onFailure(int code, String errorMessage, String rawMessage) {
            super.onFailure(code, errorMessage, rawMessage);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(rawMessage);
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            hideLoading();
            AppLogger.logDebug(logTag, "ResetCode:" + jsonArray);
            try {
                // Cleared before the new user is saved, so the next read of App.schoolList does
                // not get the previous account's value.
                App.schoolList=null;
                // The first array element holds the user JSON; replaceIdKey rewrites it before
                // Gson maps it onto UserBean.
                UserBean u = gson.fromJson(UiUtils.replaceIdKey(jsonArray.getString(0)), UserBean.class);
                // When the screen was not opened with lookLogin and the server reports bind_login
                // "0", subscribers are told to close the main page before login continues.
                if (!lookLogin && "0".equals(u.getBind_login())) {
                    closeMainPage();
                }
                // Login proceeds only for a non-empty uid whose numeric value is above 10: "11"
                // saves the user and calls doLogin, while "10" or an empty uid only shows the
                // login-failed toast.
                if (!TextUtils.isEmpty(u.getUid()) && Integer.parseInt(u.getUid()) > 10) {
                    App.getInstance().saveUser(u);
                    LoginUtils.getInstance().doLogin(activity, lookLogin, isRecord, false, tempAct);
                } else {
                    UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a CloseMainEvent with close set to true for any EventBus subscriber to act on.
     */
    public void closeMainPage() {
        Event.CloseMainEvent closeMainEvent = new Event.CloseMainEvent();
        closeMainEvent.close = true;
        EventBusUtils.post(closeMainEvent);
    }

    /**
     * Handles the send-code reply. Failures show the raw server message, and success hides the
     * error line and tells the user the code was sent.
     */
    private class SendCodeCallback extends ApiCallback {

        public SendCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            hideLoading();
        }

        @Override
        public void onFailure(int code, String errorMessage, String rawMessage) {
            super.onFailure(code, errorMessage, rawMessage);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(rawMessage);
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            hideLoading();
            AppLogger.logDebug(logTag, "SendCode:" + jsonArray);
            // INVISIBLE rather than GONE, so the form keeps its height when the error line hides.
            tvErrorMsg.setVisibility(View.INVISIBLE);
            UiUtils.showToast(UiUtils.getStringById(R.string.code_send_success_plesae_get));
        }
    }

    private void sendCode() {
        String userName = etUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        }
        // The send button is greyed and disabled until the countdown reaches zero.
        tvSendCode.setBackgroundResource(R.drawable.shape_followed);
        countdown = 60;//设定倒计时为60秒
        tvSendCode.setEnabled(false);
        // Clearing the queue first means only one countdown chain ticks the shared counter, even
        // if the previous chain had not finished.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new CountdownRunnable(this), 1000);
        new ApiClient().sendVerifyCode(unionid, type, userName, this, new SendCodeCallback(this));
    }

    /**
     * Holds only a weak reference to the activity; the activity posts runnables on it with
     * postDelayed.
     */
    public class BindCodeHandler extends Handler {
        private final WeakReference<BindCodeActivity> activityRef;

        public BindCodeHandler(BindCodeActivity activity) {
            activityRef = new WeakReference<BindCodeActivity>(activity);
        }
    }

    /**
     * Shared by every CountdownRunnable and reset to 60 in sendCode; each step subtracts one.
     */
    private int countdown = 60;

    public class CountdownRunnable implements Runnable {
        private final WeakReference<BindCodeActivity> activityRef;

        public CountdownRunnable(BindCodeActivity activity) {
            this.activityRef = new WeakReference<BindCodeActivity>(activity);
        }

        @Override
        public void run() {
            BindCodeActivity activity = activityRef.get();
            // The counter is decremented before the view check, so a step that bails out still
            // consumes a second.
            countdown -= 1;
            if (null == activity.tvSendCode) {
                return;
            }
            // Trace: the first step runs 1 s after the tap and shows 59. Each later step reposts
            // itself, until the sixtieth step, about 60 s after the tap, drops the counter to 0
            // and restores the button.
            if (countdown >= 1) {
                activity.tvSendCode.setText("已发送(" + countdown + "s)");
                handler.postDelayed(new CountdownRunnable(activity), 1000);
            } else {
                activity.tvSendCode.setBackgroundResource(R.drawable.shape_btn_edit_save_normal);
                activity.tvSendCode.setText(UiUtils.getStringById(R.string.getcode));
                // Removes anything else queued on the handler so no stray step runs after the
                // button is restored.
                activity.handler.removeCallbacksAndMessages(null);
                activity.tvSendCode.setEnabled(true);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also clears the session and finishes; the key is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginUtils.clearSession(activity);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
