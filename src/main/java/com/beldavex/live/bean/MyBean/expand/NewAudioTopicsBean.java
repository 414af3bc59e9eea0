/*
 * Mirrors the nested JSON bookInfo → tocs → reses, where each level is a list of the next.
 */
package com.beldavex.live.bean.MyBean.expand;

import java.util.List;

/**
 * A book's chapters (tocs) and their resources, for audio recording.
 */
public class NewAudioTopicsBean {
    public List<BookInfoBean> bookInfo;

    public static class BookInfoBean {
        public List<TocsBean> tocs;

        public static class TocsBean {
            public String title;
            public String title_en;
            public List<ResesBean> reses;

            public static class ResesBean {
                public int id;
                public int resid;
                public int restype;
                public String title;
            }
        }
    }
}
