/*
 * Holds the list of school classes a user has joined. Each JoinSchoolClass maps one JSON object
 * onto private String fields through Gson's @SerializedName keys, with plain getters and setters.
 * The outer class only wraps the list and adds nothing to the entries.
 */
package com.beldavex.live.bean.MyBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyJoinSchoolClass implements Serializable {

    private List<JoinSchoolClass> mMyJoinSchoolClasses;

    public List<JoinSchoolClass> getMyJoinSchoolClasses() {

        return mMyJoinSchoolClasses;

    }

    public void setMyJoinSchoolClasses(List<JoinSchoolClass> myJoinSchoolClasses) {

        mMyJoinSchoolClasses = myJoinSchoolClasses;

    }

    /**
     * Every field is a String, including counts, dates and status codes. Gson's string adapter
     * also accepts JSON numbers and booleans and stores their text, so callers must parse a value
     * such as valid_days before doing arithmetic or comparing it as a number.
     */
    public class JoinSchoolClass implements Serializable{

        /** 加入学校班级 **/

        private String id;//详情ID
        /**
         * Keys are snake_case and matched case-sensitively; a field with no annotation, such as
         * id, uses its field name as the key.
         */
        @SerializedName("class_id")
        private String classId;//	班级id
        @SerializedName("school_id")
        private String schoolId;//学校id
        @SerializedName("class_status")
        private String classStatus;//班级状态
        @SerializedName("name_ch")
        private String nameCh;//中文名称
        @SerializedName("name_en")
        private String nameEn;//英文名称
        @SerializedName("short_desc")
        private String shortDesc;//短描述
        @SerializedName("class_desc")
        private String classDesc;//班级描述
        @SerializedName("class_logo")
        private String classLogo;//班级logo
        @SerializedName("sample_lesson")
        private String sampleLesson;//试听课
        @SerializedName("expire_time")
        private String expireTime;//到期时间
        @SerializedName("valid_days")
        private String validDays;//有效期
        @SerializedName("start_time")
        private String startTime;//开始时间
        @SerializedName("study_status")
        private String studyStatus;//状态
        @SerializedName("user_nicename")
        private String userNicename;//老师
        @SerializedName("pay_type")
        private String payType;// 付费类型
        /**
         * This key starts with a capital P, unlike the others, so a payload that sends promo_code
         * leaves PromoCode null.
         */
        @SerializedName("Promo_code")
        private String PromoCode;// 0 使用优惠码购买   1 没选择使用
        @SerializedName("push_list")
        private String pushList;// 0  没有free_play

        /**
         * Accessors are plain reads and writes with no trimming, defaulting or validation; a key
         * missing from the payload leaves its getter returning null.
         */
        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getClassDesc() {
            return classDesc;
        }

        public void setClassDesc(String classDesc) {
            this.classDesc = classDesc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getNameCh() {
            return nameCh;
        }

        public void setNameCh(String nameCh) {
            this.nameCh = nameCh;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getClassLogo() {
            return classLogo;
        }

        public void setClassLogo(String classLogo) {
            this.classLogo = classLogo;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getValidDays() {
            return validDays;
        }

        public void setValidDays(String validDays) {
            this.validDays = validDays;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        /**
         * The accessor names drop the field's capital P, so bean-style tools see a property
         * promoCode, while Gson goes by the annotation.
         */
        public String getPromoCode() {
            return PromoCode;
        }

        public void setPromoCode(String promoCode) {
            PromoCode = promoCode;
        }

        public String getPushList() {
            return pushList;
        }

        public void setPushList(String pushList) {
            this.pushList = pushList;
        }

        public String getSampleLesson() {
            return sampleLesson;
        }

        public void setSampleLesson(String sampleLesson) {
            this.sampleLesson = sampleLesson;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(String classStatus) {
            this.classStatus = classStatus;
        }
    }

}
