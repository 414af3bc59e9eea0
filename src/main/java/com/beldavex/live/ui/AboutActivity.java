/*
 * A web page screen whose content is chosen by an integer type read from the launching intent. It
 * can show the About page, a school page tied to the login, a caller-given URL, or an invitation
 * page with a share button. A WebChromeClient stretches a progress bar across the screen width
 * and, in share mode, copies the page title into the toolbar. Back navigation steps through the
 * WebView history before leaving, and onDestroy hands the WebView to a helper before the activity
 * is torn down.
 */
package com.beldavex.live.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.util.ShareUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebViewForHome;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiClient;
import callback.ApiCallback;

public class AboutActivity extends SimpleActivity {

    public static final int REQUEST_CODE = 200;

    /**
     * 关于我们的webview界面
     */
    public static int TYPE_ABOUT;
    public static int TYPE_LOCAL = 1;
    public static int TYPE_URL = 2;
    public static int TYPE_SHARE = 3;


    public static String EXTRA_WEB_TYPE = "web_type";
    public static String EXTRA_WEB_TITLE = "web_title";
    public static String EXTRA_WEB_URL = "web_url";
    public static final String TAG = AboutActivity.class.getSimpleName();

    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    protected Toolbar mToolBar;
    @BindView(R.id.webView)
    protected MyWebViewForHome mWebView;
    @BindView(R.id.tv_progress)
    protected TextView mTvProgress;
    @BindView(R.id.iv_share)
    protected ImageView mIvShare;
    @BindView(R.id.view_space)
    protected View mViewSpace;

    /**
     * TYPE_ABOUT has no initializer and so starts at 0, which matches the default given to
     * getIntExtra; an intent without web_type therefore opens the About page.
     */
    private int webType = 0;
    private String title;
    private String url;
    public static final String LEGACY_CODE = "700";

    private String shareText = "";
    private String shareUrl = "http://www.app-host.example/share/register?shareRes=true";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basewebview;
    }

    @Override
    protected void initViews() {
        webType = getIntent().getIntExtra(EXTRA_WEB_TYPE, 0);
        title = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        url = getIntent().getStringExtra(EXTRA_WEB_URL);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back moves through the page history first and leaves the activity only
                // when there is no history left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    goBack();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bound view may already have been cleared when a late progress callback
                // arrives.
                if (mTvProgress == null) return;
                if (newProgress == 100) {
                    mTvProgress.setVisibility(View.GONE);
                } else {
                    mTvProgress.setVisibility(View.VISIBLE);
                    // Bar width grows with load progress: on a 1080-pixel-wide screen, 45 percent
                    // gives 1080 * 45 / 100 = 486 pixels; the multiplication comes first, so
                    // integer division does not round the fraction down to zero.
                    ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                    layoutParams.width = App.getInstance().
                            getApplicationContext().getResources().getDisplayMetrics().widthPixels * newProgress / 100;
                    mTvProgress.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // In URL mode the toolbar keeps the title from the intent; only share mode
                // replaces it with the page's own title.
                if (webType == TYPE_URL) {

                } else if (TYPE_SHARE == webType) {
                    setupToolbar(mToolBar, mToolbarTitle, s, true);
                }
            }
        });

        // The type constants are compared in order; a type that matches none of them loads nothing
        // and leaves the toolbar unset.
        if (webType == TYPE_ABOUT) {
            setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.about_title), true);
            //加载URL
            mWebView.loadUrl("http://www.app-host.example/index.php?m=AppAbout&a=pc");
        } else if (webType == TYPE_LOCAL) {
            loadLocalContent();
        } else if (webType == TYPE_URL) {
            setupToolbar(mToolBar, mToolbarTitle, title, true);
            Logger.d((Object) (TAG + "mLoadUrl--" + url));
            mWebView.loadUrl(url);
        } else if (TYPE_SHARE == webType) {
            // Uses the nickname from App.getInstance().getLoginUser(), so this mode expects a user
            // object to be present.
            shareText = App.getInstance().getLoginUser().getUser_nicename() + "向你推荐了LearnHub, 邀你一起不间断互动学习";
            // The extra is "<uid>&token=<token>", the tail of the invitation page's address.
            mWebView.loadUrl(shareUrl + "&id=" + url);
            // The share icon is made visible only in share mode.
            mIvShare.setVisibility(View.VISIBLE);
        }

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared link uses the uid from App rather than the URL extra, so it carries
                // no token.
                ShareUtils.showLiveSharePopupWithType(AboutActivity.this,
                        mViewSpace,
                        null, shareUrl + "&id=" + App.getInstance().getUid(), shareText, 0);
            }
        });
    }

    /**
     * Asks ApiClient for a web address, then swaps in a progress-only chrome client and loads the
     * first element of the returned array.
     */
    private void loadRemoteUrl() {
        ApiClient.getInstance().requestWebUrl(activity, new ApiCallback(activity) {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);

                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (mTvProgress == null) return;
                        if (newProgress == 100) {
                            mTvProgress.setVisibility(View.GONE);
                        } else {
                            mTvProgress.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                            layoutParams.width = App.getInstance().
                                    getApplicationContext().getResources().getDisplayMetrics().widthPixels * newProgress / 100;
                            mTvProgress.setLayoutParams(layoutParams);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String s) {
                        super.onReceivedTitle(view, s);
                    }
                });

                try {
                    // The first element must be a String; an empty array or a missing index throws
                    // JSONException, which is only printed.
                    mWebView.loadUrl((String) jsonArray.get(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is handed to the helper before super.onDestroy.
        UiUtils.destroyWebView(mWebView);
        super.onDestroy();
    }

    /**
     * The local title shadows the field, so the toolbar shows the user's school name when logged
     * in and an empty title otherwise.
     */
    private void loadLocalContent() {
        String title = "";
        if (UiUtils.isLogin()) {
            UserBean user = App.getInstance().getLoginUser();
            String url = user.getUsers_school();
            title = user.getSchool_name();
            // An empty school path loads no page, but the toolbar is still set up below.
            if (!TextUtils.isEmpty(url)) {
                // The stored school path is relative and is joined to App.schoolUrlPrefix.
                url = App.schoolUrlPrefix + url;
                mWebView.loadUrl(url);
            }
        } else {
            // Without a login, the page loads only when App.schoolList exists and has a non-empty
            // school. The title then stays empty.
            if (App.schoolList != null && !TextUtils.isEmpty(App.schoolList.school)) {
                String url = App.schoolList.url;
                mWebView.loadUrl(url);
            }
        }
        setupToolbar(mToolBar, mToolbarTitle, title, true);
    }

}
