package com.beldavex.live.bean.MyBean.expand;

import java.io.Serializable;
import java.util.List;

/**
 * A dialogue resource: its lines.
 */
public class AudioDialogueRecorderBean implements Serializable {
    public List<ContentBean> content;

    /**
     * A line: type "1" text or "2" a spoken line of role, with its sound (replaced by the user's
     * recording). index, isRed and isShow are client state of the recorder list.
     */
    public static class ContentBean implements Serializable {
        public String type;
        public String role;
        public String value;
        public String sound;
        public int index;
        public boolean isRed;
        public boolean isShow;
    }
}
