/*
 * Forwards each change of its scroll position to one optional listener, passing only the new
 * vertical offset.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home page's scroll view: it reports its vertical scroll position to a listener.
 */
public class MyScrollHomeView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int y);
    }

    private OnScrollListener onScrollListener;

    public MyScrollHomeView(Context context) {
        super(context);
    }

    public MyScrollHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call is kept so the normal scroll handling still runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new top offset in pixels, 0 at the top; the horizontal values are dropped.
            onScrollListener.onScrollChanged(t);
        }
    }
}
