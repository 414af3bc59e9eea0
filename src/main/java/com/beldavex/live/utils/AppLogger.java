/*
 * Sends debug, info and verbose lines through android.util.Log only while isDebug is true, while
 * logError writes in every build.
 */
package com.beldavex.live.utils;

import android.util.Log;

import com.beldavex.live.BuildConfig;

/**
 * Debug logging through android.util.Log. Nothing is written when debugging is off.
 */
public class AppLogger {
    /**
     * Starts as the build's DEBUG flag; it is public and writable, so it can be switched at
     * runtime.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * String.valueOf turns a null msg into the text "null".
     */
    public static void logDebug(String tag, Object msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logObject(String tag, Object msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, Object msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logValue(String tag, Object value) {
        if (isDebug) {
            Log.i(tag, String.valueOf(value));
        }
    }

    /**
     * Not gated by isDebug: the throwable's text and its stack trace are logged at error level in
     * every build.
     */
    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
