package com.beldavex.live.bean;

/**
 * A user in the contribution ranking of a live, with the coins they gave.
 */
public class OrderBean {
    private String uid;
    private String avatar;
    private String sex;
    private String user_nicename;
    private String total;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getTotal() {
        return total;
    }
}
