/*
 * Holds nine string fields that Gson fills from JSON, with SerializedName keys mapping snake_case
 * names such as class_id to camelCase fields. It is passed between Android components as a
 * Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR links the two. Getters and setters expose each
 * field without conversion.
 */
package com.beldavex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HistoryBean implements Parcelable {

    @SerializedName("class_id")
    private String classId;

    @SerializedName("class_intro")
    private String classIntro;

    @SerializedName("class_thumb")
    private String classThumb;

    @SerializedName("name_ch")
    private String nameCh;

    @SerializedName("sample_lesson")
    private String sampleLesson;

    @SerializedName("show_time")
    private String showTime;

    @SerializedName("teacher_uid")
    private String teacherUid;

    @SerializedName("topic_id")
    private String topicId;

    @SerializedName("user_nicename")
    private String userNicename;

    /**
     * Reads the strings in the exact order writeToParcel writes them. Adding a field means
     * inserting it at the same position in both methods, or later values shift into the wrong
     * fields.
     */
    protected HistoryBean(Parcel in) {
        classId = in.readString();
        classIntro = in.readString();
        classThumb = in.readString();
        nameCh = in.readString();
        sampleLesson = in.readString();
        showTime = in.readString();
        teacherUid = in.readString();
        topicId = in.readString();
        userNicename = in.readString();
    }

    /**
     * A null field is written as a null string and reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(classIntro);
        dest.writeString(classThumb);
        dest.writeString(nameCh);
        dest.writeString(sampleLesson);
        dest.writeString(showTime);
        dest.writeString(teacherUid);
        dest.writeString(topicId);
        dest.writeString(userNicename);
    }


    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable entry point that rebuilds instances through the protected Parcel constructor;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<HistoryBean> CREATOR = new Parcelable.Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel in) {
            return new HistoryBean(in);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassIntro() {
        return classIntro;
    }

    public void setClassIntro(String classIntro) {
        this.classIntro = classIntro;
    }

    public String getClassThumb() {
        return classThumb;
    }

    public void setClassThumb(String classThumb) {
        this.classThumb = classThumb;
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    public String getSampleLesson() {
        return sampleLesson;
    }

    public void setSampleLesson(String sampleLesson) {
        this.sampleLesson = sampleLesson;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserNicename() {
        return userNicename;
    }

    public void setUserNicename(String userNicename) {
        this.userNicename = userNicename;
    }


}
