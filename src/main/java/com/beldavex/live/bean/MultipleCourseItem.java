package com.beldavex.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of CourseAdapter: type 1 a course, type 2 another course.
 */
public class MultipleCourseItem implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
