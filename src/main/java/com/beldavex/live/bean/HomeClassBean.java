package com.beldavex.live.bean;

/**
 * A class category of the home page (a tab of the class list), with the client's flags for how
 * its list is loaded.
 */
public class HomeClassBean {
    public String id;
    public String name_ch;
    public String name_en;
    public String intro;
    public String thumb;
    public String school_logo;
    /** Set on the client for the categories of a school's own page. */
    public boolean mIsSchool;
    private boolean allPlatfrom;

    public boolean isAllPlatfrom() {
        return allPlatfrom;
    }

    public void setAllPlatfrom(boolean allPlatfrom) {
        this.allPlatfrom = allPlatfrom;
    }
}
