package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text drawn in the heavy (black) weight of its font, like BlackTextView.
 */
public class BlackEditText extends AppCompatEditText {

    public BlackEditText(Context context) {
        this(context, null);
    }

    public BlackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
