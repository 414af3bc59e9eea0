/*
 * Defines the EventBus messages exchanged between the live room and its popups, as static nested
 * classes. Each is a small holder: most take their values in a constructor and keep them in public
 * fields, and the field-less ones mean something by their type alone. EventBus delivers by class,
 * so two classes with the same field still reach different subscribers; LiveBarrageCardDataShow
 * and LiveBarrageCardDataShowSticky are one such pair. LivePageSelected is the largest, carrying a
 * page's whole state through one ten-argument constructor.
 */
package com.beldavex.live.bean.bean_eventbus;

/**
 * The EventBus messages between the live room and its barrage (courseware) popups.
 */
public class LiveDialogEvent {

    /** The card page at mCurrentSelectPosition shows its picture. */
    public static class BarrageCardShowPicture {
        public int mCurrentSelectPosition;

        public BarrageCardShowPicture(int currentSelectPosition) {
            this.mCurrentSelectPosition = currentSelectPosition;
        }
    }

    /** Shows or hides the evaluation score of the popup. */
    public static class BarragePriceShow {
        public boolean isShow;

        public BarragePriceShow(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /** Stops any playing or recording in the popups. */
    public static class BarrageStopPlayOrRecord {
    }

    public static class BarrageTruePop {
    }

    public static class ClickLine {
    }

    public static class LiveBarrageCardDataShow {
        public String dataShow;

        public LiveBarrageCardDataShow(String dataShow) {
            this.dataShow = dataShow;
        }
    }

    public static class LiveBarrageCardDataShowSticky {
        public String dataShow;

        public LiveBarrageCardDataShowSticky(String dataShow) {
            this.dataShow = dataShow;
        }
    }

    /** What was picked on a word card ("0" clears the choice). */
    public static class LiveBarrageCardSelect {
        public String cardSelect;

        public LiveBarrageCardSelect(String cardSelect) {
            this.cardSelect = cardSelect;
        }
    }

    /** Page state (JSON) of a courseware page, to be sent to the room. */
    public static class LiveBarrageHybird {
        /**
         * Has no constructor, so the poster sets the JSON string after creating the event, and it
         * is null until then.
         */
        public String barrageHybirdData;
    }

    public static class LiveBarrageImgDraw {
        /**
         * Holds a cardSelect string like LiveBarrageCardSelect, but is a separate type with its
         * own subscribers.
         */
        public String cardSelect;

        public LiveBarrageImgDraw(String cardSelect) {
            this.cardSelect = cardSelect;
        }
    }

    public static class LiveBarrageListFragmentSelected {
        public int position;

        public LiveBarrageListFragmentSelected(int position) {
            this.position = position;
        }
    }

    public static class LiveBarragePhoto {
        /**
         * The path is stored as given, with no check for null or empty.
         */
        public String photoPath;

        public LiveBarragePhoto(String photoPath) {
            this.photoPath = photoPath;
        }
    }

    /** A popup was closed; type tells whether the live closes with it. */
    public static class LiveDiaDissmiss {
        /**
         * These are the three values of type. endLive is a separate flag set alongside it, not
         * derived from type.
         */
        public static final int NORMAL = 0;
        public static final int CLOSE_LIVE = 1;
        public static final int NO_CLOSE_LIVE = 2;

        public boolean endLive;
        public int type;

        public LiveDiaDissmiss(boolean endLive, int type) {
            this.endLive = endLive;
            this.type = type;
        }
    }

    /**
     * The page a popup now shows, sent by the teacher to the room: an empty action hides the
     * room's controls.
     */
    public static class LivePageSelected {
        public String action;
        public String resId;
        public String urlId;
        public int position;
        public String dataType;
        /**
         * Kept as Strings as received; this class parses nothing.
         */
        public String isHide;
        public String exercisesCount;
        public String hybirdData;
        public String cardSelect;
        public boolean clickRefresh;

        /**
         * Arguments must come in the declared order. action, resId, urlId, dataType, isHide,
         * exercisesCount, hybirdData and cardSelect are all Strings, so a swapped pair compiles
         * and shows up only at the subscriber.
         */
        public LivePageSelected(String action, String resId, String urlId, int position, String dataType,
                                String isHide, String exercisesCount, String hybirdData, String cardSelect,
                                boolean clickRefresh) {
            this.action = action;
            this.resId = resId;
            this.urlId = urlId;
            this.position = position;
            this.dataType = dataType;
            this.isHide = isHide;
            this.exercisesCount = exercisesCount;
            this.hybirdData = hybirdData;
            this.cardSelect = cardSelect;
            this.clickRefresh = clickRefresh;
        }
    }

    public static class LivePopFragment {
    }

    public static class LiveSetItemPosition {
        public int itemPosition;
        /**
         * The new position and the previous one, in the same order as the constructor's
         * parameters.
         */
        public int lastPosition;

        public LiveSetItemPosition(int itemPosition, int lastPosition) {
            this.itemPosition = itemPosition;
            this.lastPosition = lastPosition;
        }
    }

    /** A sound at position was tapped; path is its URL. */
    public static class LiveSoundClick {
        public int position;
        public String path;

        public LiveSoundClick(int position, String path) {
            this.position = position;
            this.path = path;
        }
    }

    public static class LiveStorySwitch {
        public boolean isSwitch;

        public LiveStorySwitch(boolean isSwitch) {
            this.isSwitch = isSwitch;
        }
    }

    public static class LiveTxtPicHide {
        public boolean isPic;
        /**
         * isHide is kept as a String, unlike the boolean isPic beside it.
         */
        public String isHide;

        public LiveTxtPicHide(boolean isPic, String isHide) {
            this.isPic = isPic;
            this.isHide = isHide;
        }
    }

    public static class LiveWebLink {
        public String link;

        public LiveWebLink(String link) {
            this.link = link;
        }
    }

    /**
     * Carries no data; posting it is the whole message.
     */
    public static class PopupGraffitiClick {
    }

    public static class ShowBottomButton {
        public boolean show;

        public ShowBottomButton(boolean show) {
            this.show = show;
        }

        /**
         * Returns the same value as the public show field.
         */
        public boolean isShow() {
            return show;
        }
    }

    public static class ShowFollow {
        public boolean isShow;

        public ShowFollow(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class WebFull {
        public boolean isFull;

        public WebFull(boolean isFull) {
            this.isFull = isFull;
        }
    }
}
