/*
 * Groups the app's EventBus message types as static nested classes, so a poster creates one, fills
 * its public fields or passes them to the constructor, and posts it. EventBus delivers by class,
 * so each subscriber gets only the types it declares. Fields are public and mutable. A field the
 * poster leaves unset keeps Java's default of null, false or 0. Classes with no fields carry their
 * meaning in the type alone, a few classes name int constants for their action fields, and
 * DetailPayEvent has three chained constructors for different callers.
 */
package com.beldavex.live.bean.bean_eventbus;

import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.DetailsBean;

import java.util.List;

/**
 * The EventBus messages of the app. Each nested class is one message type; subscribers pick them
 * by class, so most carry only the fields their posters fill in and their handlers read.
 */
public class Event {

    /** Country picked in CountryActivity, for the register form. */
    public static class AreaCodeEvent {
        public String country;
        public String areacode;
    }

    public static class BarrageSetEvent {
        public boolean isGoTobarrageSet;
    }

    /** Class category picked in SelectCataDialog. */
    public static class CatagoryEvent {
        public String type_id;
        public String type_class;

        public CatagoryEvent(String type_id, String type_class) {
            this.type_id = type_id;
            this.type_class = type_class;
        }
    }

    /** The school changed; type is the new school id. */
    public static class ChangeType {
        public String type;

        public ChangeType(String type) {
            this.type = type;
        }
    }

    /** Closes the class detail screens in front; finishVideo also ends the player. */
    public static class CloseClassDetailFrontEvent {
        public boolean finishVideo;

        public CloseClassDetailFrontEvent(boolean finishVideo) {
            this.finishVideo = finishVideo;
        }
    }

    public static class CloseMainEvent {
        /**
         * Starts false, so a poster must set it to true for the event to ask anything.
         */
        public boolean close;
    }

    /** Class and payment state handed (sticky) to the detail fragments of a class. */
    public static class DetailPayEvent {
        /**
         * Set only by the seven-argument constructor. The other two constructors leave mUId,
         * avatar, entrace and isHeadViewHide at null, null, 0 and false.
         */
        public String mUId;
        public String mClassId;
        public String sampleDetailsId;
        public String isPay;
        public boolean isHeadViewHide;
        public int entrace;
        public String avatar;
        public boolean goWeb;
        public String detailWebUrl;

        /**
         * Base constructor. Both other constructors call it first, so classId, sampleDetailsId and
         * isPay are set the same way in all three.
         */
        public DetailPayEvent(String classId, String sampleDetailsId, String isPay) {
            this.mClassId = classId;
            this.sampleDetailsId = sampleDetailsId;
            this.isPay = isPay;
        }

        /**
         * Adds goWeb and detailWebUrl to the base fields. mUId, isHeadViewHide, entrace and avatar
         * keep their defaults.
         */
        public DetailPayEvent(String classId, String sampleDetailsId, String isPay, boolean goWeb,
                              String detailWebUrl) {
            this(classId, sampleDetailsId, isPay);
            this.goWeb = goWeb;
            this.detailWebUrl = detailWebUrl;
        }

        /**
         * Takes uId first and classId second, both Strings, so swapped arguments compile without
         * error. goWeb stays false and detailWebUrl null.
         */
        public DetailPayEvent(String uId, String classId, String sampleDetailsId, String isPay,
                              boolean isHeadViewHide, int entrace, String avatar) {
            this(classId, sampleDetailsId, isPay);
            this.mUId = uId;
            this.isHeadViewHide = isHeadViewHide;
            this.entrace = entrace;
            this.avatar = avatar;
        }
    }

    /** An action code of the moderation menu. */
    public static class DialogEvent {
        public int action;
    }

    public static class GoLearFgt {
        public boolean mGoToLearnFgt;

        public GoLearFgt(boolean goToLearnFgt) {
            this.mGoToLearnFgt = goToLearnFgt;
        }
    }

    public static class GotoLive {
        /**
         * GOTO_LIVE is 1, the only named value for mEventMsg. mIndex is passed alongside
         * unchanged.
         */
        public static final int GOTO_LIVE = 1;

        public int mEventMsg;
        public int mIndex;

        public GotoLive(int eventMsg, int index) {
            this.mEventMsg = eventMsg;
            this.mIndex = index;
        }
    }

    public static class GotoStartLive {
        public boolean goLive;

        public GotoStartLive(boolean goLive) {
            this.goLive = goLive;
        }
    }

    /** The class list closed; the home page turns to the class of this id. */
    public static class HomeFragInfo {
        public String title;
        public String subTitle;
        public String id;

        /**
         * Takes title, subTitle and id in that order, all Strings, so a swapped pair still
         * compiles.
         */
        public HomeFragInfo(String title, String subTitle, String id) {
            this.title = title;
            this.subTitle = subTitle;
            this.id = id;
        }

