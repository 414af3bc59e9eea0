/*
 * Checks a code sent to a phone number or email address and binds that address to the signed-in
 * account. The launching intent picks one of four modes, which set the title, the highlighted
 * address in the info text, the input hint and an optional tip. Tapping send requests a code and
 * starts a 60-second countdown on the send button; tapping submit sends the entered code for
 * checking. On success a panel is shown and, three seconds later, a LoginSuccess event is posted
 * and the screen closes. The countdown and the delayed close share one handler, which onDestroy
 * clears.
 */
package com.beldavex.live.ui.accountSecurity;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

/**
 * 验证码校验并绑定手机/邮箱
 */
public class CheckAndBindActivity extends SimpleActivity {


    /**
     * 绑定邮箱
     */
    public static final String TYPE_ZERO = "ZERO";
    /**
     * Intent key for the mode. Its value must be present and be one of the TYPE_ constants:
     * initView switches on it, and any other value leaves the title and info text unset.
     */
    public static final String EXTRA_TYPE = "TYPE";
    /**
     * 绑定手机
     */
    public static final String TYPE_ONE = "ONE";
    /**
     * 改绑手机
     */
    public static final String TYPE_TWO = "TWO";
    /**
     * 改绑邮箱
     */
    public static final String TYPE_THERE = "THERE";

