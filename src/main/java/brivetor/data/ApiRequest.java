/*
 * Holds the credentials, live flag, path and sign of one API call and turns them into a URL and
 * request parameters. Setters return the request for chaining, buildUrl joins the live or sandbox
 * base with the path, and buildParams runs the overridable addParams hook on a fresh parameter
 * set.
 */
package brivetor.data;

import android.content.Context;
import android.util.Log;

import brivetor.net.RequestParams;

import java.io.Serializable;

public class ApiRequest
        implements Serializable
{
    private static final long serialVersionUID = 1504078460601618763L;
    protected String apiKey;
    protected String apiSecret;
    private String path;
    private String token;
    private String sign;
    /**
     * Defaults to true, so a new request targets the production URL until setLive(false) is
     * called.
     */
    protected boolean live = true;

    public ApiRequest() {
    }

    /**
     * Copies key, secret, live flag and sign; path and token stay null in the copy.
     */
    public ApiRequest(ApiRequest paramBrivetorRequest) {
        this.apiKey = paramBrivetorRequest.getApiKey();
        this.apiSecret = paramBrivetorRequest.getApiSecret();
        this.live = paramBrivetorRequest.isLive();
        this.sign = paramBrivetorRequest.getSign();
    }

    /**
     * Subclasses can extend this hook, and buildParams calls it on a fresh set; user_agent carries
     * whatever sign was set.
     */
    protected void addParams(RequestParams paramRequestParams) {
        Log.e("keyvalue", "BrivetorRequest");
        paramRequestParams.put("user_agent", getSign());
        paramRequestParams.put("source", "BrivetorSDK");
    }

    public void addExtra(String key, String value) {
    }

    public boolean isValid(Context paramContext, String scenario) {
        return true;
    }

    public ApiRequest setLive(boolean paramBoolean) {
        this.live = paramBoolean;

        return this;
    }

    // live requests go to the production endpoint, the rest to the sandbox
    public String buildUrl() {
        StringBuilder localStringBuilder = new StringBuilder();
        return localStringBuilder
                .append(isLive() ? "https://www.brivetor.com/api/v1/" : "http://sandbox.brivetor.com/api/v1/")
                .append(getPath())
                .toString();
    }

    /**
     * Returns the class name up to "Request", e.g. PayRequest gives "Pay"; in a name without
     * "Request", indexOf returns -1 and substring throws.
     */
    public String getName() {
        String name = getClass().getSimpleName();
        return name.substring(0, name.indexOf("Request"));
    }

    public ApiRequest setApiSecret(String secret) {
        this.apiSecret = secret;
        return this;
    }

    public ApiRequest setApiKey(String apikey) {
        this.apiKey = apikey;
        return this;
    }

    public boolean isLive() {
        return this.live;
    }

    public void setSign(String s) {
        this.sign = s;
    }

    public String getApiKey() {
        return this.apiKey;
    }

    protected void setPath(String path) {
        this.path = path;
    }

    public String getApiSecret() {
        return this.apiSecret;
    }

    String getSign() {
        return this.sign;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Final, so each call yields a new set that is filled only through addParams.
     */
    public final RequestParams buildParams() {
        RequestParams localRequestParams = new RequestParams();
        addParams(localRequestParams);
        return localRequestParams;
    }
}
