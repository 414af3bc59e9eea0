package com.beldavex.live.bean;

/**
 * A console message between the teacher's live room and the remote console, sent as the chat
 * extras Type, Position, FollowTime and SendBy ("TEACHER" or "CONSOLE").
 */
public class ConsoleSocketBean {
    public String type;
    public String position;
    public String followTime;
    public String sendBy;
}
