package io;

/**
 * Listener of the room manage menu (BottomMenuView): told when the menu is cancelled.
 */
public interface MenuListener {
    void onCancel();
}
