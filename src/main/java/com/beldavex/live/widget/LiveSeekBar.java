package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the live room's music panel (voice and accompaniment volume).
 */
public class LiveSeekBar extends AppCompatSeekBar {

    public LiveSeekBar(Context context) {
        super(context);
    }

    public LiveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
