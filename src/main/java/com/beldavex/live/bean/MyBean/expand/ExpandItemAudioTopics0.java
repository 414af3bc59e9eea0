package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chapter of a book's audio topics (item type 0), expanding to its resources.
 */
public class ExpandItemAudioTopics0 extends AbstractExpandableItem<ExpandItemAudioTopics1> implements MultiItemEntity {
    public String title;
    public String titleEn;

    public ExpandItemAudioTopics0(String title, String titleEn) {
        this.title = title;
        this.titleEn = titleEn;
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
