/*
 * A popup that shows one web page at a time. showPage destroys any earlier web view, adds a new
 * MyWebView to the container and loads the url, while ProgressWebChromeClient updates the title
 * and progress labels. Only the close button dismisses the popup, not a touch outside it.
 * onDestroy destroys the web view and empties the container once; later calls find container null
 * and do nothing.
 */
package com.beldavex.live.ui.live.classInfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebView;

import razerdp.basepopup.BasePopupWindow;

import webclient.ProgressWebChromeClient;

public class SchoolPopupWindow extends BasePopupWindow {
    private static final String TAG = "SchoolPopupWindow";
    private Context context;

    private MyWebView webView;
    private LinearLayout container;
    private TextView progressText;
    private TextView cnText;
    private ImageView closeButton;

    private OnSelectListener listener;

    public SchoolPopupWindow(Activity activity) {
        super(activity);
        this.context = activity;
        cnText = (TextView) findViewById(R.id.tv_class_pop_cn);
        // The title stays blank until showPage is given a non-empty cn.
        cnText.setText("");
        container = (LinearLayout) findViewById(R.id.ll_class_info);
        progressText = (TextView) findViewById(R.id.tv_popup_progress);
        closeButton = (ImageView) findViewById(R.id.iv_class_pop_close);
        bindListeners();
        setAllowDismissWhenTouchOutside(false);
    }

    private void bindListeners() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_left_menu);
    }

    public void showPage(String url, String cn, boolean showProgress) {
        // With an empty url nothing changes, and the current page stays visible.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(cn)) {
            cnText.setText(cn);
        }
        // Any earlier web view is destroyed and removed, so the container holds at most one web
        // view.
        if (webView != null) {
            UiUtils.destroyWebView(webView);
            container.removeAllViews();
        }
        webView = new MyWebView(context);
        container.addView(webView);
        // Settings are applied before loadUrl so the first page load uses them.
        webView.initSettings();
        webView.loadUrl(url);
        // showProgress is passed to the chrome client, which updates progressText and cnText as
        // the page loads.
        webView.setWebChromeClient(new ProgressWebChromeClient(progressText, cnText, showProgress));
    }


    @Override
    public void onDestroy() {
        if (container != null) {
            UiUtils.destroyWebView(webView);
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * A later call replaces the callback that was stored earlier.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String url);
    }
}