        /**
         * Returns the same value as reading the public id field directly.
         */
        public String getId() {
            return id;
        }
    }

    /** A message from a web page's JS bridge. */
    public static class Hybird {
        public int hybirdType;
        public String HybirdData;
    }

    public static class IndexSearchEvent {
        public int fragment;
        public boolean isReset;
        public String keyword;
    }

    /** Text typed in the chat input; sendType tells what it is for. */
    public static class InputEvent {
        public int sendType;
        public String msg;
    }

    public static class LiveCloseClassIntroEvent {
    }

    public static class LiveDetailsEvent {
        public String topicTitleCN;
        public String topicTitleEN;
        public String detailsId;
        public String topicsUrl;
        public String courseTitleEn;
        public String courseTitleCn;
        /**
         * Starts true, unlike the other boolean fields here, so a poster must clear it to send
         * false.
         */
        public boolean isLastClick = true;
    }

    public static class LiveDialogKeyBackEvent {
    }

    public static class LiveTopicsEvent {
        public String courseTitleEn;
        public String courseTitleCn;
        public String topicsUrl;
    }

    /** Turns the live pager to fragmentPosition (-1: stay) and may change the title. */
    public static class LiveViewPagerEvent {
        public int fragmentPosition;
        public String mChangeDetailsTitle;
        public boolean changeTitle;
    }

    public static class LiveWebEvent {
        public boolean isWeb;
        public String webUrl;
        public boolean isRefresh;
        public String detailTitle;
        public String detailTitleEn;
        public String detailWebUrl;
        /**
         * The poster's list is stored by reference, not copied, so changes made to it after
         * posting are seen by the subscriber.
         */
        public List<DetailsBean.ResesBean> detailsData;
        public int selectPosition;
        public String topicTitleCN;
        public String topicTitleEN;
        public String detailsId;
        public String courseTitleEn;
        public String courseTitleCn;
        public String topicsUrl;
    }

    public static class LoginBack {
    }

    public static class LoginSuccess {
    }

    public static class NetErrorEvent {
        public int action;
    }

    public static class NewMessage {
        public boolean isHaveNewMessage;
    }

    public static class OpenShare {
        /**
         * OPEN_SHARE_CLASS_TYPE (1) and OPEN_SHARE_BANNER (2) are the named values for mEventMsg.
         * mLoadUrl and mShareName are passed through as given.
         */
        public static final int OPEN_SHARE_CLASS_TYPE = 1;
        public static final int OPEN_SHARE_BANNER = 2;

        public int mEventMsg;
        public int mIndex;
        public String mLoadUrl;
        public String mShareName;

        public OpenShare(int eventMsg, int index, String loadUrl, String shareName) {
            this.mEventMsg = eventMsg;
            this.mIndex = index;
            this.mLoadUrl = loadUrl;
            this.mShareName = shareName;
        }
    }

    /** The order tab now selected. */
    public static class OrderSel {
        public int position;

        public OrderSel(int position) {
            this.position = position;
        }
    }

    public static class PayAndClose {
    }

    public static class PayAndCloseEvent {
        public int currEntrace;

        public PayAndCloseEvent(int currEntrace) {
            this.currEntrace = currEntrace;
        }
    }

    /** The result code of a payment (0: paid). */
    public static class PaySuccess {
        public int action;

        public PaySuccess(int action) {
            this.action = action;
        }
    }

    public static class PayToStopTimeEvent {
    }

    public static class PrivateChatEvent {
        public int action;
    }

    public static class Record {
        public int action;
    }

    /**
     * Has no constructor, so mBean and posotion start at null and 0 until the poster sets them.
     */
    public static class ShowFragment {
        public HomeClassBean mBean;
        public int posotion;
    }

    public static class SiwtchPicEvent {
        public boolean switchPic;
    }

    public static class TestServer {
        public boolean isTestServer;

        public TestServer(boolean isTestServer) {
            this.isTestServer = isTestServer;
        }
    }

    public static class UnPayCountEvent {
        /**
         * Has no constructor, so an event posted without setting this field reports 0.
         */
        public int unPayCount;
    }

    public static class UpdateEvent {
        public boolean isHaveNew;

        public UpdateEvent(boolean isHaveNew) {
            this.isHaveNew = isHaveNew;
        }
    }

    /** action 0: send a gift, data = {content, evensend}. */
    public static class VideoEvent {
        public int action;
        /**
         * The two entries of data are told apart only by their place in the array.
         */
        public String[] data;
    }

    public static class closeLiveAct {
    }

    public static class closeLiveAndEvent {
    }

    public static class closeVisitorLogin {
        public boolean isEndLive;

        /**
         * Leaves isEndLive false, the same as passing false to the other constructor.
         */
        public closeVisitorLogin() {
        }

        public closeVisitorLogin(boolean isEndLive) {
            this.isEndLive = isEndLive;
        }
    }

    public static class firstLogin {
    }
}
