/*
 * Applies one fixed setup to a Banner: images load through BannerImageLoader and it autoplays
 * every 5000 ms. start() runs last, after every other setting.
 */
package com.beldavex.live.now.util;

import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * Banner 轮播通用配置
 */
public class BannerConfigurer {
    public static void setupBanner(Banner banner) {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(new ArrayList());
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
    }
}
