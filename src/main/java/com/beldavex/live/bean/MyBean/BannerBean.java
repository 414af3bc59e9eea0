package com.beldavex.live.bean.MyBean;

/**
 * A banner slide: its picture and the page it opens.
 */
public class BannerBean {
    public String slide_pic;
    public String slide_url;
}
