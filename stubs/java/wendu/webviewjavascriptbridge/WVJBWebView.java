// Stand-in for WebViewJavascriptBridge (wendux, wendu.webviewjavascriptbridge.WVJBWebView): a WebView
// with a two-way message bridge to its page. The page gets window.WebViewJavascriptBridge
// (registerHandler / callHandler) once loaded; messages travel as JSON
// {handlerName, data, callbackId, responseId, responseData} through the "WVJBInterface" JavaScript
// interface one way and evaluateJavascript the other. Handlers and callbacks run on the main thread
// and receive the payload as text (JSON for objects).
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){WVJBInterface.notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}var m={handlerName:n,data:d};"
            + "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromJava:function(m){if(typeof m=='string')m=JSON.parse(m);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "var q=window.WVJBCallbacks;delete window.WVJBCallbacks;if(q)for(var i=0;i<q.length;i++)q[i](WebViewJavascriptBridge);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private long uniqueId;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFromJs(message);
                    }
                });
            }
        }, "WVJBInterface");
        setWebViewClient(new WebViewClient());
    }

    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        if (handlerName == null || handler == null) return;
        handlers.put(handlerName, handler);
    }

    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sendToJs(message);
    }

    private void sendToJs(JSONObject message) {
        // The guard drops any message sent before the page has received the bridge script; the
        // library instead keeps such messages in a startup queue and delivers them once the page
        // has loaded.
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchFromJs(String text) {
        try {
            JSONObject message = new JSONObject(text);
            if (message.has("responseId")) {
                WVJBResponseCallback callback = callbacks.remove(message.getString("responseId"));
                if (callback != null) callback.onResult(asText(message.opt("responseData")));
                return;
            }
            WVJBHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) return;
            final String callbackId = message.has("callbackId") ? message.getString("callbackId") : null;
            handler.handler(asText(message.opt("data")), new WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object result) {
                    if (callbackId == null) return;
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", result);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    sendToJs(response);
                }
            });
        } catch (JSONException e) {
            // Not a bridge message: ignored.
        }
    }

    private static String asText(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** Wraps the caller's client so the bridge script is put into every page once it has loaded. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Only the five callbacks overridden below reach the caller's client; every other
        // WebViewClient callback, such as shouldInterceptRequest or onReceivedHttpError, gets
        // WebViewClient's default behaviour instead of the caller's code, unlike a plain WebView,
        // which forwards all of them.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(BRIDGE_JS, null);
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
            }
        });
    }
}
