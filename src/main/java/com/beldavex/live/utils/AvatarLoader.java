/*
 * Loads pictures by URL into an ImageView through the project's ImageLoader, using the view's own
 * Context.
 */
package com.beldavex.live.utils;

import android.widget.ImageView;

import com.beldavex.live.R;

import imageloader.ImageLoader;

public class AvatarLoader {
    /** A user's picture, cut to a circle. */
    public static void loadAvatar(String url, ImageView imageView) {
        // The placeholder shows while loading, and a failed load shows ic_head_error.
        ImageLoader.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.ic_avatar_place)
                .error(R.drawable.ic_head_error)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Unlike avatars, no crop and no separate error image are set.
     */
    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.default_pic)
                .into(imageView);
    }
}
