/*
 * Shows a one-button notice in one of two modes, chosen by the constructor. In registration mode
 * it names the account, with the name colored red; in logout mode it asks the user to log in
 * again. onCreate inflates the layout, finds the views and fills them for the chosen mode. The
 * confirm button calls the listener's onConfirm and then dismisses. Key presses are swallowed, so
 * the back key does not close the notice.
 */
package com.beldavex.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class FirstLoginDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private LoginDialogListener listener;
    private String leftText;

    private String rightText;
    TextView titleView;
    TextView contentView;
    Button confirmButton;
    private String accountName;
    private boolean isLogoutMode;

    /**
     * isLogoutMode keeps its default false here, so this notice uses registration mode.
     */
    public FirstLoginDialog(@NonNull Context context, String accountName) {
        super(context, R.style.dialog_endlive);
        this.accountName = accountName;
    }

    /**
     * Logout mode leaves accountName null; bindLogoutState never reads it.
     */
    public FirstLoginDialog(@NonNull Context context, boolean isLogoutMode) {
        super(context, R.style.dialog_endlive);
        this.isLogoutMode = isLogoutMode;
    }

    public FirstLoginDialog(@NonNull Context context, int themeResId, String name) {
        super(context, themeResId);
        this.context = context;
        accountName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_login);
        initView();
        // The mode is applied after initView, because both bind methods write to the view fields
        // it sets.
        if (isLogoutMode) {
            bindLogoutState();
        } else {
            bindRegistState();
        }
    }

    private void initView() {
        titleView = findViewById(R.id.tv_regist_first_success);
        contentView = findViewById(R.id.tv_regist_first_content);
        confirmButton = findViewById(R.id.tv_set_record_yes);
        UiUtils.setBoldText(titleView, true);
    }

    private void bindLogoutState() {
        titleView.setVisibility(View.GONE);
        contentView.setText(UiUtils.getStringById(R.string.log_out_again));
        confirmButton.setText(UiUtils.getStringById(R.string.log_in_again));
        confirmButton.setOnClickListener(this);
    }

    private void bindRegistState() {

        String prefix = UiUtils.getStringById(R.string.regist_first_content1);
        // The name sits between two string resources; for example, a 10-character prefix and a
        // 5-character name color characters 10 to 14, because the span end is exclusive.
        String content = prefix + accountName + UiUtils.getStringById(R.string.regist_first_content2);
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        ForegroundColorSpan fcSpan = new ForegroundColorSpan(Color.RED);
        // highlight the account name, which follows the prefix
        sb.setSpan(fcSpan, prefix.length(), prefix.length() + accountName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(sb);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_record_yes:
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(LoginDialogListener loginDialogListener) {
        listener = loginDialogListener;
    }

    public void setTexts(String left, String right) {
        leftText = left;
        rightText = right;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes every key press before Dialog's default handling, so the back
        // key does not cancel the notice.
        return true;
    }

    public interface LoginDialogListener {
        void onConfirm();

        void onCancel();
    }
}
