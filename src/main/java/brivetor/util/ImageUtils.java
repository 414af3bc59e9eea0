package brivetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Locale;

/**
 * Images of the payment screens, from the app's drawables: "brivetor_logo", "brivetor_method_<id>"
 * and named images; null when the app has none.
 */
public class ImageUtils {

    public static Bitmap getLogo(Context context) {
        return getImage(context, "brivetor_logo");
    }

    public static Bitmap getMethodLogo(Context context, String methodId) {
        return methodId == null ? null : getImage(context, "brivetor_method_" + methodId.toLowerCase(Locale.ROOT));
    }

    public static Bitmap getImage(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}
