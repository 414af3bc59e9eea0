package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group header of the user's course list (item type 0), expanding to its classes; isAddVisi
 * shows its add button.
 */
public class ExpandItemMyCourses0 extends AbstractExpandableItem<ExpandItemMyCourses1> implements MultiItemEntity {
    public String title;
    public boolean isAddVisi;

    public ExpandItemMyCourses0(String title, boolean isAddVisi) {
        this.title = title;
        this.isAddVisi = isAddVisi;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
