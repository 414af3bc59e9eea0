package com.beldavex.live.utils;

import android.content.Context;

import java.io.File;

public class DeviceUtils {
    /** The app's cache directory on external storage; null when that storage is not available. */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
