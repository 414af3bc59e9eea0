/*
 * Drives a passage-reading popup in a live session that shows either a web page of the material or
 * a three-card stack of passage strings, which the user moves through with vertical flings.
 * initView resolves arguments in a fixed order: page URL, passage list and titles first, then the
 * header, the gestures, and finally the two web views and the initial remote state. Teacher-side
 * actions are broadcast as LivePageSelected events that carry passageAction, currentIndex and
 * lastPageData. Remote commands arrive through onBarrageRefresh, onBarrageEvent and onBarrageCard,
 * which switch the layout mode, move cards or forward JSON to the page. Pages call the app through
 * the "webCall" bridge handler and receive data through "webCallback", and a second web view hosts
 * the drawing page for images.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MultipleChoiceBean;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewPaddingUtils;
import com.beldavex.live.widget.ExpandLayout;
import com.beldavex.live.widget.MyWebViewForHome;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Implements OnTouchListener so the card container can feed its raw touches into the gesture
 * detector that turns vertical flings into card moves.
 */
public class BarragePopupTypePassageFrag extends BaseBarragePopupFragment implements View.OnTouchListener {
    /**
     * WebView progress runs from 0 to 100, so this value is both the "page finished" test and the
     * divisor that scales the progress bar width.
     */
    private static final int PROGRESS_COMPLETE = 100;
    /**
     * Minimum vertical distance in pixels between the start and end of a fling before onFling
     * treats it as a card swipe.
     */
    private static final float SWIPE_THRESHOLD = 100.0f;
    private static final long SHORT_ANIM_MS = 100;
    private static final long LONG_ANIM_MS = 200;
    /**
     * Distance that an edge card travels while it slides out of view, before its stop listener
     * makes it invisible.
     */
    private static final float SLIDE_DISTANCE = 200f;
    private static final String TAG = "BarragePopupTypePassageFrag";
    /**
     * Argument keys written by the factories and read back in isBottomButtonEnabled and
     * bindAnimatorStop. They must match exactly in both places.
     */
    private static final String ARG_PASSAGE_HYBIRD_DATA = "Switch_passage_hybirdData";
    private static final String ARG_PASSAGE_DATA = "Switch_passage_data";
    private static final String ARG_PASSAGE_ACTION = "Switch_passage_action";
    /**
     * Gives the teacher URL a query string, so the "&app=true" that setupWebViews appends forms a
     * valid parameter list.
     */
    private static final String INDEX_QUERY = "?index=0";

