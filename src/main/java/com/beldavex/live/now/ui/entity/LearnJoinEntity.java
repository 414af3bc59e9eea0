/*
 * Models a joined-classes payload for Gson: the outer object wraps the list under key myjoinclass,
 * and each JoinClass maps snake_case JSON keys through SerializedName. Besides the server fields,
 * JoinClass carries a view type, a daiyu flag and a class title that only the setters in code
 * change. A multi-item adapter reads the view type through getItemType to choose a row layout, so
 * the value set here must have a layout registered there.
 */
package com.beldavex.live.now.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LearnJoinEntity implements Serializable {
    /**
     * Ids returned by getItemType. An adapter needs a layout for every id it may receive.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_LEARN = 2;
    public static final int TYPE_TIME_END = 3;

    /**
     * Null until set or filled from JSON. Gson leaves it null when the key is absent, so callers
     * must check before iterating.
     */
    private List<JoinClass> myjoinclass;

    public List<JoinClass> getMyjoinclass() {
        return myjoinclass;
    }

    public void setMyjoinclass(List<JoinClass> myjoinclass) {
        this.myjoinclass = myjoinclass;
    }


    /**
     * One joined class row. The strings keep the server's raw text, with no parsing or validation.
     */
    public static class JoinClass implements MultiItemEntity {
        /**
         * Defaults to TYPE_NORMAL, so an item that never gets setViewType still reports type 1.
         */
        private int mViewType = TYPE_NORMAL;
        private boolean mShowDaiYu;
        private String mClassTitle;

        public String getClassTitle() {
            return mClassTitle;
        }

        public void setClassTitle(String classTitle) {
            this.mClassTitle = classTitle;
        }


        public boolean isShowDaiYu() {
            return mShowDaiYu;
        }

        public void setShowDaiYu(boolean mShowDaiYu) {
            this.mShowDaiYu = mShowDaiYu;
        }

        /**
         * Fields without SerializedName (uid, id, name, avatar) bind to JSON keys of the same
         * name.
         */
        private String uid;
        /**
         * Kept as the raw string. Use isExpire() for the boolean reading.
         */
        @SerializedName("is_expire")
        private String isExpire;
        @SerializedName("class_thumb")
        private String classThumb;

        @SerializedName("class_thumb_2")
        private String classThumb2;

        /**
         * Kept unparsed, so any date comparison has to parse it and cope with null.
         */
        @SerializedName("end_time")
        private String endTime;
        private String id;
        private String name;
        @SerializedName("name_ch")
        private String nameCh;
        @SerializedName("study_status")
        private String studyStatus;
        @SerializedName("user_nicename")
        private String userNiceName;
        private String avatar;
        @SerializedName("avatar_thumb")
        private String avatarThumb;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIsExpire() {
            return isExpire;
        }

        /**
         * Only the exact string "1" counts as expired. null, "0", "true" and " 1" all give false.
         */
        public boolean isExpire() {
            return "1".equals(isExpire);
        }

        public void setIsExpire(String isExpire) {
            this.isExpire = isExpire;
        }

        public String getClassThumb() {
            return classThumb;
        }

        public void setClassThumb(String classThumb) {
            this.classThumb = classThumb;
        }

        public String getClassThumb2() {
            return classThumb2;
        }

        public void setClassThumb2(String classThumb2) {
            this.classThumb2 = classThumb2;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameCh() {
            return nameCh;
        }

        public void setNameCh(String nameCh) {
            this.nameCh = nameCh;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }

        public String getUserNiceName() {
            return userNiceName;
        }

        public void setUserNiceName(String userNiceName) {
            this.userNiceName = userNiceName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarThumb() {
            return avatarThumb;
        }

        public void setAvatarThumb(String avatarThumb) {
            this.avatarThumb = avatarThumb;
        }

        @Override
        public int getItemType() {
            return mViewType;
        }

        /**
         * Call before handing the item to the adapter. A change after binding shows only when the
         * row is rebound.
         */
        public void setViewType(int viewType) {
            this.mViewType = viewType;
        }
    }
}
