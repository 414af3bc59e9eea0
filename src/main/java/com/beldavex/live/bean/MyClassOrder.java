package com.beldavex.live.bean;

/**
 * An order of the user's order lists. pay_status "0" is unpaid and "-1" cancelled; order_type "0"
 * is a live class (bid is its school class id otherwise); currency "USD" or yuan.
 */
public class MyClassOrder {
    public String id;
    public String order_desc;
    public String money;
    public String currency;
    public String class_id;
    public String bid;
    public String name;
    public String name_ch;
    public String class_thumb;
    public String pay_status;
    public String order_type;
    public String valid_days;
}
