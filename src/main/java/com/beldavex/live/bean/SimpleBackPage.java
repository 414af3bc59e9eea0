package com.beldavex.live.bean;

/**
 * The pages ActionBarSimpleBackActivity can host, each a fragment class under a page number (the
 * activity's BUNDLE_KEY_PAGE extra). A page is added here with the fragment it shows.
 */
public enum SimpleBackPage {
    ;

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
