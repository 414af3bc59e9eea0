package com.beldavex.live.bean;

/**
 * A recommended class of a home category, with the recording played for it.
 */
public class RecommendBean {
    public String class_id;
    public String name_ch;
    public String name_en;
    public String intro;
    public String image;
    public String price;
    public String detail;
    public LiveJson recordInfo;
}
