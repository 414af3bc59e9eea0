// Stand-in for KSYun's DeviceInfo: the device model and whether it has an H.264 hardware encoder
// (encode_h264 1) or not (0).
package com.ksyun.media.streamer.util.device;

public class DeviceInfo {
    public String manufacturer;
    public String model;
    public int sdkVersion;
    public int encode_h264;

    public String printDeviceInfo() {
        return model + " (" + manufacturer + ", SDK " + sdkVersion + ", H.264 encoder "
                + (encode_h264 == 1 ? "hardware" : "software") + ")";
    }
}
