package brivetor.ui;

import android.view.View;

import com.brivetor.android.sdk.ui.widget.FormSelect;

/**
 * Checks the select field when it loses focus, showing its error message.
 */
class SelectFocusListener implements View.OnFocusChangeListener {
    final PayDialogFragment fragment;
    final FormSelect field;

    SelectFocusListener(PayDialogFragment fragment, FormSelect field) {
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
