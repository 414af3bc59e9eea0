/*
 * Row model for a multi-type list: getItemType returns the type given at construction, and each
 * constructor fills only the fields its row kind needs, leaving the rest null or false. The TYPE_
 * constants 0x0a to 0x0d are the values callers pass; nothing checks that the type matches the
 * data given.
 */
package com.beldavex.live.ui.live.barrage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;

public class BarrageItemEntity implements MultiItemEntity {
    public static final int TYPE_CONTENT = 0x0a;
    public static final int TYPE_OPTIONS = 0x0b;
    public static final int TYPE_TEXT = 0x0c;
    public static final int TYPE_PHOTO = 0x0d;

    /**
     * Fixed at construction with no setter, so a row cannot change kind.
     */
    private int itemType;
    /**
     * Public and mutable so a list can toggle selection in place; only the photo constructor sets
     * it, and the others start false.
     */
    public boolean isSelected = false;
    public AudioCardsRecorderBean.ContentBean content;
    public String[] options;
    public String text;
    public String imageUrl;
    public String title;
    public String subtitle;

    public BarrageItemEntity(int itemType, AudioCardsRecorderBean.ContentBean content) {
        this.itemType = itemType;
        this.content = content;
    }

    public BarrageItemEntity(int itemType, String[] options) {
        this.itemType = itemType;
        this.options = options;
    }

    public BarrageItemEntity(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public BarrageItemEntity(int itemType, boolean isSelected, String imageUrl, String title, String subtitle) {
        this.itemType = itemType;
        this.isSelected = isSelected;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
