package com.beldavex.live.ui;

/**
 * Holder of the live room's side menu. The room keeps a reference to it; nothing in the room
 * calls into it yet.
 */
public class LiveMenuHelper {
}