    /**
     * Handler name registered on both web views for page-to-app calls. JS_CALLBACK_HANDLER is the
     * name used for app-to-page calls.
     */
    private static final String JS_CALL_HANDLER = "webCall";
    private static final String JS_CALLBACK_HANDLER = "webCallback";
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.fragment_all_content)
    RelativeLayout mFragmentAllContent;
    @BindView(R.id.rl_animator_content)
    RelativeLayout mRlAnimatorContent;
    @BindView(R.id.iv_popup_refresh)
    ImageView mIvPopupRefresh;
    @BindView(R.id.tv_poppassage1)
    TextView mTvPoppassage1;
    @BindView(R.id.tv_poppassage2)
    TextView mTvPoppassage2;
    @BindView(R.id.tv_poppassage3)
    TextView mTvPoppassage3;
    @BindView(R.id.rl_passage_content1)
    RelativeLayout mRlPassageContent1;
    @BindView(R.id.rl_passage_content2)
    RelativeLayout mRlPassageContent2;
    @BindView(R.id.rl_passage_content3)
    RelativeLayout mRlPassageContent3;
    @BindView(R.id.rl_poppassage_content)
    RelativeLayout mRlPoppassageContent;
    @BindView(R.id.wv_passage)
    MyWebViewForHome mWvPassage;
    @BindView(R.id.rl_poppassage_wv)
    RelativeLayout mRlPoppassageWv;
    @BindView(R.id.card_poppassage_view1)
    CardView mCardPoppassageView1;
    @BindView(R.id.card_poppassage_view2)
    CardView mCardPoppassageView2;
    @BindView(R.id.card_poppassage_view3)
    CardView mCardPoppassageView3;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_all_content)
    RelativeLayout mRlAllContent;
    @BindView(R.id.rl_exercises_layout)
    ExpandLayout mRlExercisesLayout;
    @BindView(R.id.iv_popup_close)
    ImageView mIvPopupClose;
    @BindView(R.id.iv_popup_hide)
    ImageView mIvPopupHide;
    @BindView(R.id.iv_popup_show)
    ImageView mIvPopupShow;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout mLlShowHideContent;
    @BindView(R.id.rl_close_content)
    RelativeLayout mRlCloseContent;
    @BindView(R.id.tv_num1)
    TextView mTvNum1;
    @BindView(R.id.tv_num2)
    TextView mTvNum2;
    @BindView(R.id.tv_num3)
    TextView mTvNum3;
    @BindView(R.id.iv_poppassage_change)
    ImageView mIvPoppassageChange;
    /**
     * Index in passages of the passage shown in the center card. The slide methods keep it between
     * 0 and size - 1, and it is sent in every LivePageSelected event.
     */
    private int currentIndex = FIRST_INDEX;
    private ArrayList<String> passages;
    /**
     * While true, flings and onBarrageOpen/onBarrageClose leave the cards untouched. It is set by
     * updateLayoutState, onBarrageTick and onBarrageHide.
     */
    private boolean isHidden = false;
    /**
     * This is a static compile-time constant, so the currentIndex initializer above can use it
     * even though it is declared later.
     */
    private static final int FIRST_INDEX = 0;
    private float touchStartY, touchStartX, touchDeltaX, touchDeltaY;
    private GestureDetector gestureDetector;
    /**
     * Last page state forwarded to the other side, usually with its double quotes escaped. It is
     * cleared to "" when the popup is hidden or ticked, when the photo is closed, and when the
     * price view is shown.
     */
    private String lastPageData;
    /**
     * "1" means web page mode and "0" means card list mode. updateLayoutState ignores any other
     * value and leaves the views as they are.
     */
    private String passageAction = "1";

    /**
     * URL resolved in isBottomButtonEnabled. It is loaded into the passage web view with extra
     * parameters, and onShowDataReset reuses it as the image for the drawing page.
     */
    private String pageUrl2;
    // app - 网页 - app (网页 - app 回调)
    private String hybirdData;
    /**
     * Makes the progress bar resizing and the delayed hybrid data replay happen only until the
     * passage page first reports 100 percent.
     */
    private boolean isFirstLoad = true;

    /**
     * The hybrid data is stored under both ARG_PASSAGE_HYBIRD_DATA and "Switch_URL". A student's
     * URL resolution can therefore take the "imageurl" field from that JSON, and bindAnimatorStop
     * can replay the same data.
     */
    public static BarragePopupTypePassageFrag newInstance(String resId, String urlId, String dataType, boolean isTeacher,
                                                          ArrayList<String> currPassages,
                                                          String passageAction,
                                                          String hybirdData,
                                                          String pager,
                                                          String isHide,
                                                          String titleCn,
                                                          String titleEn,
                                                          String titleStyle) {
        BarragePopupTypePassageFrag fragment = new BarragePopupTypePassageFrag();

        Bundle args = new Bundle();
        args.putString("Switch_Action", passageAction);
        args.putString("Switch_ResId", resId);
        args.putString("Switch_UrlId", urlId);
        args.putString("Switch_DataType", dataType);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putStringArrayList(ARG_PASSAGE_DATA, currPassages);
        args.putString(ARG_PASSAGE_ACTION, passageAction);
        args.putString(ARG_PASSAGE_HYBIRD_DATA, hybirdData);
        args.putString("Switch_vp_pager", pager);
        args.putString("Switch_vp_isHide", isHide);
        args.putString("Switch_TitleCn", titleCn);
        args.putString("Switch_TitleEn", titleEn);
        args.putString("Switch_TitleStyle", titleStyle);
        args.putString("Switch_URL", hybirdData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no action, hybrid data, pager or hide flag. isBottomButtonEnabled then falls back to
     * action "1", and a student's bindAnimatorStop passes nulls for those values.
     */
    public static BarragePopupTypePassageFrag newInstance(String resId, String urlId, String dataType, boolean isTeacher,
                                                          ArrayList<String> currPassages,
                                                          String titleCn,
                                                          String titleEn,
                                                          String url,
                                                          String titleStyle) {
        BarragePopupTypePassageFrag fragment = new BarragePopupTypePassageFrag();

        Bundle args = new Bundle();
        args.putString("Switch_ResId", resId);
        args.putString("Switch_UrlId", urlId);
        args.putString("Switch_DataType", dataType);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putStringArrayList(ARG_PASSAGE_DATA, currPassages);
        args.putString("Switch_TitleCn", titleCn);
        args.putString("Switch_TitleEn", titleEn);
        args.putString("Switch_URL", url);
        args.putString("Switch_TitleStyle", titleStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_passage;
    }

    @Override
    public void initData() {
        startContentAnimation();
    }

    /**
     * The order matters. isBottomButtonEnabled fills passages, the titles and pageUrl2, which
     * initPopupWindow, setupWebViews and onBarrageRefresh all read afterwards.
     */
    @Override
    public void initView() {
        isBottomButtonEnabled();

        initPopupWindow();

        setupGestures();

        bindAnimatorStop();
    }

    /**
     * Resolves pageUrl2. A teacher gets the raw URL plus "?index=0". For a student the backslashes
     * are stripped first. JSON input yields its "imageurl" field, other text is used as is, a
     * parse error falls back to the stripped text, and an empty value builds a resource URL from
     * dataType and resId. Example: a URL of {\"imageurl\":\"a\"} becomes {"imageurl":"a"}, so
     * pageUrl2 is "a".
     */
    private void isBottomButtonEnabled() {
        String mUrl = getArguments().getString("Switch_URL");

        if (isTeacher) {
            pageUrl2 = mUrl + INDEX_QUERY;
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                // The regex "\\\\" matches one backslash, so every backslash is removed and
                // escaped JSON becomes parseable.
                mUrl = mUrl.replaceAll("\\\\", "");
                try {
                    if (mUrl.startsWith("{")) {
                        JSONObject object = new JSONObject(mUrl);
                        // If the JSON has no "imageurl" key, pageUrl2 keeps its previous value.
                        if (object.has("imageurl")) {
                            pageUrl2 = object.getString("imageurl");
                        }
                    } else {
                        pageUrl2 = mUrl;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageUrl2 = mUrl;
                }
            } else {
                String resId = getArguments().getString("Switch_ResId");
                pageUrl2 = AppConfig.getResourceUrl(dataType) + "id=" + resId;
            }
        }

        passages = getArguments().getStringArrayList(ARG_PASSAGE_DATA);
        // A missing action defaults to "1", which puts the popup in web page mode.
        passageAction = getArguments().getString(ARG_PASSAGE_ACTION, "1");
        pageTitle = getArguments().getString("Switch_TitleCn");
        pageSubtitle = getArguments().getString("Switch_TitleEn");
        pageUrl = getArguments().getString("Switch_TitleStyle");
    }

    private void initPopupWindow() {
        // The teacher starts in web page mode, with the close and show-data controls visible and
        // the refresh button hidden. For a student these views are left to updateLayoutState.
        if (isTeacher) {
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvShowData.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);
            mIvPopupRefresh.setVisibility(View.GONE);

            // 网页
            mRlPoppassageWv.setVisibility(View.VISIBLE);
            // 列表
            mRlPoppassageContent.setVisibility(View.INVISIBLE);
        } else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
            mIvShowData.setVisibility(View.INVISIBLE);
        }

        // The title count is the passage count, or "1" when the list is null or empty. Example:
        // five passages give "5".
        String num = "1";
        if (passages == null) {
            num = "1";
        } else if (passages.size() > 0) {
            num = "" + passages.size();
        } else {
            num = "1";
        }
        setBarrageTitle(dataType, num, pageTitle, pageSubtitle, pageUrl);
    }

    /**
     * setupWebViews must run first, because the refresh below can push data into the web views. A
     * teacher always starts in web mode at index "0" with no data. A student applies the action,
     * pager index, hide flag and hybrid data passed in the arguments.
     */
    private void bindAnimatorStop() {
        setupWebViews();
        if (isTeacher) {
            onBarrageRefresh("1", "0", "0", "");
        } else {
            String pager = getArguments().getString("Switch_vp_pager");
            String isHide = getArguments().getString("Switch_vp_isHide");
            hybirdData = getArguments().getString(ARG_PASSAGE_HYBIRD_DATA);
            onBarrageRefresh(passageAction, pager, isHide, hybirdData);
        }
        showInitialImage();
    }

    // 初始数据为 show_image 时加载涂鸦网页
    private void showInitialImage() {
        // Empty data switches drawing mode off. Any parse failure, including a JSON without "op",
        // is caught and only logged, so initialization carries on.
        try {
            if (TextUtils.isEmpty(hybirdData)) {
                setDrawingMode(false);
            } else if (hybirdData.contains("op")) {
                String data = hybirdData.replaceAll("\\\\", "");
                LiveBarrageWebJsBean webJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);
                if ("show_image".equals(webJsBean.op)) {
                    setDrawingMode(true);
                    // The flag tells the drawing page which side opened it, and it follows the
                    // encoded image URL, which is appended directly to App.graffitiUrl.
                    String imgDraw = isTeacher ? "&isTeacher=" + "1" : "&isTeacher=" + "0";
                    // Encoding keeps the image URL's own "?", "&" and "=" from splitting the outer
                    // query string.
                    String url = URLEncoder.encode(webJsBean.imageurl, "utf-8");
                    String url2 = App.graffitiUrl + url + imgDraw;
                    mWvImgDraw.loadUrl(url2);
                    Logger.d((Object) "urldizhi");
                    // The same de-escaped JSON is also pushed into the drawing page through the
                    // callback handler.
                    callImageWebCallback(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logObject(TAG, "数据解析问题：" + e.toString());
        }
    }

    /**
     * Wires progress and bridge handlers on both web views, then loads the passage page. Page
     * messages from the passage view go to countChars, and those from the drawing view are
     * forwarded only by a teacher.
     */
    private void setupWebViews() {
        mWvPassage.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bound views can be gone once the view is destroyed. Returning here prevents
                // a null dereference from late progress callbacks.
                if (mTvProgress == null) {
                    return;
                }

                // On the first report of 100, the bar is hidden and the stored hybrid data is
                // replayed one second later. The runnable reads the field when it runs, so a
                // setHybirdData call made in the meantime is what gets sent.
                if (newProgress == PROGRESS_COMPLETE && isFirstLoad) {
                    isFirstLoad = false;
                    mTvProgress.setVisibility(View.GONE);
                    UiUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHybirdData(hybirdData);
                        }
                    }, 1000);
                } else {
                    if (isFirstLoad) {
                        mTvProgress.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = mTvProgress.getLayoutParams();
                        // The bar width is the screen width scaled by progress. Example: 1080 px
                        // at progress 40 gives 1080 * 40 / 100 = 432 px. Multiplying before
                        // dividing keeps the integer result from collapsing to zero.
                        params.width = App.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels * newProgress / PROGRESS_COMPLETE;
                        mTvProgress.setLayoutParams(params);
                    }
                }
            }
        });
        // "&app=true" and the language parameter assume pageUrl2 already carries a query string.
        mWvPassage.loadUrl(pageUrl2 + "&app=true" + LanguageRequester.bookParam);
        mWvPassage.registerHandler(JS_CALL_HANDLER, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                String s = data.toString();
                countChars(s);
            }
        });

        Logger.d((Object) ("mWvImgDraw" + mWvImgDraw.isShown()));
        mWvImgDraw.registerHandler(JS_CALL_HANDLER, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> responseCallback) {
                String s = data.toString();
                AppLogger.logObject(TAG, "网页调用app：" + s);

                try {
                    LiveBarrageWebJsBean webJsBean = gson.fromJson(s, LiveBarrageWebJsBean.class);
                    // Only a teacher forwards drawing-page messages, and only when jsdata.type is
                    // set. A missing jsdata throws, and the catch below absorbs it.
                    if (!isTeacher || TextUtils.isEmpty(webJsBean.jsdata.type)) {
                        return;
                    }
                    // Every double quote becomes backslash-quote. Example: {"op":"x"} becomes
                    // {\"op\":\"x\"}. The backslash stripping in onBarrageRefresh and
                    // onBarrageEvent turns it back into plain JSON.
                    s = s.replace("\"", "\\\"");
                    lastPageData = s;

                    // 教师端发送
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mWvImgDraw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mTvProgress == null) {
                    return;
                }
                // The drawing view is revealed once progress passes 90, slightly before the load
                // completes.
                if (newProgress > PROGRESS_COMPLETE - 10) {
                    if (mWvImgDraw != null) {
                        mWvImgDraw.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Routes messages from the passage page. Data that parses as a MultipleChoiceBean with op
     * "material" keeps the numeric dataType. Anything else gets type -1 and is treated as a hybrid
     * page event that is broadcast, parsed and acted on. dataType must hold an integer, or
     * Integer.valueOf throws before any of this happens.
     */
    private void countChars(String data) {
        AppLogger.logObject("mCurrDataType", "" + dataType);
        int type = Integer.valueOf(dataType);
        MultipleChoiceBean bean = null;

        // 系统题
        if (!TextUtils.isEmpty(data)) {
            try {
                bean = new Gson().fromJson(data, MultipleChoiceBean.class);

                if (bean == null || TextUtils.isEmpty(bean.getOp()) || !bean.getOp().equals("material")) {
                    type = -1;
                }
            } catch (Exception e) {
                type = -1;
            }
        } else {
            type = -1;
        }

        if (type != -1) {
            // 是系统题
            if ((type == 104)
                    || (type == 112)
                    || (type == 122)
                    || (type == 132)
                    || (type == 134)) {

                if (bean != null && !TextUtils.isEmpty(bean.getStatus())) {

                    String status = bean.getStatus();

                    if (status.equals("close")) {
                        mRlExercisesLayout.initExpand(true, ViewPaddingUtils.measureHeight(mFragmentAllContent));
                    } else if (status.equals("open")) {
                        mRlExercisesLayout.initExpand(false, ViewPaddingUtils.measureHeight(mFragmentAllContent));
                    }
                }
            }
        } else {
            AppLogger.logObject(TAG, "网页调用app：" + data);
            // The two replaces together leave plain quotes and no backslashes at all. Example:
            // {"op":"a"} becomes {\"op\":\"a\"} and then {"op":"a"} again, while any earlier
            // escaping is also removed.
            data = data.replace("\"", "\\\"");
            data = data.replace("\\", "");

            LiveDialogEvent.LiveBarrageHybird dataBean = new LiveDialogEvent.LiveBarrageHybird();
            dataBean.barrageHybirdData = data;
            // The data is broadcast before parsing, so subscribers still receive it even if Gson
            // later fails on it.
            EventBusUtils.post(dataBean);

            AppLogger.logObject(TAG, "网页调用app：" + data);
            LiveBarrageWebJsBean webJsBean;
            try {
                webJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (webJsBean == null) {
                return;
            }

            // A "redTitleLine" op hides the title area, and every other op shows it again.
            if ("redTitleLine".equals(webJsBean.op)) {
                hideTitleContent(true);
            } else {
                hideTitleContent(false);
            }

            // A teacher's photo popup gets a listener. Graffiti reopens the image in the drawing
            // page, and close clears lastPageData and broadcasts that empty state. It only acts
            // when the popup exists and is not already showing.
            if ("big_image".equals(webJsBean.op) && isTeacher) {

                String string = data.replace("\"", "\\\"");
                String mLoadUrl = webJsBean.imageurl;
                AppLogger.logDebug(this.getClass().getName() + "==", "11 段落阅读，图片 mLoadUrl = " + mLoadUrl);
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showPopupWindow();
                    popupWindow.setGraffitiEnabled(isTeacher);
                    popupWindow.loadPhoto(mLoadUrl);
                    popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                        @Override
                        public void onGraffitiClick() {
                            showImage(mLoadUrl, string);
                        }

                        @Override
                        public void onCloseClick() {
                            lastPageData = "";
                            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
                        }
                    });
                }
            }

            // 教师端处理
            if (isTeacher) {
                // For a teacher, the escaped message becomes lastPageData. A "reading_sent" op
                // moves the cards first and is broadcast with action "0". Any other op is
                // broadcast with action "1", so the other side follows in web mode.
                data = data.replace("\"", "\\\"");
                lastPageData = data;

                if (dispatchReadingSent(webJsBean.op, webJsBean.index)) {
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
                } else {
                    AppLogger.logObject(TAG, "教师端发送 网页调用app：" + data);
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
                }
            } else {
                // A student only shows the photo, without a listener. A "reading_sent" op still
                // moves the local cards, but nothing is broadcast.
                if ("big_image".equals(webJsBean.op)) {
                    String mLoadUrl = webJsBean.imageurl;
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        popupWindow.showPopupWindow();
                        popupWindow.setGraffitiEnabled(isTeacher);
                        popupWindow.loadPhoto(mLoadUrl);
                    }
                }

                dispatchReadingSent(webJsBean.op, webJsBean.index);
            }
        }
    }

    /**
     * Used only from the teacher's graffiti button, so the isTeacher flag is fixed at 1. It loads
     * the drawing page for the image, broadcasts BarragePriceShow(false), and records the image as
     * an unescaped show_image JSON. Example: "a.png" gives {"op":"show_image","imageurl":"a.png"}.
     */
    private void showImage(String materialUrl, String params) {
        setDrawingMode(true);
        String imgDraw = "&isTeacher=" + "1";
        String url;
        try {
            url = URLEncoder.encode(materialUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        final String url2 = "http://test.example/index.php?a=test&m=Teacher&url=" + url + imgDraw;

        mWvImgDraw.loadUrl(url2);
        Logger.d((Object) "urldizhi");
        AppLogger.logObject("tuya", "showGraffiti=====" + url2);

        lastPageData = "{\"op\":\"show_image\",\"imageurl\":\"" + materialUrl + "\"}";
        AppLogger.logDebug(this.getClass().getName() + "==", "段落阅读，图片 mLoadUrl = " + materialUrl);
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
    }

    /**
     * Handles "reading_sent" by switching to list mode and moving to the card at the given index
     * through onBarrageRefresh. The true result tells a teacher caller to broadcast with action
     * "0".
     */
    private boolean dispatchReadingSent(String op, String index) {
        if ("reading_sent".equals(op)) {
            onBarrageRefresh("0", index, "0", "");
            return true;
        }

        return false;
    }

    /**
     * Broadcasts the current mode and position with the given draw flag and the refresh flag.
     * Unlike the other posts, it sends "0" where they send extraInfo.
     */
    private void postPageSelected(String flag, boolean refresh) {
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(passageAction, resId, urlId, currentIndex, dataType, flag, "0", lastPageData, "", refresh));
    }

    // webCall  网页调用 app
    // webCallback  app调用网页
    public void scrollWebBy(int y) {
        // Only a teacher scrolls the page remotely. Web mode is forced first, so the scrolled page
        // is the visible one, and the offset is then sent as a "web_scroll" op.
        if (!isTeacher) {
            return;
        }
        passageAction = "1";
        updateLayoutState("0");

        LiveBarrageWebJsBean bean = new LiveBarrageWebJsBean();
        bean.op = "web_scroll";
        bean.value = y;
        String jsonString1 = gson.toJson(bean);

        mWvPassage.callHandler(JS_CALLBACK_HANDLER, jsonString1, new WVJBWebView.WVJBResponseCallback<String>() {

            @Override
            public void onResult(String result) {
                AppLogger.logObject(TAG, "app调用网页成功" + result);
            }
        });
    }

    /**
     * 发送数据给 WEB
     *
     * @param hybirdData
     */
    public void setHybirdData(String hybirdData) {
        // A teacher returns before storing, so the teacher's hybirdData field is left unchanged. A
        // student's value is stored for the first-load replay and sent to the page at once.
        if (isTeacher) {
            return;
        }
        this.hybirdData = hybirdData;

        AppLogger.logObject(TAG, "学生端 数据 app调用网页成功" + hybirdData);
        mWvPassage.callHandler(JS_CALLBACK_HANDLER, hybirdData, new WVJBWebView.WVJBResponseCallback<String>() {
            @Override
            public void onResult(String result) {
                AppLogger.logObject(TAG, "学生端 app调用网页成功" + result);
            }
        });
    }

    private void setupGestures() {
        // Only onFling reacts. The other callbacks just log, and every callback returns false.
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                AppLogger.logDebug("onDown", "onDown");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                AppLogger.logDebug("onShowPress", "onShowPress");

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                AppLogger.logDebug("onSingleTapUp", "onSingleTapUp");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                AppLogger.logDebug("onScroll", "onScroll");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                AppLogger.logDebug("onLongPress", "onLongPress");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // An upward fling is a start Y minus end Y above 100 px, with any nonzero
                // horizontal velocity. Example: from 500 to 350 gives 150, which moves to the next
                // card. A fling with zero X velocity is ignored.
                if ((e1.getY() - e2.getY() > SWIPE_THRESHOLD) && Math.abs(velocityX) > 0) {
                    // 向上滑
                    if (!isHidden) {
                        slideCardsNext();
                        // The new currentIndex is broadcast with action "0", so the other side
                        // moves to the same card.
                        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", "0", lastPageData, "", false));
                    }
                } else if ((e2.getY() - e1.getY() > SWIPE_THRESHOLD) && Math.abs(velocityX) > 0) {
                    // 向下滑
                    if (!isHidden) {
                        slideCardsPrev();
                        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", "0", lastPageData, "", false));
                    }
                }
                return false;
            }
        });

        mRlPoppassageContent.setOnTouchListener(this);
        mRlPoppassageContent.setFocusable(true);
        // setClickable lets the container's own onTouchEvent claim ACTION_DOWN even though the
        // listener returns false. Later MOVE and UP events still reach onTouch, so the detector
        // can recognize flings.
        mRlPoppassageContent.setClickable(true);
        mRlPoppassageContent.setLongClickable(true);
    }

    @OnClick({R.id.iv_poppassage_change, R.id.iv_popup_refresh})
    public void onViewClicked(View view) {
        // The change button switches to web mode and the refresh button switches to the card list.
        // The title area is shown again afterwards in both cases.
        switch (view.getId()) {
            case R.id.iv_poppassage_change:
                onBarrageSync();
                break;
            case R.id.iv_popup_refresh:
                onBarrageShow();
                break;
        }

        hideTitleContent(false);
    }

    /**
     * Showing the popup runs onBarrageTick, which hides all content.
     */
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

    /**
     * After the base class toggles the drawing view, the new state is broadcast as flag "1" or
     * "0", with refresh requested.
     */
    @Override
    protected void updateImgDrawVisibility(boolean flag) {
        super.updateImgDrawVisibility(flag);
        postPageSelected(flag ? "1" : "0", true);
    }

    @Override
    protected void onShowDataReset() {
        super.onShowDataReset();
        hideTitleContent(false);
        Logger.d((Object) (getClass().getSimpleName() + "onDrawDataClick"));
        // Loads the drawing page with pageUrl2 as its image and records that image as the current
        // show_image state. If encoding fails, the unencoded pageUrl2 is used instead.
        setDrawingMode(true);
        String imgDraw = "";
        if (isTeacher) {
            imgDraw = "isTeacher=" + "1";
        } else {
            imgDraw = "isTeacher=" + "0";
        }
        String encodedUrl = pageUrl2;
        try {
            encodedUrl = URLEncoder.encode(pageUrl2, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        // The "url=" token is removed from App.graffitiUrl and added again after the isTeacher
        // flag. Example: if graffitiUrl were "X?url=", the result is "X?isTeacher=1&url=" followed
        // by the encoded URL.
        final String url2 = App.graffitiUrl.replace("url=", "") + imgDraw + "&url=" + encodedUrl;

        mWvImgDraw.loadUrl(url2);
        Logger.d((Object) "urldizhi");
        AppLogger.logObject("tuya", "showGraffiti=====" + url2);

        lastPageData = "{\"op\":\"show_image\",\"imageurl\":\"" + pageUrl2 + "\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(passageAction, resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
    }

    /**
     * Opening moves to the previous card and closing moves to the next one. Both do nothing while
     * the content is hidden, and both broadcast the new index with action "0".
     */
    @Override
    public void onBarrageOpen() {
        // 打开
        if (!isHidden) {
            slideCardsPrev();
            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", "0", lastPageData, "", false));
        }
    }

    @Override
    public void onBarrageClose() {
        // 关闭
        if (!isHidden) {
            slideCardsNext();
            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", "0", lastPageData, "", false));
        }
    }

    @Override
    public void onBarrageShow() {
        // 显示
        startRefreshRotation();
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        mRlAllContent.setVisibility(View.VISIBLE);

        mRlPoppassageWv.setVisibility(View.INVISIBLE);
        mRlPoppassageContent.setVisibility(View.VISIBLE);

        postPageSelected("0", true);
    }

    @Override
    public void onBarrageHide() {
        // Reverses onBarrageTick. The refresh button comes back only in list mode, and the page
        // state is cleared before the broadcast.
        isHidden = false;

        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        if ("0".equals(passageAction)) {
            mIvPopupRefresh.setVisibility(View.VISIBLE);
        }
        mRlAllContent.setVisibility(View.VISIBLE);
        lastPageData = "";

        postPageSelected("0", true);
    }

    @Override
    public void onBarrageTick() {
        //全部隐藏
        isHidden = true;
        mIvPopupHide.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.VISIBLE);

        mRlAllContent.setVisibility(View.INVISIBLE);

        lastPageData = "";

        postPageSelected("1", true);
    }

    @Override
    public void onBarrageSync() {
        // Enters web mode. Only a teacher broadcasts the change, so a student switching locally
        // does not echo it back.
        passageAction = "1";
        updateLayoutState("0");

        mIvPopupRefresh.setVisibility(View.INVISIBLE);

        if (isTeacher) {
            postPageSelected("0", true);
        }
    }

    @Override
    public void onBarrageReady() {
        // Enters list mode, with the same teacher-only broadcast as onBarrageSync.
        passageAction = "0";
        updateLayoutState("0");
        mIvPopupRefresh.setVisibility(View.VISIBLE);

        if (isTeacher) {
            postPageSelected("0", true);
        }
    }

    @Override
    public void onBarrageError() {
        // 屏幕往上 320
        scrollWebBy(-320);
    }

    @Override
    public void onBarrageRetry() {
        // 屏幕往下 320
        scrollWebBy(320);
    }

    @Override
    public void onBarrageVisibility(boolean flag) {
        hideTitleContent(false);
    }

    @Override
    public void onBarrageRefresh(String index, String resId, String flag, String data) {
        if (TextUtils.isEmpty(data)) {
            dismissProgressDialog();
            setDrawingMode(false);
        } else if (data.contains("op")) {
            // Backslashes are stripped before parsing, which undoes the quote escaping applied
            // when the data was sent.
            data = data.replaceAll("\\\\", "");
            LiveBarrageWebJsBean webJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);

            if ("redTitleLine".equals(webJsBean.op)) {
                hideTitleContent(true);
            } else {
                hideTitleContent(false);
            }

            if ("big_image".equals(webJsBean.op)) {
                showPopupWindow(webJsBean.imageurl);
                return;
            } else if ("show_image".equals(webJsBean.op)) {
                dismissProgressDialog();
                if ("1".equals(flag)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                    onBarrageCard(index, resId, flag, data, webJsBean.imageurl);
                }
                return;
            } else {
                // While the drawing view is visible, the flag updates it, and the method then
                // still goes on to apply the mode and the index.
                if (isImgDrawVisible) {
                    if ("1".equals(flag)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                    }
                }
            }
        }

        passageAction = index;
        updateLayoutState(flag);

        if (UiUtils.isNumeric(resId)) {
            int id = Integer.parseInt(resId);
            if (passages == null) {
                return;
            }
            if (passages.size() == 0) {
                return;
            }

            // The target is clamped into the list. Example: with five passages, 9 becomes 4 and -2
            // becomes 0.
            if (id > passages.size() - 1) {
                id = passages.size() - 1;
            }
            if (id < 0) {
                id = 0;
            }

            // To jump, currentIndex is placed one step before the target and one slide lands on
            // it. Example: five passages at 0 with target 3 gives currentIndex 2, and
            // slideCardsNext binds 2, 3 and 4, leaving 3. From the first card, the top card is
            // revealed first with a short drop-in.
            if (currentIndex == 0 && id > currentIndex) {
                currentIndex = id - 1;

                mCardPoppassageView1.setVisibility(View.VISIBLE);
                ViewAnimator
                        .animate(mCardPoppassageView1)
                        .translationY(100, 0)
                        .duration(100)
                        .start();

                slideCardsNext();

            } else if (currentIndex == passages.size() - 1 && id < currentIndex) {
                currentIndex = id + 1;

                mCardPoppassageView3.setVisibility(View.VISIBLE);
                ViewAnimator
                        .animate(mCardPoppassageView3)
                        .translationY(-100, 0)
                        .duration(100)
                        .start();

                slideCardsPrev();

            } else if (id > currentIndex) {
                currentIndex = id - 1;

                slideCardsNext();
            } else if (id < currentIndex) {
                currentIndex = id + 1;

                slideCardsPrev();
            } else {
                // Staying on the same index resets the stack only at index 0: the top card is
                // hidden and passages 0 and 1 fill the center and bottom. With a single passage,
                // the bottom bind throws and the error is swallowed.
                if (id == FIRST_INDEX) {
                    mCardPoppassageView1.setVisibility(View.INVISIBLE);
                    mCardPoppassageView2.setVisibility(View.VISIBLE);
                    mCardPoppassageView3.setVisibility(View.VISIBLE);
                    currentIndex = FIRST_INDEX;
                    bindPassageText(passages.get(currentIndex), mTvPoppassage2, mTvNum2, currentIndex, true);
                    try {
                        bindPassageText(passages.get(currentIndex + 1), mTvPoppassage3, mTvNum3, currentIndex + 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Maps passageAction and the draw flag to visibility. In mode "1" the refresh button is
     * hidden, the content counts as hidden, and the web page shows only for flag "0". In mode "0"
     * the refresh button is shown and the card list shows only for flag "0", which is also the
     * only case that clears isHidden. Any other flag hides both.
     */
    private void updateLayoutState(String flag) {
        switch (passageAction) {
            case "1":
                isHidden = true;
                mIvPopupRefresh.setVisibility(View.GONE);
                if ("0".equals(flag)) {
                    // 网页
                    mRlPoppassageWv.setVisibility(View.VISIBLE);

                    // 列表
                    mRlPoppassageContent.setVisibility(View.INVISIBLE);
                } else {
                    // 网页
                    mRlPoppassageWv.setVisibility(View.INVISIBLE);

                    // 列表
                    mRlPoppassageContent.setVisibility(View.INVISIBLE);
                }
                break;
            case "0":
                mIvPopupRefresh.setVisibility(View.VISIBLE);
                if ("0".equals(flag)) {
                    isHidden = false;
                    // 网页
                    mRlPoppassageWv.setVisibility(View.INVISIBLE);

                    // 列表
                    mRlPoppassageContent.setVisibility(View.VISIBLE);
                } else {
                    isHidden = true;
                    // 网页
                    mRlPoppassageWv.setVisibility(View.INVISIBLE);

                    // 列表
                    mRlPoppassageContent.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBarrageEvent(String action, String resId, String isDrawBoard, String url) {
        // Same op dispatch as onBarrageRefresh, with two differences. A visible drawing view ends
        // the call after being updated, and a non-empty value is then forwarded to the page
        // instead of moving cards.
        if (TextUtils.isEmpty(url)) {
            dismissProgressDialog();
            setDrawingMode(false);
        } else if (url.contains("op")) {
            String jsonData = url.replaceAll("\\\\", "");
            LiveBarrageWebJsBean webJsBean = gson.fromJson(jsonData, LiveBarrageWebJsBean.class);

            if ("redTitleLine".equals(webJsBean.op)) {
                hideTitleContent(true);
            } else {
                hideTitleContent(false);
            }

            if ("big_image".equals(webJsBean.op)) {
                showPopupWindow(webJsBean.imageurl);
                return;
            } else if ("show_image".equals(webJsBean.op)) {
                dismissProgressDialog();
                if ("1".equals(isDrawBoard)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                    onBarrageCard(action, resId, isDrawBoard, jsonData, webJsBean.imageurl);
                }
                return;
            } else {
                if (isImgDrawVisible) {
                    if ("1".equals(isDrawBoard)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                    }
                    return;
                }
            }
        }

        // The mode is applied before the data is forwarded, so the page receives the data after
        // its container's visibility has been set.
        passageAction = action;
        updateLayoutState(isDrawBoard);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        loadHybirdData(url);
    }

    @Override
    public void onBarrageCard(String action, String resId, String isDrawBoard, String url, String materialUrl) {
        // The drawing page is loaded only when drawing is not already active. Later calls reuse
        // the loaded page and only push the new data through the callback handler.
        passageAction = action;
        updateLayoutState(isDrawBoard);

        if (!isDrawing) {
            setDrawingMode(true);

            String imgDraw = "";
            if (isTeacher) {
                imgDraw = "isTeacher=" + "1";
            } else {
                imgDraw = "isTeacher=" + "0";
            }

            String url2 = null;
            EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
            try {
                url2 = URLEncoder.encode(materialUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If encoding failed, url2 is still null here and is appended as the text "null".
            url2 = App.graffitiUrl.replace("url=", "") + imgDraw + "&url=" + url2 + "&app=true" + LanguageRequester.bookParam;
            mWvImgDraw.loadUrl(url2);
            Logger.d((Object) "urldizhi");
            AppLogger.logObject("url1", url2);
        }

        callImageWebCallback(url);
    }

    @Override
    protected void showBarragePrice(boolean flag) {
        super.showBarragePrice(flag);
        // Showing the price view turns drawing off and broadcasts an empty page state, so the
        // other side also leaves the image.
        setDrawingMode(false);

        lastPageData = "";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(passageAction, resId, urlId, currentIndex, dataType, "0", extraInfo, lastPageData, "", false));
    }

    private void callImageWebCallback(String url) {
        // Empty data is not sent, so the drawing page never receives an empty callback.
        if (!TextUtils.isEmpty(url)) {
            mWvImgDraw.callHandler(JS_CALLBACK_HANDLER, url, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String result) {
                    AppLogger.logObject(TAG, "app调用网页成功" + result);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarragePriceShow(LiveDialogEvent.BarragePriceShow event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageHybird(LiveDialogEvent.LiveBarrageHybird event) {
    }

    /**
     * 处理 app  网页  app   里面的网页数据
     *
     * @param hybirdData
     */
    private void loadHybirdData(String hybirdData) {
        // Turns backslash-quote back into plain quotes before sending. Example: {\"op\":\"x\"}
        // becomes {"op":"x"}. For a teacher, setHybirdData returns without doing anything.
        if (TextUtils.isEmpty(hybirdData)) {
            return;
        }
        hybirdData = hybirdData.replace("\\\"", "\"");
        setHybirdData(hybirdData);
    }

    @Override
    protected void onImgDrawToggled(boolean flag) {
        // GONE rather than INVISIBLE, so the content gives up its layout space while the drawing
        // view is on.
        mRlAllContent.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The passage web view is destroyed before super.onDestroyView runs.
        UiUtils.destroyWebView(mWvPassage);
        super.onDestroyView();
    }


    // 滑动切换卡片
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Moves the three slots (top, center, bottom) one passage forward, and does nothing with fewer
     * than three passages. Example with four passages: 0 binds 0, 1 and 2 and reveals the top
     * card, giving 1. From 1, binding 1, 2 and 3 gives 2. From 2, the bottom card slides out,
     * giving 3. At 3 nothing happens.
     */
    private void slideCardsNext() {
        // 小于3个不动
        if (passages.size() < 3) {
            return;
        }

        if (currentIndex == FIRST_INDEX) {
            mCardPoppassageView1.setVisibility(View.VISIBLE);

            ViewAnimator
                    .animate(mCardPoppassageView1)
                    .translationY(100, 0)
                    .duration(SHORT_ANIM_MS)
                    .start();

            // 顶部advance content
            bindTopCard(currentIndex, mTvPoppassage1, mTvNum1, mRlPassageContent1);

            // 中心 current content
            bindCenterCardNext(currentIndex + 1);

            // 底部next content
            bindTopCard(currentIndex + 2, mTvPoppassage3, mTvNum3, mRlPassageContent3);
            currentIndex = 1;
        } else if (currentIndex < passages.size() - 2) {
            // 显示view1
            mCardPoppassageView1.setVisibility(View.VISIBLE);

            // 顶部advance content
            bindTopCard(currentIndex, mTvPoppassage1, mTvNum1, mRlPassageContent1);

            // 中心 current content
            bindCenterCardNext(currentIndex + 1);

            // 底部next content
            bindTopCard(currentIndex + 2, mTvPoppassage3, mTvNum3, mRlPassageContent3);
            currentIndex++;
        } else if (currentIndex == passages.size() - 2) {
            // 隐藏view3
            ViewAnimator
                    .animate(mCardPoppassageView3)
                    .translationY(0, -SLIDE_DISTANCE)
                    .duration(LONG_ANIM_MS)
                    .start()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            mCardPoppassageView3.setVisibility(View.INVISIBLE);
                        }
                    });
            // 顶部advance content
            bindTopCard(currentIndex, mTvPoppassage1, mTvNum1, mRlPassageContent1);
            // 中心 current content
            bindCenterCardNext(currentIndex + 1);
            // 底部next content
            bindTopCard(currentIndex + 1, mTvPoppassage3, mTvNum3, mRlPassageContent3);
            currentIndex = passages.size() - 1;
        }
    }

    /**
     * Moves the slots one passage back, and does nothing with fewer than three passages. Example
     * with four passages: 3 reveals the bottom card and binds 1, 2 and 3, giving 2. From 2,
     * binding 0, 1 and 2 gives 1. From 1, the top card slides out and hides, with 0 in the center,
     * giving 0. At 0 nothing happens.
     */
    private void slideCardsPrev() {
        // 小于3个不动
        if (passages.size() < 3) {
            return;
        }
        if (currentIndex == 1) {
            // 隐藏view1
            ViewAnimator
                    .animate(mCardPoppassageView1)
                    .translationY(0, SLIDE_DISTANCE)
                    .duration(LONG_ANIM_MS)
                    .start()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            mCardPoppassageView1.setVisibility(View.INVISIBLE);
                        }
                    });

            // 中心 current content
            bindCenterCardPrev(currentIndex - 1);

            // 底部next content
            bindBottomCard(currentIndex, mTvPoppassage3, mTvNum3, mRlPassageContent3);
            currentIndex = FIRST_INDEX;
        } else if (currentIndex != FIRST_INDEX && currentIndex < passages.size() - 1) {
            // 显示view1
            mCardPoppassageView1.setVisibility(View.VISIBLE);

            // 顶部advance content
            bindBottomCard(currentIndex - 2, mTvPoppassage1, mTvNum1, mRlPassageContent1);

            // 中心 current content
            bindCenterCardPrev(currentIndex - 1);

            // 底部next content
            bindBottomCard(currentIndex, mTvPoppassage3, mTvNum3, mRlPassageContent3);
            currentIndex = currentIndex - 1;
        } else if (currentIndex == passages.size() - 1) {
            // 显示view3
            mCardPoppassageView3.setVisibility(View.VISIBLE);

            ViewAnimator
                    .animate(mCardPoppassageView3)
                    .translationY(-100, 0)
                    .duration(SHORT_ANIM_MS)
                    .start();

            // 顶部advance content
            bindBottomCard(currentIndex - 2, mTvPoppassage1, mTvNum1, mRlPassageContent1);

            // 中心 current content
            bindCenterCardPrev(currentIndex - 1);

            // 底部next content
            bindBottomCard(currentIndex, mTvPoppassage3, mTvNum3, mRlPassageContent3);

            currentIndex = passages.size() - 2;
        }
    }

    /**
     * Fills a slot and fades it in while it rises from one view height below. Before layout the
     * height is 0, so only the fade is seen.
     */
    private void bindTopCard(int currentIndex, TextView tvPassage, TextView tvNum, RelativeLayout rlPassage) {
        bindPassageText(passages.get(currentIndex), tvPassage, tvNum, currentIndex, false);
        ViewAnimator
                .animate(rlPassage)
                .alpha(0, 1)
                .translationY(rlPassage.getHeight(), 0)
                .duration(LONG_ANIM_MS)
                .start();
    }

    /**
     * Same as bindTopCard, but the slot drops in from one view height above, matching a backward
     * move.
     */
    private void bindBottomCard(int index, TextView tvPassage3, TextView tvNum3, RelativeLayout rlPassage3) {
        bindPassageText(passages.get(index), tvPassage3, tvNum3, index, false);
        ViewAnimator
                .animate(rlPassage3)
                .alpha(0, 1)
                .translationY(-rlPassage3.getHeight(), 0)
                .duration(LONG_ANIM_MS)
                .start();
    }

    private void bindCenterCardNext(int currentIndex) {
        // The center slot is the only bold one. It rises into place, and refreshCenterLayout then
        // lets its height follow the new text.
        bindPassageText(passages.get(currentIndex), mTvPoppassage2, mTvNum2, currentIndex, true);
        ViewAnimator
                .animate(mRlPassageContent2)
                .alpha(0, 1)
                .translationY(mRlPassageContent2.getHeight(), 0)
                .duration(LONG_ANIM_MS)
                .start();
        refreshCenterLayout();
    }

    private void bindCenterCardPrev(int currentIndex) {
        bindPassageText(passages.get(currentIndex), mTvPoppassage2, mTvNum2, currentIndex, true);
        ViewAnimator
                .animate(mRlPassageContent2)
                .alpha(0, 1)
                .translationY(-mRlPassageContent2.getHeight(), 0)
                .duration(LONG_ANIM_MS)
                .start();
        refreshCenterLayout();
    }

    /**
     * bold = true sets bold, and false leaves the style as it is. The number is 1-based and padded
     * to two digits. Example: index 0 shows "01" and index 11 shows "12".
     */
    private void bindPassageText(String result, TextView tvPassage1, TextView tvNum1, int currentIndex, boolean bold) {
        if (bold) {
            UiUtils.setBoldText(tvPassage1, true);
        }
        tvPassage1.setText(result);
        int num = currentIndex + 1;
        tvNum1.setText(num < 10 ? "0" + num : "" + num);
    }

    /**
     * Refresh center layout
     * 新版本 KITKAT_19 才有
     */
    private void refreshCenterLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // beginDelayedTransition animates the height change caused by the layout-params reset
            // that follows.
            TransitionManager.beginDelayedTransition(mRlPoppassageContent);
        }

        // Resetting the height to WRAP_CONTENT makes the center card re-measure for the length of
        // the new passage.
        ViewGroup.LayoutParams params = mRlPassageContent2.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRlPassageContent2.setLayoutParams(params);
    }
}
