package com.beldavex.live.bean;

/**
 * A teacher the user follows. emporary is 1 while followed (flipped on the client when the user
 * toggles it).
 */
public class AttentionTeachBean {
    public String teacher_uid;
    public String avatar;
    public String user_nicename;
    public String signature;
    public String short_name;
    public int emporary;
}
