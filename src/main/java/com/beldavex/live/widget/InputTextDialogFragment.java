/*
 * Builds the dialog in code: a single-line text field and a send button in a full-width window at
 * the bottom of the screen, with the keyboard asked to show. Both the keyboard's send action and
 * the button call send, which posts the trimmed text on the default EventBus, clears the field and
 * dismisses the fragment.
 */
package com.beldavex.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldavex.live.R;
import com.beldavex.live.bean.bean_eventbus.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat input of the live room: a text box over the keyboard. Sending posts an
 * Event.InputEvent with sendType 100 and the text, which the room sends to the chat, then
 * closes the box. The "show_Type" argument tells who types ("0" the teacher, "1" a student).
 */
public class InputTextDialogFragment extends DialogFragment {

    public static final int SEND_COMMENT = 100;

    private EditText input;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.dialog_endlive);
        // requestWindowFeature has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, e.g. 24 at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(requireContext());
        input.setSingleLine();
        // Puts a send key on the keyboard; single-line mode keeps Enter from adding a newline, so
        // the action fires.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
        // Width 0 with weight 1 gives the field all the room the send button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView sendButton = new TextView(requireContext());
        sendButton.setText(R.string.OK);
        sendButton.setPadding(pad, pad, pad, pad);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width makes the bar span the screen, and its height follows the row's
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard when the window gets focus, so the user can type at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    /** Empty text is not sent. */
    private void send() {
        // Trimmed, so text of only spaces counts as empty and outer spaces are not sent, e.g. "
        // hi " posts "hi".
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Event.InputEvent event = new Event.InputEvent();
        event.sendType = SEND_COMMENT;
        event.msg = text;
        EventBus.getDefault().post(event);
        input.setText("");
        dismiss();
    }
}
