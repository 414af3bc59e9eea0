package callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.UiUtils;
import com.lzy.okgo.model.Progress;

import network.ApiListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback of every ApiClient request: reads the server's envelope
 * ({"ret":200,"msg":"","data":{"code":0,"msg":"…","msgEn":"…","info":…}}) by the rules of
 * LanguageRequester and calls the hooks the screens override.
 * <p>
 * Each role has one hook under several names. The first name is the one called; its body here
 * calls the next name, and so on, so whichever name a screen overrides runs once, and a screen
 * that does not call super stops the rest (for errors: the toast at the end of the chain).
 * <ul>
 * <li>success: onRawSuccess… (whole body), then onSuccess(JSONArray)… when data.info is an array,
 * then onSuccess(JSONObject)… (the data object), then onSuccess(String) (whole body) when data.info
 * is neither array nor object, then onDataEmpty… when data.info is empty;</li>
 * <li>server error (data.code not 0; ret not 200 as 400): onError(int, msg, msgEn)… ending in
 * onMessage(message in the app's language), which shows it;</li>
 * <li>code 700: onTokenExpired (logout and back to the login screen);</li>
 * <li>a body that is not the envelope: onParseError, which passes it to onSuccess(String);</li>
 * <li>no reply: onFailure(String)…, ending in a network error toast;</li>
 * <li>upload progress: onProgress.</li>
 * </ul>
 */
public class ApiCallback implements ApiListener {

    private final Context callbackContext;

    public ApiCallback(Context context) {
        this.callbackContext = context;
    }

    /**
     * Called by ApiClient on the main thread with the body of the reply.
     */
    public void handleResponse(String body) {
        endWait();
        int ret;
        String retMsg = null;
        JSONObject data = null;
        String code = "0";
        String msg = null;
        String msgEn = null;
        try {
            JSONObject jsonObject = new JSONObject(body);
            // ret must be numeric text, as LanguageRequester reads it
            ret = Integer.parseInt(jsonObject.getString("ret"));
            if (ret != 200) {
                retMsg = jsonObject.getString("msg");
            } else {
                data = jsonObject.getJSONObject("data");
                // a data object without "code" is a success
                if (data.has("code")) {
                    code = data.getString("code");
                }
                if (!code.equals("0") && !code.equals("700")) {
                    // a code that is not a number, or a missing msg or msgEn, is a parse error
                    Integer.parseInt(code);
                    msg = data.getString("msg");
                    msgEn = data.getString("msgEn");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onParseError(body);
            return;
        }
        if (ret != 200) {
            // any ret other than 200 is reported as 400 with an empty English message
            onError(400, retMsg, "");
        } else if (code.equals("700")) {
            onTokenExpired();
        } else if (!code.equals("0")) {
            onError(Integer.parseInt(code), msg, msgEn);
        } else {
            Object info = data.opt("info");
            onRawSuccess(body);
            if (info instanceof JSONArray) {
                onSuccess((JSONArray) info);
            }
            onSuccess(data);
            if (!(info instanceof JSONArray) && !(info instanceof JSONObject)) {
                onSuccess(body);
            }
            if (info == null || JSONObject.NULL.equals(info) || "".equals(info)
                    || (info instanceof JSONArray && ((JSONArray) info).length() == 0)) {
                onDataEmpty(data.optString("msg"));
            }
        }
    }

    /**
     * The reply, or its failure, ends the wait (SimpleActivity.showLoading) of the screen that sent
     * the request, before the hooks run.
     */
    public void endWait() {
        if (callbackContext instanceof SimpleActivity) {
            ((SimpleActivity) callbackContext).hideLoading();
        }
    }

    // ---- ApiListener ----

    @Override
    public void onSuccess(JSONObject data) {
        onJsonResponse(data);
    }

    @Override
    public void onError(int code, String msg, String msgEn) {
        onFailure(code, msg, msgEn);
    }

    @Override
    public void onFailure(String msg) {
        onError(msg);
    }

    @Override
    public void onTokenExpired() {
        App.getInstance().logout();
        App.getInstance().clearUserInfo();
        Intent intent = new Intent(App.getInstance(), LoginMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConfig.TOKEN_EXPIRED_CODE, true);
        App.getInstance().startActivity(intent);
    }

    @Override
    public void onParseError(String body) {
        onSuccess(body);
    }

    // ---- success, data.info an array ----

    public void onSuccess(JSONArray info) {
        onArraySuccess(info);
    }

    public void onArraySuccess(JSONArray info) {
        onSuccessArray(info);
    }

    public void onSuccessArray(JSONArray info) {
        onArrayResult(info);
    }

    public void onArrayResult(JSONArray info) {
        onArrayResponse(info);
    }

    public void onArrayResponse(JSONArray info) {
    }

    // ---- success, the data object ----

    public void onJsonResponse(JSONObject data) {
        onObjectSuccess(data);
    }

    public void onObjectSuccess(JSONObject data) {
        onObjectResult(data);
    }

    public void onObjectResult(JSONObject data) {
        onJsonSuccess(data);
    }

    public void onJsonSuccess(JSONObject data) {
        onObjectResponse(data);
    }

    public void onObjectResponse(JSONObject data) {
    }

    // ---- success, the whole body ----

    public void onRawSuccess(String body) {
        onResponse(body);
    }

    public void onResponse(String body) {
        onStringResponse(body);
    }

    public void onStringResponse(String body) {
        onStringResult(body);
    }

    public void onStringResult(String body) {
    }

    /**
     * A body that is not the envelope, or a success whose info is neither array nor object.
     */
    public void onSuccess(String body) {
    }

    // ---- success with empty info ----

    public void onDataEmpty(String msg) {
        onEmpty(msg);
    }

    public void onEmpty(String msg) {
    }

    // ---- server error ----

    public void onFailure(int code, String msg, String msgEn) {
        onDataError(code, msg, msgEn);
    }

    public void onDataError(int code, String msg, String msgEn) {
        onFail(code, msg, msgEn);
    }

    public void onFail(int code, String msg, String msgEn) {
        onServerError(code, msg, msgEn);
    }

    public void onServerError(int code, String msg, String msgEn) {
        onMessage("zh".equals(LanguageUtils.getLanguage(callbackContext)) ? msg : msgEn);
    }

    /**
     * The server's message in the app's language; shown as a toast unless empty.
     */
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(message);
        }
    }

    // ---- no reply ----

    public void onError(String msg) {
        onNetFailing(msg);
    }

    public void onNetFailing(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
        onNetError(msg);
    }

    public void onNetError(String msg) {
        onNetFailure(msg);
    }

    public void onNetFailure(String msg) {
        UiUtils.showToastById(R.string.net_error);
    }

    // ---- upload ----

    public void onProgress(Progress progress) {
    }
}
