package com.beldavex.live.ui.live;

/**
 * Remembers, for the live room, the data type of the courseware page the teacher last turned to
 * (a refresh click keeps it).
 */
public class PageDataCache {
    private static final PageDataCache INSTANCE = new PageDataCache();

    private String dataType;

    public static PageDataCache getInstance() {
        return INSTANCE;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
