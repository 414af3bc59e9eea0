package com.beldavex.live.bean;

/**
 * The live state the teacher reports for the drawing overlay, sent as JSON.
 */
public class TuYaInfo {
    public String method;
    /** "1" while the live runs. */
    public String isStart;
    public String actionIndex;
    /** Unix time in seconds. */
    public String time;
}
