/*
 * Hosts a paged popup in a live-room screen: a ViewPager of barrage page fragments plus a drawing
 * web view that the page and the web content drive together. Incoming barrage messages (results,
 * updates, submits) are either applied to a page at once or, when they are not web calls, parked
 * in the pending fields until bindAnimatorStop replays them. JSON messages carrying an "op" field
 * switch between a big-image popup, the drawing overlay and page updates. Page changes, drawing
 * state and web-to-app calls are broadcast through EventBus LivePageSelected events. The subclass
 * must build pagerAdapter in setupViews before bindAnimatorStop runs.
 */
package com.beldavex.live.ui.live.barrage;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.beldavex.live.AppConfig;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.NoScrollViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public abstract class BaseBarragePopupVPFragment extends BaseBarragePopupFragment {
    /**
     * 调用web的处理方法
     */
    public final static String WEB_CALLBACK_HANDLER = "webCallback";
    /**
     * 接受web调用的处理方法
     */
    public final static String WEB_CALL_HANDLER = "webCall";
    /**
     * Wires the pager, the drawing web view and the pending-message state for a barrage popup;
     * subclasses supply the adapter through setupViews.
     */
    public final static String WEB_CALL_KEY = "web_call";
    private final static String TAG = "BaseBarragePopupVPFragment";
    @BindView(R.id.fragment_all_content)
    RelativeLayout mFragmentAllContent;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.iv_popup_hide)
    ImageView mIvPopupHide;
    @BindView(R.id.iv_popup_show)
    ImageView mIvPopupShow;
    @BindView(R.id.iv_popup_close)
    ImageView mIvPopupClose;
    @BindView(R.id.iv_popup_refresh)
    ImageView mIvPopupRefresh;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout mLlShowHideContent;
    @BindView(R.id.rl_close_content)
    RelativeLayout mRlCloseContent;
    @BindView(R.id.rl_animator_content)
    RelativeLayout mRlAnimatorContent;
    @BindView(R.id.rl_popVp_content)
    RelativeLayout mRlPopVpContent;
    /**
     * Built in bindAnimatorStop from mViewPager and pagerAdapter; it is the pager's page
     * transformer and forwards page selections as list-selected events.
     */
    protected ShadowTransformer pagerHelper;
    protected BarragePagerAdapter pagerAdapter;
    /**
     * Items held for subclasses; no method here reads or writes this list.
     */
    protected List<AudioCardsRecorderBean.ContentBean> pageItems;
    /**
     * Page that the setPage* methods, refreshCurrent and the page events treat as active. It can
     * differ from currentIndex until onBarrageTick copies currentIndex into it.
     */
    protected int currentPage = 0;// viewPage的当前页
    /**
     * Index kept in step with the pager by its page-change listener and by onBarrageOpen and
     * onBarrageClose; show, hide, tick and the sendData commands act on this page.
     */
    protected int currentIndex = 0;
    /**
     * Position saved by onBarrageResult, onBarrageUpdate or onBarrageSubmit when the call is not a
     * web call; bindAnimatorStop applies it later, together with the matching pending value chosen
     * by action.
     */
    protected int pendingPosition;
    protected String pendingVisible;
    protected String pendingJson;
    protected String pendingParam;
    /**
     * Set by every onBarrageResult, onBarrageUpdate and onBarrageSubmit call; when true,
     * bindAnimatorStop skips the pending replay.
     */
    protected boolean isWebCall ;
    /**
     * Set only by countChars and read when building the drawing URL in onShowDataReset and
     * loadImagePreview.
     */
    private String imageUrl = "";
    /**
     * Holds the last "hidden" flag passed to setCloseButtonHidden, so repeated calls with the same
     * value do nothing.
     */
    private boolean closeShown;
    /**
     * 绘画的数据
     */
    public String drawJson;

    /**
     * Order matters: setupViews must create pagerAdapter before bindAnimatorStop reads its count
     * and hands it to the pager.
     */
    @Override
    protected void initData2() {
        super.initData2();
        setupViews();
        bindAnimatorStop();
    }

    public abstract void setupViews();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_viewpager;
    }

    /**
     * Only the refresh icon re-shows the current page through onBarrageShow; every click routed
     * here also collapses the title content.
     */
    @OnClick(2131296857)
    public void onVPClicked(View view) {
        if (view.getId() == R.id.iv_popup_refresh) {
            onBarrageShow();
        }

        hideTitleContent(false);
    }

    /**
     * On popup show the current page is hidden via onBarrageTick, which also broadcasts drawing
     * state "1".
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
     * Besides the base toggle, broadcasts the new drawing state as "1" (visible) or "0" so others
     * follow the overlay.
     */
    @Override
    protected void updateImgDrawVisibility(boolean z) {
        super.updateImgDrawVisibility(z);
        postPageSelected(z ? "1" : "0", true);
    }

    /**
     * Switches into drawing mode and loads the drawing page for the current item. Example:
     * teacher, currentIndex 2 gives teacherTestUrl without "url=" + "isTeacher=1&url=" + imageUrl
     * + "&app=true" + bookParam + "&index=2&app=true". Every dataType branch appends the same
     * suffix to imageUrl. drawJson then becomes a show_image op with that URL and is broadcast.
     */
    @Override
    protected void onShowDataReset() {
        super.onShowDataReset();
        com.orhanobut.logger.Logger.d((Object) (this.getClass().getSimpleName() + "onDrawDataClick"));
        hideTitleContent(false);
        String imgUrl = "";
        setDrawingMode(true);

        String isTeacher = this.isTeacher ? "isTeacher=" + "1" : "isTeacher=" + "0";
        switch (dataType) {
            case "300":
                imgUrl = imageUrl + ("&app=true") + LanguageRequester.bookParam;
                break;
            case "301":
                imgUrl = imageUrl + ("&app=true") + LanguageRequester.bookParam;
                break;
            default:
                imgUrl = imageUrl + ("&app=true") + LanguageRequester.bookParam;
                break;
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        String url = App.teacherTestUrl.replace("url=", "") + isTeacher + "&url=" + imgUrl + "&index=" + currentIndex + "&app=true";
        mWvImgDraw.loadUrl(url);
        AppLogger.logDebug("loadUrl", "onDrawDataClick------>" + url);

        drawJson = "{\"op\":\"show_image\",\"imageurl\":\"" + imgUrl + "\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, currentIndex, dataType, "0", extraInfo, drawJson, "", true));
    }

    /**
     * Broadcasts the current page with the given drawing flag and the current drawJson; "requests"
     * is passed through to the event.
     */
    private void postPageSelected(String isDrawing, boolean requests) {
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(isDrawing, resId, this.urlId, currentIndex, dataType, "0", extraInfo, drawJson, "", requests));
    }


    /**
     * 设置ViewPager的适配器与页面切换监听，并恢复待处理的弹幕状态
     */
    protected void bindAnimatorStop() {
        // With a single page the scaled look is switched on only after the content animation
        // stops, and onAnimationStopped runs then. With more pages scaling starts at once.
        pagerHelper = new ShadowTransformer(mViewPager, pagerAdapter);
        int count = pagerAdapter.getCount();
        if (count == 1) {
            contentAnimator.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    pagerHelper.setScaled(true);
                    onAnimationStopped();
                }
            });
        } else {
            pagerHelper.setScaled(true);
        }
        pagerHelper.setPageSelectedListener(new ShadowTransformer.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                EventBusUtils.post(new LiveDialogEvent.LiveBarrageListFragmentSelected(position));
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, pagerHelper);
        // For the first group the teacher sees the show-data and hide-drawing icons, and control
        // then falls through into "400", so a numeric extraInfo also sets the offscreen page limit
        // (e.g. "3" keeps three pages on each side).
        switch (dataType) {
            case "104":
            case "112":
            case "122":
            case "132":
            case "134":
                if (isTeacher) {
                    mIvShowData.setVisibility(View.VISIBLE);
                    mIvImgDrawHide.setVisibility(View.VISIBLE);
                }
            case "400":
                if (UiUtils.isNumeric(extraInfo)) {
                    mViewPager.setOffscreenPageLimit(Integer.parseInt(extraInfo));
                }
                break;
            case "301":
            case "300":
                if (isTeacher) {
                    mIvShowData.setVisibility(View.VISIBLE);
                    mIvImgDrawHide.setVisibility(View.VISIBLE);
                }
                break;
            case "133":
            default:
                break;
        }
        // On each page change the index is updated, drawJson is cleared, and stop-play and
        // show-picture events are posted for the new index.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, position, dataType, "0", extraInfo, "", "", false));
                drawJson = "";
                EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
                EventBusUtils.post(new LiveDialogEvent.BarrageCardShowPicture(currentIndex));
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                hideTitleContent(false);
            }
        });
        // Replays a message parked while the pager was not ready. action picks which pending value
        // applies: "0" visibility, "1" title JSON, "2" state data; anything else falls back to
        // visibility. Teachers and web calls never use this path.
        if (!isTeacher && !isWebCall) {
            switch (action) {
                case "0":
                    setPageVisible(pendingPosition, pendingVisible);
                    break;
                case "1":
                    setPageJson(pendingPosition, pendingJson);
                    break;
                case "2":
                    setPageState(pendingPosition, pendingParam);
                    break;
                default:
                    setPageVisible(pendingPosition, pendingVisible);
            }
        }
    }

    protected void resetLayoutState() {
        restoreVpState();
        resetContentLayout();
    }

    /**
     * The id is not used by refreshCurrent; tagging refreshes the currentPage fragment and
     * switches the icons to the "hide" state.
     */
    @Override
    public void onBarrageTag(String id) {
        refreshCurrent(id);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
    }

    @Override
    public void onBarrageClick(String id) {
        refreshCurrent(id);
    }

    /**
     * Refreshes the fragment at currentPage, not currentIndex; if the fragment is not available
     * yet the exception is only printed.
     */
    private void refreshCurrent(String id) {
        try {
            pagerAdapter.getFragmentAt(currentPage).refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a result message. Text containing "op" is unescaped (\" becomes ") and parsed.
     * big_image opens the popup. show_image hides the popup and either shows the drawing overlay
     * ("1") or hides it and loads the preview. While the overlay is visible any other op only
     * toggles it. Each of these returns early. Other messages leave drawing mode and continue to
     * the position step.
     */
    @Override
    public void onBarrageResult(boolean isWebCall, String pos, String isVisible, String msg) {
        this.isWebCall = isWebCall;
        boolean live = msg.contains("op");
        if (live) {
            String url = msg.replace("\\\"", "\"");
            LiveBarrageWebJsBean webJsBean = gson.fromJson(url, LiveBarrageWebJsBean.class);
            if ("redTitleLine".equals(webJsBean.op)) {
                hideTitleContent(true);
            } else {
                hideTitleContent(false);
            }
            if (webJsBean.op != null && "big_image".equals(webJsBean.op)) {
                showPopupWindow(webJsBean.imageurl);
                return;
            } else if (webJsBean.op != null && "show_image".equals(webJsBean.op)) {
                hidePopupWindow();
                if ("1".equals(isVisible)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                    loadImagePreview(webJsBean, url);
                }
                return;
            } else if (isImgDrawVisible) {
                if ("1".equals(isVisible)) {
                    updateImgDrawVisibility(true);
                } else {
                    updateImgDrawVisibility(false);
                }
                return;
            }
        } else {
            hidePopupWindow();
            setDrawingMode(false);
        }
        // A non-numeric pos is ignored. Otherwise a non-web call is parked for bindAnimatorStop,
        // and a web call is applied now.
        if (UiUtils.isNumeric(pos)) {
            int position = Integer.parseInt(pos);
            if (!isWebCall) {
                pendingPosition = position;
                pendingVisible = isVisible;
            } else {
                setPageVisible(position, isVisible);
            }
        }
    }

    /**
     * Moves to pos and sets that page's visibility, where "0" means VISIBLE and any other value
     * INVISIBLE. If the page view cannot be reached yet, the same change is retried once after
     * 1500 ms, and a second failure is only printed.
     */
    public void setPageVisible(final int pos, final String isVisible) {
        mViewPager.setCurrentItem(pos);
        currentPage = pos;
        mViewPager.getCurrentItem();
        try {
            if ("0".equals(isVisible)) {
                pagerAdapter.getView(pos).setVisibility(View.VISIBLE);
            } else {
                pagerAdapter.getView(pos).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ("0".equals(isVisible)) {
                            pagerAdapter.getView(pos).setVisibility(View.VISIBLE);
                        } else {
                            pagerAdapter.getView(pos).setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Same dispatch as onBarrageResult, with two differences: the text is unescaped before the
     * "op" check, and the overlay-visible branch is tested before big_image, so a big_image op is
     * ignored while the overlay shows. An empty json leaves drawing mode and hides the popup
     * without touching pages.
     */
    @Override
    public void onBarrageUpdate(boolean isWebCall, String pos, String isVisible, String json) {
        this.isWebCall = isWebCall;
        if (!TextUtils.isEmpty(json)) {
            json = json.replace("\\\"", "\"");
            boolean live = json.contains("op");
            if (live) {
                LiveBarrageWebJsBean webJsBean = gson.fromJson(json, LiveBarrageWebJsBean.class);
                if ("redTitleLine".equals(webJsBean.op)) {
                    hideTitleContent(true);
                } else {
                    hideTitleContent(false);
                }
                if (webJsBean.op != null && "show_image".equals(webJsBean.op)) {//绘画显示
                    hidePopupWindow();
                    if ("1".equals(isVisible)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                        loadImagePreview(webJsBean, json);
                    }
                    return;
                } else if (isImgDrawVisible) {
                    if ("1".equals(isVisible)) {
                        updateImgDrawVisibility(true);
                    } else {
                        updateImgDrawVisibility(false);
                    }
                    return;
                } else if (webJsBean.op != null && "big_image".equals(webJsBean.op)) {
                    showPopupWindow(webJsBean.imageurl);
                    return;
                }
            }
            // Like onBarrageResult, but the parked value is pendingJson and a web call goes
            // straight to setPageJson.
            if (UiUtils.isNumeric(pos)) {
                int position = Integer.parseInt(pos);
                if (!isWebCall) {
                    this.pendingPosition = position;
                    this.pendingJson = json;
                } else {
                    setPageJson(position, json);
                }
            }
        } else {//当前不显示绘画内容
            setDrawingMode(false);
            hidePopupWindow();
        }
    }

    /**
     * If drawing is already active, the message is forwarded to the page through callWebCallback
     * instead of reloading. Otherwise drawing mode is entered and the drawing URL is built from
     * the imageUrl field (set by countChars), not from the bean's imageurl.
     */
    public void loadImagePreview(LiveBarrageWebJsBean webJsBean, final String msg) {
        if (isDrawing) {
            callWebCallback(msg);
            return;
        }
        setDrawingMode(true);
        String isTeacher = this.isTeacher ? "isTeacher=" + "1" : "isTeacher=" + "0";
        try {
            URLEncoder.encode(webJsBean.imageurl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        String url = App.teacherTestUrl.replace("url=", "") + isTeacher + "&url=" + imageUrl + ("&app=true") + LanguageRequester.bookParam;
        mWvImgDraw.loadUrl(url);
        AppLogger.logDebug("loadUrl", "showImgPrice----->" + url);
    }

    /**
     * Sends msg to the page's webCallback handler; an empty msg sends nothing, so
     * reloadPendingJs's "" argument results in no call while drawing.
     */
    private void callWebCallback(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mWvImgDraw.callHandler(WEB_CALLBACK_HANDLER, msg, new WVJBWebView.WVJBResponseCallback<String>() {

                @Override
                public void onResult(String responseData) {
                    AppLogger.logObject(TAG, "app调用网页成功" + responseData);
                }
            });
        }
    }

    /**
     * The pager container is shown only while the drawing overlay is visible.
     */
    @Override
    protected void onImgDrawToggled(boolean isVisible) {
        mRlPopVpContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves to pos and hands the JSON to that page's setTitle, retrying once after 1500 ms if the
     * fragment is not available yet.
     */
    public void setPageJson(final int pos, final String _msg) {
        mViewPager.setCurrentItem(pos);
        currentPage = pos;
        try {
            pagerAdapter.getFragmentAt(pos).setTitle(_msg);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        pagerAdapter.getFragmentAt(pos).setTitle(_msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);

        }
    }

    /**
     * Numeric pos only: a non-web call parks the JSON as pendingParam for bindAnimatorStop, and a
     * web call goes to setPageState now.
     */
    @Override
    public void onBarrageSubmit(boolean isWebCall, String pos, String json) {
        this.isWebCall = isWebCall;
        if (UiUtils.isNumeric(pos)) {
            int position = Integer.parseInt(pos);
            if (!isWebCall) {
                this.pendingPosition = position;
                this.pendingParam = json;
            } else {
                setPageState(position, json);
            }
        }


    }

    @Override
    public void onBarrageVisibility(boolean isVisible) {
        hideTitleContent(false);
    }

    /**
     * Moves to pos and passes json to the page's sendData, with the same single 1500 ms retry as
     * setPageVisible and setPageJson.
     */
    public void setPageState(final int pos, final String json) {

        mViewPager.setCurrentItem(pos);
        currentPage = pos;
        try {
            pagerAdapter.getFragmentAt(pos).sendData(json);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        pagerAdapter.getFragmentAt(pos).sendData(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        }
    }


    /**
     * Teachers get the hide, close and refresh controls. Others get an invisible close area that
     * still keeps its space. Paging is enabled in both cases. Afterwards the layout is reset, the
     * title is set, and the web bridge and progress listener are installed.
     */
    public void showPopupLayout() {
        mLlShowHideContent.setVisibility(View.GONE);
        if (isTeacher) {
            mIvPopupHide.setVisibility(View.VISIBLE);
            mIvPopupShow.setVisibility(View.GONE);
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);
            mIvPopupRefresh.setVisibility(View.VISIBLE);
            mViewPager.setScroll(true);
        } else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
            mViewPager.setScroll(true);
        }
        resetLayoutState();
        setBarrageTitle(dataType, extraInfo, pageTitle, pageSubtitle, pageUrl);
        // Handles calls from the drawing page. For a teacher whose message has a non-empty
        // jsdata.type, quotes are escaped (" becomes \"), stored as drawJson and broadcast with
        // drawing flag "1". The escaping is the reverse of the unescape done in onBarrageResult
        // and onBarrageUpdate. Parse failures are printed and dropped.
        mWvImgDraw.registerHandler(WEB_CALL_HANDLER, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object o, WVJBWebView.WVJBResponseCallback<Object> callback) {
                String data = o.toString();
                AppLogger.logObject(TAG, "网页调用app：" + data);
                try {
                    LiveBarrageWebJsBean webJsBean = gson.fromJson(data, LiveBarrageWebJsBean.class);
                    if (isTeacher && !TextUtils.isEmpty(webJsBean.jsdata.type)) {
                        String jsonMsg = data.replace("\"", "\\\"");
                        drawJson = jsonMsg;
                        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, jsonMsg, "", false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The web view is made visible once loading passes 90 percent, so a half-loaded page is
        // not shown.
        mWvImgDraw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 90) {
                    if (mWvImgDraw != null)
                        mWvImgDraw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Strips double backslashes from pendingJson and, if it holds an op, reloads the drawing
     * preview with an empty message. A null pendingJson or a parse error lands in the catch and is
     * only printed.
     */
    public void reloadPendingJs() {
        try {
            pendingJson = pendingJson.replace("\\\\", "");
            LiveBarrageWebJsBean webJsBean = gson.fromJson(pendingJson, LiveBarrageWebJsBean.class);
            if (webJsBean.op != null) {
                loadImagePreview(webJsBean, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves drawing mode and broadcasts the page with state "0" for types 300 and 301 and "1" for
     * all others.
     */
    @Override
    protected void showBarragePrice(boolean changePrice) {
        super.showBarragePrice(changePrice);
        setDrawingMode(false);
        String state = "1";
        switch (dataType) {
            case "300":
                state = "0";
                break;
            case "301":
                state = "0";
                break;
            default:
                break;
        }
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(state, resId, urlId, currentIndex, dataType, "0", extraInfo, "", "", true));
    }

    /**
     * Same control setup as showPopupLayout, but the web bridge and progress listener are not
     * registered again.
     */
    public void showPopupState() {
        mLlShowHideContent.setVisibility(View.GONE);
        if (isTeacher) {
            mIvPopupHide.setVisibility(View.VISIBLE);
            mIvPopupShow.setVisibility(View.GONE);
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);
            mIvPopupRefresh.setVisibility(View.VISIBLE);
            mViewPager.setScroll(true);
        } else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
            mViewPager.setScroll(true);
        }
        resetLayoutState();
        setBarrageTitle(dataType, extraInfo, pageTitle, pageSubtitle, pageUrl);
    }

    /**
     * Steps back one page, clamped at 0; e.g. currentIndex 0 stays 0.
     */
    @Override
    public void onBarrageOpen() {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Steps forward one page, clamped to the last page; e.g. with 3 pages, index 2 becomes 3 and
     * is clamped back to 2.
     */
    @Override
    public void onBarrageClose() {
        currentIndex++;
        if (currentIndex >= pagerAdapter.getCount()) {
            currentIndex = pagerAdapter.getCount() - 1;
        }
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Unlike onBarrageHide, it also starts the refresh spin; both make the current page visible
     * and broadcast drawing flag "0".
     */
    @Override
    public void onBarrageShow() {
        startRefreshRotation();
        pagerAdapter.getView(currentIndex).setVisibility(View.VISIBLE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        postPageSelected("0", true);
    }

    @Override
    public void onBarrageHide() {
        pagerAdapter.getView(currentIndex).setVisibility(View.VISIBLE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        postPageSelected("0", true);
    }

    /**
     * Pins currentPage to currentIndex, hides that page, swaps the icons to "show" and broadcasts
     * drawing flag "1".
     */
    @Override
    public void onBarrageTick() {
        currentPage = currentIndex;
        pagerAdapter.getView(currentIndex).setVisibility(View.INVISIBLE);
        mIvPopupHide.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.VISIBLE);
        postPageSelected("1", true);
    }

    /**
     * Passes -320 to the current fragment's setSelectedIndex; onBarrageRetry passes the positive
     * value. Failures are only printed.
     */
    @Override
    public void onBarrageError() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).setSelectedIndex(-320);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrageRetry() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).setSelectedIndex(320);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onBarrageStart, End, Reset and Clear send "0", "1", "2" and "3" to the current fragment's
     * sendData, and failures are only printed.
     */
    @Override
    public void onBarrageStart() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).sendData("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrageEnd() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).sendData("1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrageReset() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).sendData("2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrageClear() {
        try {
            pagerAdapter.getFragmentAt(currentIndex).sendData("3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Skipped until the adapter exists; otherwise the fragment at current gets the full-screen
     * flag.
     */
    @Override
    public void onPageChanged(int current, boolean isFull) {
        if (pagerAdapter != null) {
            pagerAdapter.getFragmentAt(current).setVisible(isFull);
        }
    }

    @Override
    public void initData() {
        setupViews();
    }

    /**
     * Restores a full-height, zero-margin layout and clears the top, centre and bottom alignment
     * rules by setting their entries in the rules array to 0.
     */
    private void resetContentLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFragmentAllContent.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.setMargins(0, 0, 0, 0);
        lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
        lp.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
        lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
        mFragmentAllContent.setLayoutParams(lp);
    }

    /**
     * Any LivePageSelected event moves currentPage to its position, including events this class
     * posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectedEvent(LiveDialogEvent.LivePageSelected event) {
        currentPage = event.position;
    }


    /**
     * The pager goes to itemPosition while currentPage is set to lastPosition, so the two can
     * differ after this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetItemPositionEvent(LiveDialogEvent.LiveSetItemPosition event) {
        mViewPager.setCurrentItem(event.itemPosition);
        currentPage = event.lastPosition;
    }

    /**
     * Price and controls are shown only when the web content leaves full screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebFullEvent(LiveDialogEvent.WebFull event) {
        showBarragePriceAndControls(!event.isFull);
    }

    /**
     * Runs only on a real change while the close icon is bound. The visibility change is posted to
     * the icon's queue, and close and refresh are hidden or shown together.
     */
    @Override
    public void setCloseButtonHidden(boolean hidden) {
        if (this.closeShown == hidden || mIvPopupClose == null) return;
        this.closeShown = hidden;

        mIvPopupClose.post(new Runnable() {
            public void run() {
                if (closeShown) {// 隐藏
                    mIvPopupClose.setVisibility(View.INVISIBLE);
                    mIvPopupRefresh.setVisibility(View.INVISIBLE);
                } else {//显示
                    mIvPopupClose.setVisibility(View.VISIBLE);
                    mIvPopupRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Derives imageUrl from a response. Backslashes are removed, and a JSON object with "imageurl"
     * yields that value; e.g. {\"imageurl\":\"a.png\"} becomes "a.png". Non-JSON text or bad JSON
     * restores the raw response. An empty response builds the resource URL for dataType with the
     * "Switch_ResId" argument.
     */
    public void countChars(String response) {
        imageUrl = response;
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = imageUrl.replaceAll("\\\\", "");
            try {
                if (imageUrl.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(imageUrl);
                    if (jsonObject.has("imageurl")) {
                        imageUrl = jsonObject.getString("imageurl");
                    }
                } else {
                    imageUrl = response;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                imageUrl = response;
            }
        } else {
            String switchResId = getArguments().getString("Switch_ResId");
            imageUrl = AppConfig.getResourceUrl(dataType) + "id=" + switchResId;
        }
    }
}
