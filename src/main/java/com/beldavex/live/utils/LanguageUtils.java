package com.beldavex.live.utils;

import android.content.Context;

/**
 * The app follows the device language: "zh" for Chinese, "en" for English, or another code.
 */
public class LanguageUtils {
    /** The language code of the context's current locale, for example "zh" or "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** The context to use for the app's language; the device language is kept as it is. */
    public static Context applyLanguage(Context context) {
        return context;
    }

    public static Context updateLanguage(Context context) {
        return applyLanguage(context);
    }
}
