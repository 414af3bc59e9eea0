package com.beldavex.live.bean.MyBean;

/**
 * An advertisement of the home page.
 */
public class AdvertisementBean {
}
