/*
 * Writes the box's checked state to the "saveNeeded" entry of PreferenceStore each time it
 * changes.
 */
package brivetor.ui;

import android.widget.CompoundButton;

import brivetor.data.PreferenceStore;

/**
 * Stores whether the entered values are to be remembered ("saveNeeded").
 */
class RememberMeChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PayDialogFragment fragment;

    RememberMeChangeListener(PayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The store comes from the button's own context, not from the fragment.
        PreferenceStore.getInstance(buttonView.getContext()).putBoolean2("saveNeeded", isChecked);
    }
}
