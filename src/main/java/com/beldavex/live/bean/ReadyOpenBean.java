/*
 * Both info entries share the one InfoBean shape, so Gson leaves null any field the server omits
 * from a given entry.
 */
package com.beldavex.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What the go-live call answers: info[0] has the stream, its push URL and the chat server;
 * info[1] has the teacher's classes.
 */
public class ReadyOpenBean implements Serializable {
    public List<InfoBean> info;

    /**
     * Each nested type is Serializable too, because Java serialization of the outer bean throws
     * NotSerializableException on any object it reaches that isn't.
     */
    public static class InfoBean implements Serializable {
        public String stream;
        public String push;
        public String chatserver;
        public UsersClassInfoBean usersClassInfo;

        public static class UsersClassInfoBean implements Serializable {
            /**
             * Named classX because class is a Java keyword.
             */
            @SerializedName("class")
            public List<ClassBean> classX;

            public static class ClassBean implements Serializable {
                public String id;
                public String name;
                public String name_ch;
                public String subject;
                public String url;
                public String notebook_url;
                public String start_image;
                public String start_pop_message;
                public String who_show;
            }
        }
    }
}
