// Stand-in for KSYun's ImgTexFilterMgt: the streamer's current beauty filter, chosen by type:
// 16 soft (grind), 17 skin whiten (whiten), 18 illusion (no ratio), 19 denoise (grind),
// 20 smooth (grind, whiten), 21 pro (ImgBeautyProFilter).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one filter: each setFilter call replaces the list, an unknown type or null leaves
 * it empty, and getFilter returns a copy, so changing that list does not change the filter.
 */
public class ImgTexFilterMgt {
    public static final int KSY_FILTER_BEAUTY_SOFT = 16;
    public static final int KSY_FILTER_BEAUTY_SKINWHITEN = 17;
    public static final int KSY_FILTER_BEAUTY_ILLUSION = 18;
    public static final int KSY_FILTER_BEAUTY_DENOISE = 19;
    public static final int KSY_FILTER_BEAUTY_SMOOTH = 20;
    public static final int KSY_FILTER_BEAUTY_PRO = 21;

    private final List<ImgFilterBase> filters = new ArrayList<>();

    public void setFilter(ImgFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void setFilter(GLRender glRender, int type) {
        switch (type) {
            case KSY_FILTER_BEAUTY_SOFT:
            case KSY_FILTER_BEAUTY_DENOISE:
                setFilter(new ImgFilterBase(true, false, false, 0.3f));
                break;
            case KSY_FILTER_BEAUTY_SKINWHITEN:
                setFilter(new ImgFilterBase(false, true, false, 0.3f));
                break;
            case KSY_FILTER_BEAUTY_ILLUSION:
                setFilter(new ImgFilterBase(false, false, false, 0f));
                break;
            case KSY_FILTER_BEAUTY_SMOOTH:
                setFilter(new ImgFilterBase(true, true, false, 0.3f));
                break;
            case KSY_FILTER_BEAUTY_PRO:
                setFilter(new ImgBeautyProFilter());
                break;
            default:
                setFilter((ImgFilterBase) null);
                break;
        }
    }

    public List<ImgFilterBase> getFilter() {
        return new ArrayList<>(filters);
    }
}
