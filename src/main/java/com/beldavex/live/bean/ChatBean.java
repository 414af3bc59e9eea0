package com.beldavex.live.bean;

import android.text.SpannableStringBuilder;

/**
 * One row of the live chat list: the sender's styled name and the styled message. Type 13 is a
 * system message, which has no sender to show.
 */
public class ChatBean {
    private int type;
    private String content;
    private SpannableStringBuilder userNick;
    private SpannableStringBuilder sendChatMsg;
    public UserBean mSimpleUserInfo;
    /** Set when the row is added: whether it came back from the room. */
    public boolean isHaveBack;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpannableStringBuilder getUserNick() {
        return userNick;
    }

    public void setUserNick(SpannableStringBuilder userNick) {
        this.userNick = userNick;
    }

    public SpannableStringBuilder getSendChatMsg() {
        return sendChatMsg;
    }

    public void setSendChatMsg(SpannableStringBuilder sendChatMsg) {
        this.sendChatMsg = sendChatMsg;
    }

    public UserBean getSimpleUserInfo() {
        return mSimpleUserInfo;
    }

    public void setSimpleUserInfo(UserBean simpleUserInfo) {
        this.mSimpleUserInfo = simpleUserInfo;
    }
}
