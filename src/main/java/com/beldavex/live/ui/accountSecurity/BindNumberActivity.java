/*
 * Lets the user enter a phone number or email to bind, requests a code for it, and on success
 * hands off to CheckAndBindActivity. initViews reads the TYPE extra, configures labels and country
 * controls for one of four modes, then builds the country popup and input listeners. That order
 * matters, because initView switches on the field that readIntentType sets. submitNumber passes
 * the trimmed input to ApiClient.sendBindCode with a BindCodeCallback that keeps the number. Only
 * the callback's onSuccess moves on, forwarding the mode and the number to the next screen.
 */
package com.beldavex.live.ui.accountSecurity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import callback.ApiCallback;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.popup.ChangeCountryPopup;

import org.json.JSONArray;

import razerdp.basepopup.BasePopupWindow;

public class BindNumberActivity extends SimpleActivity {

    /**
     * Intent extra key holding one of the four mode values below; the same key is reused when
     * forwarding to CheckAndBindActivity.
     */
    public static final String KEY_TYPE = "TYPE";
    /**
     * ZERO and THERE configure email entry, and ONE and TWO configure phone entry, with TWO using
     * the change-bound-phone wording; see initView.
     */
    public static final String VALUE_ZERO = "ZERO";
    public static final String VALUE_ONE = "ONE";
    public static final String VALUE_TWO = "TWO";
    public static final String VALUE_THERE = "THERE";
    private static final String TAG = "BindNumberActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_sel_contry)
    TextView tvSelContry;
    @BindView(R.id.ll_sel_contry)
    LinearLayout llSelContry;
    @BindView(R.id.tv_contry_code)
    TextView tvContryCode;
    @BindView(R.id.v_contry)
    View vContry;
    @BindView(R.id.et_regiester_type)
    EditText etRegiesterType;
    @BindView(R.id.iv_close_number)
    ImageView ivCloseNumber;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    /**
     * Mode read from the intent; it stays null if the extra is absent.
     */
    private String bindType;
    public boolean enableSend = true;
    /**
     * Starts true. It changes through the country popup's selection callback, which also refreshes
     * the country labels.
     */
    public boolean isChinaCountry = true;
    private ChangeCountryPopup countryPopup;

    @Override
    protected void initViews() {
        readIntentType();
        initView();
        initCountryPopup();
    }

