// Stand-in for KSYun's StatsLogReport: the streamer's log lines go to OnLogEventListener.
package com.ksyun.media.streamer.logstats;

public class StatsLogReport {
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLogContent);
    }
}
