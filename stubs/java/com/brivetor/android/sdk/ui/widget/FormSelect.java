// Stand-in for the Brivetor payment SDK's FormSelect: a form field whose value is picked from a
// list (a tap opens the choices); isValid shows the validator text when nothing is picked.
package com.brivetor.android.sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class FormSelect extends EditText {
    private String validator;
    private final List<String> data = new ArrayList<>();

    public FormSelect(Context context) {
        super(context);
        setFocusableInTouchMode(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    public void setValidator(String validator) {
        this.validator = validator;
    }

    public void setData(List<String> choices) {
        data.clear();
        if (choices != null) {
            data.addAll(choices);
        }
    }

    public void showChoices() {
        if (data.isEmpty()) {
            return;
        }
        final String[] items = data.toArray(new String[0]);
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(items[which]);
                        setError(null);
                    }
                })
                .show();
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(getText())) {
            setError(validator);
            return false;
        }
        setError(null);
        return true;
    }
}
