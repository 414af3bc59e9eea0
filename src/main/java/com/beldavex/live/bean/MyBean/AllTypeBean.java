package com.beldavex.live.bean.MyBean;

import java.util.List;

/**
 * The class filters: courses, groups and levels, each a list of named types.
 */
public class AllTypeBean {
    public InfoBean info;

    public static class InfoBean {
        public List<TypeBean> type_course;
        public List<TypeBean> type_group;
        public List<TypeBean> type_level;

        public static class TypeBean {
            public String no;
            public String name_ch;
            public String name_en;
        }
    }
}
