/*
 * Runs a screen where the user enters an email or phone, requests a six-digit safety code and
 * submits it for checking. Taps on the bound views go through onViewClicked to sendVerifyCode or
 * submitRegister. Each of these calls ApiClient with the app's uid and token and with a callback
 * inner class that updates the error label. Sending starts a 60-second countdown on the shared
 * DelayHandler, driven by chained CountdownRunnable ticks that decrement the shared countdown
 * field. A successful check shows the success panel and, three seconds later on the same handler,
 * posts a LoginSuccess event and closes the screen; leaving by back clears the session instead.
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

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class SafetyVerificationActivity extends SimpleActivity {
    private static final String TAG = "SafetyVerificationActiv";
    @BindView(R.id.iv_change_http)
    TextView ivChangeHttp;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv_close_invite)
    ImageView ivCloseInvite;
    @BindView(R.id.iv_close_name)
    ImageView ivCloseName;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_regiester_code)
    EditText etRegiesterCode;
    /**
     * Seconds left before the send button works again; each send resets it to 60 and each tick
     * decrements it, so the button re-enables when it reaches 0.
     */
    private int countdown = 60;
    /**
     * Created in initView and shared by the countdown ticks and the delayed finish, so clearing
     * its queue cancels both.
     */
    private DelayHandler handler;

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the screen receives events for its
        // whole visible life.
        EventBusUtils.register(this);
        // Must run before any click, since it creates the handler that sendVerifyCode and
        // onDestroy use.
        initView();
        setupTextWatchers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_verification;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Drops any pending countdown tick and the delayed finish so neither runs after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 登录成功接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Event.LoginSuccess loginSuccess) {
        // Also receives the event this screen posts itself after a successful check, because it is
        // still registered then; it only logs.
        AppLogger.logDebug(TAG, "onLoginSuccess:");

    }

    private void setupTextWatchers() {
        // 验证码EditText监听器
        etRegiesterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Enables submit as soon as text is inserted at index 5 or later; typing the sixth
                // digit gives start 5, count 1, while deletions have count 0 and are left to
                // afterTextChanged.
                if (start >= 5 && count != 0) {
                    hideSoftKeyboard(etRegiesterCode);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Over six characters, for example a paste of 1234567, the trimmed text is cut to
                // 123456; setText re-enters this watcher with length 6, which takes the enable
                // branch.
                if (length > 6) {
                    String s = etRegiesterCode.getText().toString().trim();
                    s = s.substring(0, Math.min(6, s.length()));
                    etRegiesterCode.setText(s);
                    // Keeps the cursor at the end after the text is replaced.
                    etRegiesterCode.setSelection(s.length());
                }else {
                    // Fewer than six characters greys and disables submit; exactly six hides the
                    // keyboard and enables it.
                    if (length<6){
                        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                        tvRegiset.setEnabled(false);
                    }else {
                        hideSoftKeyboard(etRegiesterCode);
                        tvRegiset.setBackgroundResource(R.drawable.shape_following);
                        tvRegiset.setEnabled(true);
                    }
                }
            }
        });
        // 邀请码EditText监听器
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text; tapping it sets empty text,
                // which lands here and hides the icon again.
                if (!editable.toString().equals("")) {
                    ivCloseInvite.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivCloseInvite.setVisibility(View.GONE);
                }
            }
        });
        // 用户名/邮箱/手机号EditText监听器
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the invite field: the clear icon follows whether the name field is
                // empty.
                if (!editable.toString().equals("")) {
                    ivCloseName.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivCloseName.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // Submit starts disabled until the code watcher sees six characters.
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        tvRegiset.setEnabled(false);
        UiUtils.setBoldText(tvRight, true);
        UiUtils.setBoldText(tvContent, true);
        // INVISIBLE hides the right-hand area but keeps its space in the layout.
        llRegistRight.setVisibility(View.INVISIBLE);
        tvContent.setText(UiUtils.getStringById(R.string.save_check_code));
        handler = new DelayHandler(this);
    }

    @OnClick({R.id.iv_close_name, R.id.tv_regiset, R.id.ll_back_left, R.id.tv_send_code, R.id.iv_close_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                // The back arrow clears the login session before closing, the same as the hardware
                // back key in onKeyDown.
                LoginUtils.clearSession(activity);
                finish();
                break;
            case R.id.tv_regiset:
                submitRegister();
                break;
            case R.id.tv_send_code:
                sendVerifyCode();
                break;
            case R.id.iv_close_invite:
                etInviteCode.setText("");
                break;
            case R.id.iv_close_name:
                etUserName.setText("");
                break;
            default:
                break;
        }
    }



    private void submitRegister() {
        // Only emptiness is checked here; the six-character rule comes from the watcher that
        // enables the button.
        String userName = etUserName.getText().toString();
        String code = etRegiesterCode.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.promocode_error));
            return;
        }
        ApiClient client = new ApiClient();
        client.checkSafetyCode(App.getInstance().getUid(), App.getInstance().getToken(),
                userName, code, this, new ResetCodeCallback(this));
    }

    private void sendVerifyCode() {
        String userName = etUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        }
        // The button is greyed and disabled before the request goes out, so a second tap cannot
        // start another countdown until this one ends.
        tvSendCode.setBackgroundResource(R.drawable.shape_followed);
        countdown = 60;
        tvSendCode.setEnabled(false);
        // Clearing the queue first avoids two tick chains running at once; it also cancels a
        // pending delayed finish posted by ResetCodeCallback.
        handler.removeCallbacksAndMessages(null);
        // First tick after one second; from 60, ticks show 59 down to 1, and the 60th tick, at
        // about 60 s, restores the button.
        handler.postDelayed(new CountdownRunnable(this), 1000);
        ApiClient client = new ApiClient();
        // The countdown is already running whatever the result; SendCodeCallback.onError only
        // shows the message.
        client.sendSafetyCode(App.getInstance().getUid(), App.getInstance().getToken(),userName, this, new SendCodeCallback(this));
    }

    /**
     * A plain Handler on the looper of the thread that builds it, holding a weak reference to the
     * activity and adding no message handling.
     */
    public class DelayHandler extends Handler {
        private final WeakReference<SafetyVerificationActivity> activityRef;

        public DelayHandler(SafetyVerificationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Inner, non-static class, so countdown and handler in run are the enclosing activity's
     * fields, while view access goes through the weak reference.
     */
    public class CountdownRunnable implements Runnable {
        private final WeakReference<SafetyVerificationActivity> activityRef;

        public CountdownRunnable(SafetyVerificationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void run() {
            SafetyVerificationActivity activity = activityRef.get();
            // Decrements before the view check, so a tick that returns early still uses up a
            // second.
            countdown--;
            // tvSendCode is nulled when the bindings are cleared; returning here also ends the
            // chain because no next tick is posted.
            if (activity.tvSendCode == null) {
                return;
            }
            if (countdown >= 1) {
                activity.tvSendCode.setText("已发送"+"("+countdown+"s"+")");
                // Each tick posts a fresh runnable, so removeCallbacks(this) in the last branch
                // matches only the current instance.
                handler.postDelayed(new CountdownRunnable(activity), 1000);
            } else {
                activity.tvSendCode.setBackgroundResource(R.drawable.shape_btn_edit_save_normal);
                activity.tvSendCode.setText(UiUtils.getStringById(R.string.getcode));
                // Only this tick is removed. Other pending posts, such as the delayed finish, stay.
                activity.handler.removeCallbacks(this);
                activity.tvSendCode.setEnabled(true);
            }
        }
    }

    /**
     * Handles the send-code request: every outcome hides the loading state, and errors show the
     * server message in tvErrorMsg.
     */
    private class SendCodeCallback extends ApiCallback {
        public SendCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String msg) {
            super.onSuccess(msg);
            SafetyVerificationActivity.this.hideLoading();
        }

        @Override
        public void onError(int code, String error, String msg) {
            super.onError(code, error, msg);
            SafetyVerificationActivity.this.hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);

        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            SafetyVerificationActivity.this.hideLoading();
            AppLogger.logDebug(TAG, "SendCode:"+data);
            // INVISIBLE clears a previous error while keeping its layout space.
            tvErrorMsg.setVisibility(View.INVISIBLE);
            UiUtils.showToast(UiUtils.getStringById(R.string.code_send_success_plesae_get));
        }
    }

    /**
     * Handles the code check; on a JSONArray success the screen closes after a delay rather than
     * at once.
     */
    private class ResetCodeCallback extends ApiCallback {
        public ResetCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String msg) {
            super.onSuccess(msg);
            SafetyVerificationActivity.this.hideLoading();
        }

        @Override
        public void onError(int code, String error, String msg) {
            super.onError(code, error, msg);
            SafetyVerificationActivity.this.hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);

        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            SafetyVerificationActivity.this.hideLoading();
            AppLogger.logDebug(TAG, "ResetCode:"+data);
            tvErrorMsg.setVisibility(View.INVISIBLE);
            rlSendCodeSuccess.setVisibility(View.VISIBLE);
            // The three-second delay leaves the success panel on screen; posting through handler
            // lets onDestroy or a new send cancel it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The event goes out before finish, while subscribers, this activity included,
                    // are still registered.
                    EventBusUtils.post(new Event.LoginSuccess());
                    finish();
                }
            }, 3000);

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the session and finishes, then still passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginUtils.clearSession(activity);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
