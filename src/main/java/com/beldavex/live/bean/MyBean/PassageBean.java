package com.beldavex.live.bean.MyBean;

import java.util.List;

/**
 * A reading passage: its titles and its sentences (content.sents2).
 */
public class PassageBean {
    public String title;
    public String titleEn;
    public ContentBean content;

    public static class ContentBean {
        public List<String> sents2;
    }
}
