package com.beldavex.live.bean.MyBean;

/**
 * A line of the user's purchase record: addtime in Unix seconds, type "expend" for spending,
 * currency "USD" or yuan.
 */
public class BuyRecordBean {
    public String action;
    public String addtime;
    public String type;
    public String coin;
    public String totalcoin;
    public String currency;
    public String money;
}
