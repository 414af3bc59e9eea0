/*
 * Immutable holder for one pager tab: its title, its tag, the fragment class to create, and the
 * arguments handed to that fragment.
 */
package com.beldavex.live.adapter;

import android.os.Bundle;

public final class TabInfo {
    public final String    title;
    public final String    tag;
    public final Class<?>  fragmentClass;
    public final Bundle    args;
    public TabInfo(String title,String tag, Class<?> fragmentClass, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
