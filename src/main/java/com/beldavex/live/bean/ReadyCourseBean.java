/*
 * Maps a JSON object whose info holds two lists, classes and last-taught class/topic pairs. Every
 * value is kept as a string exactly as sent.
 */
package com.beldavex.live.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The teacher's classes for the go-live screen, and the class and topic last taught.
 */
public class ReadyCourseBean {
    public InfoBean info;

    public static class InfoBean {
        @SerializedName("class")
        public List<ClassBean> classX;
        public List<ClassLastBean> class_last;

        public static class ClassBean {
            public String id;
            public String name;
            public String class_thumb;
            public String type_course;
            public String type_group;
            public String type_level;
            public String subject;
        }

        public static class ClassLastBean {
            public String classid;
            public String topic_id;
        }
    }
}
