/*
 * Answers screen, density, version, language and network questions through the application Context
 * from App.getAppContext(), so callers pass no Context. Each call reads the current value, and
 * nothing is cached.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.beldavex.live.App;

public class AppUtils {
    private static Context context() {
        return App.getAppContext();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * Scales by display density, unrounded. For example, at density 2.0, 16 dp gives 32.0 px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Width and height in pixels, from the application resources' display metrics.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** The versionName of the installed package, "" when it cannot be read. */
    public static String getVersionName() {
        try {
            // Flags 0 asks only for the basic package info.
            String name = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the app shows Chinese. */
    public static boolean isChinese() {
        // Compares the code from LanguageUtils with "zh" using the constant first, so a null
        // language gives false.
        return "zh".equals(LanguageUtils.getLanguage(context()));
    }

    public static boolean isChineseLocale() {
        return isChinese();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(context());
    }
}
