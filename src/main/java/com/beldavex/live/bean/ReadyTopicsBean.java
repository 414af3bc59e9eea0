package com.beldavex.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class's table of contents: its titles, whether the user bought it, and its topics.
 */
public class ReadyTopicsBean implements Serializable {
    public String title;
    public String titleEn;
    public String isBuy;
    public List<TocsEntity> tocs;
}
