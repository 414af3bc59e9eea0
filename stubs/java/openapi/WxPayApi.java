// Stand-in for the WeChat OpenSDK's IWXAPI (renamed `openapi.WxPayApi`). The WeChat app is not
// installed on these machines: isWXAppInstalled() is false and sendReq sends nothing (false).
// handleIntent reads a WeChat answer from the intent extras WeChat would set
// (_wxapi_command_type, _wxapi_baseresp_errcode, _wxapi_baseresp_errstr, _wxapi_baseresp_transaction).
package openapi;

import android.content.Context;
import android.content.Intent;

import modelbase.BaseReq;
import modelbase.BaseResp;

public class WxPayApi {
    private final Context context;
    private String appId;

    WxPayApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }

    public boolean handleIntent(Intent intent, WxApiHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.type = intent.getIntExtra("_wxapi_command_type", 0);
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
        handler.onResp(resp);
        return true;
    }
}
