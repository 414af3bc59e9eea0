/*
 * Collects image-loading options on a builder and applies them to a Glide request only when into()
 * runs. A circular request loads a centre-cropped bitmap and wraps it in a circular
 * RoundedBitmapDrawable. Any other request loads a plain drawable straight into the view. Each
 * option setter returns the same object for chaining.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import imagecache.CacheStrategy;
import imageloader.Priority;

/**
 * One picture to load. The options are kept and handed to Glide when into() is called.
 */
public class ImageRequest<T> {
    private final Context context;
    private final T model;
    /**
     * A resource id of 0 means none is set, so the matching Glide call is skipped.
     */
    private int placeholderId;
    private int errorId;
    /**
     * Null leaves Glide's own default for that option.
     */
    private CacheStrategy cacheStrategy;
    private Priority priority;
    private boolean dontAnimate;
    private boolean circle;

    public ImageRequest(Context context, T model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Returns this same object; no new request is made.
     */
    public ImageRequest<T> asRequest() {
        return this;
    }

    public ImageRequest<T> placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageRequest<T> error(int resId) {
        errorId = resId;
        return this;
    }

    public ImageRequest<T> diskCacheStrategy(CacheStrategy strategy) {
        cacheStrategy = strategy;
        return this;
    }

    /**
     * Another name for diskCacheStrategy; both set the same field.
     */
    public ImageRequest<T> cacheStrategy(CacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public ImageRequest<T> priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ImageRequest<T> dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /** Shows the picture cut to a circle. */
    public ImageRequest<T> circleCrop() {
        circle = true;
        return this;
    }

    public void into(final ImageView imageView) {
        if (circle) {
            // asBitmap makes Glide deliver a Bitmap, which the target below needs to build the
            // circular drawable.
            com.bumptech.glide.BitmapRequestBuilder<T, Bitmap> request = Glide.with(context).load(model).asBitmap().centerCrop();
            if (placeholderId != 0) request = request.placeholder(placeholderId);
            if (errorId != 0) request = request.error(errorId);
            if (cacheStrategy != null) request = request.diskCacheStrategy(cacheStrategy.toGlide());
            if (priority != null) request = request.priority(priority.toGlide());
            if (dontAnimate) request = request.dontAnimate();
            // Overriding setResource replaces the default bitmap display with a circular drawable
            // made from the same bitmap.
            request.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                    round.setCircular(true);
                    imageView.setImageDrawable(round);
                }
            });
            // Returning here keeps the plain request below from loading the same model a second
            // time.
            return;
        }
        // The options are applied in the same order as in the circular branch.
        DrawableRequestBuilder<T> request = Glide.with(context).load(model);
        if (placeholderId != 0) request = request.placeholder(placeholderId);
        if (errorId != 0) request = request.error(errorId);
        if (cacheStrategy != null) request = request.diskCacheStrategy(cacheStrategy.toGlide());
        if (priority != null) request = request.priority(priority.toGlide());
        if (dontAnimate) request = request.dontAnimate();
        request.into(imageView);
    }
}
