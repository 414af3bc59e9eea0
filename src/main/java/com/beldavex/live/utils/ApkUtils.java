/*
 * Opens the system installer on an APK file, which it exposes as a content Uri through the app's
 * FileProvider under the authority "<package>.fileprovider".
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {
    /** Hands the downloaded package to the system installer. */
    public static void installFile(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider shares.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the Uri; NEW_TASK allows a non-activity Context
        // to start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
