package com.beldavex.live.bean;

/**
 * What the remote console currently mirrors of the teacher's room: the style code of the room's
 * screen and, for barrage lists, their type, action, choice and page state.
 */
public class LiveStyle {
    public String style;
    public boolean isGraffit;
    public String barrageType;
    public String barrageAction;
    public String cardSelect;
    public String hybirdData;
    /** -1 while the floating panel is folded, 1 while it is open. */
    public int possition;
}
