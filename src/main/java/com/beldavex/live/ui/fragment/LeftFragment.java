/*
 * Shows the page at App.appRecommendUrl in a web view and, instead of following links in place,
 * opens each link containing "http" in a LeftPopupWindow together with the user's uid. initData2
 * calls initView once the layout is bound; the popup is created on the first link and reused for
 * later ones. onDestroy tears down both the web view and the popup, and the close icon posts
 * CLOSE_LEFT on the default EventBus.
 */
package com.beldavex.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.HomeWebViewClient;
import com.beldavex.live.widget.MyWebView;

import org.greenrobot.eventbus.EventBus;

public class LeftFragment extends BaseSimpleFragment {

    @BindView(R.id.web_home_left)
    MyWebView mLeftWebView;

    private static final String TAG = LeftFragment.class.getSimpleName();

    private int loadCount = 1;
    private boolean loaded = false;
    private LeftPopupWindow popupWindow;
    private int popupHeight;
    /**
     * Tracks whether the fragment is currently shown, set by onFragmentShown and cleared by
     * onFragmentHidden.
     */
    private boolean visible;

    public LeftFragment() {
    }

    public static LeftFragment newInstance() {
        LeftFragment fragment = new LeftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        loadCount++;
        // Height passed to the popup with every link.
        popupHeight = 200;

        // Resets the web view before the recommend page is loaded into it.
        mLeftWebView.resetWebView();
        String url = App.appRecommendUrl;
        mLeftWebView.loadUrl(url);
        mLeftWebView.setWebViewClient(
                new HomeWebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                        AppLogger.logDebug(getClass().getName() + "==", "shouldOverrideUrlLoading old");
                        // Only one of the two overrides acts on a given device: this one below
                        // Lollipop, the request-based one from Lollipop on. Returning true stops
                        // the web view from navigating; links without "http" return false and load
                        // in place.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            boolean cmp = !TextUtils.isEmpty(link) && (link.contains("http") || link.contains("https"));
                            if (cmp) {
                                openUrlInPopup(link);
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        AppLogger.logDebug(getClass().getName() + "==", "shouldOverrideUrlLoading new");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String url = request.getUrl().toString();
                            if (!TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https"))) {
                                openUrlInPopup(url);
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    private void openUrlInPopup(String url) {
        // Created lazily on the first link and reused, so repeated links show in the same popup.
        if (popupWindow == null) {
            popupWindow = new LeftPopupWindow(activity);
        }
        popupWindow.showUrlWithUid(App.getInstance().getUid(), url, popupHeight);
        popupWindow.showPopupWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_left;
    }

    @Override
    protected void initData2() {
        initView();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        visible = false;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        visible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the web view and the popup so neither outlives the fragment.
        UiUtils.destroyWebView(mLeftWebView);
        if (popupWindow != null) {
            popupWindow.onDestroy();
            popupWindow = null;
        }
    }

    @OnClick(R.id.iv_left_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_close:
                // Closing is left to whoever subscribes to CLOSE_LEFT on the default bus; this
                // fragment only posts the message.
                EventBus.getDefault().post(MessageBean.CLOSE_LEFT);
                break;
            default:
                break;
        }
    }


}
