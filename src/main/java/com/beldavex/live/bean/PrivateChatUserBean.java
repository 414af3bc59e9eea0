package com.beldavex.live.bean;

/**
 * A user in the private-message list, with the last message and whether any is unread.
 */
public class PrivateChatUserBean {
    private String avatar_thumb;
    private String sex;
    private String user_nicename;
    public String lastMessage;
    public boolean unreadMessage;

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_nicename() {
        return user_nicename;
    }
}
