/*
 * Wraps the app's default SharedPreferences with string and boolean reads that fall back to "" and
 * false, and with writes that reject a null key or value before saving through apply().
 */
package brivetor.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class PreferenceStore {
    private static PreferenceStore instance = null;
    private String lastKey = "";

    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Made on the first call; later calls return that same object and ignore their context.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return this.prefs.getString(key, "");
    }

    /**
     * Throws NullPointerException for a null key or value before any edit starts; apply() saves in
     * the background.
     */
    public void putString2(String key, String value) {
        checkKey(key);
        checkValue(value);
        this.prefs.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        checkKey(key);
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public void checkKey(String key) {
        if (key == null)
            throw new NullPointerException();
    }

    public void checkValue(String value) {
        if (value == null)
            throw new NullPointerException();
    }
}
