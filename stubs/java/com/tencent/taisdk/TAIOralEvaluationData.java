// Stand-in for Tencent TAI's TAIOralEvaluationData: one piece of the recorded audio; bEnd on the last.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
