// Stand-in for KSYun's KSYScreenStreamer: the KSYStreamer stand-in (camera plus screen push); see
// KSYStreamer for what it reports.
package com.ksyun.media.diversity.screenstreamer.kit;

import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamer;

public class KSYScreenStreamer extends KSYStreamer {
    public KSYScreenStreamer(Context context) {
        super(context);
    }
}
