/*
 * A read-only manager record with four getter-only fields, so reflective parsing fills them;
 * otherwise they stay null or 0.
 */
package com.beldavex.live.bean;

/**
 * A room manager; sex 1 is male.
 */
public class ManageListBean {
    private String avatar;
    private int sex;
    private String user_nicename;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getSignature() {
        return signature;
    }
}
