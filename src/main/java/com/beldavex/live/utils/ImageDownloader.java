/*
 * Downloads the picture at url over HttpURLConnection on whichever thread calls run, streams it
 * into a file in the cache dir named from key, then decodes that saved file. On success the
 * callback gets onFileSaved and then onBitmapLoaded. A thrown exception or bytes BitmapFactory
 * cannot decode give onDownloadFailed once instead. The constructor only stores values, and all
 * the work happens in run.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one picture on the thread that runs it, saves it in the app's cache under the given
 * key and hands back both the file and the picture.
 */
public class ImageDownloader implements Runnable {
    public interface ImageDownloadCallback {
        void onFileSaved(File file);

        void onBitmapLoaded(Bitmap bitmap);

        void onDownloadFailed();
    }

    private final Context context;
    private final String url;
    private final String key;
    private final ImageDownloadCallback callback;

    public ImageDownloader(Context context, String url, String key, ImageDownloadCallback callback) {
        // Uses the application context when there is one, so the runnable does not hold the
        // caller's activity. It falls back to the given context when getApplicationContext returns
        // null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Slashes become underscores so the key names one file directly in the cache dir. For
        // example, "live/12" gives "live_12.jpg". Two keys that map to the same name share that
        // file, and the later download overwrites it.
        File file = new File(context.getCacheDir(), key.replace('/', '_') + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Both streams close before decoding starts, so the file is fully written when
            // decodeFile reads it.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Undecodable bytes report failure, but the file already written is left in the cache.
            if (bitmap == null) {
                callback.onDownloadFailed();
                return;
            }
            callback.onFileSaved(file);
            callback.onBitmapLoaded(bitmap);
        } catch (Exception e) {
            // An HTTP error status makes getInputStream throw, so it lands here together with bad
            // urls, 15-second timeouts and write errors.
            AppLogger.logError("ImageDownloader", e);
            callback.onDownloadFailed();
        } finally {
            // connection stays null when the URL constructor or openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
