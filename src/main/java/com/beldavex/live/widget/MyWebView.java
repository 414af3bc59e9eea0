package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import api.LocalServer;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The app's bridge WebView: pages run with JavaScript and DOM storage, fit the screen width and
 * play media without a tap, and talk to the app through registerHandler/callHandler.
 */
public class MyWebView extends WVJBWebView {

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Pages on the app's own hosts come from the replacement server when one is set (api.LocalServer). */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(LocalServer.rewrite(url));
    }

    /** Drops the current page and its history so the view can load a new page from scratch. */
    public void resetWebView() {
        stopLoading();
        clearHistory();
        setWebViewClient(new WebViewClient());
        initSettings();
    }
}
