// Stand-in for KSYun's ImgFilterBase: a beauty filter with grind (smoothing), whiten and ruddy
// ratios, each settable only where the filter supports it. No image is processed here.
package com.ksyun.media.streamer.filter.imgtex;

/**
 * Setters ignore unsupported ratios and clamp the rest to at most 1 and at least 0, or ruddyMin()
 * for ruddy. Grind and whiten start at the default ratio when supported; ruddy starts at 0.
 */
public class ImgFilterBase {
    private final boolean grindSupported;
    private final boolean whitenSupported;
    private final boolean ruddySupported;
    private float grindRatio;
    private float whitenRatio;
    private float ruddyRatio;

    protected ImgFilterBase(boolean grind, boolean whiten, boolean ruddy, float defaultRatio) {
        grindSupported = grind;
        whitenSupported = whiten;
        ruddySupported = ruddy;
        grindRatio = grind ? defaultRatio : 0f;
        whitenRatio = whiten ? defaultRatio : 0f;
    }

    public boolean isGrindRatioSupported() {
        return grindSupported;
    }

    public boolean isWhitenRatioSupported() {
        return whitenSupported;
    }

    public boolean isRuddyRatioSupported() {
        return ruddySupported;
    }

    public float getGrindRatio() {
        return grindRatio;
    }

    public float getWhitenRatio() {
        return whitenRatio;
    }

    public float getRuddyRatio() {
        return ruddyRatio;
    }

    public void setGrindRatio(float ratio) {
        if (grindSupported) {
            grindRatio = clamp(ratio, 0f);
        }
    }

    public void setWhitenRatio(float ratio) {
        if (whitenSupported) {
            whitenRatio = clamp(ratio, 0f);
        }
    }

    public void setRuddyRatio(float ratio) {
        if (ruddySupported) {
            ruddyRatio = clamp(ratio, ruddyMin());
        }
    }

    float ruddyMin() {
        return 0f;
    }

    private static float clamp(float v, float min) {
        return Math.max(min, Math.min(1f, v));
    }
}
