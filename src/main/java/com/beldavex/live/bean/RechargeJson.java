/*
 * Public-field holder for a recharge configuration: a coin value, per-channel switches and keys
 * kept as raw strings, and rules that list packages per currency.
 */
package com.beldavex.live.bean;

import java.util.List;

public class RechargeJson {

    public String coin;
    public RulesBean rules;
    public String wx_appid;
    public String wx_key;
    public String wx_appsecret;
    public String wx_switch;
    public String wx_mchid;
    public String aliapp_switch;
    public String aliapp_partner;
    public String aliapp_key_ios;
    public String aliapp_seller_id;
    public String aliapp_key_android;
    public String paypal_sanbox_client;
    public String paypal_sanbox_secret;
    public String paypal_live_client;
    public String paypal_live_secret;
    public String paypal_sandbox;
    public String ios_sandbox;

    /**
     * RMB and USD are both lists of RMBBean, so entries for either currency share one shape and
     * carry their own currency field.
     */
    public static class RulesBean {
        public List<RMBBean> RMB;
        public List<RMBBean> USD;

        public static class RMBBean {

            public String id;
            public String coin;
            public String money;
            public String money_ios;
            public String give;
            public String product_id;
            public String currency;
        }


    }
}
