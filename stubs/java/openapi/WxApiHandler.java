// Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (renamed `openapi.WxApiHandler`).
package openapi;

import modelbase.BaseReq;
import modelbase.BaseResp;

public interface WxApiHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
