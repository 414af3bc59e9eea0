/*
 * Clips an image view's drawing to a rounded rectangle whose corner radius is a quarter of its
 * shorter side. It also loads avatar urls through Glide with a placeholder.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldavex.live.R;
import com.beldavex.live.utils.StringUtils;
import com.bumptech.glide.Glide;

/**
 * Image view with rounded corners (a quarter of the shorter side), used for avatars and title
 * backgrounds.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Reused on each draw instead of being allocated every frame.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An empty url shows the avatar placeholder. */
    public void setAvatarUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            setImageResource(R.drawable.ic_avatar_place);
        } else {
            // The placeholder shows while Glide loads, and Glide then sets the result on this
            // view.
            Glide.with(getContext()).load(url).placeholder(R.drawable.ic_avatar_place).into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // A 200 by 120 view gets a radius of 30.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring the canvas limits the clip to this image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
