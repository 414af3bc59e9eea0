/*
 * Throttles list item clicks the same way, forwarding the view and position to onSafeItemClick and
 * dropping parent and id.
 */
package com.beldavex.live.ui.other;

import android.view.View;
import android.widget.AdapterView;

public abstract class ThrottledItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances of this class only, separate from the click listener's timer;
     * rejected taps still restart the window.
     */
    private static long lastClickTime;

    private long minIntervalMs;

    public ThrottledItemClickListener(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isTooFrequent(view)) {
            return;
        }
        onSafeItemClick(view, position);
    }

    public boolean isTooFrequent(View v) {
        boolean flag = System.currentTimeMillis() - lastClickTime < minIntervalMs;
        lastClickTime = System.currentTimeMillis();
        return flag;
    }

    public abstract void onSafeItemClick(View v, int position);

}
