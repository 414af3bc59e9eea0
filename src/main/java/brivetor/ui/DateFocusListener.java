package brivetor.ui;

import android.view.View;

import com.brivetor.android.sdk.ui.widget.FormDate;

/**
 * Checks the date field when it loses focus, showing its error message.
 */
class DateFocusListener implements View.OnFocusChangeListener {
    final PayDialogFragment fragment;
    final FormDate field;

    DateFocusListener(PayDialogFragment fragment, FormDate field) {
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
