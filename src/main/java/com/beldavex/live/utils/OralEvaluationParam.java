package com.beldavex.live.utils;

import com.tencent.taisdk.TAIOralEvaluationParam;

/**
 * The oral evaluation settings SmartOralEvaluationActivity fills in for the TAI SDK.
 */
public class OralEvaluationParam extends TAIOralEvaluationParam {
}
