// Stand-in for the WeChat OpenSDK's BaseResp (renamed package `modelbase`): WeChat's answer,
// errCode 0 ok, -1 error, -2 cancelled.
package modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public int type;

    public int getType() {
        return type;
    }
}
