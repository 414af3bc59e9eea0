/*
 * Runs the sign-up screen, where a user registers by phone or by email with a six-character
 * verification code and is then logged in with the same account and password. Click handling is
 * routed through onViewClicked. The isPhoneMode and isChinaSelected flags decide the labels, the
 * hints and the code value passed to sendCode. Sending a code starts a 60-second countdown driven
 * by countdownHandler and CountdownTask. A successful register call triggers loginAfterRegister.
 * LoginCallback then does one of two things: it stores the user and posts a LoginSuccess event,
 * or, for accounts ending in "-rc", it opens ConsoleActivity with the console data.
 */
package com.beldavex.live.ui.login.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.popup.ChangeCountryPopup;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

public class RegisterNActivity extends SimpleActivity {
    private static final String TAG                = "RegisterNActivity";
    public static        String consoleBeanExtra   = "consoleBean";
    public static        String consoleNameExtra   = "console_name";
    public static        String consolePassExtra   = "console_pass";
    public static        String consoleBeanDataExtra   = "console_bean";
    /**
     * True for phone sign-up and false for email sign-up; it is flipped by the ll_register_right
     * click and read by updateRegisterMode, doRegister and sendVerificationCode.
     */
    public               boolean isPhoneMode = true;
    /**
     * Set from the country popup's callback; it picks the two labels in updateCountryLabel and the
     * "086" or "001" value sent with a phone code request.
     */
    public boolean isChinaSelected = true;
    /**
     * Created in initView, so it lives on the UI thread's looper; it carries the countdown ticks
     * and is cleared in sendVerificationCode, by the last tick and in onDestroy.
     */
    private CountdownHandler   countdownHandler;
    /**
     * 密码是否可见
     */
    private boolean            isPasswordVisible = true;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.iv_left_register)
    ImageView ivLeftRegister;
    @BindView(R.id.tv_left_register)
    TextView tvLeftRegister;
    @BindView(R.id.tv_right_register)
    TextView tvRightRegister;
    @BindView(R.id.ll_register_right)
    LinearLayout llRegisterRight;
    @BindView(R.id.ll_sel_contry)
    LinearLayout llSelContry;
    @BindView(R.id.v_item)
    View vItem;
    @BindView(R.id.tv_contry_code)
    TextView tvContryCode;
    @BindView(R.id.v_contry)
    View vContry;
    @BindView(R.id.et_regiester_type)
    EditText etRegiesterType;
    @BindView(R.id.et_regiester_pwd)
    EditText etRegiesterPwd;
    @BindView(R.id.et_regiester_code)
    EditText etRegiesterCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_sel_contry)
    TextView tvSelContry;
    @BindView(R.id.ll_register_item)
    LinearLayout mLlRegisterItem;
    @BindView(R.id.iv_close_number)
    ImageView ivCloseNumber;
    private ChangeCountryPopup countryPopup;
    /**
     * Holds the toggle layout's background as inflated, so phone mode can restore it after email
     * mode has replaced it with background_bottom.
     */
    private Drawable phoneModeBackground;
    /**
     * Reset to 60 on each send; every tick decrements before it displays, so the label shows 59
     * down to 1.
     */
    private int countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.acticity_register_n;
    }

    /**
     * The order matters. The background is read before updateRegisterMode can change it, and
     * initView creates countryPopup before bindListeners attaches listeners to it, which would
     * otherwise fail on null.
     */
    @Override
    protected void initViews() {
        phoneModeBackground = llRegisterRight.getBackground();
        updateRegisterMode();
        initView();
        bindListeners();
    }

    private void bindListeners() {
        etRegiesterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when text is inserted at offset 5 or later, for example typing the sixth
                // character, so the register button is enabled before afterTextChanged runs.
                if (start >= 5 && count != 0) {
                    hideSoftKeyboard(etRegiesterCode);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There are three cases: over 6 characters trims the text, under 6 disables the
                // register button, and exactly 6 enables it and hides the keyboard. Pasting
                // "1234567" gives length 7 and the text is trimmed to "123456".
                int length = s.length();
                if (length > 6) {
                    String substring = etRegiesterCode.getText().toString().trim();
                    substring = substring.substring(0, Math.min(6, substring.length()));
                    // setText re-enters this watcher with 6 characters, which lands in the final
                    // branch and enables the button.
                    etRegiesterCode.setText(substring);
                    etRegiesterCode.setSelection(substring.length());//光标移到末尾
                } else if (length < 6) {
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                    tvRegiset.setEnabled(false);
                } else {
                    hideSoftKeyboard(etRegiesterCode);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                    tvRegiset.setEnabled(true);
                }
            }
        });
        etRegiesterType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the account field holds text.
                if (!s.toString().equals("")) {
                    ivCloseNumber.setVisibility(View.VISIBLE);
                } else {
                    ivCloseNumber.setVisibility(View.GONE);
                }
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countryPopup.setCountrySelectListener(new ChangeCountryPopup.CountrySelectListener() {
            @Override
            public void onCountrySelected(boolean isCheasePhone) {
                // The popup reports true or false for the China choice, and the labels are redrawn
                // from it.
                isChinaSelected = isCheasePhone;
                updateCountryLabel();
            }
        });
        countryPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied when the popup was opened from the country row.
                setBackgroundAlpha(1f);
            }
        });
    }

    private void initView() {
        countdownHandler = new CountdownHandler(this);
        // This overrides the field's initial true, so the password starts masked and the icon
        // starts as not_see_pwd.
        isPasswordVisible = false;
        updatePasswordVisibility();
        setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.signup), true);
        // The register button stays disabled until the code watcher sees six characters.
        tvRegiset.setEnabled(false);
        countryPopup = new ChangeCountryPopup(this);

        isChinaSelected = true;
        updateCountryLabel();
    }

    /**
     * Switches between showing and masking the password according to isPasswordVisible, then
     * places the cursor after the last character of the current text.
     */
    protected void updatePasswordVisibility() {
        String pwdtext = etRegiesterPwd.getText().toString();
        if (isPasswordVisible) {
            etRegiesterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.drawable.see_pwd);
        } else {
            etRegiesterPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeePwd.setImageResource(R.drawable.not_see_pwd);
        }
        etRegiesterPwd.setSelection(pwdtext.length());
    }

    /**
     * There are only two states, and each sets both the code label and the country name.
     */
    protected void updateCountryLabel() {
        if (isChinaSelected) {
            tvContryCode.setText(UiUtils.getStringById(R.string.sel_chease));
            tvSelContry.setText(UiUtils.getStringById(R.string.China));
        } else {
            tvContryCode.setText(UiUtils.getStringById(R.string.sel_usa));
            tvSelContry.setText(UiUtils.getStringById(R.string.America));
        }
    }

    /**
     * Email mode hides the country row and its dividers and swaps the icon, texts, hints and
     * toggle background. Phone mode reverses all of these and restores the captured background.
     */
    private void updateRegisterMode() {
        if (!isPhoneMode) {
            //邮箱注册
            ivLeftRegister.setImageResource(R.drawable.email_regiest_icon);
            tvLeftRegister.setText(UiUtils.getStringById(R.string.email_regiest));
            tvRightRegister.setText(UiUtils.getStringById(R.string.phone_regiest));
            llSelContry.setVisibility(View.GONE);
            vItem.setVisibility(View.GONE);
            tvContryCode.setVisibility(View.GONE);
            vContry.setVisibility(View.GONE);
            etRegiesterType.setHint(UiUtils.getStringById(R.string.your_email));
            etRegiesterCode.setHint(UiUtils.getStringById(R.string.emain_code));
            Drawable drawable = activity.getResources()
                                        .getDrawable(R.drawable.background_bottom);
            llRegisterRight.setBackground(drawable);
        } else {
            //手机注册
            ivLeftRegister.setImageResource(R.drawable.regist_phone_icon);
            tvLeftRegister.setText(UiUtils.getStringById(R.string.phone_regiest));
            tvRightRegister.setText(UiUtils.getStringById(R.string.email_regiest));
            llSelContry.setVisibility(View.VISIBLE);
            vItem.setVisibility(View.VISIBLE);
            vContry.setVisibility(View.VISIBLE);
            tvContryCode.setVisibility(View.VISIBLE);
            etRegiesterType.setHint(UiUtils.getStringById(R.string.your_phone));
            etRegiesterCode.setHint(UiUtils.getStringById(R.string.phone_code));
            llRegisterRight.setBackground(phoneModeBackground);
        }
    }

    @OnClick({R.id.iv_see_pwd, R.id.tv_send_code, R.id.tv_regiset, R.id.ll_register_right
            , R.id.ll_sel_contry, R.id.iv_close_number
    })
    public void onViewClicked(View view) {
        // Dispatches by view id for the six views whose clicks are bound in the view binding.
        switch (view.getId()) {
            case R.id.iv_see_pwd:
                // Each click flips the flag and re-applies the masking.
                isPasswordVisible = !isPasswordVisible;
                updatePasswordVisibility();
                break;
            case R.id.tv_send_code:
                //发送验证码
                sendVerificationCode();
                break;
            case R.id.tv_regiset:
                //注册
                doRegister();
                break;
            case R.id.ll_register_right:
                //切换注册方式
                isPhoneMode = !isPhoneMode;
                updateRegisterMode();
                break;
            case R.id.ll_sel_contry:
                //选择国家
                hideSoftKeyboard(etRegiesterCode);
                // Dims the window before showing the popup; the dismiss listener restores alpha 1.
                setBackgroundAlpha(0.7f);
                countryPopup.showPopupWindow(toolBar);
                break;
            case R.id.iv_close_number:
                etRegiesterType.setText("");
                break;
        }
    }

    /***
     * 注册
     */
    private void doRegister() {
        // All four inputs are trimmed before validation and sending.
        String regisetUser = etRegiesterType.getText().toString().trim();
        String regiesterPwd = etRegiesterPwd.getText().toString().trim();
        String regiesterCode = etRegiesterCode.getText().toString().trim();
        String invite_code = etInviteCode.getText().toString().trim();
        // Checks run in order: account present, password present, password length 6 to 20, code
        // exactly 6. The first failure shows a toast and returns. For example, password "abc12" (5
        // characters) gets please_keep_pwd_legth.
        if (TextUtils.isEmpty(regisetUser)) {
            if (isPhoneMode) {
                UiUtils.showToast(UiUtils.getStringById(R.string.please_enter_phone));
            } else {
                UiUtils.showToast(UiUtils.getStringById(R.string.please_enter_email));
            }
            return;
        } else if (TextUtils.isEmpty(regiesterPwd)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.login_et_error2));
            return;
        } else if (regiesterPwd.length() < 6 || regiesterPwd.length() > 20) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_keep_pwd_legth));
            return;
        } else if (regiesterCode.length() != 6) {
            UiUtils.showToast(UiUtils.getStringById(R.string.code_error));
            return;
        }
        // The loading view is hidden by RegisterCallback on message, failure or success.
        showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
        // The same password string is passed in both password positions.
        new ApiClient().register(regisetUser, regiesterPwd, regiesterPwd, regiesterCode, invite_code, this,
                       new RegisterCallback(this));
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {
        // Unlike doRegister this value is not trimmed, and only emptiness is checked.
        String regisetAcount = etRegiesterType.getText().toString();
        if (TextUtils.isEmpty(regisetAcount)) {
            if (isPhoneMode) {
                UiUtils.showToast(UiUtils.getStringById(R.string.please_enter_phone));
            } else {
                UiUtils.showToast(UiUtils.getStringById(R.string.please_enter_email));
            }
            return;
        }
        // The button is disabled and restyled before the request, and the countdown starts
        // whatever the request's outcome.
        tvSendCode.setBackgroundResource(R.drawable.shape_followed);
        countdownSeconds = 60;
        tvSendCode.setEnabled(false);
        // Drops any pending tick so that a new send never runs two countdown chains at once.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.postDelayed(new CountdownTask(this), 1000);
        String code = "";
        // The code value is left empty in email mode; in phone mode it is "086" when China is
        // selected and "001" otherwise.
        if (isPhoneMode) {
            code = isChinaSelected ? "086" : "001";
        }
        new ApiClient().sendCode(regisetAcount, code,
                                 this, new SendCodeCallback(this));
    }

    /**
     * A Handler created with no looper argument, so its posts run on the thread that built it,
     * which is the UI thread in initView.
     */
    public class CountdownHandler extends Handler {
        private final WeakReference<RegisterNActivity> activityRef;

        public CountdownHandler(RegisterNActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Each run handles one second of the countdown and posts a fresh task for the next second.
     */
    public class CountdownTask implements Runnable {
        private final WeakReference<RegisterNActivity> activityRef;

        public CountdownTask(RegisterNActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            RegisterNActivity activity = activityRef.get();
            // Decrementing first means that from 60 the first run shows 59, and the run that
            // reaches 0 restores the button.
            countdownSeconds--;
            // Stops the chain once the views have been released by unbind.
            if (activity.tvSendCode == null) {
                return;
            }
            if (countdownSeconds >= 1) {
                activity.tvSendCode.setText("已发送(" + countdownSeconds + "s)");
                countdownHandler.postDelayed(new CountdownTask(activity), 1000);
            } else {
                activity.tvSendCode.setBackgroundResource(R.drawable.shape_btn_edit_save_normal);
                activity.tvSendCode.setText(UiUtils.getStringById(R.string.getcode));
                // Clears any remaining posts so no stray tick relabels the re-enabled button.
                activity.countdownHandler.removeCallbacksAndMessages(null);
                activity.tvSendCode.setEnabled(true);
            }
        }
    }

    /**
     * Hides the loading view on every outcome. On success it logs in with the fields' current
     * values and closes the screen.
     */
    private class RegisterCallback extends ApiCallback {
        public RegisterCallback(Context ctx) {
            super(ctx);
        }

        @Override
        public void onMessage(String s) {
            super.onMessage(s);
            hideLoading();
        }

        @Override
        public void onFailure(int tag, String msg, String data) {
            super.onFailure(tag, msg, data);
            hideLoading();
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            hideLoading();
            AppLogger.logDebug(TAG, "RegisterResult:" + data);
            // Reads the input fields before finish is called.
            loginAfterRegister();
            finish();
        }


    }

    /***
     * 注册后直接登录
     */
    private void loginAfterRegister() {
        // validateInput returns true when a check fails, so login is skipped. For example, a
        // 5-character account shows account_atleast_6.
        if (validateInput(etRegiesterType, etRegiesterPwd)) {
            return;
        }

        final String userString = etRegiesterType.getText().toString().trim();
        final String pwdString = etRegiesterPwd.getText().toString().trim();
        // Marks console accounts by a case-insensitive "-rc" suffix; "Room1-RC" gives true.
        final boolean isConsole = userString.toLowerCase().endsWith("-rc".toLowerCase());


        ApiClient.getInstance().login(userString, pwdString, activity,
                              new LoginCallback(activity, isConsole, userString, pwdString));
    }

    /**
     * Success only logs and shows a toast; the countdown runs on its own, whatever the outcome.
     */
    private class SendCodeCallback extends ApiCallback {
        public SendCodeCallback(Context ctx) {
            super(ctx);
        }

        @Override
        public void onMessage(String s) {
            super.onMessage(s);
            hideLoading();
        }

        @Override
        public void onFailure(int tag, String msg, String data) {
            super.onFailure(tag, msg, data);
            hideLoading();
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            hideLoading();
            AppLogger.logObject(TAG, "SendCode:" + data);
            UiUtils.showToast(UiUtils.getStringById(R.string.code_send_success_plesae_get));
        }
    }

    /**
     * Returns true after showing a toast for the first failed check: empty account, account under
     * 6 characters, or empty password. Lengths are measured on the untrimmed text.
     */
    private boolean validateInput(EditText et_user, EditText et_psw) {
        if (et_user.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error1);
            return true;
        } else if (et_user.length() < 6) {
            UiUtils.showToastById(R.string.account_atleast_6);
            return true;
        }
        else if (et_psw.length() == 0) {
            UiUtils.showToastById(R.string.login_et_error2);

            return true;
        }
        return false;
    }

    /***
     * 登录回调
     */
    private class LoginCallback extends ApiCallback {
        /**
         * Selects which branch of onSuccess runs; account and password are the credentials stored
         * in preferences on success.
         */
        private final boolean  isConsoleLogin;
        private final String   account;
        private final String   password;

        public LoginCallback(Context ctx, boolean isConsoleLogin,
                             final String userString, final String pwdString) {
            super(ctx);
            this.isConsoleLogin = isConsoleLogin;
            account = userString;
            password = pwdString;
        }

        @Override
        public void onFailure(int tag, String msg, String data) {
            // Tags 1001 to 1004 show live_not_open instead of the base class's handling; every
            // other tag falls through to it.
            switch (tag) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
                    break;
                default:
                    super.onFailure(tag, msg, data);
                    break;
            }
        }

        @Override
        public void onMessage(String s) {
            super.onMessage(s);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "LoginResult:" + data);
            try {
                if (!isConsoleLogin) {
                    // Ends any existing session and clears schoolList before the new user is
                    // parsed and saved.
                    App.getInstance().logout();
                    App.schoolList = null;
                    UserBean userBean = gson.fromJson(UiUtils.replaceIdKey(data.getString(0)), UserBean.class);
                    // Rejects a user whose uid is empty or parses to 10 or less; uid "7" shows
                    // Login_faild and nothing is saved.
                    if (TextUtils.isEmpty(userBean.getUid()) || Integer.parseInt(userBean.getUid()) <= 10) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.Login_faild));
                        return;
                    }
                    App.getInstance().saveUser(userBean);
                    String isFrist = userBean.getFirst_login();
                    if ("0".equals(isFrist)) {
                    }
                    PrefsUtils.putString(AppConfig.USER_NAME, account);
                    PrefsUtils.putString(AppConfig.USER_PASSWORD, password);
                    // Clears the stored console credentials, so after a normal login only the
                    // normal pair remains.
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_NAME, "");
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_PASSWORD, "");
                    EventBusUtils.post(new Event.LoginSuccess());
                    finish();
                } else {
                    // 控制台
                    UserBean userBean = gson.fromJson(
                            UiUtils.replaceIdKey(data.getString(1)),
                            UserBean.class);
                    // In the console response, index 0 holds the console data and index 1 holds
                    // the user.
                    ConsoleBean consoleBean = gson.fromJson(
                            data.getString(0),
                            ConsoleBean.class);
                    Intent intent;
                    // All three branches start ConsoleActivity. Only the first can abort: when
                    // show_begin is non-empty and not "0" and classid is null, a toast is shown
                    // and nothing starts.
                    if (!TextUtils.isEmpty(consoleBean.liveInfo.show_begin) && !"0".equals(consoleBean.liveInfo.show_begin)) {
                        intent = new Intent(activity, ConsoleActivity.class);
                        if (consoleBean.liveInfo.classid == null) {
                            UiUtils.showToastById(R.string.impromptu_live_no_console);
                            return;
                        }
                    } else if ("0".equals(consoleBean.liveInfo.show_begin) && consoleBean.liveInfo.classid == null) {
                        intent = new Intent(activity, ConsoleActivity.class);
                    } else {
                        intent = new Intent(activity, ConsoleActivity.class);
                    }

                    // ConsoleActivity receives the console bean, the credentials and the user bean
                    // under the public extra keys.
                    intent.putExtra(consoleBeanExtra, consoleBean);
                    intent.putExtra(consoleNameExtra, account);
                    intent.putExtra(consolePassExtra, password);
                    intent.putExtra(consoleBeanDataExtra, userBean);
                    // Only the console credential pair is written here; the normal pair is left as
                    // it was.
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_NAME, account);
                    PrefsUtils.putString(AppConfig.CONSOLE_USER_PASSWORD, password);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                // A parse failure is only printed; no toast is shown and the screen stays open.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none run after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
