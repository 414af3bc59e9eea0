// Stand-in for Youth Banner's loader.ImageLoader, under the renamed package and name the code
// uses: makes each page's ImageView and loads one image path into it.
package imageloader;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
