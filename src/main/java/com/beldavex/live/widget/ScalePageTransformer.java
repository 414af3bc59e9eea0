/*
 * A ViewPager page transformer whose transformPage leaves every page as it is.
 */
package com.beldavex.live.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private float minScale = 0.5f;

    @Override
    public void transformPage(View view, float position) {

    }

}
