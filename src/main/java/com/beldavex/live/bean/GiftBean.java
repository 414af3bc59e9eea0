/*
 * A read-only gift record: its six fields have getters but no setters, so only reflective parsing
 * fills them; otherwise they keep null or 0.
 */
package com.beldavex.live.bean;

/**
 * A gift the viewer can send; type 1 is a continuous gift.
 */
public class GiftBean {
    private int id;
    private String giftname;
    private String gifticon;
    private int needcoin;
    private int experience;
    private int type;

    public int getId() {
        return id;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGifticon() {
        return gifticon;
    }

    public int getNeedcoin() {
        return needcoin;
    }

    public int getExperience() {
        return experience;
    }

    public int getType() {
        return type;
    }
}
