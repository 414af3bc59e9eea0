/*
 * Row view built only in code, since its single constructor takes the two strings and no
 * attributes; it inflates a layout resource into itself and fills its two text views with the left
 * and right strings.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.live.R;

public class MyLinnearlayout extends LinearLayout {

    public MyLinnearlayout(Context context, String left, String right) {
        super(context, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this must happen before the findViewById calls below, which only search
        // this view's own children.
        inflater.inflate(R.layout.view_linear, this, true);
        TextView tvLeft = findViewById(R.id.tv_class1);
        TextView tvRight = findViewById(R.id.tv_class2);
        tvLeft.setText(left);
        tvRight.setText(right);

    }
}
