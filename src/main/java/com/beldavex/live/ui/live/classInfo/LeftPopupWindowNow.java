/*
 * Shows class information in a popup whose body is a freshly built WebView, with a header for
 * share, audition (trial listening), back and close, and an optional price strip that opens class
 * details. Callers set data with setLiveInfo, setBanner or setBannerInfo, then call showWebPage or
 * showWebPageNoUid. Those store the entrance code that later picks the branch in the click
 * handlers, the JavaScript bridge and getEntrance. Messages from the page arrive through the
 * "webIntro" bridge handler and lead to class detail, a live room, recorded playback or a detail
 * web page. Recorded playback chains two requests, loadLiveInfo then loadVideoUrl, which share one
 * progress dialog and the goToOtherClicked flag.
 */
package com.beldavex.live.ui.live.classInfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.ClassIntroBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.ui.entity.HomeBannerEntity;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.DetailWebActivity;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.MyWebViewForHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class LeftPopupWindowNow extends BasePopupWindow {

    private static final String logTag = "LeftPopupWindow";
    private TextView progressBar;
    private ImageView backView;
    private TextView titleView;
    private TextView shareView;
    private TextView auditionView;
    private ImageView closeButton;
    /**
     * Replaced on every loadWebPage call, and the previous instance is destroyed first, so the
     * container holds at most one WebView.
     */
    private MyWebViewForHome webView;
    private LinearLayout webContainer;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so a show after a
     * dismiss builds a new dialog.
     */
    private ProgressDialog loadingDialog;
    private Activity activity;
    /**
     * Holds the exact URL that was loaded, including any appended uid, and is sent with both kinds
     * of share event.
     */
    private String currentUrl;
    private Gson gson;
    private LiveJson liveJson;
    /**
     * Set by setLiveInfo and forwarded in the share and GotoLive events.
     */
    private int classType;
    private OnCloseListener closeListener;
    private View divider;
    private OnResultListener resultListener;
    private ImageView closeIcon;
    /**
     * Set by each loadWebPage call. Codes 200, 203, 300 and 3000 select branches in the audition
     * click, jumpToClass and getEntrance; other values fall through to the default cases.
     */
    private int entrance;
    /**
     * Set to true when the confirm dialog is accepted and reset to false on the direct recorded
     * path for entrance 200. It is read in loadVideoUrl after the async reply to decide whether to
     * post CloseClassDetailFrontEvent before opening playback.
     */
    private boolean goToOtherClicked = false;

    public void setAuditionVisible(boolean show) {
        if (show)
            auditionView.setVisibility(View.VISIBLE);
        else
            auditionView.setVisibility(View.GONE);
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    /**
     * While this is -1 a share click posts the class-type share with an empty title. Any other
     * value posts the banner share with bannerTitle and logs an analytics event.
     */
    private int bannerIndex = -1;
    private String bannerTitle = "";
    private RelativeLayout layoutView;
    private HomeBannerEntity bannerEntity;
    private TextView priceView;
    /**
     * Class id that the price strip and layout clicks pass to showDetailClass. It is set by
     * setBanner or setBannerInfo.
     */
    private String bannerClassId;

    /**
     * closeIcon and closeButton are looked up with the same id, so they refer to one view. Click
     * handlers are bound here once and read fields only at click time, so later setter calls still
     * take effect.
     */
    public LeftPopupWindowNow(Activity activity) {
        super(activity);
        this.activity = activity;
        gson = new Gson();
        closeIcon = findViewById(R.id.iv_class_pop_close);
        divider = findViewById(R.id.v_line);
        titleView = findViewById(R.id.tv_class_pop_cn);
        titleView.setText("");
        webContainer = findViewById(R.id.ll_class_info);
        progressBar = findViewById(R.id.tv_popup_progress);
        closeButton = findViewById(R.id.iv_class_pop_close);
        shareView = findViewById(R.id.tv_share);
        auditionView = findViewById(R.id.tv_audition);
        backView = findViewById(R.id.iv_back);
        priceView = findViewById(R.id.tv_left_popup_price);
        UiUtils.setBoldText(priceView, true);
        layoutView = findViewById(R.id.rl_left_layout);
        bindEvents();
        // Touches outside are ignored. The popup closes only through the close or back buttons,
        // the audition click, or after a class detail page opens.
        setAllowDismissWhenTouchOutside(false);
    }

    /**
     * Switches the header to price mode by hiding the title and showing the price view and its
     * layout. A tap on the layout notifies the close listener first and then opens class details.
     */
    public void setupLayout() {
        if (UiUtils.isViewVisible(titleView)) titleView.setVisibility(View.GONE);
        if (!UiUtils.isViewVisible(priceView)) {
            priceView.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.VISIBLE);
        }
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null)
                    closeListener.onClose();
                // When no class id has been set, the tap only notifies the close listener.
                if (TextUtils.isEmpty(bannerClassId)) return;
                showDetailClass(bannerClassId);
            }
        });
    }

    /**
     * The stored entity supplies the class and topic ids for the audition click under entrance
     * 203, so setBanner must run before that click can happen.
     */
    public void setBanner(HomeBannerEntity bannerEntity) {
        this.bannerClassId = bannerEntity.getClass_id();
        this.bannerEntity = bannerEntity;
        if (TextUtils.isEmpty("")) {
            priceView.setText(getStringRes(R.string.string_baoming_ruxue));
        } else {
            priceView.setText(getStringRes(R.string.string_baoming_ruxue));
        }
    }

    /**
     * With title "Math" the price view shows "Math" and the string resource on two lines. An empty
     * title leaves only the resource text. bannerEntity is not set here.
     */
    public void setBannerInfo(@NonNull String bannerTitle, @NonNull String bannerClassId) {
        this.bannerClassId = bannerClassId;
        if (TextUtils.isEmpty(bannerTitle)) {
            priceView.setText(getStringRes(R.string.string_baoming_ruxue));
        } else {
            priceView.setText(bannerTitle + "\n" + getStringRes(R.string.string_baoming_ruxue));
        }
    }

    private String getStringRes(int ruxue) {
        return activity.getString(ruxue);
    }

    /**
     * The layout must contain every id the constructor looks up.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_left_menu_now);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * The title and divider move together, and the close icon takes the opposite state. The
     * visibility checks mean the divider only changes when the title's state changes.
     */
    public void setTitleVisible(boolean show) {
        if (show) {
            if (!UiUtils.isViewVisible(titleView)) {
                divider.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(closeIcon)) {
                closeIcon.setVisibility(View.GONE);
            }
        } else {
            if (UiUtils.isViewVisible(titleView)) {
                titleView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(closeIcon)) {
                closeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindEvents() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Share is handled elsewhere: this only posts an event with classType and currentUrl.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerIndex == -1) {
                    EventBusUtils.post(new Event.OpenShare(Event.OpenShare.OPEN_SHARE_CLASS_TYPE, classType, currentUrl, ""));
                } else {
                    EventBusUtils.post(new Event.OpenShare(Event.OpenShare.OPEN_SHARE_BANNER, classType, currentUrl, bannerTitle));
                    AnalyticsUtils.onEvent("event_class_info_share");
                }
            }
        });

        // The popup is dismissed first. Under entrance 203 the banner's class and topic ids start
        // recorded playback; every other entrance posts GotoLive with classType.
        auditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (entrance == 203) {
                    LiveJson liveJson = new LiveJson();
                    liveJson.classid = bannerEntity.getClass_id();
                    liveJson.topic_id = bannerEntity.getTopic_id();
                    loadLiveInfo(liveJson);
                    AnalyticsUtils.onEvent("event_test_listening_class_by_banner");
                } else {
                    EventBusUtils.post(new Event.GotoLive(Event.GotoLive.GOTO_LIVE, classType));
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailClass(bannerClassId);
            }
        });

    }

    /**
     * The uid is appended as "&uid=", so the URL must already contain a query string: "page?id=5"
     * with uid "42" loads "page?id=5&uid=42".
     */
    public void showWebPage(String uid, String url, int entrance) {
        loadWebPage(uid, url, "", true, entrance, true);
    }

    /**
     * The title goes to the header and the URL is loaded unchanged.
     */
    public void showWebPageNoUid(String title, String url, int entrance) {
        loadWebPage("", url, title, false, entrance, false);
    }

    /**
     * isLive becomes true only when is_live is exactly "1". A null liveJson leaves isLive as it
     * was. A non-null liveJson must carry a non-null is_live.
     */
    public void setLiveInfo(LiveJson liveJson, int classType) {
        this.liveJson = liveJson;
        this.classType = classType;
        if (liveJson != null) {
            if (liveJson.is_live.equals("1")) {
                isLive = true;
            } else {
                isLive = false;
            }
        }
    }

    private boolean isLive;

    /**
     * The addUid flag alone decides whether the uid is appended.
     */
    public void loadWebPage(final String uid, String url, final String title, boolean needAddUid, int entrance, boolean addUid) {
        // entrance is stored before the empty-URL check, so a call with an empty URL still changes
        // later branching but keeps the old page.
        this.entrance = entrance;
        AppLogger.logDebug(getClass().getName() + "==", "urlurlurlurlurl=" + url + "--addUid=" + addUid);
        if (TextUtils.isEmpty(url)) return;
        // A given title is shown only until the page reports its own title in onReceivedTitle.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The old WebView is destroyed and removed before a new one is built, so handlers and
        // clients from the previous page do not linger.
        if (webView != null) {
            UiUtils.destroyWebView(webView);
            webContainer.removeAllViews();
        }
        webView = new MyWebViewForHome(activity);
        webContainer.addView(webView);
        webView.resetWebView();
        if (addUid) {
            webView.loadUrl(url + "&uid=" + uid);
            currentUrl = url + "&uid=" + uid;
        } else {
            webView.loadUrl(url);
            currentUrl = url;
        }
        // The client is attached after loadUrl. Progress and title callbacks reach it because they
        // arrive asynchronously.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) return;
                // At 100 the bar is hidden; below that it is shown and resized.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                    // Width is the screen width scaled by progress: at 40 on a 1080 px wide screen
                    // the bar is 432 px.
                    layoutParams.width = newProgress * App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100;
                    progressBar.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleNet) {
                super.onReceivedTitle(view, titleNet);
                // The page title replaces any title passed in and makes the title visible even if
                // setTitleVisible(false) hid it.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleNet);
            }
        });
        // Routes page requests by their method field: "pay" opens class details, "live" and
        // "record" go to jumpToClass, and "detailWeb" opens DetailWebActivity. Other values are
        // ignored.
        webView.registerHandler("webIntro", new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> function) {
                // <p>data 参数是h5传过来的参数,是一个json格式的字符串</p>
                String json = data.toString();
                Log.d("data.toString", "data------>" + json);
                AppLogger.logObject(logTag, " 网页调用app：" + json);
                // A plain substring test: any payload containing the text "method" anywhere is
                // parsed.
                if (!json.contains("method")) return;
                ClassIntroBean classIntroBean = gson.fromJson(json, ClassIntroBean.class);
                switch (classIntroBean.method) {
                    case "pay":
                        showDetailClass(classIntroBean.classId);
                        break;
                    case "live":
                        jumpToClass(classIntroBean, true);
                        break;
                    case "record":
                        jumpToClass(classIntroBean, false);
                        break;
                    case "detailWeb":
                        openDetailWeb(classIntroBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Needs a logged-in user, and an empty uid or "0" sends the user to login instead. Under
     * entrance 200 a live class opens at once and a recorded one resets the flag and loads
     * playback. Under 300 and 3000 the user confirms first. Other entrances do nothing.
     */
    private void jumpToClass(ClassIntroBean classIntroBean, boolean isLive) {
        String uid = App.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.toLogin(activity);
        } else {
            final LiveJson liveJson = new LiveJson();
            liveJson.classid = classIntroBean.classId;
            liveJson.topic_id = classIntroBean.detailsId;
            AppLogger.logDebug(getClass().getName() + "==", "liveJson.classid = " + liveJson.classid + "--" + "topic_id = " + liveJson.topic_id + "-- jumpLive=" + isLive);
            switch (entrance) {
                case 200:
                    if (isLive) {
                        VideoPlayerActivity.launchLiveRoom(activity, liveJson, false);
                    } else {
                        goToOtherClicked = false;
                        loadLiveInfo(liveJson);
                    }
                    break;
                case 300:
                case 3000:
                    showGoToOtherClassDialog(isLive, liveJson);
                    break;
                default:
                    break;
            }
        }
    }

    // Maps the base entrance to the entrance code passed on to the detail pages
    private int getEntrance(boolean jumpLive) {
        // Unhandled entrances yield -1. For example, entrance 3000 with jumpLive false gives 302.
        // showDetailClass always asks with true and openDetailWeb with false.
        int entranceCode = -1;
        switch (entrance) {
            case 200:
                entranceCode = jumpLive ? 201 : 202;
                break;
            case 300:
            case 3000:
                entranceCode = jumpLive ? 301 : 302;
                break;
            default:
                break;
        }
        return entranceCode;
    }

    /**
     * Confirming sets goToOtherClicked. A live class posts the close event and starts the room
     * later, while a recorded class loads playback and lets loadVideoUrl post the close event once
     * the URL arrives. Cancel only closes the dialog.
     */
    private void showGoToOtherClassDialog(final boolean jumpLive, final LiveJson liveJson) {
        DialogUtils.createConfirmDialog(activity, UiUtils.getStringById(R.string.go_to_other_class), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToOtherClicked = true;
                        if (jumpLive) {
                            EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                            // The live room is launched 500 ms after the close event is posted
                            // rather than in the same call.
                            UiUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerActivity.launchLiveRoom(activity, liveJson, false);
                                }
                            }, 500);
                        } else {
                            loadLiveInfo(liveJson);
                        }
                    }
                }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * First step of recorded playback. A non-cancelable dialog stays up across both requests. On
     * success the first array element is parsed into a new LiveJson, whose record_id feeds
     * loadVideoUrl.
     */
    private void loadLiveInfo(final LiveJson liveJson) {
        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(liveJson.classid, liveJson.topic_id, activity, new ApiCallback(activity) {
            @Override
            public void onArraySuccess(JSONArray jsonArray) {
                super.onArraySuccess(jsonArray);
                AppLogger.logDebug(logTag, "getClassLiveInfo:" + jsonArray.toString());
                try {
                    // An empty array throws here, and the catch below closes the dialog so it does
                    // not stay on screen.
                    String json = jsonArray.get(0).toString();
                    AppLogger.logDebug(logTag, "getClassLiveInfo = " + json);
                    LiveJson liveJson = gson.fromJson(json, LiveJson.class);
                    loadVideoUrl(liveJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onError(int errorId, String message, String body) {
                super.onError(errorId, message, body);
                dismissLoading();
            }

            @Override
            public void onFailure(String errorBody) {
                super.onFailure(errorBody);
                dismissLoading();
            }
        });
    }

    /**
     * Second step, keyed by the record_id from the first reply. The dialog is closed on every
     * outcome. Playback opens only after the first object's "url" is copied into video_url.
     */
    private void loadVideoUrl(final LiveJson liveJson) {
        ApiClient.getInstance().getRecordVideoUrl(liveJson.record_id, this, new ApiCallback(activity) {
            @Override
            public void onError(int errorId, String message, String body) {
                super.onError(errorId, message, body);
                dismissLoading();
            }

            @Override
            public void onFailure(String errorBody) {
                super.onFailure(errorBody);
                dismissLoading();
            }

            @Override
            public void onArraySuccess(JSONArray jsonArray) {
                super.onArraySuccess(jsonArray);
                dismissLoading();
                try {
                    liveJson.video_url = jsonArray.getJSONObject(0).getString("url");
                    // Both branches open the record room; only the confirmed path posts the close
                    // event first.
                    if (goToOtherClicked) {
                        EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                        VideoPlayerActivity.openRecordRoom(activity, liveJson, false);
                    } else {
                        VideoPlayerActivity.openRecordRoom(activity, liveJson, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a logged-in user, like jumpToClass. The reply's info.class is parsed into a ClassBean,
     * the detail page opens with getEntrance(true), and the popup is then dismissed.
     */
    private void showDetailClass(String classId) {
        String uid = App.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.toLogin(activity);
        } else {
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().getClassDetail(uid, classId, "", this, new ApiCallback(activity) {
                @Override
                public void onError(int errorId, String message, String body) {
                    super.onError(errorId, message, body);
                    dismissLoading();
                }

                @Override
                public void onFailure(String errorBody) {
                    super.onFailure(errorBody);
                    dismissLoading();
                }

                @Override
                public void onObjectSuccess(JSONObject jsonObject) {
                    super.onObjectSuccess(jsonObject);
                    AppLogger.logDebug(logTag, "showDetailClass:" + jsonObject);
                    try {
                        // The dialog is closed before parsing, so a JSON error leaves the popup
                        // open without a spinner.
                        dismissLoading();
                        JSONObject infoObject = jsonObject.getJSONObject("info");
                        ClassBean classBean = gson.fromJson(infoObject.getString("class"), ClassBean.class);
                        int entranceCode = getEntrance(true);
                        AppLogger.logObject(logTag, "entrance=" + entranceCode);
                        Navigator.openClassDetail(activity, classBean, entranceCode);
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * The bean is passed as an intent extra, so ClassIntroBean must be Serializable or Parcelable.
     * The entrance code comes from getEntrance(false): 200 becomes 202. The popup itself stays
     * open.
     */
    private void openDetailWeb(ClassIntroBean classIntroBean) {
        Intent intent = new Intent(activity, DetailWebActivity.class);
        intent.putExtra("web_data", classIntroBean);
        intent.putExtra("web_entrace", getEntrance(false));
        activity.startActivity(intent);
    }

    /**
     * An existing dialog is reused with its message and cancel flags updated. Any exception while
     * creating or showing it is printed and otherwise ignored.
     */
    private void showLoading(String message, boolean cancelable) {
        try {
            if (loadingDialog == null) {
                this.loadingDialog = DialogUtils.createProgressDialog(activity, message);
            }
            if (loadingDialog != null) {
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setCanceledOnTouchOutside(cancelable);
                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a showing dialog is dismissed and released. A dialog that exists but is hidden is kept
     * and reused by the next showLoading.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The webContainer check makes repeated calls do nothing after the first. It cancels OkGo
     * requests tagged with this popup, destroys the WebView and closes any loading dialog.
     */
    @Override
    public void onDestroy() {
        if (webContainer != null) {
            OkGo.getInstance().cancelTag(this);
            UiUtils.destroyWebView(webView);
            webContainer.removeAllViews();
            webContainer = null;
            dismissLoading();
        }

    }

    public void setJsCallback(OnResultListener callback) {
        resultListener = callback;
    }

    public interface OnResultListener {
        void onResult(String result);
    }

    /**
     * Called by the layout tap from setupLayout before class details are requested.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
