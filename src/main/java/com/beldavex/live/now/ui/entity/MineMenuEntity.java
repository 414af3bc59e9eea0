/*
 * Pairs a menu label with an icon resource id for one row of the menu list. The label stays null
 * and the icon 0 until set.
 */
package com.beldavex.live.now.ui.entity;

public class MineMenuEntity {
    private String mMenuName;
    private int mMenuIcon;

    public String getMenuName() {
        return mMenuName;
    }

    public void setMenuName(String menuName) {
        this.mMenuName = menuName;
    }

    public int getMenuIcon() {
        return mMenuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.mMenuIcon = menuIcon;
    }
}
