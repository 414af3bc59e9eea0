/*
 * A flat record of public String fields plus a toString() for logging. Nothing here validates or
 * converts the values, so callers parse numbers and flags themselves. Any field missing from the
 * response stays null.
 */
package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * A live, a recorded lesson or a class card, as the live and class lists answer it. All values are
 * kept as the strings the server sends; flags are "0"/"1".
 */
public class LiveJson implements Serializable {
    public String uid;
    public String id;
    public String classid;
    public String topic_id;
    /**
     * topicid sits beside topic_id, and islive beside is_live, so callers must know which one a
     * given list fills.
     */
    public String topicid;
    public String bid;
    public String stream;
    public String pull;
    public String showid;
    public String record_id;
    public String video_url;
    public String is_live;
    public String islive;
    public String show_begin;
    public String endtime;
    public String is_pay;
    public String sample_lesson;
    public String price_type;
    public String android_price;
    public String title;
    public String title_ch;
    public String thumb;
    public String thumb_2;
    public String class_intro;
    public String class_intro_en;
    public String class_short_desc;
    public String course_intro;
    public String subject;
    public String user_nicename;
    public String avatar;
    public String avatar_thumb;
    public String city;
    public String province;
    public String nums;
    public String schoolNum;
    public String type;
    public String live_type;
    public String im_type;
    public String is_link;
    public String isJustGoLive;
    public String topic_name;
    public String toc_name_ch;
    public String toc_name_en;
    public String start_image;
    public String start_pop_message;
    public String who_show;

    @Override
    public String toString() {
        // Prints only ten of the fields, leaving out URLs, prices and every name but title; a null
        // field prints as the text null.
        return "LiveJson{uid=" + uid + ", id=" + id + ", classid=" + classid + ", topic_id=" + topic_id
                + ", stream=" + stream + ", showid=" + showid + ", record_id=" + record_id + ", title=" + title
                + ", is_live=" + is_live + ", is_pay=" + is_pay + "}";
    }
}
