/*
 * Reads the PayDialogFragment's fields list and remember controls, stores the chosen values in
 * PreferenceStore and finds the host through BaseDialogFragment's static activityRef. Both must be
 * set before the button is clicked.
 */
package brivetor.ui;

import android.view.View;
import android.widget.TextView;

import com.brivetor.android.sdk.BrivetorActivity;
import com.brivetor.android.sdk.ui.widget.FormEdit;
import com.brivetor.android.sdk.ui.widget.FormSelect;

import java.util.LinkedHashMap;
import java.util.Map;

import brivetor.data.PaymentResponse;
import brivetor.data.PreferenceStore;
import brivetor.util.AppState;

/**
 * The continue button. On the response view it closes the dialog. On the form it checks every
 * field; when all pass it remembers the values if asked, sends them as a payment through the host
 * BrivetorActivity, and shows the answer (the host's B) in a response dialog.
 */
class ContinueButtonListener implements View.OnClickListener {
    final PayDialogFragment fragment;
    /**
     * True for the button on the form, false for the one on the response view.
     */
    final boolean fromForm;

    ContinueButtonListener(PayDialogFragment fragment, boolean fromForm) {
        this.fragment = fragment;
        this.fromForm = fromForm;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is dropped before any other step.
        if (AppState.isFastClick()) {
            return;
        }
        if (!fromForm) {
            fragment.dismiss();
            return;
        }
        boolean valid = true;
        Map<String, String> values = new LinkedHashMap<>();
        for (Object o : fragment.fields) {
            if (o instanceof FormEdit) {
                FormEdit edit = (FormEdit) o;
                // The &= operator calls isValid on every field rather than stopping at the first
                // failure.
                valid &= edit.isValid();
                // The key is the view's tag as text. A null tag becomes "null", and duplicate tags
                // keep the later value.
                values.put(String.valueOf(edit.getTag()), edit.getValue());
            } else if (o instanceof FormSelect) {
                FormSelect select = (FormSelect) o;
                valid &= select.isValid();
                values.put(String.valueOf(select.getTag()), select.getText().toString());
            }
        }
        if (!valid) {
            return;
        }
        // Either of the two remember controls being checked is enough.
        boolean remember = (fragment.rememberMe != null && fragment.rememberMe.isChecked())
                || (fragment.rememberCheckBox != null && fragment.rememberCheckBox.isChecked());
        if (remember) {
            PreferenceStore store = PreferenceStore.getInstance(v.getContext());
            for (Map.Entry<String, String> e : values.entrySet()) {
                store.putString2(e.getKey(), e.getValue());
            }
        }
        // If the host activity is gone, nothing is sent and the form dialog stays open.
        BrivetorActivity host = (BrivetorActivity) BaseDialogFragment.activityRef.get();
        if (host == null) {
            return;
        }
        host.pay(values);
        // The form closes first. The response dialog then shows the localized host.B as its title,
        // with no fields.
        fragment.dismiss();
        PayDialogFragment.newInstance(host, new PaymentResponse(fragment.localize(host.B), null))
                .show(host.getSupportFragmentManager(), PayDialogFragment.TAG);
    }
}
