/*
 * A BasePopupWindow built from popup_left_menu that hosts a MyWebViewForHome inside contentLayout
 * and shows load progress as a bar whose width tracks the percentage. It reacts to messages the
 * page sends through the "webIntro" bridge handler. The "method" field routes a message to class
 * detail, record or live playback, or DetailWebActivity. Playback and class detail require a uid
 * that is non-empty and not "0"; otherwise the login screen opens. Record playback chains
 * loadLiveInfo into loadRecordVideo, sharing one ProgressDialog. sourceType, stored by
 * loadWebPage, selects both the playback path and the entrance code passed on.
 */
package com.beldavex.live.ui.live.classInfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.beldavex.live.App;
import com.beldavex.live.R;
import api.ApiClient;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.ClassIntroBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import callback.ApiCallback;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.DetailWebActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebViewForHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class LeftPopupWindow extends BasePopupWindow {

    private static final String TAG = "LeftPopupWindow";
    private ClassSelectedListener classSelectedListener;
    private ImageView closeIcon;
    private View divider;
    private TextView titleText;
    private LinearLayout contentLayout;
    private TextView progressView;
    private RelativeLayout leftLayout;
    private TextView priceText;

    private Gson gson;
    private MyWebViewForHome webView;
    private LeftPopupWindow.PopupClickListener popupClickListener;
    private Context context;
    /**
     * Set on every loadWebPage call. handleLiveIntro acts only for 200, 300 and 3000, and any
     * other value makes getEntranceType return -1.
     */
    private int sourceType;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so a dismissed dialog
     * is rebuilt on the next showLoading call.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by setPriceAndId and read when leftLayout is clicked.
     */
    private String classId;

    private ImageView closeButton;
    /**
     * Tells loadRecordVideo whether to post CloseClassDetailFrontEvent before opening the record
     * room. The sourceType 200 record path sets it false, and confirming the go-to-other-class
     * dialog sets it true.
     */
    private boolean closeDetailOnPlay = false;

    public LeftPopupWindow(Activity context) {
        super(context);
        this.context = context;
        gson = new Gson();

        // closeIcon and closeButton are looked up by the same id, so setTitleVisible hides and
        // shows the very view whose click dismisses the popup.
        closeIcon = (ImageView) findViewById(R.id.iv_class_pop_close);
        divider = findViewById(R.id.v_line);
        titleText = (TextView) findViewById(R.id.tv_class_pop_cn);
        titleText.setText("");
        contentLayout = (LinearLayout) findViewById(R.id.ll_class_info);
        progressView = (TextView) findViewById(R.id.tv_popup_progress);
        closeButton = (ImageView) findViewById(R.id.iv_class_pop_close);
        priceText = (TextView) findViewById(R.id.tv_left_popup_price);
        UiUtils.setBoldText(priceText, true);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left_layout);
        initCloseButton();

        // Outside touches do not dismiss the popup, so it closes through the close button or a
        // dismiss() call.
        setAllowDismissWhenTouchOutside(false);
    }


    /**
     * Hides the title, shows the price row and installs the row's click handler. A click notifies
     * popupClickListener first, then opens class detail for classId, or shows a toast when classId
     * is empty.
     */
    public void setupViews() {
        if (UiUtils.isViewVisible(titleText)) {
            titleText.setVisibility(View.GONE);
        }
        if (!UiUtils.isViewVisible(priceText)) {
            priceText.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupClickListener != null) {
                    popupClickListener.onPopupClick();
                }
                if(!TextUtils.isEmpty(classId)) {
                    showDetailClass(classId);
                }else {
                    Toast.makeText(context,"classId = "+classId,Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    public void setPriceAndId(@NonNull String price, @NonNull String classId) {
        this.classId = classId;
        priceText.setText(price);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_left_menu);
    }


    public void setPopupClickListener(PopupClickListener popupClickListener) {
        this.popupClickListener = popupClickListener;
    }

    /**
     * The title and the close icon are shown one at a time: a visible title hides the close icon
     * and a hidden title shows it. The divider follows the title.
     */
    public void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            if (!UiUtils.isViewVisible(titleText)) {
                divider.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(closeIcon)) {
                closeIcon.setVisibility(View.GONE);
            }
        } else {
            if (UiUtils.isViewVisible(titleText)) {
                titleText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(closeIcon)) {
                closeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Appends "&uid=" plus uid to the url, and lets titles reported by the page replace the header
     * text.
     */
    public void showUrlWithUid(String uid, String url, int sourceType) {
        loadWebPage(uid, url, "", true, sourceType, true);
    }

    /**
     * Sets the header from the given title only; titles reported by the page are ignored because
     * addUid is false.
     */
    public void showUrlWithTitle(String title, String url, int sourceType) {
        loadWebPage("", url, title, false, sourceType, false);
    }

    /**
     * isClass controls the uid suffix, and addUid only controls whether page titles overwrite
     * titleText. sourceType is stored before the empty-url return, so it changes even when nothing
     * loads.
     */
    public void loadWebPage(String uid, String url, String title, boolean addUid, int sourceType, boolean isClass) {
        this.sourceType = sourceType;
        AppLogger.logDebug(getClass().getName() + "==", "urlurlurlurlurl=" + url + "--addUid=" + isClass);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Destroys and removes any previous web view first, so contentLayout holds one web view at
        // a time.
        if (webView != null) {
            UiUtils.destroyWebView(webView);
            contentLayout.removeAllViews();
        }
        webView = new MyWebViewForHome(context);
        contentLayout.addView(webView);
        webView.init();
        if (isClass) {
            webView.loadUrl(url + "&uid=" + uid);
        } else {
            webView.loadUrl(url);

        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null == progressView) {
                    return;
                }
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                    // 获取屏幕宽度
                    Context applicationContext = App.getInstance().getApplicationContext();
                    Resources resources = applicationContext.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();

                    // The bar spans the screen width scaled by progress: at 1080 px wide and 40
                    // percent progress it is 432 px. It is hidden at 100.
                    layoutParams.width = dm.widthPixels * newProgress / 100;
                    progressView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != titleText && addUid) {
                    titleText.setText(title);
                }
            }
        });
        /**
         * 与js交互。
         */
        webView.registerHandler("webIntro", new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                String dataStr = data.toString();
                Log.d("data.toString", "data------>" + dataStr);
                AppLogger.logObject(TAG, " 网页调用app：" + dataStr);
                // Payloads whose text lacks "method" are dropped before Gson parsing, and
                // unmatched method values fall to the empty default.
                if (!dataStr.contains("method")) {
                    return;
                }

                ClassIntroBean introBean = gson.fromJson(dataStr, ClassIntroBean.class);
                switch (introBean.method) {
                    case "pay":
                        showDetailClass(introBean.classId);
                        break;
                    case "record":
                        handleLiveIntro(introBean, false);
                        break;
                    case "live":
                        handleLiveIntro(introBean, true);
                        break;
                    case "detailWeb":
                        openDetailWeb(introBean);
                        break;
                    default:
                        break;


                }
            }
        });
    }

    /**
     * Requires login. For sourceType 200 a live request opens the live room directly, and a record
     * request loads playback with closeDetailOnPlay false. For 300 and 3000 a confirmation dialog
     * comes first; other source types do nothing.
     */
    private void handleLiveIntro(ClassIntroBean introBean, boolean isWatchLive) {
        String uid = App.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.openLogin(context);
            return;
        }
        final LiveJson liveJson = new LiveJson();
        liveJson.classid = introBean.classId;
        liveJson.topic_id = introBean.detailsId;

        AppLogger.logDebug(getClass().getName() + "==", "liveJson.classid = " + liveJson.classid + "--topic_id = " + liveJson.topic_id + "-- jumpLive=" + isWatchLive);
        switch (sourceType) {
            case 200:
                if (isWatchLive) {
                    VideoPlayerActivity.launchLiveRoom(context, liveJson, false);
                } else {
                    closeDetailOnPlay = false;
                    loadLiveInfo(liveJson);
                }
                break;
            case 300:
            case 3000:
                showGoToOtherClassDialog(isWatchLive, liveJson);
                break;
            default:
                break;
        }
    }

    // Entrance code handed to the opened page, derived from the source type
    private int getEntranceType(boolean isWatchLive) {
        // Example: sourceType 3000 with isWatchLive true returns 301. showDetailClass always
        // passes true, giving 201 or 301, and openDetailWeb passes false, giving 202 or 302.
        switch (sourceType) {
            case 200:
                return isWatchLive ? 201 : 202;
            case 300:
            case 3000:
                return isWatchLive ? 301 : 302;
            default:
                return -1;
        }
    }

    /**
     * Confirming sets closeDetailOnPlay. A live request posts the close event and launches the
     * live room after 500 ms. A record request starts loadLiveInfo, which posts the event later in
     * loadRecordVideo. Cancel only dismisses the dialog.
     */
    private void showGoToOtherClassDialog(final boolean isWatchLive, final LiveJson liveJson) {
        DialogUtils.createDialog(context, UiUtils.getStringById(R.string.go_to_other_class), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDetailOnPlay = true;
                if (isWatchLive) {
                    EventBusUtils.postEvent(new Event.CloseClassDetailFrontEvent(true));
                    UiUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayerActivity.launchLiveRoom(context, liveJson, false);
                        }
                    }, 500L);
                } else {
                    loadLiveInfo(liveJson);
                }
            }
        }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }


    /**
     * The loading dialog shown here stays up through loadRecordVideo, which dismisses it. Only the
     * first array element is parsed, and the parsed object replaces the liveJson argument for the
     * next step. Any parse exception dismisses the dialog and stops the chain.
     */
    private void loadLiveInfo(final LiveJson liveJson) {

        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(liveJson.classid, liveJson.topic_id, context,
                new ApiCallback(context) {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        super.onSuccess(jsonArray);
                        AppLogger.logDebug(TAG, "getClassLiveInfo:" + jsonArray.toString());
                        try {
                            String liveJsonStr = jsonArray.get(0).toString();
                            AppLogger.logDebug(TAG, "getClassLiveInfo = " + liveJsonStr);
                            LiveJson liveJson = gson.fromJson(liveJsonStr, LiveJson.class);
                            loadRecordVideo(liveJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoading();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg, String jsonResult) {
                        super.onFailure(code, msg, jsonResult);
                        dismissLoading();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissLoading();

                    }
                });
    }

    /**
     * Uses record_id from the first step's response and copies the "url" field of the first result
     * into video_url. Both branches open the record room; they differ only in posting the close
     * event first. The dialog is dismissed before parsing, so a JSON failure only logs.
     */
    private void loadRecordVideo(final LiveJson liveJson) {
        ApiClient.getInstance().getRecordVideo(liveJson.record_id, this, new ApiCallback(context) {
            @Override
            public void onFailure(int code, String msg, String jsonResult) {
                super.onFailure(code, msg, jsonResult);
                dismissLoading();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoading();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                dismissLoading();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    liveJson.video_url = jsonObject.getString("url");
                    //隐藏ClassDetailActivity
                    if (closeDetailOnPlay) {
                        EventBusUtils.postEvent(new Event.CloseClassDetailFrontEvent(true));
                        VideoPlayerActivity.openRecordRoom(context, liveJson, false);
                    } else {
                        VideoPlayerActivity.openRecordRoom(context, liveJson, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires login. On success the class JSON string under info.class becomes a ClassBean, which
     * is opened with entrance code getEntranceType(true).
     */
    private void showDetailClass(String classId) {
        final String uid = App.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.openLogin(context);
        } else {
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().getClassDetail(uid, classId, "", this, new ApiCallback(context) {
                @Override
                public void onFailure(int code, String msg, String jsonResult) {
                    super.onFailure(code, msg, jsonResult);
                    dismissLoading();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    dismissLoading();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    AppLogger.logDebug(TAG, "showDetailClass:" + jsonObject);
                    try {
                        dismissLoading();
                        JSONObject info = jsonObject.getJSONObject("info");
                        ClassBean classBean = gson.fromJson(info.getString("class"), ClassBean.class);
                        Navigator.openClass(context, classBean, getEntranceType(true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * The bean is passed whole as an intent extra, so ClassIntroBean must be Serializable or
     * Parcelable for this putExtra call.
     */
    private void openDetailWeb(ClassIntroBean introBean) {
        Intent intent = new Intent(context, DetailWebActivity.class);
        intent.putExtra("web_data", introBean);
        intent.putExtra("web_entrace", getEntranceType(false));
        context.startActivity(intent);
    }

    /**
     * Reuses an existing dialog but updates its message and cancelability on each call. Exceptions
     * from creating or showing it are logged and swallowed.
     */
    private void showLoading(String tip, boolean cancelable) {
        try {

            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(context, tip);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(tip);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A dialog that exists but is not showing is kept, so showLoading reuses it.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Guarded by contentLayout, which is then nulled, so the teardown runs at most once. It
     * cancels OkGo requests tagged with this popup, as loadRecordVideo and showDetailClass pass
     * this as their tag.
     */
    @Override
    public void onDestroy() {
        if (null != contentLayout) {
            OkGo.getInstance().cancelTag(this);
            UiUtils.destroyWebView(webView);
            contentLayout.removeAllViews();
            contentLayout = null;
            dismissLoading();
        }
    }

    public void setClassSelectedListener(ClassSelectedListener classSelectedListener) {
        this.classSelectedListener = classSelectedListener;
    }

    public interface ClassSelectedListener {
        void onClassSelected(String classId);
    }

    /**
     * Notified when leftLayout is clicked, before class detail is requested.
     */
    public interface PopupClickListener {
        void onPopupClick();
    }

}
