package com.beldavex.live.bean.MyBean;

import java.util.List;

/**
 * A topic's details: its book, topic id, score level and resources.
 */
public class DetailsBean {
    public String bookid;
    public String tocid;
    /** The score coefficient of the topic's oral evaluations. */
    public String tb_level;
    public List<ResesBean> reses;

    /**
     * A resource of a topic. restype is its kind (152 and 153 are oral evaluation items); isTeacher
     * and isStudent say who it is shown to; scores is the user's score, set on the client.
     */
    public static class ResesBean {
        public int id;
        public int resid;
        public int restype;
        public String tocid;
        public String type;
        public String title;
        public String titleEn;
        public String url;
        public int count;
        public boolean isTeacher;
        public boolean isStudent;
        public String scores;
    }
}
