/*
 * Tab host in which one tab tag never switches content: choosing it sends the host back to the
 * last tag that was really switched to, so the shown fragment stays. The blocked tag is "1" unless
 * setNoTabChangedTag replaces it.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

public class MyFragmentTabHost extends FragmentTabHost {

    private Context context;
    private String noChangedTag = "1";
    private String currentTag;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public void onTabChanged(String tabId) {
        // tabId.equals throws on a null tabId. currentTag is only updated in the else branch, so
        // it always holds the last tab that really switched.
        if (tabId.equals(noChangedTag)){
            setCurrentTabByTag(currentTag);
        }else {
            super.onTabChanged(tabId);
            currentTag = tabId;
        }
    }

    public void setNoTabChangedTag(String str) {
        noChangedTag = str;
    }
}
