/*
 * Course introduction page that loads a web page and answers calls the page makes through a
 * JavaScript bridge. The page sends JSON naming a method: pay, detailWeb, live or record. The
 * activity then fetches class info, opens a detail web page, or starts a live or recorded session.
 * Which action runs, and the entrance code passed on, depend on the entrance extra read from the
 * launching intent. Playback of a recording takes two chained requests, first the live info and
 * then the record URL. The isStudyFinished flag, set by a confirm dialog, decides whether this
 * page closes once playback starts.
 */
package com.beldavex.live.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseWebViewActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.ClassIntroBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * @Package com.beldavex.live.ui.main
 * @Description: 课程介绍页
 */
public class ClassIntroActivity extends BaseWebViewActivity {

    private static final String TAG = "ClassIntroActivity";
    /**
     * Bridge handler name the web page must call to reach this activity.
     */
    private static final String WEB_INTRO_HANDLER = "webIntro";

    public static final String URL_EXTRA = "load_url";
    public static final String ENTRANCE_EXTRA = "load_entrace";
    public static final String TITLE_EXTRA = "load_title";

    private String loadUrl;
    /**
     * Entrance code read from the intent; -1 when the extra is absent, in which case live and
     * record calls do nothing.
     */
    private int entrance;//跳转来源

    /**
     * True between onStart and onStop; bridge calls arriving while the page is not visible are
     * dropped.
     */
    private boolean isStarted;
    /**
     * Set true only by the confirm dialog and reset by the entrance-200 record path. When true,
     * starting playback also posts a close event and finishes this page.
     */
    private boolean isStudyFinished = false;

    @Override
    protected void initViews() {
        super.initViews();
        EventBusUtils.register(this);
        parseIntent();
        initBridge();

    }

    /**
     * The uid is appended with an ampersand, so the URL extra is expected to already contain a
     * query string.
     */
    @Override
    public void reload() {
        mWebView.loadUrl(loadUrl + "&uid=" + App.getInstance().getUid());
    }

    private void parseIntent() {
        loadUrl = getIntent().getStringExtra(URL_EXTRA);
        entrance = getIntent().getIntExtra(ENTRANCE_EXTRA, -1);
    }

