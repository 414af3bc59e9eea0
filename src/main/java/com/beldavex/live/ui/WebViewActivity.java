/*
 * Web page screen that uses BaseWebViewActivity's setup, then loads the URL given in the intent's
 * "URL_INFO" bundle; reload loads that same URL again.
 */
package com.beldavex.live.ui;

import android.os.Bundle;

import com.beldavex.live.base.mvpbase.BaseWebViewActivity;

public class WebViewActivity extends BaseWebViewActivity {
    private String url;
    private static final String TAG = "WebViewActivity";

    @Override
    protected void initViews() {
        super.initViews();

        // The bundle must be present, and reload depends on url being assigned here first.
        Bundle bundle = getIntent().getBundleExtra("URL_INFO");
        url = bundle.getString("url");
        reload();
    }

    @Override
    public void reload() {
        mWebView.loadUrl(url);
    }
}
