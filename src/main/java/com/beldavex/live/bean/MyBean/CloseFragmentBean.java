package com.beldavex.live.bean.MyBean;

/**
 * An EventBus message to the class list fragments; busTo says which is to close.
 */
public class CloseFragmentBean {
    private String busTo;

    public String getBusTo() {
        return busTo;
    }
}
