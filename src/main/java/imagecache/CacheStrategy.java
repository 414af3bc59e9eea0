package imagecache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * What an image request keeps in the disk cache.
 */
public enum CacheStrategy {
    /** The downloaded file and the resized image. */
    ALL(DiskCacheStrategy.ALL),
    /** Only the downloaded file. */
    SOURCE(DiskCacheStrategy.SOURCE);

    final DiskCacheStrategy glide;

    CacheStrategy(DiskCacheStrategy glide) {
        this.glide = glide;
    }

    public DiskCacheStrategy toGlide() {
        return glide;
    }
}
