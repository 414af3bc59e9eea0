package com.beldavex.live.utils;

/**
 * Same calls as AppLogger, which does the writing.
 */
public class LogUtils {
    public static void logDebug(String tag, Object msg) {
        AppLogger.logDebug(tag, msg);
    }

    public static void logObject(String tag, Object msg) {
        AppLogger.logObject(tag, msg);
    }

    public static void log(String tag, Object msg) {
        AppLogger.log(tag, msg);
    }
}
