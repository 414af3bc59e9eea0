/*
 * Asks the backend which language applies to a book or user and switches TextView fonts by the
 * answer. send builds a GET URL from App.languageTypeUrl plus a uid or book_id query;
 * RequestCallback unwraps the JSON envelope and passes it to LanguageResponseHandler, which reads
 * info.language and sets the static languageMode before calling the LanguageCallback. The font
 * helpers read languageMode at call time, so views styled before the response arrives keep the
 * previous mode's font. languageMode and bookParam are static and shared by every requester.
 */
package com.beldavex.live;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;

import callback.ApiCallback;
import network.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求后台的语言设置，并据此切换文字字体
 */

public class LanguageRequester {

    /**
     * Last book query fragment, written as "&bookId=" plus the id; the uid branch of send leaves
     * it unchanged.
     */
    public static String bookParam = "";
    /**
     * Set in send and read by the response handler, one callback per requester instance.
     */
    private LanguageCallback callback;
    // 后台语言为 "2"（傣语）时为 2，否则为 -1
    private static int languageMode = -1;

    public interface LanguageCallback {
        void onResult(boolean isMatchBackend);
    }

    /**
     * Each call uses a fresh requester, so its callback cannot be replaced by a later request.
     */
    public static void request(Context context, String bookId, LanguageCallback callback) {
        LanguageRequester requester = new LanguageRequester();
        requester.send(bookId, context, callback);
    }

    /**
     * bookId must not be null. When it equals the logged-in uid the query is "&uid=<id>",
     * otherwise "&book_id=<id>"; e.g. id 42 for another user gives languageTypeUrl +
     * "&book_id=42". The id travels in the URL and params stays empty.
     */
    public void send(String bookId, Object tag, LanguageCallback callback) {
        HttpParams params = new HttpParams();
        String url;
        if (bookId.equals(App.getInstance().getUid())) {
            url = "&uid=" + bookId;
        } else {
            url = "&book_id=" + bookId;
            bookParam = "&bookId=" + bookId;
        }
        LanguageRequester.this.callback = callback;
        doPost(App.languageTypeUrl + url, params, tag);
    }

    /**
     * Issues an OkGo GET tagged with tag, so it can be cancelled by that tag; the reply goes
     * through RequestCallback to LanguageResponseHandler.
     */
    private void doPost(String url, HttpParams params, Object tag) {
        AppLogger.logObject("sendObjectRequest", "post url------>" + url + "post params--------->" + params.toString());
        GetRequest request = OkGo.<String>get(url).tag(tag);
        request.params(params).execute(new RequestCallback(new LanguageResponseHandler(App.getInstance())));
    }

    public boolean isAvailable() {
        return UiUtils.isLogin();
    }

    public static int getLanguageMode() {
        return languageMode;
    }

    public static void setLanguageMode(int languageMode) {
        LanguageRequester.languageMode = languageMode;
    }

    public static void applyFont(TextView view) {
        new LanguageRequester().applyDefaultFont(view);
    }

    public static void applyFontStyle(TextView textView, Typeface tf, int style) {
        new LanguageRequester().applyTypefaceStyle(textView, tf, style);
    }

    private void applyDefaultFont(TextView v) {
        if (getLanguageMode() == 2) {
            Typeface typeface = TypefaceUtils.getSangdangkTypeface(App.getInstance());
            v.setTypeface(typeface);
        } else {
            v.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * In mode 2 the tf argument is dropped and only style is applied to the custom typeface.
     */
    private void applyTypefaceStyle(TextView v, Typeface tf, int style) {
        if (getLanguageMode() == 2) {
            Typeface typeface = TypefaceUtils.getSangdangkTypeface(App.getInstance());
            v.setTypeface(typeface, style);
        } else {
            v.setTypeface(tf, style);
        }
    }

    /**
     * Unlike applyFont, this method and resetFont ignore languageMode.
     */
    public static void applyCustomFont(TextView view) {
        Typeface customFont = TypefaceUtils.getSangdangkTypeface(App.getInstance());
        view.setTypeface(customFont);
    }

    public static void resetFont(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
    }

    private class LanguageResponseHandler extends ApiCallback {

        public LanguageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONObject infoObj) {
            super.onSuccess(infoObj);
            String language = "";
            // A missing info object or language field lands in the catch: the mode is cleared and
            // the callback gets false.
            try {
                JSONObject resultObject = infoObj.getJSONObject("info");
                language = resultObject.getString("language");
            } catch (JSONException e) {
                e.printStackTrace();
                languageMode = -1;
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
            // Clearing first means a mode of 2 from an earlier response does not survive a later
            // answer; mode 2 is set again only when language is "2" and a callback exists.
            languageMode = -1;

            if (callback != null) {
                if (!TextUtils.isEmpty(language)) {
                    if (language.equals("2")) {
                        // Set before onResult(true), so the callback already sees mode 2.
                        languageMode = 2;
                        callback.onResult(true);
                        AppLogger.logObject("111", "切换傣语");
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    callback.onResult(false);
                    AppLogger.logObject("111", "不切换傣语");
                }
            }
        }

    }


    private class RequestCallback extends StringCallback {

        private ApiListener listener;

        public RequestCallback(ApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(Response<String> response) {
            // On a transport failure the listener gets onFailure with null.
            if (listener != null) {
                AppLogger.logDebug("NetRequest", "网络接口联网失败");
                listener.onFailure(null);
            }
        }

        @Override
        public void onSuccess(Response<String> response) {
            AppLogger.logDebug("NetRequest", "网络接口返回的总数据:" + response.body());
            // A ret other than 200 gives onError(400, msg, ""); inside data a missing code counts
            // as "0", "700" calls onTokenExpired, and any other non-zero code goes to onError as
            // an int. Any JSON or number-format failure hands the raw body to onParseError.
            // Example: {"ret":200,"data":{"info":{"language":"2"}}} reaches onSuccess with the
            // data object.
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int ret = Integer.parseInt(jsonObject.getString("ret"));
                if (ret == 200) {
                    jsonObject = jsonObject.getJSONObject("data");
                    AppLogger.logDebug("NetRequest", "网络接口返回的居中数据:" + jsonObject);
                    String code = "0";
                    if (jsonObject.has("code")) {
                        code = jsonObject.getString("code");
                    }
                    if (code.equals("700")) {
                        if (listener != null) {
                            listener.onTokenExpired();
                        }
                    } else if (!code.equals("0")) {
                        if (listener != null) {
                            AppLogger.logDebug("NetRequest", "网络接口返回的错误码:" + code);
                            listener.onError(Integer.parseInt(code), jsonObject.getString("msg"), jsonObject.getString("msgEn"));
                        }
                    } else if (code.equals("0") && listener != null) {
                        AppLogger.logDebug("NetRequest", "网络接口返回正确数据:" + jsonObject);
                        listener.onSuccess(jsonObject);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(400, jsonObject.getString("msg"), "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logDebug("NetRequest", "网络接口返回数据JSON解析失败");
                if (listener != null) {
                    listener.onParseError(response.body());
                }
            }
        }


    }
}
