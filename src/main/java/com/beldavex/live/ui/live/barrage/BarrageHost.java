/*
 * Declares what a host must offer: refreshing, a root view, a selected index, a title, visibility
 * and sending string data.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;

public interface BarrageHost {
    void refresh();

    View getRootView();

    void setSelectedIndex(int index);

    void setTitle(String title);

    void setVisible(boolean visible);

    void sendData(String data);
}
