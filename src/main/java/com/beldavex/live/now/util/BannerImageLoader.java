/*
 * Loads a banner image by turning the path object into a string and passing it to ImageLoader,
 * which is bound to the application instance rather than the given context, and then logs the
 * path.
 */
package com.beldavex.live.now.util;

import android.content.Context;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;

import imagecache.CacheStrategy;
import imageloader.ImageLoader;

public class BannerImageLoader extends imageloader.BaseImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path is skipped, so the view is left untouched.
        if (path != null) {
            ImageLoader.with(App.getInstance()).load(path.toString()).placeholder(R.drawable.bg_place).error(R.drawable.bg_place).diskCacheStrategy(CacheStrategy.ALL).into(imageView);
            Logger.d((Object) ("pic ==" + path.toString()));
        }
    }
}
