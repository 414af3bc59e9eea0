/*
 * Reserves a strip above every RecyclerView row and fills it with a solid rectangle in the given
 * color. Position 0 gets a fixed 12dp strip and every other position gets the caller's divider
 * height, converted from dp. getItemOffsets and onDraw pick the height with the same position
 * test, so each painted rectangle fills exactly the gap left above its child.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

/**
 * 描述:Item的分隔样式
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private final int spacingHeight;
    private final int firstItemHeight;
    private int dividerHeight;
    private int lastPosition;

    public DividerDecoration(Context context, @NonNull int dividerHeight, @NonNull int color){
        this.paint = new Paint();
        if (color > 0) {
            paint.setColor(color);
        } else {
            paint.setColor(color);
        }
        paint.setAntiAlias(true);
        // The divider height is converted from dp to pixels once here; both getItemOffsets and
        // onDraw read this pixel value.
        this.dividerHeight = UiUtils.dpToPx(dividerHeight);
        this.firstItemHeight = UiUtils.dpToPx(12);
        this.spacingHeight = UiUtils.dpToPx(24);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position is used, so the choice follows the latest layout pass and not pending
        // adapter changes.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (position != 0) {
            // Only a top inset is set, so for example a 1dp divider at density 3 leaves a 3px gap
            // above the row and none around it.
            outRect.set(0, dividerHeight, 0, 0);
        } else {
            outRect.set(0, firstItemHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int mChildCount = parent.getChildCount();
        // For 10 items this is 9; the value is only written to the log here.
        lastPosition = state.getItemCount() - 1;
        AppLogger.logDebug(getClass().getName() + "==", "mChildCount 22= " + lastPosition);
        for (int i = 0; i < mChildCount; i++) {
            View view = parent.getChildAt(i);
            int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // The rectangle spans the parent's inner width between its left and right padding.
            float startX = parent.getPaddingLeft();
            float endX = parent.getWidth() - parent.getPaddingRight();
            if (index != 0) {
                // From view.getTop() - dividerHeight up to view.getTop() is exactly the inset from
                // getItemOffsets; drawing in onDraw puts it beneath the child views.
                c.drawRect(startX,
                        view.getTop() - dividerHeight,
                        endX,
                        view.getTop(), paint);
            } else {
                c.drawRect(startX,
                        view.getTop() - firstItemHeight,
                        endX,
                        view.getTop(), paint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
