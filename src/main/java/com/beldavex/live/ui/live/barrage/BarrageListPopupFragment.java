/*
 * Presents a barrage list of content pages in a pager and shares image and drawing state as JSON
 * over EventBus and a bridged WebView. The newInstance overloads pack data into arguments.
 * initView unpacks them through isBottomButtonEnabled and, for students, replays any pending page
 * JSON through loadHybirdContent. setupViews fills the pager and registers the webCall handler,
 * through which the teacher's drawing page reports changes. onImgDraw opens the current page image
 * in a photo popup, and showGraffiti loads the drawing page from there. Each outgoing change is
 * broadcast as a LivePageSelected event carrying JSON, usually the value kept in drawJson.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldavex.live.App;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class BarrageListPopupFragment extends BaseBarragePopupVPFragment {
    public static final String TXT_SUFFIX = "_txt";
    public static final String IMG_SUFFIX = "_img";
    public static final String SOUND_SUFFIX = "_sound";
    public static final String WEBLINK_SUFFIX = "_weblink";
    public static final String VIDEO_SUFFIX = "_video";
    private static final String logTag = "BarragePopupTypeListVPFrag-弹幕资料";

    /**
     * Argument keys written by newInstance and read back in isBottomButtonEnabled; cardSelectKey
     * is written but not read in this class.
     */
    private static final String listDatasKey = "Switch_list_datas";
    private static final String listHybirdDataKey = "Switch_list_hybirdData";
    private static final String cardSelectKey = "Switch_list_cardSelect";

    public static boolean isShowing = false;

    private BarrageDataBean barrageData;
    private List<BarrageDataBean.DataBean.InfoBean.ContentBean> contentList;
    /**
     * Host that onImgDraw puts in front of page paths starting with "/".
     */
    private String uploadBaseUrl = "http://upload.app.example";

    /**
     * Packs the page data and titles into arguments; without Switch_TeacherFlag, initView reads
     * that flag as false and leaves the close button shown.
     */
    public static BarrageListPopupFragment newInstance(String resId, String dataType, boolean isTeacher, BarrageDataBean barrageData,
                                                       String hybirdCn, String hybirdEN, String style) {
        BarrageListPopupFragment listFragment = new BarrageListPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_DataType", dataType);
        bundle.putString("Switch_TitleCn", hybirdCn);
        bundle.putString("Switch_TitleEn", hybirdEN);
        bundle.putString("Switch_TitleStyle", style);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putSerializable(listDatasKey, barrageData);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * Same as the first overload plus Switch_TeacherFlag, which initView reads to hide the close
     * button when true.
     */
    public static BarrageListPopupFragment newInstance(String resId, String dataType, boolean isTeacher, BarrageDataBean barrageData,
                                                       boolean teacherFlag, String hybirdCn, String hybirdEN, String style) {
        BarrageListPopupFragment listFragment = new BarrageListPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Switch_TeacherFlag", teacherFlag);
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_DataType", dataType);
        bundle.putString("Switch_TitleCn", hybirdCn);
        bundle.putString("Switch_TitleEn", hybirdEN);
        bundle.putString("Switch_TitleStyle", style);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putSerializable(listDatasKey, barrageData);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * Variant that also carries pending page JSON under listHybirdDataKey, which non-teacher
     * copies replay in loadHybirdContent, together with the card selection and pager settings.
     */
    public static BarrageListPopupFragment newInstance(String type, String resId, String dataType, boolean isTeacher,
                                                       BarrageDataBean barrageData, String webData, String isSelect,
                                                       boolean stuShow, String pagerNum, String pageVisible,
                                                       String pageCn, String pageEn, String pageStyle) {
        BarrageListPopupFragment listFragment = new BarrageListPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_Action", type);
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_DataType", dataType);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putSerializable(listDatasKey, barrageData);
        bundle.putString(listHybirdDataKey, webData);
        bundle.putString(cardSelectKey, isSelect);
        bundle.putBoolean("Switch_vp_stuVpShow", stuShow);
        bundle.putString("Switch_vp_pager", pagerNum);
        bundle.putString("Switch_vp_isHide", pageVisible);
        bundle.putString("Switch_TitleCn", pageCn);
        bundle.putString("Switch_TitleEn", pageEn);
        bundle.putString("Switch_TitleStyle", pageStyle);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * Keeps the popup content container visible only while status is true; false uses GONE, so the
     * container takes no layout space.
     */
    @Override
    protected void onImgDrawToggled(boolean status) {
        mRlPopVpContent.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void initPopupWindow() {

    }

    @Override
    public void initView() {
        // isBottomButtonEnabled must run first: it fills barrageData, contentList and pendingJson,
        // which loadHybirdContent reads below.
        isBottomButtonEnabled();
        showPopupState();

        if (getArguments().getBoolean("Switch_TeacherFlag", false))
            setCloseButtonHidden(true);

        // Only non-teacher copies replay the pending page JSON.
        if (!isTeacher)
            loadHybirdContent();
    }

    /**
     * 根据网页数据加载涂鸦图片
     */
    private void loadHybirdContent() {
        try {
            // With no pending JSON, drawing mode is turned off and nothing is loaded here.
            if (TextUtils.isEmpty(pendingJson)) {
                setDrawingMode(false);
            } else {
                // Strips every backslash, undoing the quote escaping added in the webCall handler;
                // for example {\"op\":\"show_image\"} becomes {"op":"show_image"}.
                String newStr = pendingJson.replaceAll("\\\\", "");
                LiveBarrageWebJsBean webJsBean = gson.fromJson(newStr, LiveBarrageWebJsBean.class);
                // Only the show_image op is acted on; any other op is parsed and then ignored.
                if ("show_image".equals(webJsBean.op)) { // 显示图片
                    setDrawingMode(true);
                    String isTeacherKey = "&isTeacher=";
                    // In practice this is always "&isTeacher=0", since initView calls this method
                    // only when isTeacher is false.
                    isTeacherKey = isTeacher ? isTeacherKey + "1" : isTeacherKey + "0";

                    /* 对图片地址进行编码 */
                    String encodeImgUrl = URLEncoder.encode(webJsBean.imageurl, "utf-8");
                    String url = App.teacherTestUrl + encodeImgUrl + isTeacherKey;
                    mWvImgDraw.loadUrl(url);
                    // Passes the unescaped JSON on to the page through the bridge right after the
                    // load is requested.
                    refreshCurrent(newStr);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a null image URL or any other failure in the block above is only
            // printed and logged.
            e.printStackTrace();
            AppLogger.logObject(logTag, "数据解析问题：" + e.toString());
        }
    }

    /**
     * 刷新当前页
     *
     * @param s
     */
    private void refreshCurrent(String s) {
        // An empty payload is not sent to the page, and the page's reply is only logged.
        if (!TextUtils.isEmpty(s)) {
            String callbackName = "webCallback";
            mWvImgDraw.callHandler(callbackName, s, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String data) {
                    AppLogger.logObject(logTag, "app调用网页成功" + data);
                }
            });
        }
    }

    @Override
    public void setupViews() {
        // Builds the pages from contentList and barrageData, so isBottomButtonEnabled must already
        // have set both.
        pagerAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        pagerAdapter.addBarrageFragments(isTeacher, contentList, barrageData);

        String jsFun = "webCall";
        // Receives messages that the drawing page sends through the bridge; the response callback
        // is never called.
        mWvImgDraw.registerHandler(jsFun, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                String newStr = data.toString();
                AppLogger.logObject(logTag, "网页调用app：" + newStr);
                try {
                    LiveBarrageWebJsBean bean = gson.fromJson(newStr, LiveBarrageWebJsBean.class);
                    // Only the teacher copy rebroadcasts page changes, and only when jsdata.type
                    // is set; a message without jsdata throws inside the try and is only printed.
                    if (isTeacher) {
                        if (!TextUtils.isEmpty(bean.jsdata.type)) {
                            // Escapes each quote as \" so the JSON can travel inside another
                            // string, and loadHybirdContent strips the backslashes again; for
                            // example {"a":1} becomes {\"a\":1}.
                            newStr = newStr.replace("\"", "\\\"");
                            drawJson = newStr;
                            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                                    dataType, "0", extraInfo, drawJson, "", false));
                        }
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
                // The web view is revealed only once loading passes 90 percent; the null check
                // covers mWvImgDraw being null when the callback runs.
                if (newProgress > 90) {
                    if (mWvImgDraw != null)
                        mWvImgDraw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Despite its name, this only copies arguments into fields; the arguments must hold a
     * BarrageDataBean whose data, info and content are non-null, or the chained getters throw.
     */
    public void isBottomButtonEnabled() {
        barrageData = (BarrageDataBean) getArguments().getSerializable(listDatasKey);
        contentList = barrageData.getData().getInfo().getContent();

        pendingJson = getArguments().getString(listHybirdDataKey);
        pageTitle = getArguments().getString("Switch_TitleCn");
        pageSubtitle = getArguments().getString("Switch_TitleEn");
        // pageUrl receives the title style string, not a URL.
        pageUrl = getArguments().getString("Switch_TitleStyle");
    }

    /**
     * Relays hybrid data from any poster as a page-selection broadcast with action "1", placing
     * the data in the draw JSON slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybirdEvent(LiveDialogEvent.LiveBarrageHybird event) {
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                dataType, "0", extraInfo, event.barrageHybirdData, "", true));
    }

    /**
     * Relays a card choice as action "2", sending the selection in the card slot with an empty
     * draw JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardSelect(LiveDialogEvent.LiveBarrageCardSelect event) {
        // 选择卡片
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("2", resId, urlId, currentIndex,
                dataType, "0", extraInfo, "", event.cardSelect, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImgDraw(LiveDialogEvent.LiveBarrageImgDraw event) {
        // currentIndex must be a valid index into contentList, and the page path must be non-null.
        String tempUrl = contentList.get(currentIndex).getPath();
        // A relative path such as "/img/a.png" becomes uploadBaseUrl + "/img/a.png"; absolute URLs
        // pass through unchanged.
        if (tempUrl.startsWith("/")) // 添加图片 - 网址 补全
            tempUrl = uploadBaseUrl + tempUrl;

        // Final copies for the anonymous listener below, which runs after this method has
        // returned.
        final String tempUrl_print = tempUrl;
        final String cardSelect = event.cardSelect;
        if (popupWindow != null) {
            // An event that arrives while the popup is already open is ignored, so the listener
            // and the broadcast happen once per opening.
            if (!popupWindow.isShowing()) {
                popupWindow.showPopupWindow();
                popupWindow.setGraffitiEnabled(isTeacher);
                popupWindow.loadPhoto(tempUrl);
                popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                    @Override
                    public void onGraffitiClick() {
                        // Graffiti opens the drawing page for the same resolved image URL.
                        showGraffiti(tempUrl_print, cardSelect);
                    }

                    @Override
                    public void onCloseClick() {
                        // Closing clears drawJson and broadcasts the empty value together with the
                        // card selection.
                        drawJson = "";
                        EventBusUtils.post(
                                new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                                        dataType, "0", extraInfo, drawJson, cardSelect, true));
                    }
                });

                // The teacher broadcasts a big_image op, the same op value that
                // BarrageWebPopupFragment.onBarrageHybird opens in its photo popup.
                if (isTeacher) { // 显示大图
                    drawJson = "{\"op\":\"big_image\",\"imageurl\":\"" + tempUrl + "\"}";
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                            dataType, "0", extraInfo, drawJson, cardSelect, true));
                }
            }
        }
    }

    /**
     * 加载涂鸦
     */
    private void showGraffiti(String img, String cardSelect) {
        // Here isTeacher is always "1", whatever the isTeacher field holds.
        setDrawingMode(true);
        String isTeacherKey = "&isTeacher=";
        String isTeacherValue = "";
        isTeacherValue = "1";
        isTeacherKey = isTeacherKey + isTeacherValue;
        String encodeImgUrl = null;
        try {
            // UTF-8 is a charset that every Java platform must support, so this catch is not
            // expected to run.
            encodeImgUrl = URLEncoder.encode(img, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        // Unlike loadHybirdContent, this takes the drawing page from a fixed host rather than from
        // App.teacherTestUrl.
        String url = "http://test.app.example/index.php?a=test&m=Teacher&url=" + encodeImgUrl + isTeacherKey;
        mWvImgDraw.loadUrl(url);
        AppLogger.logObject("tuya", "showGraffiti=====" + url);

        // 显示涂鸦 - 显示图片
        drawJson = "{\"op\":\"show_image\",\"imageurl\":\"" + img + "\"}";
        // The show_image JSON built above holds the raw, unencoded image URL; if it reaches a
        // non-teacher copy as pending JSON, loadHybirdContent encodes it and loads it with
        // isTeacher=0.
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType,
                "0", extraInfo, drawJson, cardSelect, true));
    }

    @Override
    public void setCloseButtonHidden(boolean hidden) {
        super.setCloseButtonHidden(hidden);
    }
}
