package com.beldavex.live.bean;

/**
 * A class the user follows. emporary is 1 while it is followed (flipped on the client when the
 * user toggles it).
 */
public class AttentionClassBean {
    public String class_id;
    public String name_ch;
    public String class_intro;
    public String class_thumb;
    public String price_type;
    public String android_price;
    public String price_now;
    public int emporary;
}
