/*
 * Mirrors the JSON nesting info → userInfo → coin, and keeps the balance as a string rather than a
 * number.
 */
package com.beldavex.live.bean;

import java.util.List;

/**
 * The paying user's balance: info[0].userInfo.coin.
 */
public class PayInfoBean {
    public List<InfoBean> info;

    public static class InfoBean {
        public UserInfoBean userInfo;
    }

    public static class UserInfoBean {
        public String coin;
    }
}
