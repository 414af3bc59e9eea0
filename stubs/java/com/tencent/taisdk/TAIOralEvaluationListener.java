// Stand-in for Tencent TAI's TAIOralEvaluationListener: audio pieces with the evaluation so far,
// end of speech (voice activity detection) and volume.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}
