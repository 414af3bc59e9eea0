/*
 * Confirms the user knows the phone number or email currently bound before moving on to rebind it.
 * readExtras takes the stored value and a phone-or-email flag from the Intent. initView shows that
 * value partly masked, with a matching title and hint, and the button enables once the input holds
 * six trimmed characters. On click the input is compared with the stored value ignoring case. A
 * match closes this screen and opens BindNumberActivity with a TYPE extra; otherwise an error is
 * shown.
 */
package com.beldavex.live.ui.accountSecurity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.UiUtils;

/**
 * 更换绑定方式
 */

public class ChangePhoneEmailActivity extends SimpleActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_bind_number)
    TextView tvBindNumber;
    @BindView(R.id.et_bind_number)
    EditText etBindNumber;
    @BindView(R.id.iv_see_now_pwd)
    ImageView ivSeeNowPwd;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    /**
     * Set from the Intent in readExtras. Only the one matching isPhone is used later, and that one
     * must be non-null.
     */
    private String email = null;
    private String phone = null;
    /**
     * A missing extra defaults to false, so the email branch is taken.
     */
    private boolean isPhone;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_send_success)
    TextView tvSendSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    /**
     * Intent keys a caller uses to pass the bound email and phone, and which of the two to verify.
     */
    public static final String EXTRA_EMAIL = "EMAIL";
    public static final String EXTRA_PHONE = "PHONE";
    public static final String EXTRA_IS_PHONE = "ISPHONE";

    @Override
    protected void initViews() {
        // readExtras must come first, because initView builds its texts from the values it loads.
        readExtras();
        initView();
        setListeners();
    }

    private void setListeners() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etBindNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String etString = etBindNumber.getText().toString().trim();
                // Six trimmed characters enable the button: "12345" stays disabled and "123456"
                // enables it. This only gates the click; the real comparison happens in
                // verifyInput.
                if (etString.length() < 6) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_email;
    }

    private void readExtras() {
        email = getIntent().getStringExtra(EXTRA_EMAIL);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        isPhone = getIntent().getBooleanExtra(EXTRA_IS_PHONE, false);
    }

    private void initView() {
        if (isPhone) {
            setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.change_bind_phone), false);
            tvInfo.setText(UiUtils.getStringById(R.string.unbind_not_use_account));
            etBindNumber.setHint(UiUtils.getStringById(R.string.now_login_phone));
            // maskMiddle is given 3 and the full phone length, and its result follows the
            // first_show_bind_phone label after a space.
            String showText = UiUtils.getStringById(R.string.first_show_bind_phone) + " " + DataUtils.maskMiddle(3, phone.length(), phone);
            tvBindNumber.setText(showText);
        } else {
            setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.change_bind_email), false);
            tvInfo.setText(UiUtils.getStringById(R.string.unbind_not_use_account_email));
            etBindNumber.setHint(UiUtils.getStringById(R.string.now_login_email));
            String emailEnd = email.split("@")[0];
            emailEnd = DataUtils.maskTailStars(4, emailEnd);
            String showText = UiUtils.getStringById(R.string.first_show_bind_email) + " " + emailEnd + email.substring(email.indexOf("@"));
            tvBindNumber.setText(showText);
        }
        // The button starts disabled until the watcher sees six characters.
        tvRegiset.setEnabled(false);
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
    }

    @OnClick({R.id.iv_see_now_pwd, R.id.tv_regiset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_see_now_pwd:
                break;
            case R.id.tv_regiset:
                verifyInput();
                break;
        }
    }

    private void verifyInput() {
        String currentBind = etBindNumber.getText().toString().trim();
        if (isPhone) {
            if (phone.toLowerCase().equals(currentBind.toLowerCase())) {
                navigateToBindNumber();
            } else {
                tvErrorMsg.setVisibility(View.VISIBLE);
                tvErrorMsg.setText(UiUtils.getStringById(R.string.check_error));
            }
        } else {
            if (email.toLowerCase().equals(currentBind.toLowerCase())) {
                navigateToBindNumber();
            } else {
                tvErrorMsg.setVisibility(View.VISIBLE);
                tvErrorMsg.setText(UiUtils.getStringById(R.string.check_error));
            }
        }
    }

    /**
     * Passes TYPE "TWO" for a phone and "THERE" for an email on to BindNumberActivity.
     */
    private void navigateToBindNumber() {
        Intent bindPhoneEmail = new Intent(this, BindNumberActivity.class);
        if (isPhone) {
            bindPhoneEmail.putExtra("TYPE", "TWO");
        } else {
            bindPhoneEmail.putExtra("TYPE", "THERE");
        }
        // Calling finish() before startActivity keeps this screen from staying behind
        // BindNumberActivity in the back stack.
        finish();
        startActivity(bindPhoneEmail);
    }
}
