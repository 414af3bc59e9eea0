package com.beldavex.live.bean.MyBean;

/**
 * A social account row of the user's profile: its type code, name, the user's account there, and
 * whether the row is hidden.
 */
public class SNSBean {
    public String SNSType;
    public String SNSAccount;
    public String SNSNumber;
    public boolean isHide;
}
