package com.beldavex.live.bean.MyBean.expand;

import java.io.Serializable;
import java.util.List;

/**
 * A picture-story resource: its titles, whether it shows full screen, and its pages.
 */
public class AudioStoryRecorderBean implements Serializable {
    public String title;
    public String titleEn;
    public boolean fullscreen;
    public List<ContentBean> content;

    /**
     * A story page: its picture, text and sound (replaced by the user's recording). index, isRed
     * and isShow are client state of the recorder list.
     */
    public static class ContentBean implements Serializable {
        public String image;
        public String value;
        public String audio;
        public int index;
        public boolean isRed;
        public boolean isShow;
    }
}