    /**
     * 电话/邮箱
     */
    public static final String EXTRA_IS_PHONE = "ISPHONE";
    /**
     * 传入的电话/邮箱
     */
    public static final String EXTRA_NUMBER = "NUMBER";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_regiester_code)
    EditText etRegiesterCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private CountdownHandler handler;

    private String type;
    private String number;
    private boolean isPhone;
    private static final String TAG = "CheckAndBindActivity";
    /**
     * Seconds left on the send-code countdown. Each send resets it to 60, and CountdownRunnable
     * lowers it by one per tick.
     */
    private int countdown=60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_and_bind;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown tick and any delayed close posted after a successful bind,
        // so neither of them runs against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    protected void initViews() {
        // Extras are read first because initView switches on type and splices number into the info
        // text.
        loadIntentExtras();
        initView();
        initListeners();
    }

    private void initListeners() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etRegiesterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces do not count: the input " 12345 " trims to 5
                // characters and keeps submit disabled.
                String trim = etRegiesterCode.getText().toString().trim();
                // Submit stays disabled while the trimmed code is under 6 characters.
                if (trim.length() < 6) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // The handler is created here, before any click can reach sendCode, which posts to it
        // without a null check.
        handler = new CountdownHandler(this);
        // A single span colors the address part of the info text in the app's main color.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor));
        String infoMsg = null;
        SpannableStringBuilder spannableString;
        String prefix;
        switch (type) {
            case TYPE_ZERO:
                setupToolbar(toolBar,toolbarTitle,UiUtils.getStringById(R.string.bind_email),false);
                prefix = UiUtils.getStringById(R.string.we_will);
                infoMsg = prefix + number + UiUtils.getStringById(R.string.please_get_send_code) + UiUtils.getStringById(R.string.please_get_email) + UiUtils.getStringById(R.string.send_code_bind);
                spannableString = new SpannableStringBuilder(infoMsg);
                // The span starts right after the prefix and covers exactly the number. For
                // example, a 10-character prefix and an 11-digit number color indices 10 through
                // 20. This mode uses an inclusive end flag, so text inserted right after the
                // number would also take the color.
                spannableString.setSpan(blueSpan, prefix.length(), prefix.length() + number.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvInfo.setText(spannableString);
                etRegiesterCode.setHint(UiUtils.getStringById(R.string.emain_code));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case TYPE_ONE:
                setupToolbar(toolBar,toolbarTitle,UiUtils.getStringById(R.string.bind_phone),false);
                prefix = UiUtils.getStringById(R.string.we_will);
                infoMsg = prefix + number + UiUtils.getStringById(R.string.please_get_send_code) + UiUtils.getStringById(R.string.please_get_phone) + UiUtils.getStringById(R.string.send_code_bind);
                spannableString = new SpannableStringBuilder(infoMsg);
                spannableString.setSpan(blueSpan, prefix.length(), prefix.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(spannableString);
                etRegiesterCode.setHint(UiUtils.getStringById(R.string.phone_code));
                tvTip.setVisibility(View.INVISIBLE);
                break;
            case TYPE_TWO:
                setupToolbar(toolBar,toolbarTitle,UiUtils.getStringById(R.string.change_bind_phone),false);
                // The change modes prepend the 5-character step marker "(3/3)". This lengthens the
                // prefix and shifts the colored range five characters to the right.
                prefix = "(3/3)" + UiUtils.getStringById(R.string.we_will);
                infoMsg = prefix + number + UiUtils.getStringById(R.string.please_get_send_code) + UiUtils.getStringById(R.string.please_get_phone) + UiUtils.getStringById(R.string.send_code_bind);
                spannableString = new SpannableStringBuilder(infoMsg);
                spannableString.setSpan(blueSpan, prefix.length(), prefix.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(spannableString);
                etRegiesterCode.setHint(UiUtils.getStringById(R.string.phone_code));
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(UiUtils.getStringById(R.string.tip_phone));
                break;
            case TYPE_THERE:
                setupToolbar(toolBar,toolbarTitle,UiUtils.getStringById(R.string.change_bind_email),false);
                prefix = "(3/3)" + UiUtils.getStringById(R.string.we_will);
                infoMsg = prefix + number + UiUtils.getStringById(R.string.please_get_send_code) + UiUtils.getStringById(R.string.please_get_email) + UiUtils.getStringById(R.string.send_code_bind);
                spannableString = new SpannableStringBuilder(infoMsg);
                spannableString.setSpan(blueSpan, prefix.length(), prefix.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(spannableString);
                etRegiesterCode.setHint(UiUtils.getStringById(R.string.emain_code));
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(UiUtils.getStringById(R.string.tip_email));
                break;
        }
        // Submit starts disabled in every mode; the text watcher enables it once the trimmed code
        // reaches 6 characters.
        tvRegiset.setEnabled(false);
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
    }

    private void loadIntentExtras() {
        type = getIntent().getStringExtra(EXTRA_TYPE);
        number = getIntent().getStringExtra(EXTRA_NUMBER);
        // Defaults to false when the extra is absent.
        isPhone = getIntent().getBooleanExtra(EXTRA_IS_PHONE, false);
    }

    /**
     * The view binding routes both clicks here, and the views are told apart by their id.
     */
    @OnClick({R.id.tv_send_code, R.id.tv_regiset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_regiset:
                submitRegister();
                break;
        }
    }

    private void submitRegister() {
        // This reads the untrimmed text and rejects only empty input. The 6-character rule is kept
        // by the text watcher, which holds submit disabled below that length.
        String code = etRegiesterCode.getText().toString();
        if (TextUtils.isEmpty(code))
            UiUtils.showToast(UiUtils.getStringById(R.string.promocode_error));
        else
            new ApiClient().resetCode(App.getInstance().getUid(), App.getInstance().getToken(),number, code, this, new ResetCodeCallback(this));
    }

    /**
     * The button is locked and the countdown started before the request goes out. The button stays
     * locked even if the request fails and is re-enabled only when the countdown ends.
     */
    private void sendCode() {
        //改变背景
        tvSendCode.setBackgroundResource(R.drawable.shape_followed);
        //开启handler
        countdown = 60;
        tvSendCode.setEnabled(false);
        // Clearing the handler first stops two countdown chains from ticking at once. It also
        // cancels any pending delayed close.
        handler.removeCallbacksAndMessages(null);
        // The first tick runs after one second. Ticks at 1 s to 59 s show 59 down to 1, and the
        // tick at 60 s brings countdown to 0 and restores the button.
        handler.postDelayed(new CountdownRunnable(CheckAndBindActivity.this), 1000);
        new ApiClient().sendCode(App.getInstance().getUid(), App.getInstance().getToken(),number, this, new SendCodeCallback(this));

    }

    /**
     * Created in initView on the UI thread, so the runnables posted to it run on the main thread
     * and may touch views.
     */
    public class CountdownHandler extends Handler {
        private final WeakReference<CheckAndBindActivity> activityRef;

        public CountdownHandler(CheckAndBindActivity sprinkleLiveActivity) {
            activityRef = new WeakReference<>(sprinkleLiveActivity);
        }
    }



    /**
     * One countdown tick. Each tick schedules the next as a fresh instance, so the chain keeps
     * going until countdown falls below 1.
     */
    public class CountdownRunnable implements Runnable {

        private final WeakReference<CheckAndBindActivity> activityRef;

        public CountdownRunnable(CheckAndBindActivity sprinkleLiveActivity) {
            activityRef = new WeakReference<>(sprinkleLiveActivity);
        }

        @Override
        public void run() {
            CheckAndBindActivity sprinkleLiveActivity = activityRef.get();
            // The shared countdown is lowered before the null check, so a tick that returns early
            // still uses up a second.
            countdown--;
            // A null view field ends the chain without scheduling another tick.
            if (sprinkleLiveActivity.tvSendCode == null) {
                return;
            }
            if (countdown >= 1) {
                sprinkleLiveActivity.tvSendCode.setText("已发送(" + countdown + "s)");

                // Posts through the outer activity's handler, so clearing that handler in
                // onDestroy or sendCode also stops this chain.
                handler.postDelayed(new CountdownRunnable(sprinkleLiveActivity), 1000);
            } else {
                sprinkleLiveActivity.tvSendCode.setBackgroundResource(R.drawable.shape_btn_edit_save_normal);
                sprinkleLiveActivity.tvSendCode.setText(UiUtils.getStringById(R.string.getcode));
                // Removes only this countdown step, leaving a pending close from a bind success.
                sprinkleLiveActivity.handler.removeCallbacks(this);
                sprinkleLiveActivity.tvSendCode.setEnabled(true);
            }
        }


    }
    /**
     * Handles the send-code response. Only the JSONArray success path clears the error line and
     * shows a confirmation toast.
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
        public void onError(int errorCode, String errorMsg, String logId) {
            super.onError(errorCode, errorMsg, logId);
            hideLoading();
            // The error line shows the logId argument, not errorMsg, and the countdown keeps
            // running.
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(logId);

        }
        @Override
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);
            hideLoading();
            AppLogger.logDebug(TAG,"SendCode:"+response);
            tvErrorMsg.setVisibility(View.INVISIBLE);
            UiUtils.showToast(UiUtils.getStringById(R.string.code_send_success_plesae_get));
        }
    }
    /**
     * Handles the code-check response. Its success path is the only place that closes the screen.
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
        public void onError(int errorCode, String errorMsg, String logId) {
            super.onError(errorCode, errorMsg, logId);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            // As with sending, the error line shows logId and stays visible until a later success
            // hides it.
            tvErrorMsg.setText(logId);

        }


        @Override
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);
            hideLoading();

            AppLogger.logDebug(TAG,"ResetCode:"+response);

            tvErrorMsg.setVisibility(View.INVISIBLE);

            // The success panel stays visible for 3000 ms. The close runnable shares the countdown
            // handler, so a send tap or onDestroy in that window cancels it.
            rlSendCodeSuccess.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Other screens learn of the new binding through this event before this screen
                    // finishes.
                    EventBusUtils.post(new Event.LoginSuccess());
                    finish();
                }
            },3000);
        }
    }

}
