package com.beldavex.live.bean.MyBean;

/**
 * A recording message between an exercise page and the app: op is what to do (startRecord,
 * stopRecord, playRecord, stopPlayRecord), no the question it is for; the app answers with the
 * record and play states ("0"/"1") and the recording's length.
 */
public class LiveWebRecordHyBirdBean {
    public String op;
    public String no;
    public String isTeacher;
    public String recordStaus;
    public String playStaus;
    public int recordTime;
}