    /**
     * The page is loaded before the handler is registered, since both happen in the same
     * main-thread call.
     */
    private void initBridge() {
        reload();
        mWebView.registerHandler(WEB_INTRO_HANDLER, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object o, final WVJBWebView.WVJBResponseCallback<Object> function) {

                String handlerInfo = o.toString();
                AppLogger.logObject(TAG, "网页调用app：" + handlerInfo);

                // 页面不可见时忽略网页调用
                if (isStarted) {
                    try {
                        // The bridge payload is parsed as a ClassIntroBean. Any parse failure, or
                        // a null method in the switch, is caught and only printed, and unknown
                        // method names fall through silently.
                        ClassIntroBean data = SimpleActivity.gson.fromJson(handlerInfo, ClassIntroBean.class);
                        switch (data.method) {
                            case "pay":
                                loadClassDetail(data.classId);
                                break;
                            case "detailWeb"://跳转详情页
                                openDetailWeb(data);
                                break;
                            case "live":
                                handleClassAction(data, true);
                                break;
                            case "record":
                                handleClassAction(data, false);
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps the stored entrance to the code handed to the next screen. For example, entrance 200
     * gives 201 for live and 202 otherwise, entrance 300 or 3000 gives 301 or 302, and anything
     * else gives -1.
     */
    private int resolveEntrance(boolean isLive) {
        switch (entrance) {
            case 200:
                return isLive ? 201 : 202;
            case 300:
            case 3000:
                return isLive ? 301 : 302;
            default:
                return -1;
        }
    }

    /**
     * An empty uid or "0" counts as logged out and routes to login instead of requesting class
     * info.
     */
    private void loadClassDetail(String classId) {
        String uid = App.getInstance().getUid();
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
            showLoading(UiUtils.getStringById(R.string.please_wait), false);
            ApiClient.getInstance().getClassInfo(uid, classId, "", this, new ApiCallback(this) {
                @Override
                public void onError(int code, String msg, String errorMsg) {
                    super.onError(code, msg, errorMsg);
                    hideLoading();
                }

                @Override
                public void onFailure(String errorMsg) {
                    super.onFailure(errorMsg);
                    hideLoading();
                }

                @Override
                public void onSuccess(JSONObject resultData) {
                    super.onSuccess(resultData);
                    AppLogger.logDebug(TAG, "showDetailClass:" + resultData);

                    try {
                        // The loading indicator is hidden before parsing, so it is gone even when
                        // the JSON lacks info or class.
                        hideLoading();
                        JSONObject info = resultData.getJSONObject("info");
                        ClassBean bean = SimpleActivity.gson.fromJson(info.getString("class"), ClassBean.class);
                        // The pay path always passes the live variant of the entrance code, such
                        // as 301 for entrance 3000.
                        Navigator.toClassDetail(activity, bean, resolveEntrance(true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Navigator.toLogin(activity);
        }
    }

    /**
     * Passes the whole bridge bean and the non-live entrance code, such as 202 for entrance 200,
     * to DetailWebActivity.
     */
    private void openDetailWeb(ClassIntroBean data) {
        Intent intent = new Intent(activity, DetailWebActivity.class);
        intent.putExtra("web_data", data);
        intent.putExtra("web_entrace", resolveEntrance(false));
        startActivity(intent);
    }


    private void handleClassAction(ClassIntroBean bean, boolean isLive) {
        String uid = App.getInstance().getUid();
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
            final LiveJson detail = new LiveJson();
            detail.classid = bean.classId;
            detail.topic_id = bean.detailsId;
            // With entrance 200, live opens the room immediately and record fetches the recording
            // without closing this page. Entrances 300 and 3000 ask for confirmation first, and
            // any other entrance does nothing.
            switch (entrance) {
                case 200:
                    if (isLive) {
                        VideoPlayerActivity.launchLiveRoom(activity, detail, false);
                    } else {
                        isStudyFinished = false;
                        fetchLiveInfo(detail);
                    }
                    break;
                case 300:
                case 3000:
                    showFinishDialog(isLive, detail);
                    break;
            }
        } else {
            Navigator.toLogin(activity);

        }
    }

    /**
     * 课程直播信息
     */
    private void fetchLiveInfo(final LiveJson detail) {
        // The loading indicator stays up through the chained fetchVideoUrl request, whose
        // callbacks hide it; only errors here hide it directly.
        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(detail.classid, detail.topic_id, activity, new ApiCallback(activity) {

            @Override
            public void onSuccessArray(JSONArray jsonObject) {
                super.onSuccessArray(jsonObject);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + jsonObject);
                try {
                    // Only the first element of the returned array is used, and its record_id
                    // feeds the URL request.
                    LiveJson live = SimpleActivity.gson.fromJson(jsonObject.get(0).toString(), LiveJson.class);
                    fetchVideoUrl(live);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg, String errorMsg) {
                super.onError(code, msg, errorMsg);
                hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                hideLoading();
            }
        });
    }

    //获取录播url
    private void fetchVideoUrl(final LiveJson live) {
        ApiClient.getInstance().getRecordUrl(live.record_id, this, new ApiCallback(activity) {
            @Override
            public void onError(int code, String msg, String errorMsg) {
                super.onError(code, msg, errorMsg);
                hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                hideLoading();
            }

            @Override
            public void onSuccessArray(JSONArray jsonObject) {
                super.onSuccessArray(jsonObject);
                hideLoading();
                try {
                    JSONObject video_url = jsonObject.getJSONObject(0);
                    live.video_url = video_url.getString("url");
                    // With the flag set from the dialog, the page posts the close event and waits
                    // 500 ms, then opens the recording and finishes itself. Otherwise it opens the
                    // recording and stays open.
                    if (isStudyFinished) {
                        EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                        UiUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerActivity.openRecordRoom(activity, live, false);
                                finish();
                            }
                        }, 500);
                    } else {
                        VideoPlayerActivity.openRecordRoom(activity, live, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The isVideo parameter receives the isLive value from handleClassAction.
     */
    private void showFinishDialog(final boolean isVideo, final LiveJson detail) {
        DialogUtils.buildDialog(activity, UiUtils.getStringById(R.string.isfinishstudy), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before either branch, so the record branch's later
                        // fetchVideoUrl sees it and closes this page.
                        isStudyFinished = true;
                        if (isVideo) {
                            EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                            UiUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerActivity.launchLiveRoom(activity, detail, false);
                                    finish();
                                }
                            }, 500);
                        } else {
                            fetchLiveInfo(detail);
                        }
                    }
                }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    protected void onDestroy() {
        // The close event is posted while this instance is still registered, so its own empty
        // onLiveCloseEvent also receives it before unregistering.
        EventBusUtils.post(new Event.LiveCloseClassIntroEvent());
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history; the default back handling runs only when there
        // is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAndCloseEvent(Event.PayAndCloseEvent event) {
        // The page finishes only for the code 301, which resolveEntrance(true) yields for
        // entrances 300 and 3000.
        if (301 == event.currEntrace) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCloseEvent(Event.LiveCloseClassIntroEvent event) {

    }

}
