package com.beldavex.live.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageUtils {
    /**
     * The picture at path, scaled down by a power of two while both sides stay at least
     * reqWidth x reqHeight; null when the file cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The file path of a file:// uri; null for any other uri. */
    public static String getPath(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getPathFromUri(Uri uri) {
        return getPath(uri);
    }

    /** The file path behind a content:// uri (gallery, documents), looked up through the context. */
    public static String getPathFromUri(Context context, Uri uri) {
        return DataUtils.getPathFromUri(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return DataUtils.getPathFromUri(context, uri);
    }
}
