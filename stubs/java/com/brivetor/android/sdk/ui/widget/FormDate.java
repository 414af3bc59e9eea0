// Stand-in for the Brivetor payment SDK's FormDate: a FormEdit for dates (such as a card's expiry),
// with the date theme its type asks for.
package com.brivetor.android.sdk.ui.widget;

import android.content.Context;

public class FormDate extends FormEdit {
    private int dateTheme;

    public FormDate(Context context) {
        super(context);
    }

    public void setDateTheme(int dateTheme) {
        this.dateTheme = dateTheme;
    }

    public int getDateTheme() {
        return dateTheme;
    }
}
