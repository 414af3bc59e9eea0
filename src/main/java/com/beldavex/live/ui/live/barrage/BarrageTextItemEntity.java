/*
 * Row model for a multi-type text list, parallel to BarrageItemEntity but with types 1 to 3 and
 * extra word and extra fields. getItemType returns the type passed in; each constructor fills only
 * its own kind's fields.
 */
package com.beldavex.live.ui.live.barrage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BarrageTextItemEntity implements MultiItemEntity {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_OPTIONS = 3;

    private int itemType;
    /**
     * Public so an adapter can flip selection in place; only the last constructor can start it
     * true.
     */
    public boolean isSelected = false;
    public String word;
    public String text;
    public String[] options;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String extra;

    public BarrageTextItemEntity(int itemType, String word, String[] options) {
        this.itemType = itemType;
        this.word = word;
        this.options = options;
    }

    public BarrageTextItemEntity(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public BarrageTextItemEntity(int itemType, boolean isSelected, String title, String subtitle, String imageUrl, String extra) {
        this.itemType = itemType;
        this.isSelected = isSelected;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
