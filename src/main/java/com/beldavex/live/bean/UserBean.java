/*
 * Holds one user's profile as String fields, with "0"/"1" strings for flags, and can be saved in
 * LitePal's local database through DataSupport. It is Serializable, which lets
 * UserInfoDialogFragment pass it in a Bundle as its MYUSERINFO and TOUSERINFO arguments. Every
 * field is a String, so the whole bean serializes; a new field of a type that is not serializable
 * would make writing such a Bundle fail. Several fields, such as coin, city and the social links,
 * have only getters, so no code in this class changes them once the bean is filled in. isTeacher()
 * and the follow flag give meaning to flag strings by comparing them with "1".
 */
package com.beldavex.live.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * The signed-in user (kept in the local database by LitePal) and the other users the lists and
 * the live room show. The user JSON comes with "uid" for the id; flags are "0"/"1" strings.
 */
public class UserBean extends DataSupport implements Serializable {
    /**
     * Users are told apart by this id. UserInfoDialogFragment compares the uid of two beans to
     * decide whether a card shows the viewer's own profile.
     */
    private String uid;
    private String token;
    /**
     * LitePal maps each field to a column of the same name, so renaming a field here also renames
     * the stored column.
     */
    private String user_nicename;
    private String avatar;
    private String avatar_thumb;
    private String sex;
    private String signature;
    /**
     * Passed as-is to LiveUtils.getLevelIcon by the user card. If that lookup throws, the card
     * shows no level icon.
     */
    private String level;
    private String coin;
    private String city;
    private String mobile;
    private String user_email;
    private String user_login;
    private String full_name;
    private String create_time;
    private String first_login;
    private String bind_login;
    /**
     * This is the viewer's follow flag toward this user. Only "1" reads as followed, so null or
     * "0" both show the follow label. UserInfoDialogFragment flips it between "0" and "1" after a
     * follow reply.
     */
    private String isattention;
    private String users_school;
    private String school_name;
    private String school_name_en;
    private String school_logo;
    private String subject;
    /** The class and topic the user teaches in the running live. */
    private String classId;
    /**
     * Paired with classId and set only through its setter, so it is null until the live code fills
     * it in.
     */
    private String topicId;
    private String order_media;
    private String weChat;
    private String faceBook;
    private String QQ;
    private String twitter;
    private String weibo;
    private String skype;
    private String link;
    /** "1" for a teacher. */
    private String user_type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCoin() {
        return coin;
    }

    public String getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_login() {
        return user_login;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFirst_login() {
        return first_login;
    }

    public void setFirst_login(String first_login) {
        this.first_login = first_login;
    }

    public String getBind_login() {
        return bind_login;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getUsers_school() {
        return users_school;
    }

    public void setUsers_school(String users_school) {
        this.users_school = users_school;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_name_en() {
        return school_name_en;
    }

    public void setSchool_name_en(String school_name_en) {
        this.school_name_en = school_name_en;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public void setSchool_logo(String school_logo) {
        this.school_logo = school_logo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getOrder_media() {
        return order_media;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getFaceBook() {
        return faceBook;
    }

    public String getQQ() {
        return QQ;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getSkype() {
        return skype;
    }

    public String getLink() {
        return link;
    }

    /**
     * Compares in the "1".equals order, so a missing user_type (null) gives false instead of
     * throwing. Any other value, such as "0", also means not a teacher.
     */
    public boolean isTeacher() {
        return "1".equals(user_type);
    }
}
