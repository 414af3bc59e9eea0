/*
 * Hosts one barrage exercise page in a bridged WebView and relays messages between that page and
 * the rest of the live screen. initData2 reads the arguments, schedules loadWebPage one second
 * later and, for data type "133", also wires the recording bridge. Teacher and student instances
 * differ: teachers register webCall when the page loads and push scroll positions through
 * webCallback, while students wait for the first full load, replay the stored mHybirdData and only
 * then register webCall. Page messages leave as LiveBarrageHybird EventBus events, and student
 * recording and playback state is reported back through the callback of the latest recordCall.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MultipleChoiceBean;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.MyBean.LiveWebRecordHyBirdBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewPaddingUtils;
import com.beldavex.live.widget.ExpandLayout;
import com.beldavex.live.widget.MyWebViewForHome;
import com.shuyu.waveview.FileUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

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

import recorder.AudioRecorder;
import wendu.webviewjavascriptbridge.WVJBWebView;

public class BarrageExercisesFragment extends BaseSimpleFragment implements BarrageHost {
    //===========================常量=============================
    private static final String WEB_CALL = "webCall";
    /**
     * WEB_CALL and RECORD_CALL name handlers this fragment registers for the page to invoke;
     * WEB_CALLBACK and RECORD_CALLBACK name page handlers this fragment calls.
     */
    private static final String WEB_CALLBACK = "webCallback";
    private static final String RECORD_CALL = "recordCall";
    private static final String RECORD_CALLBACK = "recordCallback";

    @BindView(R.id.cardView)
    RelativeLayout mCardView;
    @BindView(R.id.cardView_content)
    FrameLayout mCardViewContent;
    @BindView(R.id.rl_exercises_layout)
    ExpandLayout mRlExercisesLayout;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    /**
     * Not bound by ButterKnife; initData2 looks it up by id, so it is null before that and most
     * callers check it first.
     */
    MyWebViewForHome mWebView;
    //是否是老师
    private boolean mIsTeacher;

    /**
     * Appended as "&index=" plus this value to every URL that loadWebPage builds.
     */
    private int mPosition;

    /**
     * Only used for the student URL when no choose-question URL was passed in.
     */
    private String mDataId;
    /**
     * handleWebCall parses this with Integer.parseInt, so it must hold a number; the value "133"
     * also turns on the recording bridge in initData2.
     */
    private String mDataType;
    /****录音相关***/
    /**
     * Fragment标签
     */
    private static final String TAG = "BarrageExercisesFragment";

    private static final int REQUEST_CODE = 1001;
    /**
     * Last request parsed from recordCall; every record and play reply mutates and re-serialises
     * this same object, and it stays null until the page sends its first recordCall.
     */
    private LiveWebRecordHyBirdBean mRecordBean;
    /**
     * Student payload from setTitle, already unescaped; onWebReady replays it to the page, and it
     * is the empty string if setTitle has not run yet.
     */
    private String mHybirdData = "";
    private AudioRecorder mRecorder;
    private String mRecordPath;
    private boolean mIsRecording = false;
    private String mRecordFileName;
    /**
     * Callback of the most recent recordCall; each new request replaces it, so every status reply
     * answers the latest request.
     */
    private WVJBWebView.WVJBResponseCallback<Object> mResponseCallback;
    private boolean mIsPlaying = false;
    private com.beldavex.live.ui.main.audio.AudioPlayer mAudioPlayer;
    /**
     * Created only for data type "133", on the main looper, and handed to AudioPlayer as its
     * message target.
     */
    private BarrageExercisesFragment.PlaybackHandler mHandler;
    private int mRecordProgress;
    /**
     * Maps a question's "no" to the recorded file name relative to FileUtils.getAppPath(); a
     * second recording for the same number replaces the entry.
     */
    private Map<String, String> mRecordFiles = new HashMap<>();
    /**
     * Duration delivered with the playback-start message and copied into recordTime of later
     * replies.
     */
    private int mRecordTime;
    private Rationale mRationale;

    /**
     * Kept in a field so onDestroy can remove the delayed page load if it has not run yet.
     */
    private Runnable mLoadRunnable;
    protected static final String INDEX_PARAM = "&index=";
    private String mChooseQuestionUrl = "";

    /**
     * 第一次加载
     */
    private boolean mFirstLoad = true;

    /**
     * Receives AudioPlayer messages on the main looper. It holds the fragment weakly, so queued
     * messages do not keep a destroyed fragment reachable, and it returns silently once the
     * fragment is gone. what -28 reports play status "0", 0 ends playback and pushes
     * stopPlayRecord, 1 stores progress, and 2 stores the duration and reports play status "1".
     */
    private static class PlaybackHandler extends Handler {
        private final WeakReference<BarrageExercisesFragment> fragmentRef;

        public PlaybackHandler(Looper looper, BarrageExercisesFragment voiceTranslateActivity) {
            super(looper);
            fragmentRef = new WeakReference<>(voiceTranslateActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BarrageExercisesFragment voiceTranslateActivity = fragmentRef.get();
            if (voiceTranslateActivity == null) return;
            int what = msg.what;
            switch (what) {
                case -28:
                    AppLogger.logObject(TAG, "播放:播放错误 ");
                    voiceTranslateActivity.sendPlayStatus(false);
                    voiceTranslateActivity.mIsPlaying = false;
                    break;
                case 0:
                    AppLogger.logObject(TAG, "播放:播放结束 ");
                    voiceTranslateActivity.mIsPlaying = false;
                    voiceTranslateActivity.stopPlayRecord();
                    break;
                case 1:
                    voiceTranslateActivity.mRecordProgress = (Integer) msg.obj;
                    break;
                case 2:
                    AppLogger.logObject(TAG, "播放:播放开始 ");
                    voiceTranslateActivity.mRecordTime = (int) msg.obj;
                    // Copies the duration into the current request so the play-started reply
                    // carries it.
                    voiceTranslateActivity.mRecordBean.recordTime = voiceTranslateActivity.mRecordTime;
                    voiceTranslateActivity.sendPlayStatus(true);
                    break;
            }
        }
    }

    /**
     * 录音相关结束
     */

    public static BarrageExercisesFragment newInstance(boolean isTeacher, String data, String dataType, int position, String chooseQuestionUrl) {
        // Everything goes into the arguments Bundle, so the values survive fragment recreation;
        // the keys must match those read back in initData2 and loadWebPage.
        BarrageExercisesFragment fragment = new BarrageExercisesFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_teacher", isTeacher);
        args.putString("_data", data);
        args.putString("_dataType", dataType);
        args.putInt("_position", position);
        args.putString("_chooseQuestionUrl", chooseQuestionUrl);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_barrage_exercises;
    }

    @Override
    public View getRootView() {
        return mCardView;
    }

    /**
     * Registers for EventBus and loads the arguments. The page load is posted one second later
     * through UiUtils.postDelayed, so initRecordBridge below runs before the URL is loaded; that
     * is why a teacher's recordCallback call is made before the page exists.
     */
    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        // The WebView is looked up by hand because the generated binding does not assign it.
        mWebView = rootView.findViewById(R.id.wv_exercises);
        mRationale = new com.beldavex.live.ui.main.audio.PermissionRationaleDialog(UiUtils.getStringById(R.string.record_Perm_Denied));
        Bundle bundle = getArguments();
        mIsTeacher = bundle.getBoolean("is_teacher");
        mDataId = bundle.getString("_data");
        mDataType = bundle.getString("_dataType");
        mPosition = bundle.getInt("_position");
        setChooseQuestionUrl(bundle.getString("_chooseQuestionUrl"));
        mLoadRunnable = new Runnable() {
            @Override
            public void run() {
                loadWebPage();
            }
        };
        UiUtils.postDelayed(mLoadRunnable, 1000);

        /**===================录音相关=================*/
        if (TextUtils.equals("133", mDataType)) {
            // Only data type "133" gets a playback handler and record bridge; for every other type
            // mHandler stays null, and onStopPlayOrRecord checks for that.
            mHandler = new BarrageExercisesFragment.PlaybackHandler(Looper.getMainLooper(), this);
            initRecordBridge();
        }
    }

    /**
     * Builds and loads the page URL. Teachers use mChooseQuestionUrl plus the index. Students
     * re-read the raw argument: if it is empty, the resource URL for the type plus id and index is
     * used; otherwise backslashes are stripped, a JSON object yields its "imageurl" plus the
     * index, a JSON object without "imageurl" is used as is with no index, and a plain string or
     * unparsable JSON gets the index appended. For example, {\"imageurl\":\"u\"} at position 3
     * becomes "u&index=3".
     */
    private void loadWebPage() {
        String urlTx;
        if (mIsTeacher) {
            urlTx = mChooseQuestionUrl + INDEX_PARAM + mPosition;
        } else {
            // This local shadows the field, so the stripping and appending below never change
            // mChooseQuestionUrl itself.
            String mChooseQuestionUrl = getArguments().getString("_chooseQuestionUrl");
            if (TextUtils.isEmpty(mChooseQuestionUrl)) {
                urlTx = AppConfig.getResourceUrl(mDataType) + "id=" + mDataId + INDEX_PARAM + mPosition;
            } else {
                // The regex "\\\\" matches one literal backslash, so every backslash is removed,
                // turning escaped quotes such as \" into plain quotes before the JSON check.
                mChooseQuestionUrl = mChooseQuestionUrl.replaceAll("\\\\", "");
                try {
                    if (mChooseQuestionUrl.startsWith("{")) {
                        JSONObject ereJobj = new JSONObject(mChooseQuestionUrl);
                        if (ereJobj.has("imageurl")) {
                            String img_url = ereJobj.getString("imageurl");
                            urlTx = img_url + INDEX_PARAM + mPosition;
                        } else {
                            urlTx = mChooseQuestionUrl;
                        }
                    } else {
                        mChooseQuestionUrl += INDEX_PARAM + mPosition;
                        urlTx = mChooseQuestionUrl;
                    }
                } catch (JSONException e) {
                    AppLogger.logError(TAG, e);
                    mChooseQuestionUrl += INDEX_PARAM + mPosition;
                    urlTx = mChooseQuestionUrl;
                }
            }
        }
        // User parameters are added first, then tranShow is true only for teachers.
        String resultUrl = UiUtils.appendUserParams(true, urlTx);
        if (mIsTeacher) {
            resultUrl += "&tranShow=true";
        } else {
            resultUrl += "&tranShow=false";
        }
        // Only the first load drives the progress bar and onWebReady; once mFirstLoad is false,
        // later progress events change nothing.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                AppLogger.logDebug(TAG, "newProgress:" + newProgress);
                // The bound TextView is cleared on unbind, so progress events that arrive after
                // the view is torn down stop here.
                if (mTvProgress == null) return;
                // On reaching 100 the bar is hidden and onWebReady runs one second later through
                // UiUtils.postDelayed.
                if (newProgress == 100 && mFirstLoad) {
                    mFirstLoad = false;
                    mTvProgress.setVisibility(View.GONE);
                    UiUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onWebReady();
                        }
                    }, 1000);
                } else if (mFirstLoad) {
                    mTvProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = mTvProgress.getLayoutParams();
                    // The bar width tracks the screen width; multiplying before the integer
                    // division keeps precision, e.g. 1080 px at 40 gives 43200 / 100 = 432 px.
                    lp.width = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels * newProgress / 100;
                    mTvProgress.setLayoutParams(lp);
                }
            }
        });
        // "&app=true" and LanguageRequester.bookParam are added only here, after the tranShow
        // flag; the log line repeats the same string.
        mWebView.loadUrl(resultUrl + "&app=true" + LanguageRequester.bookParam);
        AppLogger.logObject(TAG, "resultUrl:" + resultUrl + "&app=true" + LanguageRequester.bookParam);
        // Runs right after loadUrl; only teachers register webCall at this point, since students
        // register in onWebReady.
        registerWebCallHandler();
    }

    /**
     * Teacher-only registration; the page's callback is never answered, and the payload goes
     * straight to handleWebCall.
     */
    public void registerWebCallHandler() {
        if (mIsTeacher) {
            mWebView.registerHandler(WEB_CALL, new WVJBWebView.WVJBHandler<Object, Object>() {
                @Override
                public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> callback) {
                    handleWebCall(o.toString());
                }
            });
        }
    }

    /**
     * Student-only step after the first full load: pushes the stored mHybirdData to webCallback,
     * then registers webCall so the page can call back.
     */
    public void onWebReady() {
        if (!mIsTeacher) {
            AppLogger.logDebug(TAG, "mHyBridData1:" + mHybirdData);
            /**监听教师端作用*/
            if (null != mWebView) {
                mWebView.callHandler(WEB_CALLBACK, mHybirdData, new WVJBWebView.WVJBResponseCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        AppLogger.logObject(TAG, "app调用网页成功1" + s);
                    }
                });
            }
            /**调用网页作用*/
            if (null != mWebView) {
                mWebView.registerHandler(WEB_CALL, new WVJBWebView.WVJBHandler<Object, Object>() {
                    @Override
                    public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> callback) {
                        handleWebCall(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 处理网页调用Java方法
     */
    private void handleWebCall(String data) {
        // Decides between two routes for a webCall payload. Empty input, unparsable JSON, or an op
        // other than "material" sets type to -1, and the payload is forwarded as an event
        // unchanged. A "material" message is handled by data type instead.
        AppLogger.logObject(TAG, "mCurrDataType=" + mDataType);
        String value = data;
        AppLogger.logObject(TAG, "网页调用app：" + value);
        int type = Integer.parseInt(mDataType);
        MultipleChoiceBean hybirdBean = null;
        // 只有 op 为 material 的消息按题型处理，其余直接转发
        if (!TextUtils.isEmpty(value)) {
            try {
                hybirdBean = new Gson().fromJson(value, MultipleChoiceBean.class);
                if (hybirdBean == null || TextUtils.isEmpty(hybirdBean.getOp()) || !hybirdBean.getOp().equals("material")) {
                    type = -1;
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, e);
                type = -1;
            }
        } else {
            type = -1;
        }
        if (type != -1) {
            // For "material" messages of these types with a status, "close" calls
            // setExpanded(true) and "open" setExpanded(false) before forwarding; other types,
            // including "133", and messages without a status are dropped.
            switch (type) {
                case 104:
                case 112:
                case 122:
                case 132:
                case 134:
                    if (hybirdBean != null && !TextUtils.isEmpty(hybirdBean.getStatus())) {
                        String status = hybirdBean.getStatus();
                        if (status.equals("close")) {
                            mRlExercisesLayout.setExpanded(true, ViewPaddingUtils.getViewHeight(mCardViewContent));
                        } else if (status.equals("open")) {
                            mRlExercisesLayout.setExpanded(false, ViewPaddingUtils.getViewHeight(mCardViewContent));
                        }
                        // The second replace removes every backslash, including those the first
                        // one inserted, so the result is the input with all backslashes removed;
                        // e.g. a\"b becomes a\\\"b and then a"b.
                        String responseData = value.replace("\"", "\\\"").replace("\\", "");
                        LiveDialogEvent.LiveBarrageHybird event = new LiveDialogEvent.LiveBarrageHybird();
                        event.barrageHybirdData = responseData;
                        EventBusUtils.post(event);
                    }
                    break;
                default:
                    break;
            }
        } else {
            AppLogger.logObject(TAG, "网页调用app：" + value);
            String responseData = value.replace("\"", "\\\"").replace("\\", "");
            LiveDialogEvent.LiveBarrageHybird event = new LiveDialogEvent.LiveBarrageHybird();
            event.barrageHybirdData = responseData;
            EventBusUtils.post(event);
        }
    }

    /**
     * Teacher only: sends {"op":"web_scroll","value":position} to the page through webCallback;
     * students ignore the call.
     */
    @Override
    public void setSelectedIndex(int position) {
        if (mIsTeacher) {
            LiveBarrageWebJsBean webJsBean = new LiveBarrageWebJsBean();
            webJsBean.op = "web_scroll";
            webJsBean.value = position;
            String webcallBackData = gson.toJson(webJsBean);
            if (null != mWebView) {
                mWebView.callHandler(WEB_CALLBACK, webcallBackData, new WVJBWebView.WVJBResponseCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        AppLogger.logObject(TAG, "app调用网页成功2" + s);
                    }
                });
            }
        }
    }

    @Override
    public void sendData(String data) {


    }

    /**
     * Student only. The title carries escaped JSON; it is unescaped, kept in mHybirdData for the
     * onWebReady replay, applied to the expand layout, and pushed to the page at once if the
     * WebView exists.
     */
    @Override
    public void setTitle(String title) {
        if (!mIsTeacher) {
            AppLogger.logDebug(TAG, "mHyBridData2:" + mHybirdData);
            // For example, {\"status\":\"close\"} becomes {"status":"close"}.
            String data = title.replace("\\\"", "\"");
            mHybirdData = data;
            MultipleChoiceBean hybirdBean = new Gson().fromJson(data, MultipleChoiceBean.class);
            if (hybirdBean != null && !TextUtils.isEmpty(hybirdBean.getStatus())) {
                String status = hybirdBean.getStatus();
                // As in handleWebCall, "close" calls setExpanded(true) and "open" calls
                // setExpanded(false).
                if (status.equals("close")) {
                    mRlExercisesLayout.setExpanded(true, ViewPaddingUtils.getViewHeight(mCardViewContent));
                } else if (status.equals("open")) {
                    mRlExercisesLayout.setExpanded(false, ViewPaddingUtils.getViewHeight(mCardViewContent));
                }
            }
            if (null != mWebView) {
                mWebView.callHandler(WEB_CALLBACK, data, new WVJBWebView.WVJBResponseCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        AppLogger.logObject(TAG, "app调用网页成功3" + s);
                    }
                });
            }
        }


    }

    @Override
    public void setVisible(boolean visible) {


    }

    /**
     * for 录音
     **/
    private void initRecordBridge() {
        // Students register recordCall and create the player; teachers only tell the page
        // isTeacher "1" through recordCallback and register nothing.
        if (!mIsTeacher) {
            /**录音监听*/
            registerRecordCall();
            initAudioPlayer();
        } else {
            LiveWebRecordHyBirdBean data = new LiveWebRecordHyBirdBean();
            data.isTeacher = "1";
            /**监听教师端作用*/
            String formatData = gson.toJson(data);
            AppLogger.logDebug(TAG, "Record::" + formatData);
            if (null != mWebView) {
                mWebView.callHandler(RECORD_CALLBACK, formatData, new WVJBWebView.WVJBResponseCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        AppLogger.logDebug(TAG, "recordCallback:" + s);
                    }
                });
            }
        }
    }

    /**
     * Each call replaces mResponseCallback and mRecordBean before dispatching on op. startRecord
     * goes through the permission request; stopRecord stops and replies; playRecord either stops a
     * running recording, reports play status "0" when no file exists for that number, or plays the
     * stored file; stopPlayRecord replies with recordTime and then releases the player. Any other
     * op gets no reply.
     */
    private void registerRecordCall() {
        mWebView.registerHandler(RECORD_CALL, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> recordCallback) {
                String value = data.toString();
                AppLogger.logDebug(TAG, "recordCall:" + value);
                mResponseCallback = recordCallback;
                mRecordBean = gson.fromJson(value, LiveWebRecordHyBirdBean.class);
                switch (mRecordBean.op) {
                    case "startRecord":
                        requestRecordPermission();
                        break;
                    case "stopRecord":
                        stopRecording();
                        break;
                    case "playRecord":
                        if (mIsRecording) {
                            // While recording, a play request is answered as a stop, so the page
                            // sees the recording end instead of playback starting.
                            mRecordBean.op = "stopRecord";
                            stopRecording();
                        } else {
                            if (TextUtils.isEmpty(mRecordFiles.get(mRecordBean.no))) {
                                mRecordBean.op = "playRecord";
                                sendPlayStatus(false);
                            } else {
                                // The stored value is only a file name, so the full path is
                                // rebuilt from the app directory.
                                mRecordPath = FileUtils.getAppPath() + mRecordFiles.get(mRecordBean.no);
                                startPlayback();
                            }
                        }
                        break;
                    case "stopPlayRecord":
                        mRecordBean.recordTime = mRecordTime;
                        String formatData = gson.toJson(mRecordBean);
                        AppLogger.logDebug(TAG, "Record::" + formatData);
                        mResponseCallback.onResult(formatData);
                        stopPlayback();
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageHybird(LiveDialogEvent.LiveBarrageHybird data) {

    }

    /**
     * Delivered on the main thread. It stops recording and playback, then drops every queued
     * player message, so a late start or end message cannot send a status after the stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopPlayOrRecord(LiveDialogEvent.BarrageStopPlayOrRecord data) {
        stopRecordAndPlayback();
        try {
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike stopRecording, this path does not answer a pending request: it saves the file under
     * the current number, stops through releaseRecorder, and pushes the stopRecord state to the
     * page through recordCallback, then ends any playback.
     */
    private void stopRecordAndPlayback() {
        if (mIsRecording) {
            mRecordBean.op = "stopRecord";
            mRecordFiles.put(mRecordBean.no, mRecordFileName);
            String formatData = gson.toJson(mRecordBean);
            AppLogger.logDebug(TAG, "Record::" + formatData);
            releaseRecorder();
            if (null != mWebView) {
                mWebView.callHandler(RECORD_CALLBACK, formatData, new WVJBWebView.WVJBResponseCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        AppLogger.logDebug(TAG, "recordCallback:" + s);
                    }
                });
            }
        }
        if (mIsPlaying) {
            stopPlayRecord();
        }
    }

    /**
     * Used when playback ends and on an external stop: releases the player and pushes op
     * "stopPlayRecord" with the stored duration through recordCallback.
     */
    private void stopPlayRecord() {
        mRecordBean.op = "stopPlayRecord";
        mRecordBean.recordTime = mRecordTime;
        String formatData = gson.toJson(mRecordBean);
        AppLogger.logDebug(TAG, "Record::" + formatData);
        stopPlayback();
        if (null != mWebView) {
            mWebView.callHandler(RECORD_CALLBACK, formatData, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String s) {
                    AppLogger.logDebug(TAG, "recordCallback:" + s);
                }
            });
        }
    }

    /**
     * Any running recorder is stopped first. Then the app directory is created if needed, and the
     * new file is named by the current millisecond time plus ".mp3". Recorder error message 22 and
     * a failed start both go to onRecordError. On success the page gets recordStaus "1", and only
     * then is mIsRecording set.
     */
    private void startRecording() {
        releaseRecorder();
        mRecordPath = FileUtils.getAppPath();
        File file = new File(mRecordPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                onRecordError();
                return;
            }
        }
        mRecordFileName = System.currentTimeMillis() + ".mp3";
        mRecordPath = FileUtils.getAppPath() + mRecordFileName;
        mRecorder = new AudioRecorder(new File(mRecordPath));
        mRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 22) {
                    onRecordError();
                }
            }
        });
        try {
            mRecorder.start();
            mRecordBean.recordStaus = "1";
            String formatData = gson.toJson(mRecordBean);
            AppLogger.logDebug(TAG, "Record::" + formatData);
            mResponseCallback.onResult(formatData);
            mIsRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordError();
        }
    }

    /**
     * Shows a toast, deletes the partial file, clears the path and name, stops the recorder if it
     * is still running, and answers the page with recordStaus "0".
     */
    private void onRecordError() {
        UiUtils.showToastById(R.string.record_error);
        FileUtils.deleteFile(mRecordPath);
        mRecordPath = "";
        mRecordFileName = "";
        if (null != mRecorder && mRecorder.isRecording()) {
            mRecorder.stop();
        }
        mIsRecording = false;
        mRecordBean.recordStaus = "0";
        String formatData = gson.toJson(mRecordBean);
        AppLogger.logDebug(TAG, "Record::" + formatData);
        mResponseCallback.onResult(formatData);
    }

    /**
     * Only a running recorder gets its file stored and a reply sent; otherwise the flag is just
     * cleared and the page gets no answer.
     */
    private void stopRecording() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecordFiles.put(mRecordBean.no, mRecordFileName);
            String formatData = gson.toJson(mRecordBean);
            AppLogger.logDebug(TAG, "Record::" + formatData);
            mResponseCallback.onResult(formatData);
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        mIsRecording = false;
    }

    /**
     * Stops the recorder without saving its file name or replying, for restarts and teardown.
     */
    private void releaseRecorder() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        mIsRecording = false;
    }

    /**
     * Maps true to "1" and false to "0" and answers the latest recordCall with the whole bean.
     */
    private void sendPlayStatus(boolean status) {
        mRecordBean.playStaus = status ? "1" : "0";
        String formatData = gson.toJson(mRecordBean);
        AppLogger.logDebug(TAG, "Record::" + formatData);
        mResponseCallback.onResult(formatData);
    }


    /**
     * The player posts its status messages to mHandler; stopPlayback nulls it, so startPlayback
     * creates a new one when needed.
     */
    private void initAudioPlayer() {
        mAudioPlayer = new com.beldavex.live.ui.main.audio.AudioPlayer(getActivity(), mHandler);
    }

    private void startPlayback() {
        if (null == mAudioPlayer) initAudioPlayer();
        mAudioPlayer.play(mRecordPath);
        mIsPlaying = true;
    }

    /**
     * Releases and drops the player, or only clears the flag when none exists, so onDestroy and
     * the stop paths can call it when nothing is playing.
     */
    private void stopPlayback() {
        if (null != mAudioPlayer) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        mIsPlaying = false;
    }

    /**
     * Asks for the microphone and storage groups, showing mRationale when needed. On grant,
     * recording starts. On denial, a toast is shown, and when the denial is permanent a dialog is
     * offered that leads to the app settings.
     */
    private void requestRecordPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object o) {
                        // 权限通过
                        startRecording();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull Object o) {
                // 权限通不过，弹出Toast提示
                UiUtils.showToastById(R.string.record_Perm_Denied);
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), (List<String>) o)) {
                    // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限
                    PermissionRationaleDialog.showSettingsDialog(getActivity(), UiUtils.getStringById(R.string.record_Perm_Denied));
                }
            }
        }).start();
    }


    public void setChooseQuestionUrl(String mChooseQuestionUrl) {
        this.mChooseQuestionUrl = mChooseQuestionUrl;
    }


    /**
     * Makes the card visible again; nothing else is reloaded.
     */
    @Override
    public void refresh() {
        mCardView.setVisibility(View.VISIBLE);
    }

    /**
     * The WebView is destroyed before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        UiUtils.destroyWebView(mWebView);
        super.onDestroyView();
    }

    /**
     * Removes the pending page load, stops any recording without saving it, releases the player,
     * and releases the expand layout if it was bound.
     */
    @Override
    public void onDestroy() {
        UiUtils.removeCallbacks(mLoadRunnable);
        releaseRecorder();
        stopPlayback();
        if (null != mRlExercisesLayout) mRlExercisesLayout.release();
        super.onDestroy();
    }
}
