/*
 * Builds a yes/no dialog in code. onCreate lays out the message and the two buttons, then fills
 * their texts through refresh. A click closes the dialog and then reports the choice to the
 * listener set with setOnChoiceListener.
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

/**
 * Asks the teacher ending a live lesson whether to keep a recording of it. The choice goes to
 * the RecordChoiceListener and closes the dialog.
 */
public class RecordChoiceDialog extends Dialog implements View.OnClickListener {

    public interface RecordChoiceListener {
        void onYes();

        void onNo();
    }

    private RecordChoiceListener listener;
    private TextView tvContent;
    private TextView btnYes;
    private TextView btnNo;

    public RecordChoiceDialog(@NonNull Context context) {
        super(context, R.style.dialog_endlive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels: at a density of 2 this is 32.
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
        // No is added first, so it sits on the left; weight 1 on both gives each button half the
        // row.
        btnNo = button(context);
        btnYes = button(context);
        buttons.addView(btnNo, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(btnYes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        refresh();
    }

    private TextView button(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        // The vertical padding is 24 raw pixels, not scaled by density.
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(this);
        return button;
    }

    public void setOnChoiceListener(RecordChoiceListener listener) {
        this.listener = listener;
    }

    /** Sets the texts again, in the current language. */
    public void refresh() {
        // The views exist only after onCreate, so a call before the dialog is first shown does
        // nothing; onCreate calls refresh itself.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(R.string.record_choice_message);
        btnYes.setText(R.string.record_choice_yes);
        btnNo.setText(R.string.record_choice_no);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the callback, and with no listener a click only closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two buttons use this dialog as their click listener, so any click that is not
        // on yes counts as no.
        if (view == btnYes) {
            listener.onYes();
        } else {
            listener.onNo();
        }
    }
}
