// Stand-in for KSYun's ImgBeautyProFilter: grind, whiten and ruddy, ruddy ranging -1..1.
package com.ksyun.media.streamer.filter.imgtex;

public class ImgBeautyProFilter extends ImgFilterBase {
    public ImgBeautyProFilter() {
        super(true, true, true, 0.3f);
    }

    @Override
    float ruddyMin() {
        return -1f;
    }
}
