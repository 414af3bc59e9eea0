package com.beldavex.live.bean.MyBean.expand;

import com.beldavex.live.bean.ClassBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A class of the user's course list (item type 1), showing its start time or, when isStartTime is
 * false, its end time.
 */
public class ExpandItemMyCourses1 implements MultiItemEntity {
    public ClassBean mClassBean;
    public boolean isStartTime;

    public ExpandItemMyCourses1(ClassBean classBean, boolean isStartTime) {
        this.mClassBean = classBean;
        this.isStartTime = isStartTime;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
