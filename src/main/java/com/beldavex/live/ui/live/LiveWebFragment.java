/*
 * Shows a lesson page in a WebView and links it to native audio recording and playback. EventBus
 * subscribers set the current lesson's titles, URL, list position and pay state. Prev and next
 * clicks walk detailsList and reload the page, while the go-to-details and buy actions post events
 * or call the API. Pages talk to the app through a JavaScript bridge: student pages send
 * recordCall JSON ops that drive AudioRecorder and AudioPlayer, and the same bean goes back as
 * JSON with status fields filled in. Teacher pages may send webCall messages, which are forwarded
 * as events. recordBean and recordResponseCallback hold the latest request, so the reply paths
 * that use them need a recordCall to have arrived first.
 */
package com.beldavex.live.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.LiveWebRecordHyBirdBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebView;
import com.shuyu.waveview.FileUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.Action;

import api.ApiClient;
import callback.ApiCallback;
import chat.ChatServer;
import recorder.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Fragment with two web views. mWvLiveWeb shows lesson pages with user parameters appended and
 * carries the bridge handlers. mWebView shows plain URLs. Flags arrive as arguments from
 * newInstance, and lesson state arrives through EventBus.
 */
public class LiveWebFragment extends BaseSimpleFragment {
    public static final String KEY_IS_TEACHER = "isTeacher";
    public static final String KEY_IS_LIVE_ACTIVITY = "isLiveActivity";
    public static final String KEY_IS_TITLE_HIDE = "isTitleHide";
    public static final String KEY_ENTRANCE = "Entrace";
    public static final String TAG = "LiveWebFragment";

    private static final int REQUEST_CODE = 1001;

