/*
 * Filters rapid clicks before forwarding them to onSafeClick.
 */
package com.beldavex.live.ui.other;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * Static, so every instance shares one timer and a click on any throttled view can block
     * another.
     */
    private static long lastClickTime;

    private long minIntervalMs;

    public ThrottledClickListener(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    @Override
    public void onClick(View v) {
        if (isTooFrequent(v)) {
            return;
        }
        onSafeClick(v);
    }

    public boolean isTooFrequent(View v) {
        boolean flag = System.currentTimeMillis() - lastClickTime < minIntervalMs;
        // Rejected clicks still reset the time: at 500 ms, clicks at 0, 300 and 700 ms let only
        // the first through.
        lastClickTime = System.currentTimeMillis();
        return flag;
    }

    public abstract void onSafeClick(View v);

}
