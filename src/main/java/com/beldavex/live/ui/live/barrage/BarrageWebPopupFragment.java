/*
 * Shows exercises as web pages in a pager and relays page JSON over EventBus. The newInstance
 * overloads pack ids, titles, the exercise count, a URL and pending JSON into arguments. initView
 * reads them through isBottomButtonEnabled and reloads any pending JSON. setupViews builds the
 * exercise pages from the count and URL. onBarrageHybird opens big_image payloads in a photo
 * popup, from which showImage loads the drawing page; on the teacher copy it also toggles the
 * title and rebroadcasts the payload.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;

import com.beldavex.live.App;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarrageWebPopupFragment extends BaseBarragePopupVPFragment {
    /**
     * Argument keys written by newInstance and read in isBottomButtonEnabled.
     */
    private static final String exercisesCountKey = "Switch_exercises_count";
    private static final String hybirdDataKey = "Switch_exercises_hybirdData";
    /**
     * Read from Switch_URL and passed to the pager adapter in setupViews.
     */
    private String url = "";

    /**
     * The isShow value is stored under Switch_UrlId.
     */
    public static BarrageWebPopupFragment newInstance(String resId, String isShow, String dataType, boolean isTeacher,
                                                      String exercisesCount, String hybirdCn, String hybirdEN, String hybirdUrl, String style) {
        BarrageWebPopupFragment listFragment = new BarrageWebPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_UrlId", isShow);
        bundle.putString("Switch_DataType", dataType);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putString(exercisesCountKey, exercisesCount);
        bundle.putString("Switch_TitleCn", hybirdCn);
        bundle.putString("Switch_TitleEn", hybirdEN);
        bundle.putString("Switch_URL", hybirdUrl);
        bundle.putString("Switch_TitleStyle", style);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * The web data is stored under both hybirdDataKey and Switch_URL, so with this overload url
     * and pendingJson hold the same string.
     */
    public static BarrageWebPopupFragment newInstance(String type, String resId, String isShow, String dataType, boolean isTeacher,
                                                      String exercisesCount, String webData, boolean stuShow, String pagerNum, String pageVisible,
                                                      String hybirdCn, String hybirdEN, String style) {
        BarrageWebPopupFragment listFragment = new BarrageWebPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_Action", type);
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_UrlId", isShow);
        bundle.putString("Switch_DataType", dataType);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putString(exercisesCountKey, exercisesCount);
        bundle.putString(hybirdDataKey, webData);
        bundle.putBoolean("Switch_vp_stuVpShow", stuShow);
        bundle.putString("Switch_vp_pager", pagerNum);
        bundle.putString("Switch_vp_isHide", pageVisible);
        bundle.putString("Switch_TitleCn", hybirdCn);
        bundle.putString("Switch_TitleEn", hybirdEN);
        bundle.putString("Switch_TitleStyle", style);
        bundle.putString("Switch_URL", webData);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void initView() {
        isBottomButtonEnabled();
        showPopupLayout();

        // Pending JSON is reloaded only when present; an empty or absent value skips the reload.
        if (!TextUtils.isEmpty(pendingJson))
            reloadPendingJs();
    }

    @Override
    public void setupViews() {
        pagerAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        // extraInfo must be a decimal integer string, so "5" becomes 5; null or non-numeric text
        // throws NumberFormatException.
        pagerAdapter.addExerciseFragments(isTeacher, resId, dataType, Integer.parseInt(extraInfo), url);
    }

    public void isBottomButtonEnabled() {
        extraInfo = getArguments().getString(exercisesCountKey);
        pendingJson = getArguments().getString(hybirdDataKey);
        pageTitle = getArguments().getString("Switch_TitleCn");
        pageSubtitle = getArguments().getString("Switch_TitleEn");
        pageUrl = getArguments().getString("Switch_TitleStyle");
        url = getArguments().getString("Switch_URL");
        countChars(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageHybird(LiveDialogEvent.LiveBarrageHybird event) {
        // Backslashes are stripped before parsing, so escaped JSON such as {\"op\":\"big_image\"}
        // parses as {"op":"big_image"}.
        String newStr = event.barrageHybirdData.replaceAll("\\\\", "");
        LiveBarrageWebJsBean bean = gson.fromJson(newStr, LiveBarrageWebJsBean.class);

        if ("big_image".equals(bean.op)) {
            final String imageUrl = bean.imageurl;
            final String op = bean.op;
            if (popupWindow != null) {
                // If the popup is already open, the event opens nothing new and attaches no
                // listener.
                if (!popupWindow.isShowing()) {
                    popupWindow.showPopupWindow();
                    popupWindow.setGraffitiEnabled(isTeacher);
                    popupWindow.loadPhoto(imageUrl);
                    popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                        @Override
                        public void onGraffitiClick() {
                            // Graffiti loads the drawing page for the image named in the payload.
                            showImage(imageUrl, op);
                        }

                        @Override
                        public void onCloseClick() {
                            // Closing broadcasts an empty draw JSON.
                            drawJson = "";
                            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                                    dataType, "0", extraInfo, drawJson, "", true));
                        }
                    });
                }
            }
        }

        // Only the teacher copy changes the title and rebroadcasts; a redTitleLine op hides the
        // title content, and every other op shows it.
        if (isTeacher) {
            if ("redTitleLine".equals(bean.op)) {
                hideTitleContent(true);
            } else {
                hideTitleContent(false);
            }
            // The original payload, backslashes included, is stored and rebroadcast, not the
            // stripped copy parsed above.
            drawJson = event.barrageHybirdData;
            EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex,
                    dataType, "0", extraInfo, event.barrageHybirdData, "", true));
        }
    }

    /**
     * 展示图片
     *
     * @param imageUrl
     */
    private void showImage(String imageUrl, String op) {
        // Follows the same steps as the list fragment's showGraffiti, but the page base comes from
        // App.teacherTestUrl.
        setDrawingMode(true);
        String isTeacherKey = "&isTeacher=";
        String isTeacherValue = "";
        // isTeacher is always "1" here.
        isTeacherValue = "1";
        isTeacherKey = isTeacherKey + isTeacherValue;
        String encodeImgUrl = null;
        try {
            encodeImgUrl = URLEncoder.encode(imageUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        String url = App.teacherTestUrl + encodeImgUrl + isTeacherKey;
        mWvImgDraw.loadUrl(url);
        AppLogger.logObject("tuya", "showGraffiti=====" + url);

        // 显示涂鸦 - 显示图片
        drawJson = "{\"op\":\"show_image\",\"imageurl\":\"" + encodeImgUrl + "\"}";
        // The show_image JSON holds the encoded image URL, so "a b.png" appears as "a+b.png",
        // whereas the list fragment sends the raw URL.
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType,
                "0", extraInfo, drawJson, "", true));
    }
}
