/*
 * Shows a live-lesson dialogue in a bridged web page or as a three-card stack, and keeps the
 * teacher's and the students' copies in step through EventBus events. initView reads the arguments
 * and derives the page URL, sets up the title, gestures and audio player, then loads the web views
 * and applies the starting state through onBarrageDetail. Teacher actions (swipes, button clicks,
 * messages from the page's "webCall" bridge) post LivePageSelected events that carry mAction,
 * mCurrentIndex, a visibility flag and mLastWebData. Student copies apply that state in
 * onBarrageDetail and onBarrageDataUpdate, which choose between the big-image popup, the drawing
 * web view and the card/web switch in applyPageState. The card helpers share mContentList and
 * mCurrentIndex, and BarrageHandler shares mPlaying with the click handler.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.ViewPaddingUtils;
import com.beldavex.live.widget.MyWebViewForHome;

import htmltext.TextFormatter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Popup that shows a dialogue either as a web page (mAction "1") or as three stacked cards with
 * swipe navigation (mAction "0"). Teachers broadcast their state through
 * LiveDialogEvent.LivePageSelected. Students apply incoming state through onBarrageDetail and
 * onBarrageDataUpdate.
 */
public class BarragePopupTypeDialogueFrag extends BaseBarragePopupFragment implements View.OnTouchListener {

    /**
     * Argument keys that bindAnimatorStop and loadInitialContent read back, so each must match the
     * key the factory methods write.
     */
    private static final String DIALOGUE_ACTION_KEY = "Switch_dialogue_action";
    private static final String DIALOGUE_HYBIRD_DATA_KEY = "Switch_dialogue_hybirdData";
    private static final String DIALOGUE_DATA_KEY = "Switch_dialogue_data";
    /**
     * Compared with ContentBean.type: type "2" entries can be played on tap, and type "1" entries
     * are rendered without a "role: " prefix.
     */
    private static final String TYPE_AUDIO = "2";
    private static final String TYPE_TEXT = "1";
    /**
     * Minimum vertical distance in pixels between the fling's down and up events before onFling
     * treats it as a swipe.
     */
    private static final int SWIPE_DISTANCE = 150;
    /**
     * Used both as the first list index and as the zero start or end value of card translations.
     */
    private static final int ZERO_INDEX = 0;
    private static final float TRANSLATE_DISTANCE = 100f;
    private static final long ANIM_DURATION_SHORT = 100;
    private static final float TRANSLATE_DISTANCE_LONG = 200f;
    private static final long ANIM_DURATION_LONG = 200;
    private static final String TAG = "BarragePopupTypeDialogueFrag";
    /**
     * Bridge handler names: the page calls the app through "webCall", and the app calls the page
     * through "webCallback".
     */
    private static final String WEB_CALL_NAME = "webCall";
    private static final String WEB_CALLBACK_NAME = "webCallback";

    @BindView(R.id.iv_popup_hide)
    ImageView mIvPopupHide;
    @BindView(R.id.iv_popup_close)
    ImageView mIvPopupClose;
    @BindView(R.id.iv_popup_show)
    ImageView mIvPopupShow;
    @BindView(R.id.rl_close_content)
    RelativeLayout mRlCloseContent;
    @BindView(R.id.rl_all_content)
    RelativeLayout mRlAllContent;
    @BindView(R.id.iv_popup_refresh)
    ImageView mIvPopupRefresh;
    @BindView(R.id.rl_dialogue_wv)
    RelativeLayout mRlDialogueWv;
    @BindView(R.id.wv_dialogue)
    MyWebViewForHome mWvDialogue;
    @BindView(R.id.rl_popdialogue_content)
    RelativeLayout mRlPopdialogueContent;
    @BindView(R.id.rl_animator_content)
    RelativeLayout mRlAnimatorContent;
    @BindView(R.id.card_popdialogue_view1)
    CardView mCardPopdialogueView1;
    @BindView(R.id.tv_popdialogue1)
    TextView mTvPopdialogue1;
    @BindView(R.id.card_popdialogue_view2)
    CardView mCardPopdialogueView2;
    @BindView(R.id.iv_popdialogue_change1)
    ImageView mIvPopdialogueChange1;
    @BindView(R.id.iv_popdialogue_change2)
    ImageView mIvPopdialogueChange2;
    @BindView(R.id.tv_popdialogue2)
    TextView mTvPopdialogue2;
    @BindView(R.id.tv_popdialogue2_name)
    TextView mTvPopdialogue2Name;
    @BindView(R.id.fragment_all_content)
    RelativeLayout mFragmentAllContent;
    @BindView(R.id.card_popdialogue_view3)
    CardView mCardPopdialogueView3;
    @BindView(R.id.tv_popdialogue3)
    TextView mTvPopdialogue3;
    @BindView(R.id.ll_popdialogue2_content)
    LinearLayout mLlPopdialogue2Content;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout mLlShowHideContent;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    private GestureDetector mGestureDetector;
    /**
     * Created in isBottomButtonEnabled with mHandler, so playback status comes back to
     * BarrageHandler; initPopupWindow releases it but keeps the reference.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * True from playAudio until initPopupWindow or a finish/error message in BarrageHandler; while
     * true, the next tap on the bubble stops playback instead of starting it.
     */
    private boolean mPlaying;
    /**
     * Same list object as mAudioBean.content; if it is null or empty, onBarrageReady,
     * onBarrageDataUpdate and onBarrageDetail return before touching the cards or the mode.
     */
    private List<AudioDialogueRecorderBean.ContentBean> mContentList;
    private AudioDialogueRecorderBean mAudioBean;
    /**
     * Index in mContentList of the entry shown in the middle bubble; card 1 shows the entry before
     * it and card 3 the one after.
     */
    private int mCurrentIndex = ZERO_INDEX;
    /**
     * Static, so each factory call overwrites it with the content of the most recently created
     * fragment, whatever instance reads it.
     */
    private static AudioDialogueRecorderBean sDialogueData;
    /**
     * When true, swipes and onBarrageOpen/onBarrageClose do nothing; applyPageState sets it for
     * web mode and for hidden card mode.
     */
    private boolean mHidden = false;
    /**
     * "1" means the web page is the active view and "0" the card stack; it travels as the first
     * field of outgoing LivePageSelected events.
     */
    private String mAction = "1";

