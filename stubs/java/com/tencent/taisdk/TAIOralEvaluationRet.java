// Stand-in for Tencent TAI's TAIOralEvaluationRet: the scores of the whole text and of each word.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
}
