// Stand-in for the WeChat OpenSDK's BaseReq (renamed package `modelbase`): a request to WeChat.
package modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
