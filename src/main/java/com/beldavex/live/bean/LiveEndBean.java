package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * The end-of-lesson summary of a live: the class and its price, the topic just taught and the
 * next one, and the viewer's "0"/"1" states. The booleans and the teacher's name and avatar are
 * set on the client.
 */
public class LiveEndBean implements Serializable {
    public String bid;
    public String classId;
    public String classPrice;
    public String classTitleCh;
    public String classTitleEn;
    public String topicId;
    /** How long the live ran, as shown. */
    public String length;
    public String isBuy;
    public String isLearn;
    public String isFollow;
    /** "0" when the lesson is not locked. */
    public String lockType;
    public TopicInfo nowTopicInfo;
    public TopicInfo nextTopicInfo;

    public String avatar_thumb;
    public String user_nicename;
    public boolean isTeacher;
    public boolean isVisitor;
    public boolean mIsJustLive;
    public boolean isOfficialLive;
    public boolean isRecord;
    public boolean isBClass;

    public static class TopicInfo implements Serializable {
        public String id;
        public String title;
        public String title_en;
    }
}
