// Stand-in for Tencent TAI's TAIOralEvaluationParam: the settings of one evaluation. serverType 0 is
// English, 1 Chinese; fileType 3 is MP3; refText is the text to read.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String appId;
    public String soeAppId;
    public String secretId;
    public String secretKey;
    public String token;
    public String sessionId;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int fileType;
    public int serverType;
    public int textMode;
    public double scoreCoeff;
    public String refText;
    public int timeout;
    public int retryTimes;
}
