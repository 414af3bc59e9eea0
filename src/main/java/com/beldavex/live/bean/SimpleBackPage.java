package com.beldavex.live.bean;

import com.beldavex.live.fragment.BlackListFragment;
import com.beldavex.live.fragment.PushManageFragment;
import com.beldavex.live.utils.Navigator;

/**
 * The pages ActionBarSimpleBackActivity can host, each a fragment class under a page number (the
 * activity's BUNDLE_KEY_PAGE extra, the numbers Navigator opens them with).
 */
public enum SimpleBackPage {
    PUSH_MANAGE(Navigator.PAGE_PUSH_MANAGE, PushManageFragment.class),
    BLACK_LIST(Navigator.PAGE_BLACK_LIST, BlackListFragment.class);

    private final int value;
    private final Class<?> clz;

    SimpleBackPage(int value, Class<?> clz) {
        this.value = value;
        this.clz = clz;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * The page of this number, or null.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}
