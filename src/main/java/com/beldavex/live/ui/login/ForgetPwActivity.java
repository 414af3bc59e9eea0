/*
 * Runs the password reset screen in three steps: request a code for an account name, check that
 * code with the server, then submit a new password twice. sendCode starts a countdown on the
 * get-code label and sets codeSent, and the countdown callback clears it. A successful checkCode
 * sets codeVerified and swaps the code row for the password fields. Text watchers keep four fill
 * flags that only restyle the submit button, while validateInputs is what actually blocks
 * submission, and FindPwCallback closes the screen after a successful reset.
 */
package com.beldavex.live.ui.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.ClearEditText;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportHelper;

import org.json.JSONArray;

public class ForgetPwActivity extends SimpleActivity {
    private static final String TAG = "ForgetPwActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.et_forget_username)
    ClearEditText mEtForgetUsername;
    @BindView(R.id.et_forget_code)
    EditText mEtForgetCode;
    @BindView(R.id.tv_forget_getCode)
    TextView mTvForgetGetCode;
    @BindView(R.id.et_forget_pw)
    ClearEditText mEtForgetPw;
    @BindView(R.id.et_forget_pwre)
    ClearEditText mEtForgetPwre;
    @BindView(R.id.btn_find_now)
    Button mBtnFindNow;
    @BindView(R.id.iv_forget_checkCode)
    ImageView mIvForgetCheckCode;

    @BindView(R.id.ll_forget_pass_content)
    LinearLayout mLlForgetPassContent;
    @BindView(R.id.ll_forget_getcode)
    LinearLayout mLlForgetGetcode;
    @BindView(R.id.ll_forget_pwre_blank)
    LinearLayout mLlForgetPwreBlank;
    @BindView(R.id.ll_forget_code)
    LinearLayout mLlForgetCode;
    @BindView(R.id.ll_forget_checkCode)
    LinearLayout mLlForgetCheckCode;
    /**
     * Boxed flags that initViews sets to false before any watcher is attached; updateSubmitButton
     * unboxes all four, so a null here would throw.
     */
    private Boolean usernameFilled;
    private Boolean codeFilled;
    private Boolean pwFilled;
    private Boolean pwreFilled;

