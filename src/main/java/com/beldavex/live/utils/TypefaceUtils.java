/*
 * Loads fonts from the app's assets and caches each Typeface by path, so a font file is read only
 * once per process; the four getters just pass fixed asset paths.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {
    private static final String TAG = "TypefaceHelper";
    private static final androidx.collection.SimpleArrayMap<String, Typeface> typefaceCache = new androidx.collection.SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String assetPath) {
        // The lock makes check-then-put atomic, so two threads cannot both create the same font.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    typefaceCache.put(assetPath, typeface);
                } catch (Exception e) {
                    // Failures are not cached, so a missing or broken font is retried on every
                    // call and the caller gets null.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    public static Typeface getYaheiTypeface(Context context) {
        return loadTypeface(context, "fonts/yahei_0.ttf");
    }

    public static Typeface getKaitiTypeface(Context context) {
        return loadTypeface(context, "fonts/kaiti_1.ttf");
    }

    public static Typeface getHanyiTypeface(Context context) {
        return loadTypeface(context, "fonts/hanyi_2.ttf");
    }

    public static Typeface getSangdangkTypeface(Context context) {
        return loadTypeface(context, "fonts/sangdangk.ttf");
    }
}
