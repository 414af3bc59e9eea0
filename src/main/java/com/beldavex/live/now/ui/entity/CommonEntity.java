/*
 * Holds a tab's Chinese and English titles plus a selected flag; the flag starts false and changes
 * only through setSelected.
 */
package com.beldavex.live.now.ui.entity;

import app.select.Selectable;

public class CommonEntity implements Selectable {
    private String mTitle;
    private String mTitle_En;
    /**
     * Plain mutable state with no change notification, so views showing it update only when their
     * adapter rebinds.
     */
    private boolean mSelected;

    public CommonEntity(String title, String titleEn) {
        this.mTitle = title;
        this.mTitle_En = titleEn;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTitleEn() {
        return mTitle_En;
    }


    @Override
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
