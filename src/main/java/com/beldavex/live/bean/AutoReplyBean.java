package com.beldavex.live.bean;

/**
 * An automatic reply shown in a recorded live's chat under a given nickname.
 */
public class AutoReplyBean {
    private String standard_reply;
    private String reply_nickname;

    public String getStandard_reply() {
        return standard_reply;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }
}
