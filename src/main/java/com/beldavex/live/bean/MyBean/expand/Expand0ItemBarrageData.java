package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group header of a bottom barrage resource list (item type 0), expanding to its resources.
 */
public class Expand0ItemBarrageData extends AbstractExpandableItem<Expand1ItemBarrageData> implements MultiItemEntity {
    public String title;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
