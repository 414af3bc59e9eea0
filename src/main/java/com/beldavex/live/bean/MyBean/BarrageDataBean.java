package com.beldavex.live.bean.MyBean;

import java.io.Serializable;
import java.util.List;

/**
 * A barrage list resource: data.info holds its titles and its pages (content). endLive is set on
 * the client when the list is shown at the end of a live.
 */
public class BarrageDataBean implements Serializable {
    private DataBean data;
    private boolean endLive;

    public DataBean getData() {
        return data;
    }

    public boolean isEndLive() {
        return endLive;
    }

    public void setEndLive(boolean endLive) {
        this.endLive = endLive;
    }

    public static class DataBean implements Serializable {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private String title;
            private String titleEn;
            private List<ContentBean> content;

            public String getTitle() {
                return title;
            }

            public String getTitleEn() {
                return titleEn;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * A page: type "_txt", "_img", "_sound", "_weblink" or "_video"; content is its text
             * (or the link), path the URL of its picture, sound or video, font its text size.
             */
            public static class ContentBean implements Serializable {
                private String type;
                private String content;
                private String path;
                private String font;

                public String getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getFont() {
                    return font;
                }
            }
        }
    }
}
