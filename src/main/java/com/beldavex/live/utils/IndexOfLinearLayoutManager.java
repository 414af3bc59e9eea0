/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller that prefers the start
 * edge on both axes. The target item therefore ends aligned with the list's start, instead of
 * stopping as soon as it becomes visible. All other layout behaviour is inherited unchanged.
 */
package com.beldavex.live.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll to an index brings that item to the start of the list
 * rather than just into view.
 */
public class IndexOfLinearLayoutManager extends LinearLayoutManager {

    public IndexOfLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        // The RecyclerView runs the scroller's animation, and starting a new smooth scroll stops
        // one that is still running.
        startSmoothScroll(scroller);
    }
}
