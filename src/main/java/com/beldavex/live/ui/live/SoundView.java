/*
 * Image view that shows a sound indicator: setSoundPic(true) loads and starts an animation
 * drawable, and false stops it and shows a still frame.
 */
package com.beldavex.live.ui.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldavex.live.R;
import com.beldavex.live.utils.AppLogger;

public class SoundView extends AppCompatImageView {
    private static final String TAG="SoundView";
    private AnimationDrawable animationDrawable;

    public SoundView(Context context) {
        super(context);
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any existing animation is stopped before the drawable is replaced, so an old animation is
     * never left running in the background.
     */
    public void setSoundPic(boolean isPlay) {
        try {
            if (isPlay) {
                AppLogger.logDebug(TAG, "做动画");
                if ( animationDrawable != null) {
                    animationDrawable.stop();
                }
                setImageResource(R.drawable.barrage_sound_anime);
                // The cast depends on the barrage_sound_anime resource being an animation-list;
                // the surrounding catch swallows any failure here, leaving the view as it was.
                animationDrawable = (AnimationDrawable) this.getDrawable();
                animationDrawable.start();
            } else {
                AppLogger.logDebug(TAG, "不做动画");
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                setImageResource(R.drawable.barrage_sound_an3);
            }

        } catch (Exception e) {
        }
    }
}
