/*
 * RelativeLayout subclass whose one- and two-argument constructors chain to the three-argument
 * form, which passes straight to RelativeLayout with no further setup.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AspectRelativeLayoutView extends RelativeLayout {
    private float ratio = 0.6f;

    public AspectRelativeLayoutView(Context context) {
        this(context,null);
    }

    public AspectRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AspectRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
