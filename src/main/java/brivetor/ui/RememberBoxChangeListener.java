package brivetor.ui;

import android.widget.CompoundButton;

import brivetor.data.PreferenceStore;

/**
 * The remember-me field of a form (type 2): stores "saveNeeded" like the form's own box.
 */
class RememberBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PayDialogFragment fragment;

    RememberBoxChangeListener(PayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(buttonView.getContext()).putBoolean2("saveNeeded", isChecked);
    }
}