    /**
     * Cleared on the first 100% progress report, so the progress bar and the one-second replay of
     * mHybirdData happen only for the first page load.
     */
    private boolean mFirstLoad = true;
    /**
     * Bound to the main looper, so playback status messages are handled on the UI thread, where
     * the views and mPlaying are used.
     */
    public final BarrageHandler mHandler = new BarrageHandler(Looper.getMainLooper(), this);
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.ll_webview_layout)
    LinearLayout ll_webview_layout;
    /**
     * Address loaded into mWvDialogue; built once in bindAnimatorStop and also encoded by
     * showDataImage as the image shown in the drawing view.
     */
    private String mLoadUrl;
    MyWebViewForHome mHomeWebView;
    String mImgUrl;
    /**
     * Last page state a student copy knows about; set at start and on every sendWebCallback, and
     * replayed into the page once it has first loaded.
     */
    private String mHybirdData;
    /**
     * Payload attached to outgoing LivePageSelected events; several paths clear it right after
     * posting so later events do not repeat an old page action.
     */
    private String mLastWebData;
    /**
     * CSS that stretches images to the full width and lets long words wrap.
     */
    String mHtmlStyle = "<style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style>";
    /**
     * initWebView's page-finished callback resets this from 1 to 0 once the page reports 100%
     * progress.
     */
    int mPageLoadState = 0;

    /**
     * Puts the page address under "Switch_URL" and leaves out the action key, so bindAnimatorStop
     * falls back to web mode "1".
     */
    public static BarragePopupTypeDialogueFrag newInstance(String mResId, String mUrlId, String mDataType, boolean mIsTeacher, AudioDialogueRecorderBean content, String title, String subtitle, String url, String styleType) {
        BarragePopupTypeDialogueFrag fragment = new BarragePopupTypeDialogueFrag();
        Bundle args = new Bundle();
        args.putString("Switch_ResId", mResId);
        args.putString("Switch_UrlId", mUrlId);
        args.putString("Switch_DataType", mDataType);
        args.putBoolean("Switch_IsTeacher", mIsTeacher);
        args.putSerializable(DIALOGUE_DATA_KEY, content);
        args.putString("Switch_TitleCn", title);
        args.putString("Switch_TitleEn", subtitle);
        args.putString("Switch_URL", url);
        args.putString("Switch_TitleStyle", styleType);
        sDialogueData = content;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hybirdItem is stored under both the hybrid-data key and "Switch_URL"; a student copy parses
     * the latter as JSON and loads its imageurl field. The action is stored twice, but only
     * DIALOGUE_ACTION_KEY is read back.
     */
    public static BarragePopupTypeDialogueFrag newInstanceWithAction(String mResId, String mUrlId, String mDataType, boolean mIsTeacher, AudioDialogueRecorderBean content, String action, String hybirdItem, String vpPager, String vpIsHide
            , String title, String subtitle, String styleType) {
        BarragePopupTypeDialogueFrag fragment = new BarragePopupTypeDialogueFrag();
        Bundle args = new Bundle();
        args.putString("Switch_Action", action);
        args.putString("Switch_ResId", mResId);
        args.putString("Switch_UrlId", mUrlId);
        args.putString("Switch_DataType", mDataType);
        args.putBoolean("Switch_IsTeacher", mIsTeacher);
        args.putSerializable(DIALOGUE_DATA_KEY, content);
        args.putString(DIALOGUE_ACTION_KEY, action);
        args.putString(DIALOGUE_HYBIRD_DATA_KEY, hybirdItem);
        args.putString("Switch_vp_pager", vpPager);
        args.putString("Switch_vp_isHide", vpIsHide);
        args.putString("Switch_TitleCn", title);
        args.putString("Switch_TitleEn", subtitle);
        args.putString("Switch_TitleStyle", styleType);
        args.putString("Switch_URL", hybirdItem);
        sDialogueData = content;
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_dialogue;
    }

    @Override
    public void initData() {
        startContentAnimation();
    }

    /**
     * Order matters: bindAnimatorStop fills pageTitle and friends for initTitleViews, and
     * mLoadUrl, mContentList and mAction for loadInitialContent; the audio player must exist
     * before any bubble tap.
     */
    @Override
    public void initView() {
        bindAnimatorStop();
        initTitleViews();
        setupGestures();
        isBottomButtonEnabled();
        loadInitialContent();

    }

    /*******************************************工具类方法**********************************/

    private void bindAnimatorStop() {
        // Teachers load "Switch_URL" directly with "&app=true" and the book parameter added.
        // Students get a JSON string instead: backslashes are stripped, and the imageurl field
        // gets the same suffix; if the argument is empty, the address is built from the resource
        // URL for dataType plus "id=" and the resource id. On a JSONException mLoadUrl keeps the
        // stripped raw string.
        if (isTeacher) {
            mLoadUrl = getArguments().getString("Switch_URL") + "&app=true" + LanguageRequester.bookParam;
        } else {
            String mResId = getArguments().getString("Switch_ResId");
            mLoadUrl = getArguments().getString("Switch_URL");
            try {
                // 学生端传入的是json，页面地址在imageurl中
                if (!TextUtils.isEmpty(mLoadUrl)) {
                    mLoadUrl = mLoadUrl.replaceAll("\\\\", "");
                    JSONObject object = new JSONObject(mLoadUrl);
                    String mLoadUrl2 = object.getString("imageurl");
                    mLoadUrl = mLoadUrl2 + "&app=true" + LanguageRequester.bookParam;
                } else {
                    mLoadUrl = AppConfig.getResourceUrl(dataType) + "id=" + mResId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // mContentList refers to the bean's own list, so any change to one is seen through the
        // other.
        mAudioBean = (AudioDialogueRecorderBean) getArguments().getSerializable(DIALOGUE_DATA_KEY);
        mContentList = mAudioBean.content;
        // Defaults to web mode "1" when the argument is missing, which is the case for fragments
        // made by newInstance.
        mAction = getArguments().getString(DIALOGUE_ACTION_KEY, "1");
        pageTitle = getArguments().getString("Switch_TitleCn");
        pageSubtitle = getArguments().getString("Switch_TitleEn");
        // pageUrl receives the title style argument, and setBarrageTitle gets it in that position.
        pageUrl = getArguments().getString("Switch_TitleStyle");


    }

    private void initTitleViews() {
        // 老师展示 学生不展示
        if (isTeacher) {
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);
            mIvPopupRefresh.setVisibility(View.GONE);
            mRlDialogueWv.setVisibility(View.VISIBLE);
            mIvShowData.setVisibility(View.VISIBLE);
            mIvImgDrawHide.setVisibility(View.VISIBLE);
            mRlPopdialogueContent.setVisibility(View.INVISIBLE);
        } else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
        }
        // 更新顶部
        setBarrageTitle(dataType, "1", pageTitle, pageSubtitle, pageUrl);
    }

    private void loadInitialContent() {
        // setupWebViews runs first, so the bridge handlers are registered and the page is loading
        // before the starting state is applied.
        setupWebViews();
        if (isTeacher) {
            // With empty data, onBarrageDetail hides any popup and drawing, and if there is
            // content it sets web mode visible; pager "0" with the index already 0 resets the
            // cards to entry 0.
            onBarrageDetail("1", "0", "0", "");
        } else {

            String mCurrentAction = getArguments().getString("Switch_vp_pager");
            String isHide = getArguments().getString("Switch_vp_isHide");
            String mCurrentHybirdData = getArguments().getString(DIALOGUE_HYBIRD_DATA_KEY);

            // Stored before the page loads, so the first-load progress callback can replay it
            // through applyWebText.
            mHybirdData = mCurrentHybirdData;
            onBarrageDetail(mAction, mCurrentAction, isHide, mCurrentHybirdData);


            // Runs after onBarrageDetail so that a show_image payload also opens the drawing view
            // with the image and receives the data.
            countChars(mCurrentHybirdData);
        }



    }

    /*******************************************功能实现**********************************/


    /**
     * 在显示ImageWebView样式内容时候，判断响应数据是否为指定的图片类型的结构
     */
    private void countChars(String s) {

        // Empty data turns drawing mode off. Data without "op" is ignored. Data with "op" has its
        // backslashes stripped and is parsed; a show_image op loads the drawing page if drawing is
        // not already on. In every "op" case the stripped JSON is then sent to the drawing page.
        if (TextUtils.isEmpty(s)) {
            setDrawingMode(false);
        } else if (s.contains("op")) {

            // 去掉多余的\
            s = s.replaceAll("\\\\", "");
            // 字符串转换对象
            LiveBarrageWebJsBean liveBarrageWebJsBean = gson.fromJson(s, LiveBarrageWebJsBean.class);

            // The isDrawing check stops a repeated show_image from reloading a drawing page that
            // is already open.
            if ("show_image".equals(liveBarrageWebJsBean.op) && isDrawing == false) {


                setDrawingMode(true);

                // The flag is "isTeacher=1" for teachers and "isTeacher=0" for students, so the
                // drawing page knows which role opened it.
                String jsonParamter = "";
                //判断用户是老师
                if(isTeacher){
                    jsonParamter = jsonParamter+ "isTeacher=" + 1;


                }else {

                    jsonParamter = jsonParamter+ "isTeacher=" + 0;


                }

                // If encoding fails, the raw image address is used; otherwise URLEncoder turns a
                // space into "+" and "/" into "%2F", so "a b/c.png" becomes "a+b%2Fc.png".
                String encodedUrl = liveBarrageWebJsBean.imageurl;
                try {

                    encodedUrl = URLEncoder.encode(liveBarrageWebJsBean.imageurl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // Every url= is removed from App.teacherTestUrl here. The encoded image address
                // goes last as &url=, after the isTeacher flag.
                String url = App.teacherTestUrl.replace("url=", "");




                url += jsonParamter + "&url=" + encodedUrl;
                AppLogger.logObject("url----", url);
                AppLogger.logObject("mLoadUrl----", mLoadUrl);
                mWvImgDraw.loadUrl(url);
            }
            // Runs whether or not the page was just loaded, so an already open drawing view still
            // gets the latest image data.
            sendImageCallback(s);
        }
    }

    private void setupWebViews() {
        mWvDialogue.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The view may already be unbound when a late progress report arrives, so nothing
                // is touched then.
                if (mTvProgress == null) {
                    return;
                }
                // On the first load the bar width follows progress: on a 1080 px wide screen at
                // 45%, the width is 1080 * 45 / 100 = 486 px. At 100% the bar hides, and one
                // second later the stored hybrid data is sent to the page.
                if (newProgress == 100 && mFirstLoad == true) {
                    mFirstLoad = false;
                    mTvProgress.setVisibility(View.GONE);
                    ToastUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyWebText(mHybirdData);

                        }
                    }, 1000);
                } else if (mFirstLoad) {
                    mTvProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mTvProgress.getLayoutParams();
                    layoutParams.width = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels * newProgress / 100;
                    mTvProgress.setLayoutParams(layoutParams);
                }
            }


        });

        // 加载网页
        mWvDialogue.loadUrl(mLoadUrl);
        // Messages from the page: any op other than redTitleLine restores the title; big_image
        // opens the photo popup. Teachers then forward the raw message, with its quotes escaped,
        // as mLastWebData to students.
        mWvDialogue.registerHandler(WEB_CALL_NAME, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object o, WVJBWebView.WVJBResponseCallback callback) {
                String s = o.toString();
                AppLogger.logObject("BarragePopupTypeDialogueFrag", "网页调用app：" + s);
                LiveBarrageWebJsBean liveBarrageWebJsBean = null;
                if (s.contains("op")) {
                    String data = s.replaceAll("\\\\", "");
                    // 字符串转换对象
                    liveBarrageWebJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);

                    if ("redTitleLine".equals(liveBarrageWebJsBean.op)) {
                        hideTitleContent(true);

                    } else {
                        hideTitleContent(false);
                    }

                    if ("big_image".equals(liveBarrageWebJsBean.op)) {
                        final String imageUrl = liveBarrageWebJsBean.imageurl;
                        // The popup is reused only when it exists and is not showing; it is
                        // dismissed first, and graffiti is allowed only for teachers.
                        if (popupWindow != null && !(popupWindow.isShowing())) {
                            popupWindow.dismiss();
                            popupWindow.setGraffitiEnabled(isTeacher);
                            popupWindow.loadPhoto(imageUrl);
                            popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                                @Override
                                public void onGraffitiClick() {
                                    showImageInWeb(imageUrl);
                                }

                                @Override
                                public void onCloseClick() {
                                    // Closing the photo sends an event with empty web data, and a
                                    // student copy receiving empty data hides its popup and
                                    // drawing view.
                                    mLastWebData = "";
                                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, mCurrentIndex, dataType, "0", extraInfo,
                                            mLastWebData, "", false));

                                }
                            });
                        }
                    }
                }

                if (isTeacher) {
                    //返回当前web 点击后本身内容
                    s = s.replace("\"", "\\\"");
                    mLastWebData = s;
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, mCurrentIndex, dataType,
                            "0", extraInfo, mLastWebData, "", false));

                    if (liveBarrageWebJsBean != null) {
                        if ("show_image".equals(liveBarrageWebJsBean.op)) {
                            // Cleared after posting, so a later event, such as one from a swipe,
                            // does not reopen the image on student devices.
                            mLastWebData = "";
                        }
                    }
                }
            }
        });

        // The drawing page's messages are forwarded only by teachers, and only when jsdata.type is
        // non-empty; malformed JSON or a missing jsdata throws and is caught, so nothing is
        // posted.
        mWvImgDraw.registerHandler(WEB_CALL_NAME, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> callback) {
                AppLogger.logObject("BarragePopupTypeDialogueFrag", "网页调用app：" + o);

                try {

                    String s = o.toString();
                    LiveBarrageWebJsBean liveBarrageWebJsBean1 = gson.fromJson(s, LiveBarrageWebJsBean.class);
                    if (isTeacher && !TextUtils.isEmpty(liveBarrageWebJsBean1.jsdata.type)) {

                        //返回当前web 点击后本身内容
                        s = s.replace("\"", "\\\"");
                        mLastWebData = s;
                        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, mCurrentIndex, dataType,
                                "0", extraInfo, mLastWebData, "", false));
                    }


                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        });


        mWvImgDraw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The mTvProgress check skips the work once the views are unbound; past 90%
                // progress the drawing view is made visible.
                if (mTvProgress == null) return;
                if (newProgress > 90) {
                    // 显示绘图的webView
                    if (mWvImgDraw != null) {
                        mWvImgDraw.setVisibility(View.VISIBLE);
                    }
                }
            }


        });
    }

    private void showImageInWeb(String imageUrl) {
        // Opened from the photo popup's graffiti button; here the encoded image address is
        // appended straight to App.teacherTestUrl and followed by "&isTeacher=1" or
        // "&isTeacher=0".
        setDrawingMode(true);

        String jsonParamter = "";
        //判断用户是老师
        if(isTeacher){
            jsonParamter = jsonParamter+ "&isTeacher=" + 1;

        }else {
            jsonParamter = jsonParamter+ "&isTeacher=" + 0;

        }

        String encodedUrl = null;
        try {



            encodedUrl = URLEncoder.encode(imageUrl, "utf-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        String url = App.teacherTestUrl + encodedUrl + jsonParamter;
        mWvImgDraw.loadUrl(url);
        AppLogger.logObject("tuya","showGraffiti====="+url);
        // Students receive a show_image payload with the raw image address, which their
        // onBarrageDetail or onBarrageDataUpdate turn into a countChars call; clearing it
        // afterwards keeps later events from repeating it.
        mLastWebData = "{\"op\":\"show_image\",\"imageurl\":\"" + imageUrl + "\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, mCurrentIndex, dataType, "0", extraInfo,
                mLastWebData, "", false));
        mLastWebData = "";

    }


    @Override
    protected void onImgDrawToggled(boolean show) {
        // The whole content area follows the drawing toggle: visible when show is true, GONE
        // otherwise.
        mRlAllContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 滚动web
    public void scrollWeb(int step) {
        // Teacher only: forces web mode with the page visible, then sends a web_scroll op whose
        // value is the step; onBarrageError passes -320 and onBarrageRetry 320.
        if (isTeacher) {
            this.mAction = "1";
            applyPageState("0");
            LiveBarrageWebJsBean bean = new LiveBarrageWebJsBean();
            bean.op = "web_scroll";
            bean.value = step;
            String s = gson.toJson(bean);
            mWvDialogue.callHandler(WEB_CALLBACK_NAME, s, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String data) {
                    AppLogger.logObject(TAG, "app调用网页成功" + data);
                }
            });
        }

    }

    public void sendWebCallback(String s) {
        // 学生端才回调
        if (isTeacher == false) {
            mHybirdData = s;
            mWvDialogue.callHandler(WEB_CALLBACK_NAME, s, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String data) {
                    AppLogger.logObject(TAG, "app调用网页成功" + data);
                }
            });
        }
    }


    private void setupGestures() {
        // Only onFling acts. An upward swipe, where the start Y is more than 150 px below the end
        // Y (for example 600 to 400 gives 200), calls showPrevItem and moves the index forward; a
        // downward swipe calls showNextItem and moves it back. Each swipe posts card mode "0" with
        // visibility "0".
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                AppLogger.logDebug("onDown", "onDown");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
                AppLogger.logDebug("onShowPress", "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                AppLogger.logDebug("onSingleTapUp", "onSingleTapUp");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                AppLogger.logDebug("onScroll", "onScroll");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                AppLogger.logDebug("onLongPress", "onLongPress");

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

                if (motionEvent.getY() - motionEvent1.getY() > SWIPE_DISTANCE && Math.abs(v) > 0 && !mHidden) {
                    // 上滑
                    showPrevItem();
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, mCurrentIndex, dataType, "0", "0",
                            mLastWebData, "", true));
                } else if (motionEvent1.getY() - motionEvent.getY() > SWIPE_DISTANCE && Math.abs(v) > 0 && !mHidden) {
                    // 下滑
                    showNextItem();
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, mCurrentIndex, dataType, "0", "0",
                            mLastWebData, "", true));
                }
                return false;
            }
        });
        // Making the container clickable lets it take the down event that the detector does not
        // consume, so the move and up events that form a fling keep arriving.
        mRlPopdialogueContent.setOnTouchListener(this);
        mRlPopdialogueContent.setFocusable(true);
        mRlPopdialogueContent.setClickable(true);
        mRlPopdialogueContent.setLongClickable(true);
    }


    public void isBottomButtonEnabled() {
        // Each call replaces the player with a new one tied to the activity and mHandler.
        mAudioPlayer = new AudioPlayer(activity, mHandler);

    }

    // 开始播放
    private void playAudio(String audio) {
        // The player is created lazily if it is missing; mPlaying is set right after play is
        // called.
        if (mAudioPlayer == null) {
            isBottomButtonEnabled();
        }
        mAudioPlayer.play(audio);
        mPlaying = true;
    }

    //停止播放
    public void initPopupWindow() {
        // Clears mPlaying before releasing, so later calls see playback as stopped even if there
        // is no player.
        AppLogger.logDebug(TAG, "stopPlayRecord：" + mPlaying);
        mPlaying = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    @OnClick({R.id.iv_popdialogue_change1, R.id.iv_popdialogue_change2, R.id.iv_popup_refresh, R.id.ll_popdialogue2_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // change1 switches to card mode (for teachers, after showing entry 0 in the bubble),
            // change2 goes back to the web page, and refresh reshows the cards. A bubble tap
            // toggles audio for type "2" entries only, and every click ends with the title
            // restored.
            case R.id.iv_popdialogue_change1:
                // 查看内容部分文本
                if (isTeacher && mContentList != null && mContentList.size() > 0) {
                    // Teachers get entry 0 in the bubble before switching to cards, when the list
                    // holds at least one entry.
                    AudioDialogueRecorderBean.ContentBean bean = mContentList.get(ZERO_INDEX);
                    renderBubble(bean);
                }
                onBarrageReady();
                break;
            case R.id.iv_popdialogue_change2:
                // 同步
                onBarrageSync();
                break;
            case R.id.iv_popup_refresh:
                // 恢复
                onBarrageShow();
                break;
            case R.id.ll_popdialogue2_content:
                // 播放
                if (!ToastUtils.isClickAllowed()) {
                    break;
                }
                if (TYPE_AUDIO.equals(mContentList.get(mCurrentIndex).type)) {
                    if (mPlaying) {
                        initPopupWindow();
                        break;
                    }
                    // An audio entry without a sound address shows the No_Audio toast instead of
                    // playing.
                    if (!TextUtils.isEmpty(mContentList.get(mCurrentIndex).sound)) {
                        playAudio(mContentList.get(mCurrentIndex).sound);
                    } else {
                        ToastUtils.showToast(ToastUtils.getStringById(R.string.No_Audio));
                    }
                }
                break;
            default:
                break;
        }
        hideTitleContent(false);
    }

    @Override
    protected void onPopupShown() {
        super.onPopupShown();
        onBarrageTick();

        hideTitleContent(false);
    }

    @Override
    protected void onFollowShown() {
        super.onFollowShown();
        onBarrageHide();

        hideTitleContent(false);
    }

    @Override
    protected void updateImgDrawVisibility(boolean show) {
        // 根据前面判断状态去修改顶部状态所用
        super.updateImgDrawVisibility(show);
        sendPageSelected(show ? "1" : "0", true);
    }

    @Override
    protected void onShowDataReset() {
        super.onShowDataReset();

        Logger.d(this.getClass().getSimpleName() + "onDrawDataClick");
        hideTitleContent(false);
        showDataImage();
    }

    private void showDataImage() {
        // 显示插件
        setDrawingMode(true);

        String jsonParamter = "";
        //判断用户是老师
        if(isTeacher){
            jsonParamter = jsonParamter+ "isTeacher=" + 1;


        }else {
            jsonParamter = jsonParamter+ "isTeacher=" + 0;


        }


        String encodedUrl = mLoadUrl;
        try {

            encodedUrl = URLEncoder.encode(mLoadUrl, "utf-8");



        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        // The URL is built the same way as in countChars: url= removed, then isTeacher, then the
        // encoded page address.
        String url = App.teacherTestUrl.replace("url=", "") + jsonParamter ;
        url += "&url=" + encodedUrl;
        mWvImgDraw.loadUrl(url);
        AppLogger.logObject("tuya","showDataImgDraw====="+url);
        mLastWebData = "{\"op\":\"show_image\",\"imageurl\":\"" + mLoadUrl + "\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(mAction, resId, urlId, mCurrentIndex, dataType, "0", extraInfo,
                mLastWebData, "", false));

    }

    // 把数据回传给绘图网页
    private void sendImageCallback(String s) {
        // Empty data is not sent; the drawing page gets the rest through "webCallback".
        if (!TextUtils.isEmpty(s)) {
            mWvImgDraw.callHandler(WEB_CALLBACK_NAME, s,new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String data) {
                    AppLogger.logObject(TAG, "app调用网页成功" + data);
                }
            });
        }
    }

    @Override
    public void setGraffitiClosed(boolean show) {
        super.setGraffitiClosed(show);

        // 关闭绘图插件
        setDrawingMode(false);
        mLastWebData = "";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(mAction, resId, this.urlId, this.mCurrentIndex, this.dataType, "0", this.extraInfo,
                mLastWebData, "", false));
    }

    @Override
    public void onBarrageOpen() {
        // Ignored while hidden; otherwise it moves one entry back like a downward swipe and sends
        // the new index.
        if (mHidden) {
            return;
        }
        showNextItem();
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, mCurrentIndex, dataType, "0", "0",
                mLastWebData, "", true));
    }

    @Override
    public void onBarrageClose() {
        // Ignored while hidden; otherwise it moves one entry forward like an upward swipe.
        if (mHidden) {
            return;
        }
        showPrevItem();
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, mCurrentIndex, dataType, "0", "0",
                mLastWebData, "", true));

    }

    @Override
    public void onBarrageShow() {
        // Shows the card stack without changing mAction, then sends the current mode with
        // visibility "0".
        startRefreshRotation();

        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        mRlAllContent.setVisibility(View.VISIBLE);
        mRlDialogueWv.setVisibility(View.INVISIBLE);
        mRlPopdialogueContent.setVisibility(View.VISIBLE);
        sendPageSelected("0", true);
    }

    @Override
    public void onBarrageHide() {
        // The refresh button is shown only in card mode, and mLastWebData is cleared before the
        // event so no page action is repeated.
        mHidden = false;
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        if ("0".equals(mAction)) {
            mIvPopupRefresh.setVisibility(View.VISIBLE);
        }
        mRlAllContent.setVisibility(View.VISIBLE);
        mLastWebData = "";
        sendPageSelected("0", true);
    }

    @Override
    public void onBarrageTick() {
        // Hides the content and blocks swipes; students receive visibility "1".
        mHidden = true;
        mIvPopupHide.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.VISIBLE);
        mRlAllContent.setVisibility(View.INVISIBLE);
        mLastWebData = "";
        sendPageSelected("1", true);
    }


    @Override
    public void onBarrageSync() {
        // Stops any playback, switches to the web page, shown, and hides refresh; only teachers
        // send the change.
        if (mPlaying) {
            initPopupWindow();
        }
        mAction = "1";
        applyPageState("0");
        mIvPopupRefresh.setVisibility(View.INVISIBLE);
        if (isTeacher) {
            sendPageSelected("0", true);
        }

    }

    @Override
    public void onBarrageReady() {
        // Without content the mode stays as it was. Otherwise it stops playback, switches to shown
        // card mode and, for teachers, sends the change.
        if (mPlaying) {
            initPopupWindow();
        }
        if (mContentList == null) {
            return;
        }
        if (mContentList.size() == 0) {
            return;
        }
        this.mAction = "0";
        applyPageState("0");
        // 轻对话准备
        mIvPopupRefresh.setVisibility(View.VISIBLE);
        if (isTeacher) {
            sendPageSelected("0", true);
        }
    }

    @Override
    public void onBarrageError() {
        scrollWeb(-320);
    }

    @Override
    public void onBarrageRetry() {
        scrollWeb(320);
    }

    private void sendPageSelected(String visibility, boolean b) {
        // Every field except visibility and the final flag comes from the current state, so update
        // mAction and mCurrentIndex before calling.
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(mAction, resId, urlId, mCurrentIndex, dataType, visibility, extraInfo,
                mLastWebData, "", b));
    }


    /**
     * 按当前动作和是否隐藏切换网页与对话内容的显示
     */
    private void applyPageState(String visiblity) {
        // Web mode "1" always sets mHidden, so card swipes are ignored while the page is active;
        // visibility "0" shows the page, and any other value hides both views. Card mode "0" with
        // "0" shows the cards and allows swipes; for example action "0" with visibility "1" hides
        // both and blocks swipes. Other actions change nothing.
        switch (this.mAction) {
            case "1":
                this.mHidden = true;
                mIvPopupRefresh.setVisibility(View.GONE);
                if ("0".equals(visiblity)) {
                    mRlDialogueWv.setVisibility(View.VISIBLE);
                    mRlPopdialogueContent.setVisibility(View.INVISIBLE);

                } else {
                    mRlDialogueWv.setVisibility(View.INVISIBLE);
                    mRlPopdialogueContent.setVisibility(View.INVISIBLE);
                }
                break;
            case "0":
                mIvPopupRefresh.setVisibility(View.VISIBLE);
                if ("0".equals(visiblity)) {
                    mHidden = false;
                    mRlDialogueWv.setVisibility(View.INVISIBLE);
                    mRlPopdialogueContent.setVisibility(View.VISIBLE);
                } else {
                    mHidden = true;
                    mRlDialogueWv.setVisibility(View.INVISIBLE);
                    mRlPopdialogueContent.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBarrageDataUpdate(String action, String pager, String isHide, String s) {
        // Empty data hides the popup and drawing view, then falls through to the mode update with
        // nothing to forward.
        if (TextUtils.isEmpty(s)) {
            hidePopupWindow();
            setDrawingMode(false);
        } else if (s.contains("op")) {
            // 去掉多余的\
            String data = s.replaceAll("\\\\", "");
            // 字符串转换对象
            LiveBarrageWebJsBean liveBarrageWebJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);

            if ("redTitleLine".equals(liveBarrageWebJsBean.op)) {
                hideTitleContent(true);

            } else {
                hideTitleContent(false);
            }

            // 显示图片和处理教学管理
            if ("big_image".equals(liveBarrageWebJsBean.op)) {
                showPopupWindow(liveBarrageWebJsBean.imageurl);
                return;
            } else if ("show_image".equals(liveBarrageWebJsBean.op)) {
                hidePopupWindow();
                if ("1".equals(isHide)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                    // 显示webImage
                    countChars(data);
                }
                return;
            } else {
                if (isImgDrawVisible) {
                    if ("1".equals(isHide)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                    }
                    return;
                }
            }
        }


        if (mContentList == null) {
            return;
        }
        if (mContentList.size() == 0) {
            return;
        }
        // Data without "op", or with an op that none of the branches above returned on, ends here:
        // the mode and visibility are applied and the original, unstripped data is forwarded to
        // the page.
        this.mAction = action;
        applyPageState(isHide);
        applyWebText(s);
    }


    /**
     * 去掉转义后回传给网页
     */
    private void applyWebText(String s) {
        // Nothing is sent for empty data, so mHybirdData keeps its last value; each \" pair
        // becomes a plain quote, reversing the escaping that teachers apply before posting.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        s = s.replace("\\\"", "\"");
        sendWebCallback(s);
    }

    @Override
    public void onDialogDismiss(LiveDialogEvent.LiveDiaDissmiss event) {
        // Restores the title whenever a live dialog is dismissed.
        hideTitleContent(false);

    }

    /**
     * Like onBarrageDataUpdate, but it also moves the cards to pager and does not forward s to the
     * page.
     */
    @Override
    public void onBarrageDetail(String action, String pager, String isHide, String s) {

        // The early branches match onBarrageDataUpdate; here s itself is stripped of backslashes,
        // so countChars gets the stripped form.
        if (TextUtils.isEmpty(s)) {
            hidePopupWindow();
            setDrawingMode(false);
        } else if (s.contains("op")) {
            // 去掉多余的\
            s = s.replaceAll("\\\\", "");
            // 字符串转换对象
            LiveBarrageWebJsBean liveBarrageWebJsBean = gson.fromJson(s, LiveBarrageWebJsBean.class);


            if ("redTitleLine".equals(liveBarrageWebJsBean.op)) {
                hideTitleContent(true);

            } else {
                hideTitleContent(false);
            }

            if ("big_image".equals(liveBarrageWebJsBean.op)) {
                showPopupWindow(liveBarrageWebJsBean.imageurl);
                return;
            } else if ("show_image".equals(liveBarrageWebJsBean.op)) {
                hidePopupWindow();
                if ("1".equals(isHide)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                    countChars(s);
                }
                return;
            } else {
                if (isImgDrawVisible) {
                    if ("1".equals(isHide)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                    }
                    return;
                }
            }
        }


        if (mContentList == null) {
            return;
        }
        if (mContentList.size() == 0) {
            return;
        }
        this.mAction = action;
        applyPageState(isHide);

        // 根据页码切换位置
        if (ToastUtils.isNumeric(pager)) {
            // The page is clamped to the list range: with 5 entries, "9" becomes 4 and "-2"
            // becomes 0.
            int page = Integer.parseInt(pager);
            if (page > mContentList.size() - 1) {
                page = mContentList.size() - 1;
            }
            if (page < ZERO_INDEX) {
                page = ZERO_INDEX;
            }
            // From the first entry, the index is set one short of the target and one forward step
            // finishes the move. For example, with 5 entries and page 3, the index becomes 2 and
            // showPrevItem shows entries 2, 3 and 4 with the index at 3; card 1 slides in first
            // because it was hidden at the start.
            if (mCurrentIndex == ZERO_INDEX && page > mCurrentIndex) {
                mCurrentIndex = page - 1;
                mCardPopdialogueView1.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mCardPopdialogueView1)
                        .translationY(TRANSLATE_DISTANCE, ZERO_INDEX)
                        .duration(ANIM_DURATION_SHORT)
                        .start();
                showPrevItem();
            } else if (mCurrentIndex == mContentList.size() - 1 && page < mCurrentIndex) {
                mCurrentIndex = page + 1;
                mCardPopdialogueView3.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mCardPopdialogueView3)
                        .translationY(-TRANSLATE_DISTANCE, ZERO_INDEX)
                        .duration(ANIM_DURATION_SHORT)
                        .start();
                showNextItem();
            } else {
                if (page > mCurrentIndex) {
                    mCurrentIndex = page - 1;
                    showPrevItem();
                } else if (page < mCurrentIndex) {
                    mCurrentIndex = page + 1;
                    showNextItem();
                } else {
                    // An unchanged page only redraws when it is 0: card 1 is hidden, the bubble
                    // shows entry 0 and card 3 shows entry 1. With a single entry, reading entry 1
                    // throws, the exception is caught, and card 3 keeps its old text.
                    if (page == ZERO_INDEX) {
                        if (mPlaying) {
                            initPopupWindow();
                        }
                        mCardPopdialogueView1.setVisibility(View.INVISIBLE);
                        mCardPopdialogueView2.setVisibility(View.VISIBLE);
                        mCardPopdialogueView3.setVisibility(View.VISIBLE);
                        mCurrentIndex = ZERO_INDEX;
                        renderBubble(mContentList.get(ZERO_INDEX));
                        // 中间内容初始化
                        try {
                            renderTextItem(mContentList.get(1), mTvPopdialogue3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 上滑
     */
    private void showPrevItem() {
        // Moves forward one entry: card 1 gets entry i, the bubble i+1 and card 3 i+2, then the
        // index goes up. With two entries this works only from 0, and card 3 is hidden. With three
        // or more, card 1 slides in when leaving 0, and at size-2 card 3 slides up and hides on
        // stop as the last entry fills the bubble. At the last entry, or with fewer than two
        // entries, nothing happens; any playback stops first.
        if (mPlaying) {
            initPopupWindow();
        }
        if (mContentList.size() < 2) {
            return;
        } else if (mContentList.size() == 2) {
            if (mCurrentIndex == ZERO_INDEX) {
                mCardPopdialogueView1.setVisibility(View.VISIBLE);
                mCardPopdialogueView3.setVisibility(View.INVISIBLE);
                // 第1部分
                showTextItemUp(mCurrentIndex, mTvPopdialogue1);
                // 第2部分
                showNextBubble(mCurrentIndex + 1);
                ++mCurrentIndex;
            }
            return;
        } else {
            if (mCurrentIndex == ZERO_INDEX) {
                mCardPopdialogueView1.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mCardPopdialogueView1)
                        .translationY(TRANSLATE_DISTANCE, ZERO_INDEX)
                        .duration(ANIM_DURATION_SHORT)
                        .start();
                showTextItemUp(mCurrentIndex, mTvPopdialogue1);
                // 第2部分
                showNextBubble(mCurrentIndex + 1);
                // 内容滚动到3位置
                showTextItemUp(mCurrentIndex + 2, mTvPopdialogue3);
                ++mCurrentIndex;
            } else if (mCurrentIndex < mContentList.size() - 2) {
                // 中间滚动
                // 第1部分
                mCardPopdialogueView1.setVisibility(View.VISIBLE);
                showTextItemUp(mCurrentIndex, mTvPopdialogue1);
                // 第2部分
                showNextBubble(mCurrentIndex + 1);
                // 内容滚动到3位置
                showTextItemUp(mCurrentIndex + 2, mTvPopdialogue3);
                ++mCurrentIndex;
            } else if (mCurrentIndex == mContentList.size() - 2) {
                // 结束时
                // 第3部分隐藏
                ViewAnimator.animate(mCardPopdialogueView3)
                        .translationY(ZERO_INDEX, -TRANSLATE_DISTANCE_LONG)
                        .duration(ANIM_DURATION_LONG)
                        .start()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                mCardPopdialogueView3.setVisibility(View.INVISIBLE);
                            }
                        });
                // 第1部分
                showTextItemUp(mCurrentIndex, mTvPopdialogue1);
                // 第2部分
                showNextBubble(mCurrentIndex + 1);
                // 内容滚动到3位置
                showTextItemUp(mCurrentIndex + 1, mTvPopdialogue3);
                mCurrentIndex = mContentList.size() - 1;
            }
        }
    }

    /**
     * 向下走
     */
    private void showNextItem() {
        // Moves back one entry: card 1 gets entry i-2, the bubble i-1 and card 3 i, then the index
        // goes down. Leaving index 1 slides card 1 out so nothing shows above entry 0, and leaving
        // the last entry slides card 3 back in. With two entries it works only from 1, and at
        // index 0 nothing happens.
        if (mPlaying) {
            initPopupWindow();
        }
        if (mContentList.size() < 2) {
            return;
        } else if (mContentList.size() == 2) {
            if (mCurrentIndex != ZERO_INDEX) {
                mCardPopdialogueView1.setVisibility(View.INVISIBLE);
                mCardPopdialogueView3.setVisibility(View.VISIBLE);
                // 第2部分
                showNextBubble(mCurrentIndex - 1);
                // 内容滚动到3位置
                showTextItemUp(mCurrentIndex, mTvPopdialogue3);
                mCurrentIndex = ZERO_INDEX;
            }
            return;
        } else {
            if (mCurrentIndex == 1) {
                // 第1部分隐藏
                ViewAnimator.animate(mCardPopdialogueView1)
                        .translationY(ZERO_INDEX, TRANSLATE_DISTANCE_LONG)
                        .duration(ANIM_DURATION_LONG)
                        .start()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                mCardPopdialogueView1.setVisibility(View.INVISIBLE);
                            }
                        });

                // 第2部分
                showPrevBubble(mCurrentIndex - 1);
                // 内容滚动到3位置
                showTextItemDown(mCurrentIndex, mTvPopdialogue3);
                mCurrentIndex = ZERO_INDEX;
            } else if (mCurrentIndex != ZERO_INDEX && mCurrentIndex < mContentList.size() - 1) {
                // 中间滚动
                // 第1部分
                mCardPopdialogueView1.setVisibility(View.VISIBLE);
                showTextItemDown(mCurrentIndex - 2, mTvPopdialogue1);
                // 第2部分
                showPrevBubble(mCurrentIndex - 1);
                // 内容滚动到3位置
                showTextItemDown(mCurrentIndex, mTvPopdialogue3);
                --mCurrentIndex;
            } else if (mCurrentIndex == mContentList.size() - 1) {
                // 第3部分重新显示
                mCardPopdialogueView3.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mCardPopdialogueView3)
                        .translationY(-TRANSLATE_DISTANCE, ZERO_INDEX)
                        .duration(ANIM_DURATION_SHORT)
                        .start();

                // 第1部分
                showTextItemDown(mCurrentIndex - 2, mTvPopdialogue1);
                // 第2部分
                showPrevBubble(mCurrentIndex - 1);
                // 内容滚动到3位置
                showTextItemDown(mCurrentIndex, mTvPopdialogue3);
                mCurrentIndex = mContentList.size() - 2;
            }
        }
    }

    // 文字显示动画（自下而上）
    private void showTextItemUp(int pagerIndex, TextView textView) {
        // Fills the card first, then fades it in while it rises from its own height; before layout
        // the height is 0, so there is only a fade.
        renderTextItem(mContentList.get(pagerIndex), textView);
        ViewAnimator.animate(textView)
                .alpha(0, 1)
                .translationY(textView.getHeight(), 0)
                .duration(ANIM_DURATION_LONG)
                .start();
    }

    // 文字显示动画（自上而下）
    private void showTextItemDown(int pagerIndex, TextView textView) {
        // Same as showTextItemUp, but the text drops in from above by its own height.
        renderTextItem(mContentList.get(pagerIndex), textView);
        ViewAnimator.animate(textView)
                .alpha(0, 1)
                .translationY(-textView.getHeight(), 0)
                .duration(ANIM_DURATION_LONG)
                .start();
    }

    // 内容显示动画（自下而上）
    private void showNextBubble(int pagerIndex) {
        // After the bubble rises into place, a delayed transition animates the container's layout
        // change caused by the new text height.
        AudioDialogueRecorderBean.ContentBean bean = mContentList.get(pagerIndex);
        renderBubble(bean);
        ViewAnimator.animate(mLlPopdialogue2Content)
                .alpha(0, 1)
                .translationY(mLlPopdialogue2Content.getHeight(), 0)
                .duration(ANIM_DURATION_LONG)
                .start();
        beginTransition();
    }

    // 内容显示动画（自上而下）
    private void showPrevBubble(int pagerIndex) {
        // The bubble drops in from above by its own height, followed by the same delayed container
        // transition.
        AudioDialogueRecorderBean.ContentBean bean = mContentList.get(pagerIndex);
        renderBubble(bean);
        ViewAnimator.animate(mLlPopdialogue2Content)
                .alpha(0, 1)
                .translationY(-mLlPopdialogue2Content.getHeight(), 0)
                .duration(ANIM_DURATION_LONG)
                .start();
        beginTransition();
    }

    /**
     * 渲染上下两条文字
     */
    private void renderTextItem(AudioDialogueRecorderBean.ContentBean
                                        bean, TextView textView) {
        // Type "1" entries show only their value; every other type is shown as "role: value".
        LanguageRequester.applyFont(textView);
        TextFormatter textFormatter = new TextFormatter();
        if (TYPE_TEXT.equals(bean.type)) {
            textView.setText(textFormatter.format(bean.value));
        } else {
            //<name>: <data>
            String nameData = bean.role + ": ";
            textView.setText(textFormatter.format(nameData + bean.value));
        }
    }

    /**
     * 渲染中间内容
     */
    private void renderBubble(AudioDialogueRecorderBean.ContentBean bean) {
        // The formatter gets the card's width minus 100 px; the value is wrapped in a viewport
        // header, and every "px;" becomes "sp;". Type "1" entries hide the name line, and other
        // types show "role: " in their own view above the text.
        TextFormatter textFormatter = new
                TextFormatter(getContext(), ViewPaddingUtils.getViewWidth(mCardPopdialogueView2) - 100, -1);
        String webContent = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>" + bean.value;
        // 文字大小
        if (webContent.contains("px;")) {
            webContent = webContent.replaceAll("px;", "sp;");
        }
        LanguageRequester.applyFont(mTvPopdialogue2);
        LanguageRequester.applyFont(mTvPopdialogue2Name);
        ToastUtils.setBoldText(mTvPopdialogue2, true);
        Logger.d("段落阅读格式" + "bean.value" + webContent);
        if (TYPE_TEXT.equals(bean.type)) {
            mTvPopdialogue2Name.setVisibility(View.GONE);
            mTvPopdialogue2.setText("");
            Spannable spanna = textFormatter.format(webContent);
            AppLogger.logObject(TAG, "spannable = " + spanna);
            mTvPopdialogue2.setText(spanna);
        } else {
            mTvPopdialogue2Name.setVisibility(View.VISIBLE);
            //<name>: <data>
            String nameData = bean.role + ": ";
            Logger.d("段落阅读格式" + "nameData" + nameData);
            mTvPopdialogue2Name.setText(nameData);
            mTvPopdialogue2.setText(textFormatter.format(webContent));
        }
        AppLogger.logObject("父容器的寬高", ViewPaddingUtils.getViewWidth(mCardPopdialogueView2) + "<------>" + ViewPaddingUtils.getViewHeight(mCardPopdialogueView2));
        AppLogger.logObject("mTvPopdialogue2的寬高", ViewPaddingUtils.getViewWidth(mTvPopdialogue2) + "<------>" + ViewPaddingUtils.getViewHeight(mTvPopdialogue2));
        AppLogger.logObject("mTvPopdialogue2Name的寬高", ViewPaddingUtils.getViewWidth(mTvPopdialogue2Name) + "<------>" + ViewPaddingUtils.getViewHeight(mTvPopdialogue2Name));
        AppLogger.logObject("webContent", webContent);
    }


    private void initWebView() {

        // Settings are applied only when the view is first created, but the WebViewClient is
        // replaced on every call.
        if (mHomeWebView == null) {
            mHomeWebView = new MyWebViewForHome(getActivity());
            mHomeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 页面适应屏幕大小
            mHomeWebView.getSettings().setLoadWithOverviewMode(true);
            // 优先使用缓存
            mHomeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mHomeWebView.getSettings().setUserAgentString(System.getProperty("http.agent"));
            mHomeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mHomeWebView.getSettings().setDomStorageEnabled(true);

            mHomeWebView.getSettings().setBuiltInZoomControls(false);//设置是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用   
            mHomeWebView.getSettings().setSupportZoom(false);
            mHomeWebView.getSettings().setDisplayZoomControls(false);//设置是否显示内置的缩放控件

            mHomeWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合屏幕大小   
            mHomeWebView.getSettings().setLoadWithOverviewMode(true);//缩放比例 根据屏幕自适应   

            // WebView滚动条不可见
            mHomeWebView.setHorizontalScrollBarEnabled(false);
            mHomeWebView.setVerticalScrollBarEnabled(false);
        }

        mHomeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                AppLogger.logObject("url", url);
                // Resets mPageLoadState to 0 only when the page reports 100% while the state is 1.
                if (view.getProgress() == 100 && mPageLoadState == 1) {
                    mPageLoadState = 0;
                }

            }
        });
    }

    /**
     * 开始动画
     */
    private void beginTransition() {
        // TransitionManager exists from API 19 (KitKat); on older versions the bubble updates
        // without a layout transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mRlPopdialogueContent);
        }
    }

    /**
     * Each touch on the card container goes to the gesture detector, whose result is returned to
     * the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 监听移动
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    // 结束播放录音
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageStopEvent(LiveDialogEvent.BarrageStopPlayOrRecord event) {
        // Stops playback, then drops every pending message on mHandler, including playback status
        // messages that have not been delivered yet.
        if (mPlaying) {
            initPopupWindow();
        }
        try {
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialogue web view is destroyed before the base class tears down the view hierarchy.
        ToastUtils.destroyWebView(mWvDialogue);
        super.onDestroyView();
    }


    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it reachable.
     * Codes 0 and -28 clear mPlaying so the next bubble tap starts playback again, and code 2 is
     * only logged.
     */
    public static class BarrageHandler extends Handler {

        private final WeakReference<BarragePopupTypeDialogueFrag> mFragRef;

        private BarrageHandler(Looper mainLooper, BarragePopupTypeDialogueFrag f) {
            super(mainLooper);
            mFragRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            BarragePopupTypeDialogueFrag frag = mFragRef.get();
            if (frag != null) {
                switch (msg.what) {
                    //播放
                    case 2:
                        AppLogger.logObject(TAG, "播放:播放开始 ");
                        break;
                    case 0:
                        AppLogger.logObject(TAG, "播放:播放结束 ");
                        frag.mPlaying = false;
                        break;
                    case -28:
                        AppLogger.logObject(TAG, "播放:播放错误 ");
                        frag.mPlaying = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
