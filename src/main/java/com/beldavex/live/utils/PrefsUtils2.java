/*
 * Stores and reads simple values in a private SharedPreferences file named after the class's
 * simple name, opening it through getPrefs on every call. put chooses the typed setter from the
 * value's runtime class and writes with commit; string arrays are kept as one colon-joined string
 * that getStringArray splits back apart. Getters without a default argument fall back to an empty
 * string, 0, 0f, 0L, or true for booleans.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsUtils2 {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PrefsUtils2.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * A value of any other type, including null, stores nothing, yet commit still runs.
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences.Editor editor = getEditor(context);

        if (object instanceof String) {

            editor.putString(key, (String) object);

        } else if (object instanceof Integer) {

            editor.putInt(key, (Integer) object);

        } else if (object instanceof Boolean) {

            editor.putBoolean(key, (Boolean) object);

        } else if (object instanceof Float) {

            editor.putFloat(key, (Float) object);

        } else if (object instanceof Long) {

            editor.putLong(key, (Long) object);

        } else if (object instanceof String[]) {
            StringBuilder sb = new StringBuilder();
            String[] tmp = (String[]) object;
            for (int i = 0; i < tmp.length; i++) {
                if (i != 0) {
                    sb.append(":");
                }
                sb.append(tmp[i]);
            }
            editor.putString(key, sb.toString());
        }

        // commit writes before returning; its boolean success result is discarded.
        editor.commit();

    }

    public static String getString(Context context, String key, String defaultObject) {

        SharedPreferences sp = getPrefs(context);
        return sp.getString(key, defaultObject);

    }
    public static String getString(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        return sp.getString(key, "");

    }
    public static int getInt(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        return sp.getInt(key, 0);

    }

    public static boolean getBoolean(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        // A missing boolean reads as true, unlike the zero defaults of the other getters.
        return sp.getBoolean(key, true);

    }

    public static float getFloat(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        return sp.getFloat(key, 0);

    }

    public static long getLong(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        return sp.getLong(key, 0);

    }

    public static String[] getStringArray(Context context, String key) {
        // A missing key reads as an empty string, which split turns into a one-element array
        // holding an empty string, not an empty array.
        String obj = getString(context, key);
        return obj.split(":");
    }

    public static void remove(Context context, String key) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();

    }

    /**
     * Removes every key in this preferences file only.
     */
    public static void clear(Context context) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();

    }

    public static boolean contains(Context context, String key) {

        SharedPreferences sp = getPrefs(context);
        return sp.contains(key);

    }

    public static Map<String, ?> getAll(Context context) {

        SharedPreferences sp = getPrefs(context);
        return sp.getAll();

    }
}
