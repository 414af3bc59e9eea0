package com.beldavex.live.now.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the new screens: the classic arrow-and-text header, which App
 * sets up on a white background.
 */
public class ClassicsHeader1 extends ClassicsHeader {

    public ClassicsHeader1(Context context) {
        super(context);
    }
}
