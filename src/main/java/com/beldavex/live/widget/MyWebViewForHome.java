package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bridge WebView of the home, class and barrage pages. init() makes it ready again after the
 * page changed its settings.
 */
public class MyWebViewForHome extends MyWebView {

    public MyWebViewForHome(Context context) {
        super(context);
    }

    public MyWebViewForHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        initSettings();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
}
