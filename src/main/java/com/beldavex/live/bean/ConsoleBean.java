package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * The live a remote-console account controls, as the console login answers it.
 */
public class ConsoleBean implements Serializable {
    public LiveInfoBean liveInfo;

    public static class LiveInfoBean implements Serializable {
        public String uid;
        public String stream;
        public String chatserver;
        public String classid;
        /** "0" or empty while the live has not started. */
        public String show_begin;
    }
}
