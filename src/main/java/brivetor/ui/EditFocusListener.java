package brivetor.ui;

import android.view.View;

import com.brivetor.android.sdk.ui.widget.FormEdit;

/**
 * Checks the edit field when it loses focus, showing its error message.
 */
class EditFocusListener implements View.OnFocusChangeListener {
    final PayDialogFragment fragment;
    final FormEdit field;

    EditFocusListener(PayDialogFragment fragment, FormEdit field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            field.isValid();
        }
    }
}
