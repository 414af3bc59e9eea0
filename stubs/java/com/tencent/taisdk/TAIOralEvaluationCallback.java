// Stand-in for Tencent TAI's TAIOralEvaluationCallback: the answer to a start or stop request.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
