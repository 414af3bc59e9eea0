/*
 * Plain data object for one institution record: thirty-three private String fields, each with a
 * public getter and setter. Nothing is computed, converted or checked, so every value comes back
 * exactly as it was set, and an unset field reads as null. The accessor names keep the fields'
 * underscores, for example getAccess_key_id, so bean-style tools derive property names such as
 * access_key_id rather than camelCase ones.
 */
package com.beldavex.live.bean.MyBean;

public class UpdateUserSchoolBean {

    /**
     * There are no mapping annotations, so a JSON mapper that matches by field name fills a field
     * only when the payload uses the same snake_case spelling. Renaming a field therefore changes
     * the key it is read from.
     */
    private String id;
    private String access_key_id;
    private String access_key_secret;
    /**
     * coin, points and proportion are strings even when they carry numbers, so any sum or
     * comparison needs the caller to parse them. Integer.parseInt throws on null or on text that
     * is not a number.
     */
    private String coin;
    /**
     * expiry_date, change_at and create_at are kept as the received text; no date format is
     * assumed or parsed here.
     */
    private String expiry_date;
    private String change_at;
    private String create_at;
    private String institution_name;
    private String institution_logo;
    private String institution_num;
    private String place;
    private String name;
    private String user_email;
    private String other_contact;
    private String tel;
    private String invite_code;
    private String invite_reward;
    private String user_name;
    private String institution_intro;
    private String remarks;
    private String points;
    private String promo;
    private String password;
    /**
     * is_hide and is_change are text, not booleans, so any test of them is a string comparison,
     * and this class does not tell null apart from an unexpected value.
     */
    private String is_hide;
    private String mail;
    private String proportion;
    private String short_name;
    private String short_name_en;
    private String institution_type;
    private String wx_public;
    private String website;
    private String institution_name_en;
    private String is_change;

    /**
     * Each setter overwrites the field with no check and accepts null; each getter returns the
     * stored reference.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getChange_at() {
        return change_at;
    }

    public void setChange_at(String change_at) {
        this.change_at = change_at;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getInstitution_logo() {
        return institution_logo;
    }

    public void setInstitution_logo(String institution_logo) {
        this.institution_logo = institution_logo;
    }

    public String getInstitution_num() {
        return institution_num;
    }

    public void setInstitution_num(String institution_num) {
        this.institution_num = institution_num;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getOther_contact() {
        return other_contact;
    }

    public void setOther_contact(String other_contact) {
        this.other_contact = other_contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_reward() {
        return invite_reward;
    }

    public void setInvite_reward(String invite_reward) {
        this.invite_reward = invite_reward;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getInstitution_intro() {
        return institution_intro;
    }

    public void setInstitution_intro(String institution_intro) {
        this.institution_intro = institution_intro;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    /**
     * The password is held and returned as the same string it was set with; nothing here
     * transforms it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getShort_name_en() {
        return short_name_en;
    }

    public void setShort_name_en(String short_name_en) {
        this.short_name_en = short_name_en;
    }

    public String getInstitution_type() {
        return institution_type;
    }

    public void setInstitution_type(String institution_type) {
        this.institution_type = institution_type;
    }

    public String getWx_public() {
        return wx_public;
    }

    public void setWx_public(String wx_public) {
        this.wx_public = wx_public;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getInstitution_name_en() {
        return institution_name_en;
    }

    public void setInstitution_name_en(String institution_name_en) {
        this.institution_name_en = institution_name_en;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }
}
