/*
 * Performs one HTTP GET on a background thread and reports the status code and body to a callback.
 * A 200 response is read fully into a String, and any other code is reported with a null body. An
 * exception thrown before reporting becomes code 600 with a null body. The callback runs on the
 * worker thread, not the main thread.
 */
package com.beldavex.live.base;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends AsyncTask<String, Void, Void> {
    private static final String TAG = "AuthHttpTask";
    private static final boolean DEBUG = false;

    public static final int NETWORK_ERROR_CODE = 600;

    private HttpGetCallback callback;

    public HttpGetTask(HttpGetCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Prepares a Looper for the worker thread if it has none. Looper.loop at the end then
        // blocks this thread, so doInBackground does not return until that looper quits.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        HttpURLConnection urlConn = null;
        // Set before the callback is invoked, so an exception thrown by the callback itself is not
        // reported a second time as a network error.
        boolean reported = false;
        try {
            URL url = new URL(params[0]);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(5000);
            int code = urlConn.getResponseCode();

            if (code == 200) {
                String msg = readStream(urlConn.getInputStream());
                reported = true;
                callback.onResult(code, msg);
            } else {
                reported = true;
                callback.onResult(code, null);
            }

        } catch (Exception e) {
            if (!reported) {
                callback.onResult(NETWORK_ERROR_CODE, null);
            }

            e.printStackTrace();
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        Looper.loop();

        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks, then decodes the bytes with the platform default
     * charset through ByteArrayOutputStream.toString.
     */
    public String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();

        String result = outStream.toString();

        outStream.close();

        return result;
    }

    public interface HttpGetCallback {
        public void onResult(int code, String result);
    }

}
