/*
 * Shows a fixed message with one OK button. The message is kept from the constructor and put into
 * a view built in code in onCreate. OK only dismisses the dialog and tells no one.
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
 * A message with a single OK button that closes it.
 */
public class TipDialog extends Dialog {

    private final CharSequence message;

    public TipDialog(@NonNull Context context, CharSequence message) {
        // Shares its window style with RecordChoiceDialog.
        super(context, R.style.dialog_endlive);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels, used for the outer padding and the space above and below the
        // message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);
        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(0xFF333333);
        // The text is set here, not in the constructor, because the view exists only once onCreate
        // runs.
        content.setText(message);
        content.setPadding(0, pad, 0, pad);
        root.addView(content);
        TextView ok = new TextView(context);
        ok.setGravity(Gravity.CENTER);
        ok.setText(R.string.OK);
        // The padding is 24 raw pixels, not scaled by density.
        ok.setPadding(0, 24, 0, 24);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
