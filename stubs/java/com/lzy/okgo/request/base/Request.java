// Stand-in for OkGo's Request: a request builder (url, tag, params, retry count) that runs the
// request on OkHttp 3 and reports through a Callback on the main thread. A cancelled request reports
// nothing; a failed connection is retried up to the retry count; HTTP 404 and 5xx count as errors.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The OkHttp request to send; body requests wrap their body to report upload progress. */
    protected abstract okhttp3.Request generateRequest(Callback<T> callback);

    protected static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    protected void postUploadProgress(final Callback<T> callback, final Progress progress) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.uploadProgress(progress);
            }
        });
    }

    public void execute(final Callback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        // No cache mode is applied, so every call goes to the network, unlike OkGo, which runs the
        // request through its cache policy.
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(callback));
        call.enqueue(new OkCallback(callback, 0));
    }

    private class OkCallback implements okhttp3.Callback {
        private final Callback<T> callback;
        private final int attempt;

        OkCallback(Callback<T> callback, int attempt) {
            this.callback = callback;
            this.attempt = attempt;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (call.isCanceled()) return;
            // Any IOException is retried here, whereas OkGo retries only a SocketTimeoutException
            // and reports other failures at once.
            if (attempt < retryCount) {
                call.clone().enqueue(new OkCallback(callback, attempt + 1));
                return;
            }
            deliver(Response.<T>error(e, call, null));
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            if (call.isCanceled()) {
                response.close();
                return;
            }
            int code = response.code();
            if (code == 404 || code >= 500) {
                response.close();
                deliver(Response.<T>error(new IOException("HTTP " + code + " " + response.message()), call, response));
                return;
            }
            try {
                T body = callback.convertResponse(response);
                deliver(Response.success(body, call, response));
            } catch (Throwable t) {
                deliver(Response.<T>error(t, call, response));
            }
        }

        private void deliver(final Response<T> result) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                }
            });
        }
    }
}
