package com.beldavex.live.bean;

import java.util.List;

/**
 * An order created for a class: info[0] holds its number and amount.
 */
public class ClassOrderBean {
    public List<InfoBean> info;

    public static class InfoBean {
        public String order_desc;
        public String money;
    }
}
