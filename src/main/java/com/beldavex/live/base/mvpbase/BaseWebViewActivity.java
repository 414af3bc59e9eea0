/*
 * Subclasses supply reload(). SimpleActivity's onCreate() sets the shared layout and calls
 * initViews(), which finds the WebView. When the layout has both a toolbar and a title view, it
 * shows the intent's title extra, or an empty title if the extra is absent.
 */
package com.beldavex.live.base.mvpbase;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyWebViewForHome;

/**
 * A web page screen: toolbar with the "load_title" extra and a bridge WebView. Subclasses say
 * what to load in reload().
 */
public abstract class BaseWebViewActivity extends SimpleActivity {

    public static final String EXTRA_TITLE = "load_title";

    protected MyWebViewForHome mWebView;

    public abstract void reload();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basewebview;
    }

    @Override
    protected void initViews() {
        mWebView = (MyWebViewForHome) findViewById(R.id.webView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar != null && title != null) {
            String text = getIntent().getStringExtra(EXTRA_TITLE);
            setupToolbar(toolbar, title, text == null ? "" : text, true);
            // This replaces the listener that setupToolbar() just set, so the arrow steps back
            // through web history before it closes the screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(); the null check covers an onDestroy()
        // reached without initViews() having run.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
