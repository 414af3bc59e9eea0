package com.beldavex.live.utils;

import com.tencent.taisdk.TAIRecorderParam;

/**
 * The recorder settings SmartOralEvaluationActivity fills in for the TAI SDK.
 */
public class OralRecorderParam extends TAIRecorderParam {
}
