package com.beldavex.live.bean;

/**
 * A notice of the message list. type/detail_type say what it leads to (1: information; 2: a
 * class live, data.class_id and data.topic_id; 3: a topic page); status "0" is unread.
 */
public class MessageBean {
    public String type;
    public String detail_type;
    public String status;
    public String time;
    public String head;
    public String desc;
    public DataBean data;

    public static class DataBean {
        public String class_id;
        public String topic_id;
        public String topic_name_ch;
        public String topic_name_en;
    }
}
