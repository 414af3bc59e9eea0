/*
 * Reserves space below RecyclerView items to separate them while leaving the last item flush with
 * the list's end; it draws nothing itself.
 */
package com.beldavex.live.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SkipLastDividerDecoration extends RecyclerView.ItemDecoration {
    // 1px offset below every item except the last one
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for example for a view being removed; its offsets are
        // left untouched.
        if (pos == -1) {
            return;
        }
        if (pos == count - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 1);
        }
    }

}
