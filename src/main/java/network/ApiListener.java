package network;

import org.json.JSONObject;

/**
 * What a reply of the app's server comes to, as LanguageRequester reads the envelope
 * ({"ret":200,"msg":"","data":{"code":0,"msg":"…","msgEn":"…","info":…}}).
 */
public interface ApiListener {

    /** ret 200 and data.code 0 (or absent): the "data" object. */
    void onSuccess(JSONObject data);

    /** data.code other than 0 and 700, with data.msg and data.msgEn; ret other than 200 comes as 400. */
    void onError(int code, String msg, String msgEn);

    /** No reply: the request failed on the way. */
    void onFailure(String msg);

    /** data.code 700: the login token is no longer valid. */
    void onTokenExpired();

    /** A body that is not the envelope, as it came. */
    void onParseError(String body);
}
