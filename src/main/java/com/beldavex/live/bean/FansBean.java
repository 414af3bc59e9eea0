package com.beldavex.live.bean;

import java.util.List;

/**
 * The fans shown to a room: data.info[0].corpse, each with the time (seconds into the live) it
 * appears at.
 */
public class FansBean {
    public DataBean data;

    public static class DataBean {
        public List<InfoBean> info;

        public static class InfoBean {
            public List<CorpseBean> corpse;

            public static class CorpseBean {
                public String id;
                public String image;
                public String level;
                public String name;
                public String time;
            }
        }
    }
}
