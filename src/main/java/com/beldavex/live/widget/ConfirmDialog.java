/*
 * Builds its layout in code in onCreate: a message above a row of Cancel and OK buttons of equal
 * width, using the dialog_endlive style. setPlatformType fills the message with the localized
 * account name. onClick closes the dialog before reporting the tapped button to the listener, if
 * one is set.
 */
package com.beldavex.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

/**
 * Asks the user to confirm unbinding a third-party account. setPlatformType (after show) names
 * the account; the buttons report to the ConfirmListener and close the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * May stay null; the buttons then only close the dialog.
     */
    private ConfirmListener confirmListener;
    private TextView tvContent;
    private TextView btnConfirm;
    private TextView btnCancel;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog_endlive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp converted to pixels with the screen density, e.g. 48 pixels at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(0xFF333333);
        tvContent.setPadding(0, pad, 0, pad);
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnCancel = button(context, R.string.cancel);
        btnConfirm = button(context, R.string.OK);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(Context context, int textId) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setGravity(Gravity.CENTER);
        // Unlike pad, these 24 are raw pixels, not scaled by density.
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(this);
        return button;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /** type is the server's platform name: "wx", "qq", "twitter" or "facebook". */
    public void setPlatformType(String type) {
        String account;
        // A switch on a null String throws NullPointerException, so null is switched as "" and
        // reaches the default branch.
        switch (type == null ? "" : type) {
            case "wx":
                account = UiUtils.getString(R.string.edit_account_wechat);
                break;
            case "qq":
                account = UiUtils.getString(R.string.edit_account_qq);
                break;
            case "twitter":
                account = UiUtils.getString(R.string.edit_account_tw);
                break;
            case "facebook":
                account = UiUtils.getString(R.string.edit_account_fb);
                break;
            default:
                // An unknown platform name is shown as it is, e.g. "line" appears unchanged.
                account = type;
        }
        // tvContent is created in onCreate, which runs on show, so this call needs the dialog
        // shown first.
        tvContent.setText(getContext().getString(R.string.confirm_unbind_message, account));
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes whichever button was tapped, with or without a
        // listener.
        dismiss();
        if (confirmListener == null) {
            return;
        }
        if (view == btnConfirm) {
            confirmListener.onConfirm();
        } else {
            confirmListener.onCancel();
        }
    }
}
