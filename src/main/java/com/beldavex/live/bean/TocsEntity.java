package com.beldavex.live.bean;

import java.io.Serializable;

/**
 * A topic (lesson) in a class's table of contents, with the user's "0"/"1" states for it.
 */
public class TocsEntity implements Serializable {
    public int id;
    public String title;
    public String title_en;
    public String isLearn;
    public String isTeach;
    public String isWatching;
}
