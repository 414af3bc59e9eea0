package app.wxpay;

import android.app.Activity;

import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import modelpay.PayReq;
import openapi.WxApiFactory;
import openapi.WxPayApi;

/**
 * Pays with WeChat from the server's prepay order (the first object of the "info" array: appid,
 * partnerid, prepayid, package, noncestr, timestamp, sign). WeChat answers in WXPayEntryActivity;
 * when WeChat is not installed, or the request cannot be sent, a pay error toast is shown.
 */
public class WxPayHelper {

    private final Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(JSONArray info) {
        startWxPay(info);
    }

    public void startWxPay(JSONArray info) {
        JSONObject order;
        try {
            order = info.getJSONObject(0);
        } catch (JSONException e) {
            UiUtils.showToastById(R.string.pay_error);
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.optString("appid", AppConfig.wxAppId);
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package", "Sign=WXPay");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        AppConfig.wxAppId = req.appId;
        WxPayApi api = WxApiFactory.create(activity, req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            UiUtils.showToastById(R.string.pay_error);
        }
    }
}
