/*
 * A ViewPager that keeps the platform's paging and touch handling, offering the code constructor
 * and the XML-inflation constructor.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HomeViewpagerView extends ViewPager {
    private float downY;
    private float downX;

    public HomeViewpagerView(Context context) {
        super(context);
    }

    public HomeViewpagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
