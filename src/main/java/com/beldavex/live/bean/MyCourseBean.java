/*
 * Course-progress record for one class. It is filled from JSON through Gson's @SerializedName keys
 * and can be passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor handle the same twelve fields in the same order, with the nested Parcelable
 * LastInfo and NextInfo written between the strings. A field added on one side must be added on
 * the other at the same position, or every value after it lands in the wrong field.
 */
package com.beldavex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyCourseBean implements Parcelable {

    /**
     * Gson maps each annotated key, such as endtime or last_show_at, onto its camelCase field; uid
     * and url carry no annotation and use their own names as keys.
     */
    @SerializedName("change_at")
    private String changeAt;
    @SerializedName("class_id")
    private String classId;
    @SerializedName("endtime")
    private String endTime;
    @SerializedName("has_learn_topic_count")
    private String hasLearnTopicCount;
    @SerializedName("join_at")
    private String joinAt;
    @SerializedName("name_ch")
    private String nameCh;
    @SerializedName("topic_count")
    private String topicCount;
    private String uid;
    private String url;
    @SerializedName("last_info")
    private LastInfo lastInfo;
    @SerializedName("next_info")
    private NextInfo nextInfo;
    @SerializedName("last_show_at")
    private String lastShowAt;

    /**
     * This private constructor is the only constructor, so outside code gets instances through
     * CREATOR or a deserializer. Reads must mirror writeToParcel: the strings changeAt through
     * url, then lastInfo, nextInfo, and lastShowAt last. Because all the string slots look alike,
     * swapping two reads would swap their values silently, with no error.
     */
    private MyCourseBean(Parcel in) {

        changeAt = in.readString();
        classId = in.readString();
        endTime = in.readString();
        hasLearnTopicCount = in.readString();
        joinAt = in.readString();
        nameCh = in.readString();
        topicCount = in.readString();
        uid = in.readString();
        url = in.readString();
        // readParcelable needs the nested class's loader to resolve the class name that
        // writeParcelable recorded; a null written for lastInfo or nextInfo comes back as null.
        lastInfo = in.readParcelable(LastInfo.class.getClassLoader());
        nextInfo = in.readParcelable(NextInfo.class.getClassLoader());
        lastShowAt = in.readString();

    }

    /**
     * The Android framework looks up this static field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of the given size, with null slots.
     */
    public static final Creator<MyCourseBean> CREATOR = new Creator<MyCourseBean>() {
        @Override
        public MyCourseBean createFromParcel(Parcel source) {
            return new MyCourseBean(source);
        }

        @Override
        public MyCourseBean[] newArray(int size) {
            return new MyCourseBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to the nested writeParcelable calls so they share the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(changeAt);
        dest.writeString(classId);
        dest.writeString(endTime);
        dest.writeString(hasLearnTopicCount);
        dest.writeString(joinAt);
        dest.writeString(nameCh);
        dest.writeString(topicCount);
        dest.writeString(uid);
        dest.writeString(url);
        // writeParcelable records the class name before the object, which is why the read side
        // needs a class loader.
        dest.writeParcelable(lastInfo,flags);
        dest.writeParcelable(nextInfo,flags);
        dest.writeString(lastShowAt);

    }

    /**
     * These accessors sit apart from the rest but work the same way, as a plain read and write.
     */
    public String getLastShowAt() {
        return lastShowAt;
    }

    public void setLastShowAt(String lastShowAt) {
        this.lastShowAt = lastShowAt;
    }

    /**
     * Same shape as NextInfo but a separate type, so the two are not interchangeable in the
     * getters, setters or CREATOR lookups. Its only constructor reads six strings in the order
     * writeToParcel writes them: id, indexId, level, no, title, titleEn.
     */
    public static class LastInfo implements Parcelable {

        private String id;
        @SerializedName("index_id")
        private String indexId;
        private String level;
        private String no;
        private String title;
        @SerializedName("title_en")
        private String titleEn;

        private LastInfo(Parcel in) {

            id = in.readString();
            indexId = in.readString();
            level = in.readString();
            no = in.readString();
            title = in.readString();
            titleEn = in.readString();

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndexId() {
            return indexId;
        }

        public void setIndexId(String indexId) {
            this.indexId = indexId;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(id);
            dest.writeString(indexId);
            dest.writeString(level);
            dest.writeString(no);
            dest.writeString(title);
            dest.writeString(titleEn);

        }

        /**
         * Used by MyCourseBean's readParcelable call once the class loader has resolved LastInfo.
         */
        public static final Creator<LastInfo> CREATOR = new Creator<LastInfo>() {
            @Override
            public LastInfo createFromParcel(Parcel source) {
                return new LastInfo(source);
            }

            @Override
            public LastInfo[] newArray(int size) {
                return new LastInfo[size];
            }
        };
    }

    /**
     * Same fields and parcel order as LastInfo, but kept as its own class, so next_info and
     * last_info deserialize into distinct types.
     */
    public static class NextInfo implements Parcelable {

        private String id;
        @SerializedName("index_id")
        private String indexId;
        private String level;
        private String no;
        private String title;
        @SerializedName("title_en")
        private String titleEn;

        private NextInfo(Parcel in) {

            id = in.readString();
            indexId = in.readString();
            level = in.readString();
            no = in.readString();
            title = in.readString();
            titleEn = in.readString();

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndexId() {
            return indexId;
        }

        public void setIndexId(String indexId) {
            this.indexId = indexId;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(id);
            dest.writeString(indexId);
            dest.writeString(level);
            dest.writeString(no);
            dest.writeString(title);
            dest.writeString(titleEn);

        }

        public static final Creator<NextInfo> CREATOR = new Creator<NextInfo>() {

            @Override
            public NextInfo createFromParcel(Parcel source) {
                return new NextInfo(source);
            }

            @Override
            public NextInfo[] newArray(int size) {
                return new NextInfo[size];
            }

        };
    }


    /**
     * Plain accessors. Counts such as topicCount and hasLearnTopicCount are strings, so a progress
     * figure needs parsing first: "3" learned of "12" gives 3 / 12 = 25% only after
     * Integer.parseInt on both.
     */
    public String getChangeAt() {
        return changeAt;
    }

    public void setChangeAt(String changeAt) {
        this.changeAt = changeAt;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHasLearnTopicCount() {
        return hasLearnTopicCount;
    }

    public void setHasLearnTopicCount(String hasLearnTopicCount) {
        this.hasLearnTopicCount = hasLearnTopicCount;
    }

    public String getJoinAt() {
        return joinAt;
    }

    public void setJoinAt(String joinAt) {
        this.joinAt = joinAt;
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LastInfo getLastInfo() {
        return lastInfo;
    }

    public void setLastInfo(LastInfo lastInfo) {
        this.lastInfo = lastInfo;
    }

    public NextInfo getNextInfo() {
        return nextInfo;
    }

    public void setNextInfo(NextInfo nextInfo) {
        this.nextInfo = nextInfo;
    }

}