    /**
     * Set only when the server accepts the code in checkCode; validateInputs refuses to submit
     * until it is true.
     */
    private boolean codeVerified;
    private String username = "";
    /**
     * True from a successful send until the countdown reports it is done; while true, typing an
     * account name does not bring back the active get-code style.
     */
    boolean codeSent = false;


    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.forget_pw), true);
        usernameFilled = false;
        codeFilled = false;
        pwFilled = false;
        pwreFilled = false;

        // Registered before the listeners so that a finished countdown clears codeSent and the
        // next username edit can show the get-code button as active again.
        CountdownUtils.setCountdownCallback(new CountdownUtils.CountdownCallback() {
            @Override
            public void onDone(boolean sender) {
                // 重置状态
                codeSent = false;
            }
        });

        // Must run after the flags above are set, because every watcher calls updateSubmitButton.
        bindListeners();
    }

    private void bindListeners() {
        // 返回
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideSoftInput(activity);
                goBack();
            }
        });

        // 用户名
        mEtForgetUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three cases: text with no code pending gives the active style; empty text gives
                // the plain style; text while a code is pending changes neither the style nor
                // usernameFilled, which keeps its last value.
                if (mEtForgetUsername.length() > 0 && !codeSent) {
                    usernameFilled = true;
                    // 设置有背景
                    mTvForgetGetCode.setBackgroundResource(R.drawable.shape_register_code_back_enable_right);
                    mLlForgetCheckCode.setBackgroundResource(R.drawable.shape_register_code_back);
                } else if (mEtForgetUsername.length() == 0) {
                    // 设置无背景
                    mTvForgetGetCode.setBackgroundResource(R.drawable.shape_register_code_back);
                    mLlForgetCheckCode.setBackgroundResource(R.drawable.shape_register_code_back);
                    usernameFilled = false;
                }
                updateSubmitButton();
            }
        });

        // 验证码
        mEtForgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the username watcher, the code, password and confirmation watchers only
                // track whether their field has any text.
                codeFilled = mEtForgetCode.length() > 0;
                updateSubmitButton();
            }
        });

        // 密码
        mEtForgetPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwFilled = mEtForgetPw.length() > 0;
                updateSubmitButton();
            }
        });

        // 确认密码
        mEtForgetPwre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwreFilled = mEtForgetPwre.length() > 0;
                updateSubmitButton();
            }
        });
    }

    private void updateSubmitButton() {
        // Changes only the look of the button, not whether it can be clicked; all four fields must
        // be non-empty for the active style.
        if (usernameFilled && codeFilled && pwFilled && pwreFilled) {
            // 设置有背景
            mBtnFindNow.setBackgroundResource(R.drawable.sele_btn_base_back);
            mBtnFindNow.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
        } else {
            // 设置无背景
            mBtnFindNow.setBackgroundResource(R.drawable.shape_btn_back_disable);
            mBtnFindNow.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpw;
    }

    /**
     * Uses its own trimmed local username, so the username field set by sendCode or submit is left
     * as it was. An empty account name is reported before the code is looked at.
     */
    private void checkCode() {
        String code = mEtForgetCode.getText().toString().trim();
        String username = mEtForgetUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            UiUtils.showToastById(R.string.edit_account_sns_hint);
        } else if (!TextUtils.isEmpty(code)) {
            ApiClient.getInstance().verifyCode(username, code, activity, new ApiCallback(activity) {
                @Override
                public void onSuccess(JSONArray result) {
                    super.onSuccess(result);
                    codeVerified = true;
                    // On success the code row is hidden, and the new password fields and their
                    // spacer are shown, then the keyboard opens on the password field.
                    mLlForgetGetcode.setVisibility(View.GONE);
                    mLlForgetPassContent.setVisibility(View.VISIBLE);
                    mLlForgetPwreBlank.setVisibility(View.VISIBLE);

                    SupportHelper.showSoftInput(mEtForgetPw);
                    // 恢复验证码按钮背景
                    mTvForgetGetCode.setBackgroundResource(R.drawable.shape_register_code_back);
                    mLlForgetCheckCode.setBackgroundResource(R.drawable.shape_register_code_back);
                }
            });
        } else {
            UiUtils.showToastById(R.string.register_et_error1);
        }
    }

    /**
     * Stores the untrimmed account name in the username field and only calls the server when it is
     * non-empty; otherwise it shows the same toast validateInputs uses for a missing account.
     */
    private void sendCode() {
        username = mEtForgetUsername.getText().toString();
        if (!TextUtils.isEmpty(username)) {
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().sendForgetPwCode(username, ForgetPwActivity.this, new ApiCallback(ForgetPwActivity.this) {
                @Override
                public void onError(int status, String msg, String data) {
                    // Error and failure both close the loading dialog and put back the plain
                    // check-code style; codeSent is not touched on these paths.
                    super.onError(status, msg, data);
                    resetCheckCodeButton();
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    resetCheckCodeButton();
                }

                @Override
                public void onSuccess(JSONArray result) {
                    super.onSuccess(result);
                    hideLoading();
                    UiUtils.showToastById(R.string.code_send);
                    // Moves focus to the code field after a delay.
                    UiUtils.requestFocusDelayed(mEtForgetCode);
                    // Set before the countdown starts, so the username watcher stops restyling the
                    // get-code label while the countdown runs.
                    codeSent = true;
                    //开启倒计时
                    CountdownUtils.startCountdown(new WeakReference<TextView>(mTvForgetGetCode),
                            UiUtils.getStringById(R.string.getcode), 60, 1, true);
                    // 设置无背景 恢复
                    mLlForgetCheckCode.setBackgroundResource(R.drawable.shape_register_code_back_enable_left);
                    mTvForgetGetCode.setBackgroundResource(R.drawable.shape_register_code_back);
                }
            });
        } else {
            UiUtils.showToastById(R.string.login_et_error1);
        }
    }

    /**
     * Returns true when input is invalid, so callers stop on true. Checks run in order: account,
     * code, code verified, password, confirmation present, confirmation equal. The first failure
     * shows its toast and, except for the verification check, opens the keyboard on that field.
     * The comparison trims both sides, so "abc " and "abc" match, and a mismatch clears the
     * confirmation field.
     */
    private boolean validateInputs() {
        if (mEtForgetUsername.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error1);
            SupportHelper.showSoftInput(mEtForgetUsername);
            return true;
        }

        if (mEtForgetCode.length() == 0) {
            UiUtils.showToastById(R.string.register_et_error1);
            SupportHelper.showSoftInput(mEtForgetCode);
            return true;
        }

        if (!codeVerified) {
            UiUtils.showToastById(R.string.check_code_hint);
            return true;
        }

        if (mEtForgetPw.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error2);
            SupportHelper.showSoftInput(mEtForgetPw);
            return true;
        }

        if (mEtForgetPwre.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error3);
            SupportHelper.showSoftInput(mEtForgetPwre);
            return true;
        } else if (!mEtForgetPwre.getText().toString().trim().equals(mEtForgetPw.getText().toString().trim())) {
            mEtForgetPwre.setText("");
            UiUtils.showToastById(R.string.register_et_error2);
            SupportHelper.showSoftInput(mEtForgetPwre);
            return true;
        }

        return false;
    }

    /**
     * 恢复按钮状态
     */
    private void resetCheckCodeButton() {
        // Only the check-code container is restyled; the get-code label keeps its current
        // background.
        hideLoading();
        mLlForgetCheckCode.setBackgroundResource(R.drawable.shape_register_code_back);
    }

    @OnClick({R.id.tv_forget_getCode, R.id.btn_find_now, R.id.iv_forget_checkCode})
    public void onViewClicked(View view) {
        // One handler for the three bound clickable views, told apart by view id.
        switch (view.getId()) {
            case R.id.tv_forget_getCode: {
                // 获取验证码
                sendCode();
            }
            break;

            case R.id.btn_find_now: {
                // 确认提交表单
                if (validateInputs())
                    return;

                // All four fields are read again and trimmed at submit time, and the trimmed
                // account name replaces the one stored by sendCode.
                username = mEtForgetUsername.getText().toString().trim();
                String code = mEtForgetCode.getText().toString().trim();
                String pw = mEtForgetPw.getText().toString().trim();
                String pwre = mEtForgetPwre.getText().toString().trim();

                showLoading(UiUtils.getStringById(R.string.please_wait), true);
                // Loading stays shown until one of FindPwCallback's three outcomes hides it.
                ApiClient.getInstance().findPassword(username, pw, pwre, code, this, new FindPwCallback(activity));
            }
            break;
            case R.id.iv_forget_checkCode: {
                // 检查验证码是否正确
                checkCode();
            }
            break;
        }
    }

    /**
     * Inner class so each outcome can reach the activity's loading dialog and finish(); every path
     * calls the ApiCallback base method first and then hides the loading dialog.
     */
    private class FindPwCallback extends ApiCallback {
        public FindPwCallback(Context ctx) {
            super(ctx);
        }

        @Override
        public void onFailure(String error) {
            super.onFailure(error);
            hideLoading();
        }

        @Override
        public void onError(int status, String msg, String data) {
            super.onError(status, msg, data);
            hideLoading();
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            hideLoading();
            AppLogger.logDebug(TAG, "FindPassResult:" + result);
            UiUtils.hideSoftInput(activity);
            UiUtils.showToast(UiUtils.getStringById(R.string.changepass_success));
            // The screen closes 1000 ms after the success toast instead of at once.
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);

        }
    }
}
