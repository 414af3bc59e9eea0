/*
 * Asks a yes-or-no question in a themed dialog and reports the answer through a ChoiceListener.
 * onCreate inflates the layout and routes both buttons to this dialog's onClick, which calls
 * onCancel or onConfirm and then dismisses. setListener must be called before a button is tapped,
 * because onClick calls the listener without a check.
 */
package com.beldavex.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;

/**
 * 是否设置录制
 */

public class EndLiveRecordDialog extends Dialog implements View.OnClickListener {
    TextView noButton, yesButton;
    private Context context;
    private ChoiceListener listener;
    private String titleText;
    private String contentText;

    public EndLiveRecordDialog(@NonNull Context context) {
        // Applies the dialog_endlive style; the other constructor takes its theme from the caller.
        super(context, R.style.dialog_endlive);
    }

    public EndLiveRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_live_record);
        bindViews();
    }

    private void bindViews() {
        noButton = findViewById(R.id.tv_set_record_no);
        yesButton = findViewById(R.id.tv_set_record_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so the dialog is still showing while it reacts.
        switch (v.getId()) {
            case R.id.tv_set_record_no:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_set_record_yes:
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(ChoiceListener loginDialogListener) {
        listener = loginDialogListener;
    }

    public void setTexts(String title, String content) {
        titleText = title;
        contentText = content;
    }

    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }
}
