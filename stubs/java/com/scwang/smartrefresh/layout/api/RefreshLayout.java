// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A layout that runs a pull-down refresh and a pull-up load-more around its content. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as if the user pulled: the header shows and the refresh listener runs. */
    boolean autoRefresh();

    /** The refresh is done: the header goes away. */
    RefreshLayout finishRefresh();

    /** The load-more is done: the footer goes away. */
    RefreshLayout finishLoadMore();

    /** The footer no longer says that there is no more data. */
    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more starts by itself when the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether load more may start while the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Colours (resource ids) for the header and footer: background first, then foreground. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
