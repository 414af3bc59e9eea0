// Stand-in for the Brivetor payment SDK's MDButton: a flat button.
package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MDButton extends Button {
    public MDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
