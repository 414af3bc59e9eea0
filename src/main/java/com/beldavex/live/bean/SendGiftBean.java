package com.beldavex.live.bean;

/**
 * A gift sent in a live room, as the gift chat message carries it; the sender's avatar and name,
 * evensend and the time it was shown are filled in by the client.
 */
public class SendGiftBean {
    private int giftid;
    private String giftname;
    private String gifticon;
    private int giftcount;
    private int totalcoin;
    private int uid;
    private long sendTime;
    private String avatar;
    private String nicename;
    private String evensend;

    public int getGiftid() {
        return giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public int getTotalcoin() {
        return totalcoin;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public void setEvensend(String evensend) {
        this.evensend = evensend;
    }
}
