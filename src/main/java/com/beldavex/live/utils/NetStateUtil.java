package com.beldavex.live.utils;

/**
 * Network state changes, as codes (997: no network).
 */
public class NetStateUtil {
    public interface OnNetStateChangedListener {
        void onNetStateChanged(int netState);
    }
}
