/*
 * Plain holder of a user id and linked contact and social account strings.
 */
package com.beldavex.live.bean;

public class AccountSecurityBean {
    public int uid;

    public String phone_no;
    public String email_no;
    public String phone;
    public String email;
    public String wx;
    public String qq;
    public String facebook;
    public String twitter;
}
