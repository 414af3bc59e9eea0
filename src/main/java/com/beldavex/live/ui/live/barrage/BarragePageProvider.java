package com.beldavex.live.ui.live.barrage;

import android.view.View;

public interface BarragePageProvider {
    // Page count; implemented by the pager adapter's own count method.
    int getCount();
    /**
     * The adapter returns null here when it holds no pages.
     */
    View getView(int position);
}
