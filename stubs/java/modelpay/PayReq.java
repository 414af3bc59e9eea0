// Stand-in for the WeChat OpenSDK's PayReq (renamed package, like `modelbase`): a WeChat Pay request
// built from the server's prepay order.
package modelpay;

import modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
