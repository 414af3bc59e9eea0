/*
 * Holds one cooperating school read from JSON by Gson and exposes it read-only through getters.
 * Fields with @SerializedName take their value from the snake_case key named there, and the rest
 * match their JSON key by field name.
 */
package com.beldavex.live.bean.MyBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cooperating school (institution): its names, logo, type (MessageBean.SCHOOL_1..4) and page;
 * is_change "1" when the user may switch to it.
 */
public class CooperationSchoolBean implements Serializable {
    private String id;
    private String name;
    private String url;
    private String is_change;
    /**
     * Renaming these fields leaves parsing unchanged, because the annotation, not the field name,
     * fixes the JSON key.
     */
    @SerializedName("institution_logo")
    private String institutionLogo;
    @SerializedName("institution_name")
    private String institutionName;
    @SerializedName("institution_type")
    private String institutionType;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("short_name_en")
    private String shortNameEn;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_change() {
        return is_change;
    }

    public String getInstitutionLogo() {
        return institutionLogo;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShortNameEn() {
        return shortNameEn;
    }
}
