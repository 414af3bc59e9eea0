/*
 * Models one row of a sectioned course list: either a header row with a title and a line flag, or
 * an item row wrapping a ClassBean.
 */
package com.beldavex.live.bean.MyBean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.beldavex.live.bean.ClassBean;

public class CoursesBean extends SectionEntity<ClassBean> {

    /**
     * Set only by the header constructor; item rows built from a ClassBean keep the default false.
     */
    private boolean isLineShow;

    public CoursesBean(boolean isHeader, String header, boolean isLineShow) {
        super(isHeader, header);
        this.isLineShow = isLineShow;
    }

    public CoursesBean(ClassBean classBean) {
        super(classBean);
    }

    public boolean isLineShow() {
        return isLineShow;
    }
}
