package com.beldavex.live.bean;

/**
 * A school's class as its payment screen shows it. promo is the price factor a valid Promo_code
 * gives.
 */
public class SchoolClassInfoBean {
    public String id;
    public String name_ch;
    public String name_en;
    public String class_logo;
    public String price_type;
    public String android_price;
    public String valid_days;
    public String promo;
    public String Promo_code;
}
