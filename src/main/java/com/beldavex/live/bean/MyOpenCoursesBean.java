/*
 * Groups two record shapes for a teacher's classes: ListCourses is one taught class, and IndexType
 * is one stage a class can be filed under. Gson fills both, and they are read only through
 * getters, with @SerializedName mapping snake_case JSON keys to camelCase fields.
 */
package com.beldavex.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The classes a teacher teaches (list) and the stages they can belong to (index_type).
 */
public class MyOpenCoursesBean {

    public static class ListCourses {
        private String id;
        private String name;
        @SerializedName("name_ch")
        private String nameCh;
        @SerializedName("class_thumb")
        private String classThumb;
        private String avatar;
        /**
         * The ids of the class's stages, as one string holding them all.
         */
        @SerializedName("index_type")
        private String indexType;
        /**
         * How much of the class has been taught; "1" when all of it.
         */
        @SerializedName("open_class")
        private String openClass;
        @SerializedName("teaching_material_title")
        private String teachingMaterialTitle;
        @SerializedName("teaching_material_title_en")
        private String teachingMaterialTitleEn;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNameCh() {
            return nameCh;
        }

        public String getClassThumb() {
            return classThumb;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIndexType() {
            // Returns the raw string as sent, so any splitting into separate ids happens outside
            // this class.
            return indexType;
        }

        public String getOpenClass() {
            return openClass;
        }

        public String getTeachingMaterialTitle() {
            return teachingMaterialTitle;
        }

        public String getTeachingMaterialTitleEn() {
            return teachingMaterialTitleEn;
        }
    }

    /**
     * One stage with a Chinese and an English name; id is its only field matched to a JSON key by
     * name.
     */
    public static class IndexType {
        private String id;
        @SerializedName("name_ch")
        private String nameCh;
        @SerializedName("name_en")
        private String nameEn;

        public String getId() {
            return id;
        }

        public String getNameCh() {
            return nameCh;
        }

        public String getNameEn() {
            return nameEn;
        }
    }
}
