// Stand-in for Tencent TAI's per-word result. matchTag 2 marks a word that was not read.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public String word;
    public int beginTime;
    public int endTime;
    public double pronAccuracy;
    public double pronFluency;
    public int matchTag;
}
