/*
 * Wraps a MyWebView in a pull-to-refresh layout whose Material-style header is tinted with the
 * app's main color. Pulling reloads the page, and the refresh indicator is closed by a task run 2
 * seconds later; at construction an automatic refresh is requested and the same 2-second stop is
 * scheduled. Loading more at the bottom is turned off.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyRefreshWebView extends RelativeLayout {


    private SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private MyWebView webView;
    private Runnable refreshStopTask;
    private OnDismissListener dismissListener;


    public MyRefreshWebView(Context context) {
        this(context, null);
    }


    public MyRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }





    private void initView() {
        // Inflating into this must come first, since the findViewById calls below search this
        // view's children.
        View.inflate(getContext(), R.layout.view_refreshwebview, this);
        refreshLayout = findViewById(R.id.refreshLayout);
        header = findViewById(R.id.header);
        webView = findViewById(R.id.webView);

        // One color in the scheme array, so the header uses only the app's main color.
        header.setColorSchemeColors(new int[]{UiUtils.getColor(R.color.maincolor)});


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reload first, then schedule refreshLayout.finishRefresh() 2 s later.
                webView.reload();
                scheduleRefreshStop();
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);

        // Schedules a stop 2000 ms after construction for the refresh requested above; if the
        // listener also schedules one, scheduleRefreshStop keeps only the later task.
        scheduleRefreshStop();




    }


    /**
     * Any pending task is removed before a new one is posted, so only one is ever queued.
     * refreshLayout.finishRefresh() therefore runs 2000 ms after the latest call.
     */
    private void scheduleRefreshStop() {
        if (refreshStopTask != null) {
            UiUtils.removeCallbacks(refreshStopTask);
        }

        refreshStopTask = new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        };
        // Apart from stopRefresh, this delayed task is the only shown call that ends the refresh,
        // so the indicator closes after 2 s whether or not the page has finished loading.
        UiUtils.postDelayed(refreshStopTask, 2000);
    }


    public MyWebView getWebView() {
        return webView;
    }


    /**
     * Runs refreshLayout.finishRefresh() at once. A task already scheduled still runs later.
     */
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    public void setOnDismissClick(OnDismissListener listener) {
        dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
