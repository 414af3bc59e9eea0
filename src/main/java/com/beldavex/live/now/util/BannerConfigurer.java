package com.beldavex.live.now.util;

import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * Banner 轮播通用配置
 */
public class BannerConfigurer {
    public static void setupBanner(Banner banner) {
        banner.f(1);
        // Uses the loader defined alongside, which ignores null paths.
        banner.a(new BannerImageLoader());
        banner.b(new ArrayList());
        banner.a(com.youth.banner.d_2.a);
        banner.a(true);
        banner.c(5000);
        banner.d(6);
        banner.b();
    }
}
