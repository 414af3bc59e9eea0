/*
 * List entry for a multi-type RecyclerView adapter. getItemType returns whichever of TYPE_SCHOOL,
 * TYPE_ALL or TYPE_EMPTY was set, and the item also carries a LiveJson and a school logo URL.
 */
package com.beldavex.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MultipleClassListItem implements MultiItemEntity, Serializable {

    public static int getTypeSchool() {
        return TYPE_SCHOOL;
    }

    public static int getTypeAll() {
        return TYPE_ALL;
    }

    public static int getTypeEmpty() {
        return TYPE_EMPTY;
    }

    /**
     * An item whose setItemType was never called reports 0, which matches none of these constants.
     */
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_ALL = 2;
    public static final int TYPE_EMPTY = 3;

    private int itemType;

    private LiveJson mLiveJson;

    private String schoolLogoUrl;

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public LiveJson getLiveJson() {
        return mLiveJson;
    }

    public void setLiveJson(LiveJson liveJson) {
        mLiveJson = liveJson;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
