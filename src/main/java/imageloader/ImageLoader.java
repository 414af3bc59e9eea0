/*
 * Entry point for image loads. with wraps a context in a new loader on every call, and load turns
 * a url into an ImageRequest that keeps the options until into is called.
 */
package imageloader;

import android.content.Context;

import image.ImageRequest;

/**
 * Loads pictures from the network into ImageViews through Glide:
 * ImageLoader.with(context).load(url).placeholder(..).into(imageView).
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest<String> load(String url) {
        return new ImageRequest<>(context, url);
    }
}
