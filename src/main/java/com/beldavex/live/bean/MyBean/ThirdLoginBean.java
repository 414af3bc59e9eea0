package com.beldavex.live.bean.MyBean;

/**
 * The account a third-party sign-in answers; unionid identifies the user there.
 */
public class ThirdLoginBean {
    public String unionid;
}
