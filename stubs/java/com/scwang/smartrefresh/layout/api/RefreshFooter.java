// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while it is pulled up and loads more. */
public interface RefreshFooter {
    View getView();

    /** Colours: background first, then foreground. */
    void setPrimaryColors(int... colors);

    /** The load-more starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The load-more ended; returns how long (ms) the finished state stays on screen. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Shows (or stops showing) that all data has been loaded; returns whether the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
