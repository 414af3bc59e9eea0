package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn in the heavy (black) weight of its font.
 */
public class BlackTextView extends AppCompatTextView {

    public BlackTextView(Context context) {
        this(context, null);
    }

    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
