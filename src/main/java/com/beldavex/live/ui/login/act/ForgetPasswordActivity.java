/*
 * Runs a forgot-password screen: the user enters an account identifier, requests a reset code,
 * types a six-character code and submits it for checking. sendCode starts a 60-second countdown on
 * tvSendCode and asks ApiClient to send the code. submitReset sends the account and code for
 * checking, and on an array success ResetCodeCallback hands both to ChangePwdActivity and closes
 * this screen. A TextWatcher on the code field caps it at six characters and enables submit only
 * at exactly six. The countdown state in countdownSeconds and handler is shared by sendCode,
 * CountdownTask and onDestroy, and handler must be created in initView before any of them run.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class ForgetPasswordActivity extends SimpleActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_send_success)
    TextView tvSendCodeSuccess;

    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_change_http)
    ImageView ivChangeHttp;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.iv_close_number)
    ImageView ivCloseNumber;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    @BindView(R.id.et_regiester_code)
    EditText etRegiesterCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    private static final String TAG = "ForgetPasswordActivity";
    /**
     * sendCode resets this to 60 on each request and CountdownTask decrements it once per tick;
     * the send view is re-enabled when it drops below 1.
     */
    private int countdownSeconds = 60; // 初始倒计时秒数
    /**
     * Created in initView; onDestroy uses it without a null check, so initViews must have run
     * before the activity is destroyed.
     */
    private CountdownHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {
        initView();
        addCodeWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending CountdownTask so no tick touches this activity's views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void addCodeWatcher() {
        etRegiesterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the change begins, so start >= 5 with a nonzero count means text
                // was inserted at index 5 or later, for example typing the sixth character;
                // afterTextChanged then re-checks the final length.
                if (start >= 5 && count != 0) {
                    hideSoftKeyboard(etRegiesterCode);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int cou = s.length();
                // Example: pasting so the field holds "1234567" gives length 7, and the trimmed
                // text is cut to "123456". setText fires this watcher again with length 6, which
                // takes the enabling branch. Math.min covers trimming that leaves fewer than six
                // characters, and setSelection keeps the cursor at the end.
                if (cou > 6) {
                    String trim = etRegiesterCode.getText().toString().trim();
                    String cod = trim.substring(0, Math.min(6, trim.length()));
                    etRegiesterCode.setText(cod);
                    etRegiesterCode.setSelection(cod.length());
                } else if (cou < 6) {
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                    tvRegiset.setEnabled(false);
                } else {
                    hideSoftKeyboard(etRegiesterCode);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }
        });
    }

    private void initView() {
        // INVISIBLE hides the right-hand header area but keeps its space in the layout.
        llRegistRight.setVisibility(View.INVISIBLE);
        tvContent.setText(UiUtils.getStringById(R.string.change_pass));
        UiUtils.setBoldText(tvRight, true);
        UiUtils.setBoldText(tvContent, true);
        // Submit starts disabled; only the code watcher turns it on.
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        tvRegiset.setEnabled(false);

        handler = new CountdownHandler(this);
    }


    @OnClick({R.id.tv_send_code, R.id.tv_regiset,
            R.id.iv_close_number, R.id.ll_back_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.iv_close_number:
                etUserName.setText("");
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_regiset:
                submitReset();
                break;
        }
    }

    private void submitReset() {
        String number = etUserName.getText().toString();
        String code = etRegiesterCode.getText().toString();
        // Only emptiness is checked here; the six-character rule comes from submit staying
        // disabled until the watcher sees exactly six characters.
        if (TextUtils.isEmpty(number)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.promocode_error));
            return;
        }
        ApiClient apiClient = new ApiClient();
        // The outcome arrives through ResetCodeCallback, which moves on to the change-password
        // screen only on an array success.
        apiClient.checkResetCode(number, code, this, new ResetCodeCallback(this));
    }

    private void sendCode() {
        String number = etUserName.getText().toString();
        if (TextUtils.isEmpty(number)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.plesase_enter_email_phone));
            return;
        }
        // The send view is greyed and disabled before the request is made, so no second request
        // can start while the countdown runs, whatever the server replies.
        tvSendCode.setBackgroundResource(R.drawable.shape_followed);
        countdownSeconds = 60;
        tvSendCode.setEnabled(false);
        // Clearing pending callbacks before posting leaves only one countdown chain running; its
        // first tick fires one second later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new CountdownTask(this), 1000);
        ApiClient apiClient = new ApiClient();
        apiClient.sendResetCode(number, this, new SendCodeCallback(this));
    }

    /**
     * Handler used to schedule countdown ticks; it overrides no handling methods, so posted
     * Runnables simply run. It is built with no Looper argument in initView, so ticks run on the
     * main thread.
     */
    public class CountdownHandler extends Handler {

        private final WeakReference<ForgetPasswordActivity> activityRef;

        public CountdownHandler(ForgetPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * One countdown tick; each run schedules the next one a second later until the counter reaches
     * zero.
     */
    public class CountdownTask implements Runnable {

        private final WeakReference<ForgetPasswordActivity> activityRef;

        public CountdownTask(ForgetPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            ForgetPasswordActivity activity = activityRef.get();
            // countdownSeconds and handler here are the enclosing activity's fields, because this
            // is an inner class. Trace: after sendCode sets 60, the first tick shows 59s, and the
            // sixtieth tick brings the counter to 0 and restores the view.
            countdownSeconds--;
            // unbind nulls tvSendCode, so a tick arriving after that returns without rescheduling
            // and the chain ends.
            if (activity.tvSendCode == null) {
                return;
            }
            if (countdownSeconds >= 1) {
                activity.tvSendCode.setText("已发送(" + countdownSeconds + "s)");
                handler.postDelayed(new CountdownTask(activity), 1000);
            } else {
                activity.tvSendCode.setBackgroundResource(R.drawable.shape_btn_edit_save_normal);
                activity.tvSendCode.setText(UiUtils.getStringById(R.string.getcode));
                // Clears any queued work, ending the chain before the view is re-enabled.
                activity.handler.removeCallbacksAndMessages(null);
                activity.tvSendCode.setEnabled(true);
            }
        }

    }

    /**
     * Handles the send-code result. On failure the third argument is shown in the error view; on
     * an array success the error view is hidden and a toast confirms the send.
     */
    private class SendCodeCallback extends ApiCallback {

        public SendCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            ForgetPasswordActivity.this.hideLoading();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage, String error) {
            super.onFailure(errorCode, errorMessage, error);
            ForgetPasswordActivity.this.hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(error);
        }

        @Override
        public void onSuccessArray(JSONArray result) {
            super.onSuccessArray(result);
            ForgetPasswordActivity.this.hideLoading();
            AppLogger.logDebug(TAG, "SendCode:" + result);
            try {
                result.getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvErrorMsg.setVisibility(View.INVISIBLE);
            UiUtils.showToast(UiUtils.getStringById(R.string.code_send_success_plesae_get));
        }
    }

    /**
     * Handles the code-check result; only an array success moves on to the change-password screen.
     */
    private class ResetCodeCallback extends ApiCallback {

        public ResetCodeCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            ForgetPasswordActivity.this.hideLoading();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage, String error) {
            super.onFailure(errorCode, errorMessage, error);
            ForgetPasswordActivity.this.hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(error);
        }

        @Override
        public void onSuccessArray(JSONArray result) {
            super.onSuccessArray(result);
            ForgetPasswordActivity.this.hideLoading();
            AppLogger.logDebug(TAG, "ResetCode:" + result);
            openChangePwd();
            // Finishing after starting the next screen removes this one from the back stack, so
            // pressing back there does not return here.
            finish();
        }

    }

    /**
     * Reads both fields again when the check succeeds, so their current contents are passed on as
     * the USERNUMBER and CODE extras.
     */
    private void openChangePwd() {
        String number = etUserName.getText().toString();
        String code = etRegiesterCode.getText().toString();

        Intent intent = new Intent(this, ChangePwdActivity.class);
        intent.putExtra("USERNUMBER", number);
        intent.putExtra("CODE", code);
        startActivity(intent);
    }
}
