/*
 * Screen where the user sets a new password for an account number and code received as intent
 * extras. A watcher on the password field enables the submit button once the field holds six
 * characters, and an eye icon switches the field between masked and plain display. Submitting
 * sends the account number, the new password and the code to ApiClient.resetPassword. On success a
 * confirmation panel appears and the screen finishes three seconds later through the handler,
 * whose queue onDestroy clears.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class ChangePwdActivity extends SimpleActivity {
    private static final String logTag = "ChangePwdActivity";
    /**
     * Intent extra keys for the account number and the code; the caller must supply both for the
     * reset request.
     */
    public static final String EXTRA_USER_NUMBER = "USERNUMBER";
    public static final String EXTRA_CODE = "CODE";
    private ChangePwdHandler handler;
    @BindView(R.id.ll_back_left)
    LinearLayout llBackLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_regist_right)
    LinearLayout llRegistRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_change_http)
    ImageView ivChangeHttp;
    /**
     * Shows the account number from the intent, bound as a TextView.
     */
    @BindView(R.id.et_user_name)
    TextView etUserName;
    @BindView(R.id.et_regiester_pwd)
    EditText etRegiesterPwd;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    private String userNumber;
    private String code;
    /**
     * The initial true is overridden by initView, which sets false, so the password starts masked.
     */
    private boolean passwordVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        // Extras are read first so the account number is on screen and ready for submitReset
        // before the watchers attach.
        readIntentExtras();
        initView();
        bindTextWatchers();
    }

    private void readIntentExtras() {
        userNumber = getIntent().getStringExtra(EXTRA_USER_NUMBER);
        code = getIntent().getStringExtra(EXTRA_CODE);
        etUserName.setText(userNumber);
    }

    private void bindTextWatchers() {
        etRegiesterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit once an insert brings the text to six or more characters.
                if (s.length() >= 6 && count != 0) {
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editCount = s.length();
                // Only lengths up to six change the button: below six disables, exactly six
                // enables. Longer text leaves the state that onTextChanged set, so deleting from
                // eight to seven keeps submit enabled.
                if (editCount <= 6) {//编辑字符数
                    if (editCount < 6) {
                        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                        tvRegiset.setEnabled(false);
                    } else {
                        tvRegiset.setBackgroundResource(R.drawable.shape_following);
                        tvRegiset.setEnabled(true);
                    }
                }
            }
        });
    }

    private void initView() {
        // Forces the masked state and the closed-eye icon regardless of the field's initial value.
        passwordVisible = false;
        updatePasswordVisibility();
        UiUtils.setBoldText(tvRight, true);
        UiUtils.setBoldText(tvContent, true);
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        tvRegiset.setEnabled(false);
        handler = new ChangePwdHandler(this);
        llRegistRight.setVisibility(View.INVISIBLE);
        tvContent.setText(UiUtils.getStringById(R.string.change_pass));
    }

    @OnClick({R.id.ll_back_left, R.id.iv_see_pwd, R.id.tv_regiset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.iv_see_pwd:
                // Each tap flips the flag and reapplies it, alternating between plain and masked
                // text.
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
                break;
            case R.id.tv_regiset:
                submitReset();
                break;
            default:
                break;
        }
    }

    private void submitReset() {
        String password = etRegiesterPwd.getText().toString();
        // Only emptiness is checked here; the six-character minimum comes from the button staying
        // disabled below that length.
        if (TextUtils.isEmpty(password)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.login_et_error2));
        } else {
            // The code comes from the intent extras, not from user input on this screen.
            new ApiClient().resetPassword(userNumber, password, code, this, new ResetPwdCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed finish if the activity is destroyed before the three seconds pass.
        handler.removeCallbacksAndMessages(null);
    }

    protected void updatePasswordVisibility() {
        String pwd = etRegiesterPwd.getText().toString();
        if (passwordVisible) {
            etRegiesterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.drawable.see_pwd);
        } else {
            etRegiesterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.drawable.not_see_pwd);
        }
        // The caret is moved back after the last character so switching the display does not leave
        // it at the start.
        etRegiesterPwd.setSelection(pwd.length());
    }

    /**
     * Handles the reset reply. Every outcome hides the loading indicator, and a failure shows the
     * server's raw message in the error line.
     */
    private class ResetPwdCallback extends ApiCallback {

        public ResetPwdCallback(Context context) {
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
            AppLogger.logDebug(logTag, "resetPass:" + jsonArray);
            tvErrorMsg.setVisibility(View.INVISIBLE);
            // Shows the success panel and hides the error line, leaving the screen open until the
            // delayed finish runs.
            rlSendCodeSuccess.setVisibility(View.VISIBLE);

            // 三秒后关闭
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * Holds only a weak reference to the activity; the reset callback posts the delayed finish on
     * it.
     */
    public class ChangePwdHandler extends Handler {
        private final WeakReference<ChangePwdActivity> activityRef;

        public ChangePwdHandler(ChangePwdActivity activity) {
            activityRef = new WeakReference<ChangePwdActivity>(activity);
        }
    }

}
