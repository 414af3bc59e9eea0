package com.beldavex.live.now.ui.entity;

/**
 * A banner of the home page: its picture and name, and what it opens (slide_type "2" the page at
 * slide_url; otherwise the class and topic given).
 */
public class HomeBannerEntity {
    private String slide_pic;
    private String slide_url;
    private String slide_name;
    private String slide_type;
    private String class_id;
    private String topic_id;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public String getSlide_name() {
        return slide_name;
    }

    public String getSlide_type() {
        return slide_type;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    @Override
    public String toString() {
        return "HomeBannerEntity{slide_name=" + slide_name + ", slide_type=" + slide_type + ", slide_url=" + slide_url
                + ", class_id=" + class_id + ", topic_id=" + topic_id + "}";
    }
}
