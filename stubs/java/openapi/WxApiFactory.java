// Stand-in for the WeChat OpenSDK's WXAPIFactory (renamed `openapi.WxApiFactory`).
package openapi;

import android.content.Context;

public class WxApiFactory {
    public static WxPayApi create(Context context, String appId) {
        return new WxPayApi(context, appId);
    }
}
