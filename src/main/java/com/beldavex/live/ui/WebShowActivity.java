/*
 * Generic web page screen configured entirely by a bundle in the launching intent: the URL, the
 * title and its placement, whether the page title replaces the toolbar title, and whether a
 * refresh menu is offered. The WebView stays invisible while loading. A WebChromeClient stretches
 * mTvProgress in proportion to the load progress. At 100% it hides mTvProgress and reveals the
 * page after a short delay. Back navigation, from both the toolbar and the hardware key, first
 * steps back through the WebView history before closing the screen, and onDestroy tears the
 * WebView down.
 */
package com.beldavex.live.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebViewForHome;

/**
 * 通用web加载与显示
 */

public class WebShowActivity extends SimpleActivity {


    /**
     * Loaded once at startup and again on each refresh through loadPage.
     */
    private String url;
    /**
     * When true, each page title reported by the WebView overwrites the centered toolbar text.
     */
    private boolean useTitle;
    /**
     * Blocks overlapping refreshes; set by the menu handler and cleared only when the delayed
     * reveal runs.
     */
    private boolean isRefreshing;
    /**
     * Ensures that only one delayed reveal is pending, since progress 100 can be reported more
     * than once.
     */
    private boolean isPageLoading;

    @BindView(R.id.tool_bar)
    protected Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.webView)
    protected MyWebViewForHome mWebView;
    @BindView(R.id.tv_progress)
    protected TextView mTvProgress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_basewebview;
    }

    @Override
    protected void initViews() {

        // The launching intent must carry this bundle; only the URL has no default value.
        Bundle bundle = getIntent().getBundleExtra(MessageBean.WEB_BUNDLE);
        url = bundle.getString(MessageBean.WEB_URL);
        boolean isRefresh = bundle.getBoolean(MessageBean.WEB_REFRESH, false);
        useTitle = bundle.getBoolean(MessageBean.WEB_USE_TITLE, false);
        String title = bundle.getString(MessageBean.WEB_APP_TITLE);
        // Defaults to true, which puts the title in the custom centered TextView instead of the
        // toolbar's own title area.
        boolean titleCenter = bundle.getBoolean(MessageBean.WEB_APP_TITLE_CENTER, true);
        String subTitle = bundle.getString(MessageBean.WEB_APP_SUB_TITLE);

        //设置标题

        if (titleCenter) {
            //设置大标题居中
            mToolbarTitle.setText(title);

            //设置粗体
            UiUtils.setBoldText(mToolbarTitle, true);

        } else {
            // In this branch the toolbar shows the title itself in white, the subtitle only if it
            // is non-empty, and it is installed as the support action bar.
            mToolBar.setTitle(title);
            mToolBar.setTitleTextColor(Color.WHITE);

            if (!TextUtils.isEmpty(subTitle)) {
                mToolBar.setSubtitle(subTitle);
                mToolBar.setSubtitleTextColor(Color.WHITE);
            }
            //设置toolbar
            setSupportToolbar(mToolBar);
        }
        //设置导航栏图标
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        //设置导航栏图标的点击事件
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });

        // The refresh menu appears only when WEB_REFRESH is true.
        if (isRefresh) {
            //设置溢出菜单
            mToolBar.inflateMenu(R.menu.menu_activity_webview);
            //设置溢出菜单的点击事件
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // While a refresh is in progress, further taps are ignored. The page is hidden
                    // and reloaded, and it is revealed again by the progress callback.
                    if (item.getItemId() == R.id.action_refresh && !isRefreshing) {
                        isRefreshing = true;
                        if (UiUtils.isViewVisible(mWebView)) {
                            mWebView.setVisibility(View.INVISIBLE);
                        }
                        loadPage();
                    }
                    return true;
                }
            });
        }
        // Toolbar back first steps back through the WebView history and closes the page only when
        // there is no earlier entry.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finishPage();
                }
            }
        });

        //第一次加载，要隐藏
        if (UiUtils.isViewVisible(mWebView)) {
            // Hidden so that a half-rendered page is not shown; onProgressChanged makes it visible
            // again.
            mWebView.setVisibility(View.INVISIBLE);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // With no progress view bound, the page is made visible on the first progress
                // report.
                if (mTvProgress == null) {
                    if (!UiUtils.isViewVisible(mWebView)) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // At 100% the bar is hidden and the reveal is delayed by 250 ms. That same
                    // delayed task clears both flags, which re-enables refresh.
                    if (newProgress == 100) {
                        mTvProgress.setVisibility(View.GONE);
                        if (!isPageLoading) {
                            isPageLoading = true;
                            mWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.logDebug(getClass().getName() + "==", "mWebViewmWebViewmWebViewmWebViewmWebView = 5s");
                                    if (!UiUtils.isViewVisible(mWebView) && mWebView != null) {
                                        mWebView.setVisibility(View.VISIBLE);
                                    }
                                    isPageLoading = false;
                                    isRefreshing = false;
                                }
                            }, 250);
                        }
                    } else {
                        mTvProgress.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                        int totalWidth = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                        // The bar width is the share of the screen width given by the progress;
                        // for example, 40% on a 1080 px wide screen gives 1080 * 40 / 100 = 432
                        // px.
                        int currentProgressWidth = totalWidth * newProgress / 100;
                        layoutParams.width = currentProgressWidth;
                        mTvProgress.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Ignored unless WEB_USE_TITLE was set, so a fixed title from the bundle stays in
                // place.
                if (useTitle) {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setText(title);
                    }
                }
            }
        });

        loadPage();
    }

    /**
     * Shared by the first load and the refresh menu; both reload the same URL from the bundle.
     */
    private void loadPage() {
        mWebView.loadUrl(url);
    }

    /**
     * 监听后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as toolbar back: go back in the WebView
        // history if possible, otherwise use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断webView是否还有能回退的页面
            if (mWebView.canGoBack()) {
                mWebView.goBack();//就回退，不结束
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the view field is still set.
        UiUtils.destroyWebView(mWebView);
        super.onDestroy();
    }



}
