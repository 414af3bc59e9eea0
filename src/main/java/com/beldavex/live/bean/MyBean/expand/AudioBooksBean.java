package com.beldavex.live.bean.MyBean.expand;

import java.util.List;

/**
 * The books of audio recording: value the completed ones, value2 the open ones.
 */
public class AudioBooksBean {
    public List<ValueBean> value;
    public List<ValueBean> value2;

    public static class ValueBean {
        public int id;
        public String title;
        public String titleEn;
        public String url;
    }
}
