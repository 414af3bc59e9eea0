package com.beldavex.live.bean;

/**
 * The viewer's state for a recorded lesson: "1" when learnt and when bought.
 */
public class RecordInfoBean {
    public String isLearn;
    public String isBuy;
}
