/*
 * Card view that resizes itself after CardView's own measuring. The measured width becomes a base,
 * the view takes 0.9 of it as width and 1.5 times it as height, and that size is also written into
 * its layout params.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

public class AspectRatioCardView extends CardView {
    private float widthRatio = 0.9f;
    private float heightRatio = 1.5f;
    private int appliedWidth = -1;
    private int baseWidth;

    public AspectRatioCardView(Context context) {
        this(context,null);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if (heightRatio > 0.0) {
            // A width equal to the one applied last pass is this view's own output coming back, so
            // the base is kept. For example, base 400 gives 360 by 600, and a later 360 does not
            // shrink it again to 324.
            if (getMeasuredWidth() != appliedWidth) {
                baseWidth = getMeasuredWidth();
            }
            int width = (int) (baseWidth*widthRatio);
            appliedWidth = width;
            int height = (int) (baseWidth * heightRatio);
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Params are written only on a change, because setLayoutParams requests another
            // layout.
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.height=height;
                layoutParams.width=width;
                setLayoutParams(layoutParams);
            }
        }
    }
}
