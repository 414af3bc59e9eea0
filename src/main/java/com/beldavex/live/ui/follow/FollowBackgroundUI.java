package com.beldavex.live.ui.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dimmed layer laid over the teacher's live room while a follow-reading exercise runs; it
 * holds the follow-reading views and keeps touches from reaching the room below.
 */
public class FollowBackgroundUI extends FrameLayout {

    public FollowBackgroundUI(Context context) {
        this(context, null);
    }

    public FollowBackgroundUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setClickable(true);
    }
}
