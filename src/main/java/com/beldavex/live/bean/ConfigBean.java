package com.beldavex.live.bean;

/**
 * The app's config from the server: the latest version and its download, names and switches of
 * the live room, the about page and the exchange rates. Numbers arrive as text.
 */
public class ConfigBean {
    public String apk_ver;
    public String apk_url;
    public String new_ver_en;
    public String new_ver_ch;
    public String send_coin;
    public String name_votes;
    public String name_coin;
    public String enter_tip_level;
    public String live_cha_switch;
    public String live_pri_switch;
    public String aboutus;
    public String exchange_rate_rmb;
    public String exchange_rate_usd;
}
