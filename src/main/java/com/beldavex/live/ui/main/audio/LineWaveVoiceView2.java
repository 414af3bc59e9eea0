package com.beldavex.live.ui.main.audio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wave view of the follow-reading popup; the popup hears the elapsed time through
 * WaveViewCallback.
 */
public class LineWaveVoiceView2 extends LineWaveVoiceView {

    public interface WaveViewCallback {
        void updateTime(String time);
    }

    public LineWaveVoiceView2(Context context) {
        super(context);
    }

    public LineWaveVoiceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
