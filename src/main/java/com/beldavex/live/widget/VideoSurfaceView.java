/*
 * A SurfaceView whose measured size follows the video's aspect ratio once setVideoSize has given a
 * positive width and height. onMeasure delegates to measureVideo, which stores its result in
 * fields that are then passed to setMeasuredDimension.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * 视频surfaceview，按视频宽高比计算自身的宽高
 *
 */

public class VideoSurfaceView extends SurfaceView {

    private int videoWidth;
    private int videoHeight;
    private int measuredWidth;
    private int measuredHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureVideo(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 设置视频宽高
     *
     * @param width  视频宽
     * @param height 视频高
     */
    public void setVideoSize(int width, int height) {
        // Only stores the values; the new size applies from the next measure pass.
        videoWidth = width;
        videoHeight = height;
    }

    private void measureVideo(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a video size these give default sizing with 0 as the preferred size: the spec
        // size under AT_MOST or EXACTLY, and 0 under UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {

            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // for compatibility, we adjust size based on aspect ratio
            float specAspectRatio = (float) width / height;
            float displayAspectRatio = (float) videoWidth / videoHeight;

            // One side keeps the spec size and the other is enlarged to the video ratio, so the
            // result can exceed the spec. E.g. a 1080x1920 spec (0.5625) with a 1280x720 video
            // (1.78) gives width (int)(1920 * 1.78) = 3413 and height 1920. A video of the same
            // shape keeps 1080x1920.
            boolean shouldBeWider = displayAspectRatio > specAspectRatio;
            if (shouldBeWider) {
                width = (int) (height * displayAspectRatio);
            } else {
                height = (int) (width / displayAspectRatio);
            }

        }
        measuredWidth = width;
        measuredHeight = height;
    }
}
