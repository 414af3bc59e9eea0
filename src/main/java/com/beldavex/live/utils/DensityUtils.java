package com.beldavex.live.utils;

import android.content.Context;

public class DensityUtils {
    /** dp to pixels, dropping the fraction. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density);
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2pxRounded(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
