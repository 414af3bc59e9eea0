package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group header of the audio book list (item type 0), expanding to its books.
 */
public class ExpandItemAudioBooks0 extends AbstractExpandableItem<ExpandItemAudioBooks1> implements MultiItemEntity {
    public String title;

    public ExpandItemAudioBooks0(String title) {
        this.title = title;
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
