package brivetor.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Colours the payment form's views with the host theme's colour.
 */
public class ViewUtils {

    /** The text cursor (API 29 and later; older platforms keep theirs). */
    public static void setCursorColor(TextView view, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable cursor = view.getTextCursorDrawable();
            if (cursor != null) {
                cursor = cursor.mutate();
                cursor.setTint(color);
                view.setTextCursorDrawable(cursor);
            }
        }
    }

    /** The box of a check box, the background line of other views. */
    public static void setTintColor(View view, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonTintList(tint);
        } else {
            view.setBackgroundTintList(tint);
        }
    }
}
