/*
 * Adds a fixed gap after each list item except the last: to the right in a horizontally scrolling
 * list, and below otherwise.
 */
package com.beldavex.live.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels after every item of a list but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items with no adapter position get no gap; with 5 items, positions 0 to 3 get one.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // A missing layout manager counts as vertical.
            if (lm != null && lm.canScrollHorizontally()) {
                outRect.right = space;
            } else {
                outRect.bottom = space;
            }
        }
    }
}
