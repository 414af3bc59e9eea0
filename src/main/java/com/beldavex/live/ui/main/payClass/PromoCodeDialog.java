/*
 * Shows a promo-code input dialog and hands the trimmed text to a registered listener when the
 * apply button is tapped. The layout is inflated and its views looked up in onCreate, so
 * setPromoCode and the click handling only work after the dialog has been shown. Key presses are
 * swallowed, so the dialog closes only through its two buttons.
 */
package com.beldavex.live.ui.main.payClass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;

public class PromoCodeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout rlClosePromo;
    private EditText etPromoCode;
    private TextView tvUsePromo;
    private OnPromoApplyListener applyListener;

    /**
     * Uses the dialog_endlive style; unlike the two-argument constructor, this one leaves the
     * context field unset.
     */
    public PromoCodeDialog(@NonNull Context context) {
        super(context, R.style.dialog_endlive);
    }

    public PromoCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setPromoCode(final String promoCode) {
        // etPromoCode is assigned in initView, so calling this before onCreate fails on a null
        // field; posting defers the update to the view's message queue.
        etPromoCode.post(new Runnable() {
            @Override
            public void run() {
                etPromoCode.setText(promoCode);
                // Puts the cursor after the last character, e.g. "SAVE10" leaves the cursor at
                // index 6.
                etPromoCode.setSelection(etPromoCode.getText().toString().length());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_promo_code);

        // initView must follow setContentView, because findViewById searches the inflated layout,
        // and bindListeners must follow initView, because it uses those views.
        initView();
        bindListeners();
    }

    private void bindListeners() {
        rlClosePromo.setOnClickListener(this);
        tvUsePromo.setOnClickListener(this);
    }

    private void initView() {
        rlClosePromo = (RelativeLayout) findViewById(R.id.rl_close_promo);
        etPromoCode = (EditText) findViewById(R.id.et_promo_code);
        tvUsePromo = (TextView) findViewById(R.id.tv_use_promo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close_promo://关闭弹出对话框
                dismiss();
                break;
            case R.id.tv_use_promo://使用优惠码
                if (null != applyListener) {
                    // Surrounding spaces are dropped, so " SAVE10 " arrives as "SAVE10"; an empty
                    // field arrives as an empty string.
                    applyListener.onApply(etPromoCode.getText().toString().trim());
                }
                // The dialog closes even when no listener has been set.
                dismiss();
                break;
        }
    }

    public void setApplyListener(OnPromoApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * 屏蔽按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for every key, including back, consumes it before the default handling,
        // so back does not dismiss the dialog.
        return true;
    }

    /**
     * Receives the trimmed code typed by the user; it is called once per apply tap, just before
     * the dialog dismisses itself.
     */
    public interface OnPromoApplyListener {
        void onApply(String promoCode);
    }

}
