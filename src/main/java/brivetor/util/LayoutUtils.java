/*
 * Builds LinearLayout and RelativeLayout containers and their layout params in code. Sizes are
 * pixels, or Android's -1 (match parent) and -2 (wrap content). Each create method gives the new
 * layout params of its own type.
 */
package brivetor.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds the layouts of the payment form in code.
 */
public class LayoutUtils {

    public static LinearLayout createLinearLayout(Context context, int orientation, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        // These params fit a LinearLayout parent. A parent that adds the view with its own params
        // replaces them.
        layout.setLayoutParams(linearParams(width, height));
        return layout;
    }

    public static LinearLayout createSpacedLinearLayout(Context context, int orientation, int width, int height,
                                                        int left, int top, int right, int bottom) {
        LinearLayout layout = createLinearLayout(context, orientation, width, height);
        layout.setPadding(left, top, right, bottom);
        return layout;
    }

    public static RelativeLayout createRelativeLayout(Context context, int width, int height) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(relativeParams(width, height));
        return layout;
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /** A light grey line, 1 dp high, across the parent. */
    public static View createDivider(Context context) {
        View divider = new View(context);
        // 1 dp is converted to pixels and truncated. At density 0.75 that gives 0, so Math.max
        // keeps the line at least 1 px high.
        int height = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
        // Width -1 stretches the line across the parent.
        divider.setLayoutParams(linearParams(-1, height));
        divider.setBackgroundColor(Color.LTGRAY);
        return divider;
    }
}
