package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * What the opening popup of a live shows: the class and topic titles, its background and title
 * styles, and which of its buttons are hidden.
 */
public class BarrageBasicInfo implements Serializable {
    public String classCN;
    public String classEN;
    public String topicCN;
    public String topicEN;
    public boolean isCloseHide;
    public boolean isCountDowHide;
    public String barrageBGStyle;
    public String barrageTitleStyle;
    public boolean isEndLive;
}
