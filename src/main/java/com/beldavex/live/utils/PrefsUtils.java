/*
 * Wraps the application's default SharedPreferences in static helpers. Writes go through an editor
 * finished with apply, which saves to disk in the background while reads see the new value at
 * once. Text reads go through getAll, so a stored value of any type comes back as its text.
 * Several alias methods delegate to one another and differ only in name.
 */
package com.beldavex.live.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldavex.live.App;

/**
 * Static access to the app's default shared preferences. Every name below reads and writes the
 * same file, so a value saved with saveValue/putString/put reads back with getString/get/getValue.
 */
public class PrefsUtils {
    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /** Strings, integers, booleans, longs and floats keep their type; anything else is stored as its text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString, which with null removes the key; other objects
            // use String.valueOf, so a Double 1.5 is stored as "1.5".
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void saveValue(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /** The stored value as text; "" when nothing is stored. */
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        // getAll holds every stored entry, so a value saved as an int, long, boolean or float also
        // reads as text, e.g. putInt(k, 7) gives "7".
        Object value = getPrefs().getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static String getString(String key) {
        return get(key, "");
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static String getValue(String key) {
        return get(key, "");
    }

    public static boolean getBoolean(String key) {
        // A key stored with another type, for example a String written by put, makes the platform
        // getter throw ClassCastException.
        return getPrefs().getBoolean(key, false);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    /**
     * Reads the same default file through the given context, with a default the caller chooses.
     */
    public static boolean getBoolean(android.content.Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /** 0 when nothing is stored. */
    public static int getInt(String key) {
        Object value = getPrefs().getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // Values stored as text or another type go through StringUtils.toInt, e.g. "42" gives 42,
        // while "4.2" or "abc" give 0.
        return value == null ? 0 : StringUtils.toInt(value);
    }
}
