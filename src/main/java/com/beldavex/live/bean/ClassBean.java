package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * A class (course) as the class endpoints answer it. Flags are "0"/"1" strings; url is the page of
 * its table of contents.
 */
public class ClassBean implements Serializable {
    public String id;
    public String uid;
    public String name;
    public String name_ch;
    public String class_thumb;
    public String class_thumb_2;
    public String class_intro;
    public String url;
    public String is_pay;
    public String is_attention;
    public String is_live;
    public String is_res_change;
    public String sample_lesson;
    public String price_type;
    public String android_price;
    public String valid_days;
    public String starttime;
    public String end_time;
    public String user_nicename;
    public String course_id;
    public String course_series;
    public String topic_name_ch;
    public String topic_name_en;
    public String city;
    public String province;
}
