// Stand-in for Tencent TAI's TAIRecorderParam: audio piece size and voice activity detection
// (end of speech after vadInterval ms of silence).
package com.tencent.taisdk;

public class TAIRecorderParam {
    public boolean fragEnable;
    public int fragSize;
    public boolean vadEnable;
    public int vadInterval;
}
