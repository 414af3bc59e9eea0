// Stand-in for KSYun's DeviceInfoTools: after init, describes this device from android.os.Build and
// the platform's codec list (an "video/avc" encoder means hardware H.264 encoding).
package com.ksyun.media.streamer.util.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * init rebuilds the DeviceInfo on each call; hasAvcEncoder scans the regular codecs for an encoder
 * of video/avc and gives false if the codec list throws a RuntimeException.
 */
public class DeviceInfoTools {
    private static final DeviceInfoTools INSTANCE = new DeviceInfoTools();
    private DeviceInfo deviceInfo;

    public static DeviceInfoTools getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.sdkVersion = Build.VERSION.SDK_INT;
        info.encode_h264 = hasAvcEncoder() ? 1 : 0;
        deviceInfo = info;
    }

    /** Null before init. */
    public synchronized DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    private static boolean hasAvcEncoder() {
        try {
            for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!codec.isEncoder()) {
                    continue;
                }
                for (String type : codec.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
