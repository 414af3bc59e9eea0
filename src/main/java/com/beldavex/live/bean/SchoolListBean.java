package com.beldavex.live.bean;

/**
 * A school the user can switch to: its id ("" or "0" for none), names, logo and page.
 */
public class SchoolListBean {
    public String school;
    public String name;
    public String name_en;
    public String logo;
    public String url;
}
