/*
 * A modal notice telling the user that an account of a given platform is already bound, with one
 * confirm button. onCreate inflates the layout, looks up the views and wires the button.
 * showBindText must run after onCreate, since it writes into tvContent. Pressing confirm calls the
 * listener's onConfirm and then closes the dialog, and key presses are swallowed so Back does not
 * close it.
 */
package com.beldavex.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class BindTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private BindListener bindListener;
    TextView tvSuccess;
    TextView tvContent;
    Button btnYes;
    private String bindName;
    private String bindValue;
    private String platform;
    private boolean showTip;

    public BindTipDialog(@NonNull Context context) {
        super(context, R.style.dialog_endlive);
    }

    /**
     * Only this constructor sets showTip; the others leave it false.
     */
    public BindTipDialog(@NonNull Context context, boolean showTip) {
        super(context, R.style.dialog_endlive);
        this.showTip = showTip;
    }

    /**
     * Only this constructor keeps the context and platform; the others leave both null.
     */
    public BindTipDialog(@NonNull Context context, int themeResId, String platform) {
        super(context, themeResId);
        this.context = context;
        this.platform = platform;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_tip);
        initView();
        setupListeners();

    }

    private void initView() {
        tvSuccess = (TextView) findViewById(R.id.tv_regist_first_success);
        tvContent = (TextView) findViewById(R.id.tv_regist_first_content);
        btnYes = (Button) findViewById(R.id.tv_set_record_yes);
        UiUtils.applyTextStyle(tvSuccess, true);
    }

    /**
     * Maps a platform key ("wx", "qq", "twitter" or "facebook") to its localized account name and
     * places it between the this_acc and account_is_bind strings. E.g. "qq" shows this_acc +
     * edit_account_qq + account_is_bind.
     */
    public void showBindText(String value) {
        String accout = null;
        switch (value) {
            case "wx" :
                accout = UiUtils.getString(R.string.edit_account_wechat);
                break;
            case "qq":
                accout = UiUtils.getString(R.string.edit_account_qq);
                break;
            case "twitter" :
                accout = UiUtils.getString(R.string.edit_account_tw);
                break;
            case "facebook" :
                accout = UiUtils.getString(R.string.edit_account_fb);
                break;
        }
        String content = UiUtils.getString(R.string.this_acc) + accout + UiUtils.getString(R.string.account_is_bind);
        tvContent.setText(content);
    }

    private void setupListeners() {
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // onConfirm runs before dismiss, so the listener acts while the dialog is still showing. A
        // listener must be set by then, since it is called without a check.
        if (view.getId() == R.id.tv_set_record_yes) {
            bindListener.onConfirm();
            this.dismiss();
        }
    }

    public interface BindListener {
        void onConfirm();
        void onCancel();
    }

    public void setBindListener(BindListener listener) {
        this.bindListener = listener;
    }

    public void setBindInfo(String platform, String bindValue) {
        this.bindName = platform;
        this.bindValue = bindValue;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true marks every key event as handled, so Back never reaches Dialog's default
        // handling that would cancel the dialog.
        return true;
    }
}
