/*
 * Shows a popup pager of audio word cards built from an AudioCardsRecorderBean passed in fragment
 * arguments, and relays card and photo actions to other components as EventBus page-selected
 * events. initView reads the arguments first, then shows the popup layout and replays any pending
 * JS. setupViews builds the BarragePagerAdapter from the pageItems and card bean that
 * readArguments set, so it relies on readArguments having run. A received photo path opens the
 * inherited PhotoPopupWindow; for a teacher, opening the photo, switching to graffiti and closing
 * are each broadcast with a small JSON drawing command held in drawJson.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切音频字词卡Fragment
 */
public class BarrageCardSwitchFragment extends BaseBarragePopupVPFragment {
    /**
     * Argument keys for the serialized card bean and the optional pre-selected card; the other
     * arguments use inline "Switch_" keys, which readArguments must spell the same way.
     */
    private static final String KEY_CARD_DATAS = "Switch_card_datas";
    private static final String KEY_CARD_SELECT = "Switch_card_select";

    /**
     * Card bean read from the arguments; its content list becomes the pager items, and its title
     * and titleEn feed the popup title.
     */
    private AudioCardsRecorderBean mCardsRecorderBean;
    private String chooseQuestionUrl = "";

    /**
     * Plain variant: stores the card bean, the title-style page URL and the question URL, but no
     * selected card, so readArguments leaves pendingParam null.
     */
    public static BarrageCardSwitchFragment newInstance(String actionType, String resId, String dataType, boolean isTeacher, AudioCardsRecorderBean cardsRecorderBean, String chooseQuestionUrl, String pageUrl) {
        BarrageCardSwitchFragment fragment = new BarrageCardSwitchFragment();
        Bundle args = new Bundle();
        args.putString("Switch_ResId", resId);
        args.putString("Switch_DataType", dataType);
        args.putString("Switch_TitleStyle", pageUrl);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putSerializable(KEY_CARD_DATAS, cardsRecorderBean);
        args.putString("Switch_URL", chooseQuestionUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant that also carries a pre-selected card and pager flags. It sets the static
     * BaseSimpleFragment.currentIndex to 1 first, which every reader of that shared field sees. It
     * stores no "Switch_URL", so readArguments gets null for chooseQuestionUrl.
     */
    public static BarrageCardSwitchFragment newInstanceWithSelect(String actionType, String resId, String dataType, boolean isTeacher, AudioCardsRecorderBean cardsRecorderBean, String cardSelect, boolean stuVpShow, String vpPager, String vpIsHide, String pageUrl) {
        BaseSimpleFragment.currentIndex = 1;
        BarrageCardSwitchFragment fragment = new BarrageCardSwitchFragment();
        Bundle args = new Bundle();
        args.putString("Switch_Action", actionType);
        args.putString("Switch_ResId", resId);
        args.putString("Switch_DataType", dataType);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putSerializable(KEY_CARD_DATAS, cardsRecorderBean);
        args.putString(KEY_CARD_SELECT, cardSelect);
        args.putBoolean("Switch_vp_stuVpShow", stuVpShow);
        args.putString("Switch_vp_pager", vpPager);
        args.putString("Switch_vp_isHide", vpIsHide);
        args.putString("Switch_TitleStyle", pageUrl);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupViews() {
        Logger.d((Object) ("字词卡----设置字词卡adapter数据" + pagerAdapter));
        // A new adapter is built on every call, keyed by dataType so that addCardFragments can
        // pick Chinese ("300") or English card pages.
        pagerAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        pagerAdapter.addCardFragments(chooseQuestionUrl, isTeacher, pageItems);

        // mCardsRecorderBean must already be set by readArguments, or this dereference throws.
        setBarrageTitle(dataType, extraInfo, mCardsRecorderBean.title, mCardsRecorderBean.titleEn,pageUrl);
    }

    @Override
    public void initView() {

        // Runs first so that pageItems, pendingParam, pageUrl and chooseQuestionUrl are set before
        // anything else in this fragment reads them.
        readArguments();
        showPopupLayout();
        // Pending JavaScript is replayed only when pendingJson has text; both null and empty skip
        // it.
        if (!TextUtils.isEmpty(pendingJson)) {
            reloadPendingJs();
        }
    }

    public void readArguments() {
        // The card bean is required: without KEY_CARD_DATAS, reading its content a few steps later
        // throws.
        mCardsRecorderBean = (AudioCardsRecorderBean) getArguments().getSerializable(KEY_CARD_DATAS);
        Logger.d((Object)("mCardsRecorderBean--" + new Gson().toJson(mCardsRecorderBean)));
        pageItems = mCardsRecorderBean.content;
        // The optional selected card is kept in pendingParam.
        pendingParam = getArguments().getString(KEY_CARD_SELECT);
        pageUrl = getArguments().getString("Switch_TitleStyle");

        chooseQuestionUrl = getArguments().getString("Switch_URL");
        countChars(chooseQuestionUrl);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardSelected(LiveDialogEvent.LiveBarrageCardSelect event){
        // A picked card is rebroadcast as action "2" with the card selection, the current
        // resource, index and data type, and an empty drawing command.
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("2",resId,urlId,currentIndex,dataType,"0",extraInfo,"",event.cardSelect,true));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarragePhoto(LiveDialogEvent.LiveBarragePhoto event) {
        // Null or empty photo paths are ignored.
        if (TextUtils.isEmpty(event.photoPath)) {
            return;
        }
        // Acts only when a popup exists and isShowing() returns false. Otherwise the event is dropped.
        if (popupWindow != null && !popupWindow.isShowing()) {
            String photoUrl = event.photoPath;
            popupWindow.showPopupWindow();
            // The graffiti icon appears only for teachers, and for students the popup's close
            // paths skip onCloseClick as well.
            popupWindow.setGraffitiEnabled(isTeacher);
            popupWindow.loadPhoto(photoUrl);
            // A new listener replaces the old one on each open, so the callbacks use this photo's
            // URL.
            popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                @Override
                public void onGraffitiClick() {
                    refreshCurrent(photoUrl);
                }

                @Override
                public void onCloseClick() {
                    // Closing clears drawJson and broadcasts action "1" with an empty drawing
                    // command.
                    drawJson = "";
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, drawJson, "", true));
                }
            });
            if (isTeacher) {
                // Teacher opens are announced as a big_image command; for path p the string is
                // {"op":"big_image","imageurl":"p"}.
                drawJson = "{\"op\":\"big_image\",\"imageurl\":\"" + photoUrl + "\"}";
                EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, drawJson, "", true));
            }
        }
    }

    /**
     * Switches to drawing mode, loads the graffiti page for the photo into mWvImgDraw, then
     * broadcasts a show_image command for the same photo.
     */
    private void refreshCurrent(String photoUrl) {
        setDrawingMode(true);
        //绘图
        String isTeacher = "&isTeacher=" + "1";
        String u = null;
        try {
            // Encodes the photo URL so it can sit in the query string; UTF-8 is always supported
            // in Java, so the catch is not expected to run.
            u = URLEncoder.encode(photoUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
        // App.teacherTestUrl is the prefix; for example, photo "a b.jpg" becomes prefix +
        // "a+b.jpg" + "&isTeacher=1".
        String url = App.teacherTestUrl + u + isTeacher;
        mWvImgDraw.loadUrl(url);
        AppLogger.logObject("tuya", "showGraffiti=====" + url);

        drawJson = "{\"op\":\"show_image\",\"imageurl\":\"" + photoUrl + "\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentIndex, dataType, "0", extraInfo, drawJson, "", true));
    }
}
