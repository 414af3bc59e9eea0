/*
 * Search result entry for a multi-type list adapter. getItemType returns itemType, chosen from
 * TYPE_SCHOOL, TYPE_TEACHER, TYPE_CLASS or TYPE_SCHOOL_CLASS, and the item holds payload objects
 * of the four inner types plus a free text string. The inner classes are Gson-mapped records:
 * SerializedName annotations link JSON snake_case keys to camelCase fields, and unannotated fields
 * use their own names as keys. Nothing here ties the type to a payload, so the code that builds an
 * item must set both consistently, and readers should check the type before reading a payload.
 */
package com.beldavex.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MultipleSearchAllItem implements MultiItemEntity, Serializable {

    /**
     * Static accessors return the same values as the constants below, for callers that prefer a
     * method.
     */
    public static int getTypeSchool() {
        return TYPE_SCHOOL;
    }

    public static int getTypeTeacher() {
        return TYPE_TEACHER;
    }

    public static int getTypeClass() {
        return TYPE_CLASS;
    }

    public static int getTypeSchoolClass() {
        return TYPE_SCHOOL_CLASS;
    }

    /**
     * Values run from 1 to 4; an unset itemType stays 0 and matches none of them.
     */
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_TEACHER = 2;
    public static final int TYPE_CLASS = 3;
    public static final int TYPE_SCHOOL_CLASS = 4;

    /**
     * Returned by getItemType; it is 0 until setItemType is called.
     */
    private int itemType;

    /**
     * Each payload starts null and is filled only by its own setter; several can be set at once,
     * since no setter clears the others.
     */
    private SchoolInfo schoolInfo;
    private TeacherInfo teacherInfo;
    private ClassInfo classInfo;
    private SchoolClassInfo schoolClassInfo;

    /**
     * Free-form label with no link to itemType; null until setText is called.
     */
    private String text;


    /**
     * Leaves every field at its default: itemType 0 and all references null.
     */
    public MultipleSearchAllItem() {


    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Accepts any int, including values outside 1 to 4.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public SchoolClassInfo getSchoolClassInfo() {
        return schoolClassInfo;
    }

    public void setSchoolClassInfo(SchoolClassInfo schoolClassInfo) {
        this.schoolClassInfo = schoolClassInfo;
    }

    /**
     * The adapter calls this to choose a row layout; it returns whatever setItemType stored, 0 by
     * default.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * A non-static inner class, so creating one with new needs an enclosing item, as in item.new
     * SchoolInfo(). Java serialization of an instance also writes that enclosing item. Every value
     * is kept as the string received.
     */
    public class SchoolInfo implements Serializable {
        /**
         * expiry_date is kept as raw text; no date parsing happens here.
         */
        @SerializedName("expiry_date")
        private String expiryDate;

        @SerializedName("institution_logo")
        private String institutionLogo;

        @SerializedName("institution_name")
        private String institutionName;

        /**
         * The English-name variant is a separate JSON key from institution_name, with its own
         * field.
         */
        @SerializedName("institution_name_en")
        private String institutionNameEn;

        @SerializedName("institution_type")
        private String institutionType;

        @SerializedName("short_name")
        private String shortName;

        @SerializedName("short_name_en")
        private String shortNameEn;

        /**
         * Has no annotation, so Gson reads it from the JSON key id.
         */
        private String id;

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstitutionLogo() {
            return institutionLogo;
        }

        public void setInstitutionLogo(String institutionLogo) {
            this.institutionLogo = institutionLogo;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public String getInstitutionNameEn() {
            return institutionNameEn;
        }

        public void setInstitutionNameEn(String institutionNameEn) {
            this.institutionNameEn = institutionNameEn;
        }

        public String getInstitutionType() {
            return institutionType;
        }

        public void setInstitutionType(String institutionType) {
            this.institutionType = institutionType;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getShortNameEn() {
            return shortNameEn;
        }

        public void setShortNameEn(String shortNameEn) {
            this.shortNameEn = shortNameEn;
        }
    }

    /**
     * Class record whose prices, names, images and flags are all strings. The unannotated fields
     * avatar, classid, rmb, thumb, title, uid, usd, searchKeywords, class_short_desc and is_live
     * map to JSON keys of exactly the same name.
     */
    public class ClassInfo implements Serializable {

        /**
         * Prices arrive as strings: androidPrice, iosPrice, rmb and usd are stored without
         * parsing, so callers must convert them before doing arithmetic.
         */
        @SerializedName("android_price")
        private String androidPrice;

        private String avatar;

        @SerializedName("avatar_thumb")
        private String avatarThumb;

        @SerializedName("class_intro")
        private String classIntro;

        private String classid;

        @SerializedName("ios_price")
        private String iosPrice;

        @SerializedName("price_type")
        private String priceType;

        private String rmb;

        private String thumb;

        /**
         * thumb_2 maps to thumb2, a field separate from the unannotated thumb.
         */
        @SerializedName("thumb_2")
        private String thumb2;

        private String title;

        @SerializedName("title_ch")
        private String titleCh;

        private String uid;

        private String usd;

        @SerializedName("user_nicename")
        private String userNicename;

        @SerializedName("index_type")
        private String indexType;

        /**
         * Unlike its annotated neighbours, this camelCase field maps to the JSON key
         * searchKeywords exactly as spelled.
         */
        private String searchKeywords;

        @SerializedName("series_name_ch")
        private String seriesNameCh;
        @SerializedName("series_name_en")
        private String seriesNameEn;

        @SerializedName("short_name")
        private String shortName;

        @SerializedName("sample_lesson")
        private String sampleLesson;

        /**
         * The snake_case field name itself is the JSON key, and its accessors keep the same
         * spelling.
         */
        private String class_short_desc;

        public String getAndroidPrice() {
            return androidPrice;
        }

        public void setAndroidPrice(String androidPrice) {
            this.androidPrice = androidPrice;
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

        public String getClassIntro() {
            return classIntro;
        }

        public void setClassIntro(String classIntro) {
            this.classIntro = classIntro;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getIosPrice() {
            return iosPrice;
        }

        public void setIosPrice(String iosPrice) {
            this.iosPrice = iosPrice;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb2() {
            return thumb2;
        }

        public void setThumb2(String thumb2) {
            this.thumb2 = thumb2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleCh() {
            return titleCh;
        }

        public void setTitleCh(String titleCh) {
            this.titleCh = titleCh;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsd() {
            return usd;
        }

        public void setUsd(String usd) {
            this.usd = usd;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getIndexType() {
            return indexType;
        }

        public void setIndexType(String indexType) {
            this.indexType = indexType;
        }

        public String getSearchKeywords() {
            return searchKeywords;
        }

        public void setSearchKeywords(String searchKeywords) {
            this.searchKeywords = searchKeywords;
        }

        public String getSeriesNameCh() {
            return seriesNameCh;
        }

        public void setSeriesNameCh(String seriesNameCh) {
            this.seriesNameCh = seriesNameCh;
        }

        public String getSeriesNameEn() {
            return seriesNameEn;
        }

        public void setSeriesNameEn(String seriesNameEn) {
            this.seriesNameEn = seriesNameEn;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getSampleLesson() {
            return sampleLesson;
        }

        public void setSampleLesson(String sampleLesson) {
            this.sampleLesson = sampleLesson;
        }

        public String getClassIntroEn() {
            return classIntroEn;
        }

        public void setClassIntroEn(String classIntroEn) {
            this.classIntroEn = classIntroEn;
        }

        /**
         * Declared after its accessors; field position has no effect on Gson mapping.
         */
        @SerializedName("class_intro_en")
        private String classIntroEn;

        /**
         * Kept as the string received, not as a boolean.
         */
        private String is_live;

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public String getSchoolNum() {
            return schoolNum;
        }

        public void setSchoolNum(String schoolNum) {
            this.schoolNum = schoolNum;
        }

        /**
         * school_num is also a string, so a count must be parsed before use.
         */
        @SerializedName("school_num")
        private String schoolNum;

        public String getClass_short_desc() {
            return class_short_desc;
        }

        public void setClass_short_desc(String class_short_desc) {
            this.class_short_desc = class_short_desc;
        }
    }

    /**
     * Teacher record. coin, issuper, sex, avatar and id carry no annotation and are read under
     * those exact keys, each as a string.
     */
    public class TeacherInfo implements Serializable {

        private String avatar;

        @SerializedName("avatar_thumb")
        private String avatarThumb;

        private String coin;

        private String id;

        private String issuper;

        private String sex;

        @SerializedName("user_nicename")
        private String userNicename;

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

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIssuper() {
            return issuper;
        }

        public void setIssuper(String issuper) {
            this.issuper = issuper;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }
    }


    /**
     * Record of a class offered within a school. class_logo, short_desc, name_ch, name_en and
     * user_nicename map to camelCase fields, and id is read under its own name.
     */
    public class SchoolClassInfo implements Serializable {

        @SerializedName("class_logo")
        private String classLogo;

        private String id;
        @SerializedName("user_nicename")
        private String userNicename;

        /**
         * Uses the same institution-name keys as SchoolInfo but stores them in this separate
         * class.
         */
        @SerializedName("institution_name")
        private String institutionName;

        @SerializedName("institution_name_en")
        private String institutionNameEn;

        @SerializedName("name_ch")
        private String nameCh;

        @SerializedName("short_desc")
        private String shortDesc;

        @SerializedName("name_en")
        private String nameEn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassLogo() {
            return classLogo;
        }

        public void setClassLogo(String classLogo) {
            this.classLogo = classLogo;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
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

        public String getInstitutionName() {
            return institutionName;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public String getInstitutionNameEn() {
            return institutionNameEn;
        }

        public void setInstitutionNameEn(String institutionNameEn) {
            this.institutionNameEn = institutionNameEn;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }


    }
}