    /**
     * Bridge handler names. The *_CALL names are registered for the page to call, and the
     * *_CALLBACK names are called on the page by the app.
     */
    private static final String WEB_CALL_NAME = "webCall";
    private static final String WEB_CALLBACK_NAME = "webCallback";
    private static final String RECORD_CALL_NAME = "recordCall";
    private static final String RECORD_CALLBACK_NAME = "recordCallback";


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_liveWeb_last)
    ImageView mIvLiveWebLast;
    @BindView(R.id.iv_liveWeb_next)
    ImageView mIvLiveWebNext;
    @BindView(R.id.iv_liveWeb_go_details)
    ImageView mIvLiveWebGoDetails;
    @BindView(R.id.wv_liveWeb)
    MyWebView mWvLiveWeb;
    /**
     * Second web view, used only by loadJustUrl for fixed URLs; back presses step through its
     * history.
     */
    @BindView(R.id.refresh_WebView)
    MyWebView mWebView;
    @BindView(R.id.ll_nopay_content)
    LinearLayout mLlNopayContent;
    @BindView(R.id.ll_gotobuy)
    LinearLayout mLlGotobuy;
    @BindView(R.id.tv_liveDetail_title)
    TextView mTvLiveDetailTitle;
    @BindView(R.id.tv_liveDetail_title_en)
    TextView mTvLiveDetailTitleEn;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    /**
     * Lesson entries that prev and next walk. selectPosition indexes into this list and has to
     * stay within 0..size-1.
     */
    private List<DetailsBean.ResesBean> detailsList;
    private int selectPosition;
    private String detailTitle;
    private String detailTitleEn;
    private String detailWebUrl;
    private String topicTitleCn;
    private String topicTitleEn;
    private String detailsId;//details表的id
    private String topicsUrl;//对应topic表url
    private String courseTitleEn;
    private String courseTitleCn;

    private String classId;

    // 判断是不是主播
    private boolean isTeacher;

    // 从哪里进入
    private int mEntrance;

    private boolean isLiveActivity = false;

    private boolean isTitleHide = false;

    // 数据已经拿到了
    private boolean dataReady = true;

    /**
     * Shown by AndPermission before asking for microphone and storage access; built in initData2.
     */
    private Rationale permissionRationale;
    /**
     * Reply channel of the most recent recordCall. Replies for startRecord, stopRecord, playRecord
     * and player state all go through it, so it must be set before any of those run.
     */
    private WVJBWebView.WVJBResponseCallback<Object> recordResponseCallback;
    /**
     * Request from the most recent recordCall. Its op, recordStaus, playStaus and recordTime are
     * changed and the whole bean is sent back as JSON, so the page gets its own fields echoed with
     * the status added.
     */
    private LiveWebRecordHyBirdBean recordBean;
    /**
     * Full path of the file being recorded or played, formed as the app directory plus a file
     * name.
     */
    private String recordFilePath;
    private String recordFileName;

    /**
     * Read by the playRecord branch and by stopRecordingIfNeeded; player messages also clear
     * isPlaying.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;
    /**
     * Maps a recording number (recordBean.no) to a file name inside FileUtils.getAppPath(). It is
     * cleared when loadDetailUrl loads a different URL, so a new page cannot play the previous
     * page's files by number.
     */
    private Map<String, String> recordFiles = new HashMap<>();

    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    /**
     * recordTime is set from player message 2 and echoed back when playback stops; playTime is set
     * from player message 1.
     */
    private int recordTime;
    private int playTime;
    private float playProgress = 0;

    // 使用web调用源生
    private boolean isWebCall;
    // 调用原生之后返回给web的参数
    private String callbackPayload;
    // 将callbackPayload传回web
    private boolean needCallback;
    /**
     * URL last passed to mWvLiveWeb.loadUrl, with user parameters appended. loadDetailUrl compares
     * against it to avoid reloading the same page.
     */
    private String loadedUrl;
    private String sampleDetailsId;
    private String isPay;
    private boolean goWeb;
    private String userId;
    /**
     * Bound to the main looper and holding the fragment through a WeakReference, so queued player
     * messages do not keep the fragment alive.
     */
    private final MainHandler mainHandler = new MainHandler(Looper.getMainLooper(), this);

    public static LiveWebFragment newInstance(boolean isTeacher, boolean isLiveActivity,
                                              boolean isTitleHide, int entrance) {
        // Arguments go into a Bundle so they survive fragment re-creation; getLayoutId reads them
        // back.
        LiveWebFragment fragment = new LiveWebFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_TEACHER, isTeacher);
        bundle.putBoolean(KEY_IS_LIVE_ACTIVITY, isLiveActivity);
        bundle.putBoolean(KEY_IS_TITLE_HIDE, isTitleHide);
        bundle.putInt(KEY_ENTRANCE, entrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Copies every argument into fields while choosing the layout. initData2 later reads
        // isTeacher and isTitleHide, and requestClassDetail reads mEntrance.
        isLiveActivity = getArguments().getBoolean(KEY_IS_LIVE_ACTIVITY);
        isTeacher = getArguments().getBoolean(KEY_IS_TEACHER);
        isTitleHide = getArguments().getBoolean(KEY_IS_TITLE_HIDE);
        mEntrance = getArguments().getInt(KEY_ENTRANCE);
        // isLiveActivity alone picks between the two layouts.
        if (isLiveActivity) {
            return R.layout.fragment_live_detail_web;
        } else {
            return R.layout.fragment_live_class_detail_web;
        }
    }

    /**
     * Receives the Event.Hybird that the webCall handler in loadDetailUrl posts, but does nothing
     * with it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybirdEvent(Event.Hybird event) {

    }

    /**
     * Sticky, so a pay event posted before this fragment registered is still delivered on
     * registration; onDestroy removes it so a later instance does not get stale data. goWeb and
     * detailWebUrl are taken only when goWeb is true, so a later event without it keeps the
     * earlier URL.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailPayEvent(Event.DetailPayEvent event) {

        classId = event.mClassId;
        sampleDetailsId = event.sampleDetailsId;
        isPay = event.isPay;
        userId = event.mUId;
        if (event.goWeb) {
            goWeb = event.goWeb;
            detailWebUrl = event.detailWebUrl;
        }
        updateNoPayVisibility();
    }

    /**
     * Hides the unpaid overlay when isPay is "1" or when the current detailsId equals
     * sampleDetailsId, and shows it otherwise. Before views are bound it changes nothing. Example:
     * isPay "0", sampleDetailsId "12" and detailsId "12" give GONE.
     */
    private void updateNoPayVisibility() {
        if (mLlNopayContent != null) {
            if ("1".equals(isPay) || sampleDetailsId.equals(detailsId)) {
                mLlNopayContent.setVisibility(View.GONE);
            } else {
                mLlNopayContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves and reports any running recording and stops playback. It then drops queued player
     * messages so that a late end or start message cannot change state afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageStopPlayOrRecord(LiveDialogEvent.BarrageStopPlayOrRecord event) {
        stopRecordingIfNeeded();
        try {
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three cases. A refresh sets the lesson and fetches the list again. A web event
     * shows mWebView with a fixed URL and hides the pay overlay. Any other event carries both the
     * lesson and its list, and pay visibility is worked out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWebEvent(Event.LiveWebEvent event) {
        AppLogger.logDebug(TAG, "LiveWebEvent:" + event.isWeb);
        // On a refresh the list is fetched again. dataReady stays false until that request
        // succeeds or gets no reply, so prev/next only show the wait toast meanwhile.
        if (event.isRefresh) {// 跳转刷新
            dataReady = false;
            mWebView.setVisibility(View.GONE);
            detailTitle = event.detailTitle;
            detailTitleEn = event.detailTitleEn;
            detailWebUrl = event.detailWebUrl;
            selectPosition = event.selectPosition;
            LanguageRequester.applyFont(mTvLiveDetailTitle);
            UiUtils.setTwoTexts(mTvLiveDetailTitle, detailTitle, mTvLiveDetailTitleEn, detailTitleEn);
            loadDetailUrl(detailWebUrl);
            topicTitleCn = event.topicTitleCN;
            topicTitleEn = event.topicTitleEN;
            detailsId = event.detailsId;
            courseTitleEn = event.courseTitleEn;
            courseTitleCn = event.courseTitleCn;
            topicsUrl = event.topicsUrl;
            // Uses the event's id; the reply replaces detailsList and sets dataReady back to true.
            fetchDetailsData(event.detailsId);
        } else {
            if (event.isWeb) {//加载固定的url
                mWebView.setVisibility(View.VISIBLE);
                mLlNopayContent.setVisibility(View.GONE);
                // Leaves mWvLiveWeb and the lesson state unchanged; only the plain web view loads.
                loadJustUrl(event.webUrl);
            } else {
                mWebView.setVisibility(View.GONE);
                onLoadingStateChanged(true);
                detailTitle = event.detailTitle;
                detailTitleEn = event.detailTitleEn;
                detailWebUrl = event.detailWebUrl;
                selectPosition = event.selectPosition;
                detailsList = event.detailsData;
                LanguageRequester.applyFont(mTvLiveDetailTitle);
                UiUtils.setTwoTexts(mTvLiveDetailTitle, detailTitle, mTvLiveDetailTitleEn, detailTitleEn);
                loadDetailUrl(detailWebUrl);
                topicTitleCn = event.topicTitleCN;
                topicTitleEn = event.topicTitleEN;
                detailsId = event.detailsId;
                courseTitleEn = event.courseTitleEn;
                courseTitleCn = event.courseTitleCn;
                topicsUrl = event.topicsUrl;
                updateNoPayVisibility();
            }
        }
    }

    /**
     * Must be true before loadDetailUrl runs for the webCall handler to be registered, and it
     * takes effect only for teachers.
     */
    public void setWebCallEnabled(boolean webCall) {
        isWebCall = webCall;
    }

    @Override
    protected void initData2() {
        // Registering here lets a sticky DetailPayEvent set goWeb before the check at the end of
        // this method.
        EventBusUtils.register(this);
        permissionRationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.record_Perm_Denied));
        // Students get the record bridge and a player. Teachers register no record handler; they
        // only tell the page isTeacher "1" through recordCallback.
        if (!isTeacher) {
            registerRecordCall();
            // 播放器声音对象
            createAudioPlayer();
        } else {
            LiveWebRecordHyBirdBean bean = new LiveWebRecordHyBirdBean();
            bean.isTeacher = "1";
            String beanStr = gson.toJson(bean);
            AppLogger.logDebug(TAG, "Record::" + beanStr);
            if (mWvLiveWeb != null) {
                mWvLiveWeb.callHandler(RECORD_CALLBACK_NAME, beanStr, new WVJBWebView.WVJBResponseCallback<Object>() {
                    @Override
                    public void onResult(Object o) {
                        AppLogger.logDebug(TAG, RECORD_CALLBACK_NAME + ":" + o.toString());
                    }
                });
            }
        }

        // With the title hidden, the lesson web view loses its margins, the unpaid overlay loses
        // its padding, and the toolbar is hidden.
        if (isTitleHide && mWvLiveWeb.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWvLiveWeb.getLayoutParams();
            params.setMargins(UiUtils.dpToPx(0),
                    UiUtils.dpToPx(0),
                    UiUtils.dpToPx(0),
                    UiUtils.dpToPx(0));
            mWvLiveWeb.setLayoutParams(params);
            mLlNopayContent.setPadding(0, 0, 0, 0);
            mToolbar.setVisibility(View.GONE);
        }
        // Opens the URL that a sticky pay event carried.
        if (goWeb) {
            loadDetailUrl(detailWebUrl);
            updateNoPayVisibility();
        }
    }

    /**
     * Turns \" back into ", undoing the escaping done in the webCall handler, so the stored
     * payload is plain JSON. Example: {\"a\":1} becomes {"a":1}. A null payload throws
     * NullPointerException. need decides whether the next finished or repeated load sends it.
     */
    public void setCallbackPayload(String callbackPayload, boolean need) {
        this.callbackPayload = callbackPayload.replace("\\\"", "\"");
        needCallback = need;
    }

    /**
     * Sends callbackPayload to the page's webCallback handler; the page's answer is only logged.
     */
    public void sendWebCallback() {
        if (mWvLiveWeb != null) {
            mWvLiveWeb.callHandler(WEB_CALLBACK_NAME, callbackPayload, new WVJBWebView.WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object o) {
                    AppLogger.logObject(TAG, "app调用网页成功" + o.toString());
                }
            });
        }
    }

    /**
     * Stores detailsId as an int under last_switch_details_id, then builds the message through
     * ChatServer.pushHybrid from the current lesson state. detailsId must be a decimal integer, or
     * parseInt throws NumberFormatException.
     */
    public String buildUrlWithTemplate(ChatServer chatServer, String url) {
        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
        return chatServer.pushHybrid(url,
                detailTitle,
                detailTitleEn,
                detailWebUrl,
                String.valueOf(selectPosition),
                detailsId,
                topicsUrl,
                topicTitleCn,
                topicTitleEn,
                courseTitleEn,
                courseTitleCn);
    }

    /**
     * Same as buildUrlWithTemplate but without a URL template, built through pushJumpTopics.
     */
    public String buildUrl(ChatServer chatServer) {
        PrefsUtils.putInt("last_switch_details_id", Integer.parseInt(detailsId));
        return chatServer.pushJumpTopics(
                detailTitle,
                detailTitleEn,
                detailWebUrl,
                String.valueOf(selectPosition),
                detailsId,
                topicsUrl,
                topicTitleCn,
                topicTitleEn,
                courseTitleEn,
                courseTitleCn);
    }

    /**
     * 获取课程列表数据
     */
    private void fetchDetailsData(String detailsId) {
        // dataReady changes only in the callbacks below, so prev and next wait until one of them
        // runs.
        ApiClient.getInstance().getDetailsList(detailsId, "1", this, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // Set first, so the list counts as ready even if the parsing below throws
                    // JSONException and the old list stays.
                    dataReady = true;
                    UserBean userBean = App.getInstance().getLoginUser();
                    // The final list uses the owner filter when the logged-in uid equals userId
                    // from the pay event, and the general filter otherwise. Both parse info as a
                    // DetailsBean and take its reses.
                    if (TextUtils.isEmpty(userBean.getUid()) || TextUtils.isEmpty(userId)) {
                        detailsList =
                                UiUtils.filterDetails(LiveWebFragment.this.gson.fromJson(response.getString("info"), DetailsBean.class).reses);
                    }
                    if (userBean.getUid().equals(userId)) {
                        detailsList =
                                UiUtils.filterOwnerDetails(LiveWebFragment.this.gson.fromJson(response.getString("info"), DetailsBean.class).reses);
                    } else {
                        detailsList =
                                UiUtils.filterDetails(LiveWebFragment.this.gson.fromJson(response.getString("info"), DetailsBean.class).reses);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String e) {
                super.onNetError(e);
                // With no reply, prev/next go on with the list held before.
                dataReady = true;
            }
        });
    }

    /**
     * 加载url
     */
    public void loadJustUrl(String webUrl) {
        // An empty or null URL is ignored and the current page stays.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        AppLogger.logDebug(TAG, "loadJustUrl:" + webUrl);
        // The progress bar is a TextView whose width follows load progress as a share of the
        // screen width, and it is hidden at 100. Example: 40 on a 1080 px screen gives 40 * 1080 /
        // 100 = 432 px; multiplying before dividing keeps integer precision.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mTvProgress == null)
                    return;
                if (newProgress == 100) {
                    mTvProgress.setVisibility(View.GONE);
                } else {
                    mTvProgress.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                    int width = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                    layoutParams.width = newProgress * width / 100;
                    mTvProgress.setLayoutParams(layoutParams);
                }
            }
        });
        mWebView.loadUrl(webUrl);
    }

    /**
     * 加载课程url
     */
    public void loadDetailUrl(String url) {
        // An empty or null URL is ignored, so the page, loadedUrl and recordFiles stay as they
        // are.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppLogger.logDebug(TAG, "url==ori:" + url);
        // User parameters are added first, so loadedUrl and the equality check below compare the
        // full URL.
        url = UiUtils.appendUserParams(false, url);
        AppLogger.logDebug(TAG, "url==add:" + url);
        // Same progress bar as in loadJustUrl. In addition, a finished load sends callbackPayload
        // when needCallback is set.
        mWvLiveWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mTvProgress == null)
                    return;
                if (newProgress == 100) {
                    mTvProgress.setVisibility(View.GONE);
                    if (needCallback) {
                        sendWebCallback();
                    }
                } else {
                    mTvProgress.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                    int width = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                    layoutParams.width = newProgress * width / 100;
                    mTvProgress.setLayoutParams(layoutParams);
                }
            }
        });
        // An already loaded URL with a callback pending is not reloaded; the callback goes out at
        // once. Any other case, including the same URL with no callback pending, reloads the page
        // and forgets recordings, so the old page's numbers no longer map to files.
        if (url.equals(loadedUrl) && needCallback) {
            sendWebCallback();
        } else {
            recordFiles.clear();
            loadedUrl = url;
            mWvLiveWeb.loadUrl(url);
        }
        // Teachers with web calls enabled forward each page message as an Event.Hybird of type
        // 100. Quotes are escaped as \" so that setCallbackPayload can undo it, and the pager is
        // asked to change the title.
        if (isTeacher && isWebCall) {
            mWvLiveWeb.registerHandler(WEB_CALL_NAME, new WVJBWebView.WVJBHandler<Object, Object>() {
                @Override
                public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> responseCallback) {
                    String msg = o.toString();
                    AppLogger.logObject(TAG, "网页调用app：" + msg);
                    msg = msg.replace("\"", "\\\"");
                    int hybirdType = 100;
                    Event.Hybird event = new Event.Hybird();
                    event.hybirdType = hybirdType;
                    event.HybirdData = msg;
                    EventBusUtils.post(event);
                    postViewPagerEvent(true);
                }
            });
        }
    }

    public void onLoadingStateChanged(boolean canGoBack) {

    }


    @OnClick({R.id.iv_liveWeb_last, R.id.iv_liveWeb_next, R.id.iv_liveWeb_go_details,
            R.id.ll_gotobuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_liveWeb_last:
                // While a refresh fetch is running, prev only shows a wait toast. At position 0 a
                // toast says this is already the first entry.
                if (dataReady) {
                    if (selectPosition > 0) {
                        selectPosition--;
                        detailWebUrl = detailsList.get(selectPosition).url;
                        detailTitle = detailsList.get(selectPosition).title;

                        // Sends the new title to the pager without the hybrid flag.
                        postViewPagerEvent(false);

                        LanguageRequester.applyFont(mTvLiveDetailTitle);
                        UiUtils.setTwoTexts(mTvLiveDetailTitle, detailTitle, mTvLiveDetailTitleEn, detailTitleEn);
                        loadDetailUrl(detailWebUrl);
                    } else {
                        UiUtils.showToastById(R.string.already_front);
                    }
                } else {
                    UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
                }

                break;
            case R.id.iv_liveWeb_next:
                if (dataReady) {
                    // With no list, next does nothing and shows no toast. The last index is size -
                    // 1, so a list of 5 stops at 4.
                    if (detailsList != null) {
                        if (selectPosition < detailsList.size() - 1) {
                            selectPosition++;
                            detailWebUrl = detailsList.get(selectPosition).url;
                            detailTitle = detailsList.get(selectPosition).title;

                            postViewPagerEvent(false);

                            LanguageRequester.applyFont(mTvLiveDetailTitle);
                            UiUtils.setTwoTexts(mTvLiveDetailTitle, detailTitle, mTvLiveDetailTitleEn, detailTitleEn);
                            loadDetailUrl(detailWebUrl);
                        } else {
                            UiUtils.showToastById(R.string.already_behind);
                        }
                    }
                } else {
                    UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
                }

                break;
            case R.id.iv_liveWeb_go_details:
                // Hands the current topic and course to the details page, then posts a pager event
                // with fragmentPosition 1.
                Event.LiveDetailsEvent event = new Event.LiveDetailsEvent();
                event.topicTitleCN = topicTitleCn;
                event.topicTitleEN = topicTitleEn;
                event.detailsId = detailsId;
                event.courseTitleEn = courseTitleEn;
                event.courseTitleCn = courseTitleCn;
                event.topicsUrl = topicsUrl;
                EventBusUtils.post(event);

                Event.LiveViewPagerEvent liveViewPagerEvent = new Event.LiveViewPagerEvent();
                liveViewPagerEvent.fragmentPosition = 1;
                EventBusUtils.post(liveViewPagerEvent);
                break;

            case R.id.ll_gotobuy:
                // classId comes from the latest DetailPayEvent.
                requestClassDetail(classId);
                break;
        }
    }

    private void requestClassDetail(String classId){
        // A missing uid or "0" counts as logged out and opens the login screen instead of sending
        // a request.
        String userID = App.getInstance().getLoginUid();
        if (TextUtils.isEmpty(userID) || "0".equals(userID)) {
            Navigator.toLogin(context);
            return;
        }
        // Not cancelable. onSuccess, onError and onFailure each dismiss it.
        showProgressDialog(UiUtils.getStringById(R.string.please_wait), false);
        // Uses tocid of the currently selected item, so detailsList must hold an entry at
        // selectPosition. A page opened without a detail list sends no topic.
        ApiClient.getInstance().getDetailClass(userID, classId, detailsList == null ? "" : "" + detailsList.get(selectPosition).tocid, this, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                AppLogger.logDebug(TAG, "showDetailClass:" + jsonObject);
                try {
                    dismissProgressDialog();
                    // Reads info.class as a ClassBean and opens its detail page with the entrance
                    // this fragment was created with; a JSONException is only logged.
                    JSONObject info = jsonObject.getJSONObject("info");
                    ClassBean classBean = LiveWebFragment.this.gson.fromJson(info.getString("class"), ClassBean.class);
                    Navigator.toClassDetail(LiveWebFragment.this.context, classBean, mEntrance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String e, String rawData) {
                super.onError(code, e, rawData);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String response) {
                super.onFailure(response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the current title with fragmentPosition -1. changeTitle is true for calls from the
     * page and false for prev and next.
     */
    private void postViewPagerEvent(boolean isHybridCall) {
        Event.LiveViewPagerEvent event = new Event.LiveViewPagerEvent();
        event.mChangeDetailsTitle = detailTitle;
        event.fragmentPosition = -1;
        event.changeTitle = isHybridCall;
        EventBusUtils.post(event);
    }

    /**
     * Handles AudioPlayer messages by their what code; messages are dropped once the fragment has
     * been collected.
     */
    private static class MainHandler extends android.os.Handler {
        private final WeakReference<LiveWebFragment> fragmentRef;

        public MainHandler(Looper mainLooper, LiveWebFragment fragment) {
            super(mainLooper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiveWebFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Going by the logs, 0 ends playback and tells the page, -28 reports an error as
                // playStaus "0", and 2 starts playback, storing msg.obj as recordTime and
                // reporting playStaus "1"; 1 stores msg.obj as playTime. For 1 and 2, msg.obj must
                // be an Integer. Playback starts only from a playRecord request, so recordBean is
                // set by then.
                switch (msg.what) {
                    case 1:
                        fragment.playTime = (int) msg.obj;
                        break;
                    // 播放结束
                    case 0:
                        AppLogger.logObject(TAG, "播放:播放结束 ");
                        fragment.isPlaying = false;
                        fragment.stopPlayback();
                        break;
                    // 播放错误
                    case -28:
                        AppLogger.logObject(TAG, "播放:播放错误 ");
                        fragment.sendPlayState(false);
                        fragment.isPlaying = false;
                        break;
                    // 播放开始
                    case 2:
                        AppLogger.logObject(TAG, "播放:播放开始 ");
                        fragment.recordTime = (int) msg.obj;
                        fragment.recordBean.recordTime = fragment.recordTime;
                        fragment.sendPlayState(true);
                        break;
                }
            }
        }
    }

    /**
     * Each page call replaces recordResponseCallback and recordBean, so replies go to the most
     * recent request. Unknown ops are ignored.
     */
    private void registerRecordCall() {
        mWvLiveWeb.registerHandler(RECORD_CALL_NAME, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> responseCallback) {
                String msg = o.toString();
                AppLogger.logDebug(TAG, RECORD_CALL_NAME + ":" + msg);
                recordResponseCallback = responseCallback;
                recordBean = gson.fromJson(msg, LiveWebRecordHyBirdBean.class);
                switch (recordBean.op) {
                    case "startRecord":
                        // Recording starts only after the permission is granted; see
                        // requestRecordPermission.
                        requestRecordPermission();
                        break;
                    case "stopRecord":
                        stopRecordAndSave();
                        break;
                    case "playRecord":
                        // A play request during recording stops and saves the recording instead,
                        // and replies with op stopRecord.
                        if (isRecording) {
                            recordBean.op = "stopRecord";
                            stopRecordAndSave();
                        } else {
                            // If nothing has been recorded under this number, the reply is
                            // playStaus "0" and nothing plays.
                            if (TextUtils.isEmpty(recordFiles.get(recordBean.no))) {
                                recordBean.op = "playRecord";
                                sendPlayState(false);
                            } else {
                                // recordFiles holds only the file name, so the app directory is
                                // put in front here.
                                recordFilePath = FileUtils.getAppPath() + recordFiles.get(recordBean.no);
                                playRecord();
                            }
                        }
                        break;
                    case "stopPlayRecord":
                        // Replies before releasing the player, using the recordTime from the last
                        // start message.
                        recordBean.recordTime = recordTime;
                        String record = gson.toJson(recordBean);
                        AppLogger.logDebug(TAG, "Record::" + record);
                        recordResponseCallback.onResult(record);
                        stopPlayRecord();
                        break;
                }
            }
        });
    }

    /**
     * Runs when the app rather than the page stops things. A running recording is saved under its
     * number and reported with op stopRecord by calling the page's recordCallback handler, instead
     * of answering a request; playback is then stopped.
     */
    private void stopRecordingIfNeeded() {
        if (isRecording) {
            recordBean.op = "stopRecord";
            recordFiles.put(recordBean.no, recordFileName);
            String record = gson.toJson(recordBean);
            AppLogger.logDebug(TAG, "Record::" + record);
            stopRecordSilently();
            if (mWvLiveWeb != null) {
                mWvLiveWeb.callHandler(RECORD_CALLBACK_NAME, record, new WVJBWebView.WVJBResponseCallback<Object>() {
                    @Override
                    public void onResult(Object o) {
                        AppLogger.logDebug(TAG, RECORD_CALLBACK_NAME + ":" + o);
                    }
                });
            }
        }
        if (isPlaying) {
            stopPlayback();
        }
    }

    /**
     * Reports op stopPlayRecord with recordTime through recordCallback and releases the player.
     * With no recordBean, nothing is released and an empty string is sent.
     */
    private void stopPlayback() {
        String record = "";
        if (recordBean != null) {
            recordBean.op = "stopPlayRecord";
            recordBean.recordTime = recordTime;
            record = gson.toJson(recordBean);
            AppLogger.logDebug(TAG, "Record::" + record);
            stopPlayRecord();
        }
        if (mWvLiveWeb != null) {
            mWvLiveWeb.callHandler(RECORD_CALLBACK_NAME, record, new WVJBWebView.WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object o) {
                    AppLogger.logDebug(TAG, RECORD_CALLBACK_NAME + ":" + o.toString());
                }
            });
        }
    }

    /**
     * Records to the app directory as <current millis>.mp3, creating the directory if needed. If
     * the directory neither exists nor can be made, onRecordError runs.
     */
    private void startRecording() {
        recordFilePath = FileUtils.getAppPath();
        File file = new File(recordFilePath);
        if (file.exists() || file.mkdirs()) {
            recordFileName = System.currentTimeMillis() + ".mp3";
            recordFilePath = FileUtils.getAppPath() + recordFileName;
            // Stops any recorder still running before replacing it, so only one records at a time.
            stopRecordSilently();
            // 录音对象 并初始化录音类
            audioRecorder = new AudioRecorder(new File(recordFilePath));
            // Recorder messages with what 22 go to onRecordError.
            audioRecorder.setErrorHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 22) {
                        onRecordError();
                    }
                }
            });
            // isRecording turns true only after start succeeds and the page has been told
            // recordStaus "1". An IOException deletes the file and reports "0".
            try {
                audioRecorder.start();
                recordBean.recordStaus = "1";
                String record = gson.toJson(recordBean);
                AppLogger.logDebug(TAG, "Record::" + record);
                recordResponseCallback.onResult(record);
                isRecording = true;
            } catch (IOException e) {
                e.printStackTrace();
                onRecordError();
            }
        } else {
            onRecordError();
        }
    }

    /**
     * Deletes the partial file, clears the path and name, stops a running recorder and replies
     * recordStaus "0" to the last request. recordBean and recordResponseCallback must both be set.
     */
    private void onRecordError() {
        UiUtils.showToastById(R.string.record_error);
        FileUtils.deleteFile(recordFilePath);
        recordFilePath = "";
        recordFileName = "";
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stop();
        }
        recordBean.recordStaus = "0";
        String record = gson.toJson(recordBean);
        AppLogger.logDebug(TAG, "Record::" + record);
        recordResponseCallback.onResult(record);
    }

    /**
     * Saves and replies only while a recorder is running. The file is stored under recordBean.no
     * before the reply, so a later playRecord for that number finds it. isRecording is cleared
     * either way.
     */
    private void stopRecordAndSave() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            recordFiles.put(recordBean.no, recordFileName);
            String record = gson.toJson(recordBean);
            AppLogger.logDebug(TAG, "Record::" + record);
            recordResponseCallback.onResult(record);
            audioRecorder.setPause(false);
            audioRecorder.stop();
        }
        isRecording = false;
    }

    /**
     * Stops a running recorder without saving or replying; used before replacing the recorder, on
     * destroy and from stopRecordingIfNeeded.
     */
    private void stopRecordSilently() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.setPause(false);
            audioRecorder.stop();
        }
        isRecording = false;
    }




    // ************************************播放录音********************************//

    private void sendPlayState(boolean state) {
        // Reports playStaus "1" or "0" on the current recordBean as the reply to the last
        // recordCall.
        recordBean.playStaus = state ? "1" : "0";
        String record = gson.toJson(recordBean);
        AppLogger.logDebug(TAG, "Record::" + record);
        recordResponseCallback.onResult(record);
    }



    private void createAudioPlayer() {
        // The player posts its state messages to mainHandler.
        audioPlayer = new AudioPlayer(getActivity(), mainHandler);
    }

    /**
     * Creates the player if initData2 has not. recordFilePath must be set before this runs.
     */
    private void playRecord() {
        if (audioPlayer == null) {
            createAudioPlayer();
        }
        audioPlayer.play(recordFilePath);
        isPlaying = true;
    }

    /**
     * Releases the player but keeps the same object, then clears isPlaying.
     */
    private void stopPlayRecord() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        isPlaying = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued player messages before the recorder and player stop. The sticky pay event
        // is removed so that the next instance does not receive it.
        mainHandler.removeCallbacksAndMessages(null);
        stopRecordSilently();
        stopPlayRecord();
        EventBusUtils.removeStickyEvent(Event.DetailPayEvent.class);
    }

    private void requestRecordPermission() {
        // Asks for the microphone and storage groups. If granted, startRecording runs. If denied,
        // a toast shows, and if the user chose never to be asked again, a dialog points to
        // settings.
        AndPermission.with(LiveWebFragment.this).runtime().permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE).
                rationale(permissionRationale).onGranted(new Action() {
            @Override
            public void onAction(Object data) {
                startRecording();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull Object data) {
                UiUtils.showToastById(R.string.record_Perm_Denied);
                if (AndPermission.hasAlwaysDeniedPermission(LiveWebFragment.this.getContext(),(List<String>) data)){
                    PermissionRationaleDialog.showSettingsDialog(getContext(),UiUtils.getStringById(R.string.record_Perm_Denied));
                }
            }
        }).start();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back steps through mWebView's history first; only when it has no history does the
        // default back handling run.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // Both web views are torn down before the view hierarchy is released.
        UiUtils.destroyWebView(mWebView);
        UiUtils.destroyWebView(mWvLiveWeb);
        super.onDestroyView();
    }





}
