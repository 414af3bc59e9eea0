package com.beldavex.live.utils;

/**
 * Names of the app's stored settings.
 */
public class ConfigUtils {
    /** The key under which the named setting is stored: the name itself. */
    public static String getValue(String name) {
        return name;
    }
}