    /**
     * Besides the popup, this also installs the toolbar back action and the input watcher.
     */
    private void initCountryPopup() {
        countryPopup = new ChangeCountryPopup(this);
        countryPopup.setCountrySelectListener(new ChangeCountryPopup.CountrySelectListener() {
            @Override
            public void onCountrySelected(boolean isChinese) {
                isChinaCountry = isChinese;
                updateCountryText();
            }
        });
        countryPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha, undoing the 0.7 dimming applied before the popup is
                // shown.
                setBackgroundAlpha(1f);
            }
        });

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etRegiesterType.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables submit once the trimmed input has at least six characters, in every
                // mode. For example, "12345" keeps it disabled, while " 123456 " trims to six and
                // enables it. The background switches between shape_followed when disabled and
                // shape_following when enabled.
                String phoneStrs = etRegiesterType.getText().toString().trim();
                if (phoneStrs.length() < 6) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }
        });
    }

    protected void updateCountryText() {
        // Sets both the code label and the country label from the China strings or the America
        // strings.
        if (isChinaCountry) {
            tvContryCode.setText(UiUtils.getStringById(R.string.sel_chease));
            tvSelContry.setText(UiUtils.getStringById(R.string.China));
        } else {
            tvContryCode.setText(UiUtils.getStringById(R.string.sel_usa));
            tvSelContry.setText(UiUtils.getStringById(R.string.America));
        }
    }

    private void initView() {
        // bindType must be non-null, since switching on a null String throws NullPointerException.
        // A value other than the four constants matches no case and leaves the layout's defaults.
        // Email modes hide the country row, code and divider, while phone modes show them.
        switch (bindType) {
            case VALUE_ZERO:
                setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.bind_email), false);
                tvInfo.setText(UiUtils.getStringById(R.string.please_enter_bind_email));
                llSelContry.setVisibility(View.GONE);
                tvContryCode.setVisibility(View.GONE);
                vContry.setVisibility(View.GONE);
                etRegiesterType.setHint(UiUtils.getStringById(R.string.please_enter_email));
                break;
            case VALUE_ONE:
                setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.bind_phone), false);
                tvInfo.setText(UiUtils.getStringById(R.string.please_enter_bind_phone));
                llSelContry.setVisibility(View.VISIBLE);
                tvContryCode.setVisibility(View.VISIBLE);
                vContry.setVisibility(View.VISIBLE);
                etRegiesterType.setHint(UiUtils.getStringById(R.string.please_enter_phone));
                break;
            case VALUE_TWO:
                setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.change_bind_phone), false);
                tvInfo.setText(UiUtils.getStringById(R.string.please_enter_bind_new_phone));
                llSelContry.setVisibility(View.VISIBLE);
                tvContryCode.setVisibility(View.VISIBLE);
                vContry.setVisibility(View.VISIBLE);
                etRegiesterType.setHint(UiUtils.getStringById(R.string.please_enter_phone));
                break;
            case VALUE_THERE:
                setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.change_bind_email), false);
                tvInfo.setText(UiUtils.getStringById(R.string.please_enter_bind_new_email));
                llSelContry.setVisibility(View.GONE);
                tvContryCode.setVisibility(View.GONE);
                vContry.setVisibility(View.GONE);
                etRegiesterType.setHint(UiUtils.getStringById(R.string.please_enter_email));
                break;
        }
        // Submit starts disabled in every mode, because the input is empty until the watcher sees
        // six characters.
        tvRegiset.setEnabled(false);
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);

    }

    private void readIntentType() {
        bindType = getIntent().getStringExtra(KEY_TYPE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_number;
    }

    @OnClick({R.id.tv_regiset, R.id.ll_sel_contry, R.id.iv_close_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_regiset:
                submitNumber();
                break;
            case R.id.ll_sel_contry:
                // Dims the window first, then shows the popup; the popup's dismiss listener brings
                // alpha back to 1.
                setBackgroundAlpha(0.7f);
                countryPopup.showPopupWindow(llSelContry);
                break;
            case R.id.iv_close_number:
                // Clearing the text triggers the watcher, which disables submit again.
                etRegiesterType.setText("");
                break;
        }

    }

    private void submitNumber() {
        // Trimmed the same way as the watcher's length check, so the value sent is the one that
        // passed the six-character test.
        final String usernumber = etRegiesterType.getText().toString().trim();
        ApiClient.getInstance().sendBindCode(usernumber, BindNumberActivity.this, new BindCodeCallback(BindNumberActivity.this, usernumber));
    }


    /**
     * Holds the submitted number so onSuccess forwards exactly the value that was sent, even if
     * the input field has changed since.
     */
    private class BindCodeCallback extends ApiCallback {
        private final String str;

        public BindCodeCallback(Context context, String usernumber) {
            super(context);
            str = usernumber;
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);
        }

        @Override
        public void onServerError(int errorno, String msg, String processlogid) {
            super.onServerError(errorno, msg, processlogid);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            // Here the error label shows processlogid, the third argument, rather than msg.
            tvErrorMsg.setText(processlogid);
        }

        @Override
        public void onSuccess(JSONArray array) {
            super.onSuccess(array);
            hideLoading();
            AppLogger.logDebug(TAG, "UserLoginInfo:" + array);
            // INVISIBLE hides the error but keeps its space, so the layout does not shift when the
            // success row appears.
            tvErrorMsg.setVisibility(View.INVISIBLE);
            rlSendCodeSuccess.setVisibility(View.VISIBLE);
            jumpToCheckAndBind(str);
        }
    }

    private void jumpToCheckAndBind(String number) {
        // Passes the mode under KEY_TYPE and the number under "NUMBER". finish() only schedules
        // the close, so startActivity still runs from this context, and this screen is already off
        // the back stack when the user backs out of the next one.
        Intent intent = new Intent(this, CheckAndBindActivity.class);
        intent.putExtra(BindNumberActivity.KEY_TYPE, bindType);
        intent.putExtra("NUMBER", number);
        finish();
        startActivity(intent);
    }

}
