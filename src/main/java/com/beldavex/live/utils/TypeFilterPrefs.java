/*
 * Persists the chosen filter for three categories, course, group and level, through PrefsUtils as
 * string values. Each category keeps a selected position plus an English and a Chinese label. Two
 * independent key sets, HotKeys and CourseKeys, let the same choice differ between the two. Every
 * getter supplies a default when nothing is stored: "0" for positions and a string resource for
 * labels. A value is read back only by the getter that uses the same key constant as its setter.
 */
package com.beldavex.live.utils;

import android.text.TextUtils;

import com.beldavex.live.R;

public class TypeFilterPrefs {
    /**
     * Preference key whose stored value is checked by hasAllType; this class never writes it.
     */
    public static final String ALL_TYPE = "all_type";

    public static boolean hasAllType() {
        // True only when a non-empty value is stored under ALL_TYPE; a missing key and an empty
        // string both give false.
        return !TextUtils.isEmpty(PrefsUtils.get(ALL_TYPE));
    }

    /**
     * These strings are the stored preference keys, so renaming one orphans values already saved
     * under the old name. The _hot suffix keeps them apart from CourseKeys, which reuses the same
     * constant names.
     */
    public interface HotKeys {
        String COURSE_TYPE_POSITION = "course_type_position_hot";
        String COURSE_TYPE_CURR_EN = "course_type_curr_en_hot";
        String COURSE_TYPE_CURR_CN = "course_type_curr_cn_hot";

        String GROUP_TYPE_POSITION = "group_type_position_hot";
        String GROUP_TYPE_CURR_EN = "group_type_curr_en_hot";
        String GROUP_TYPE_CURR_CN = "group_type_curr_cn_hot";

        String LEVEL_TYPE_POSITION = "level_type_position_hot";
        String LEVEL_TYPE_CURR_EN = "level_type_curr_en_hot";
        String LEVEL_TYPE_CURR_CN = "level_type_curr_cn_hot";
    }

    /**
     * Positions are stored as strings; callers convert to and from numbers.
     */
    public static void setCourseTypePositionHot(String value) {
        PrefsUtils.put(HotKeys.COURSE_TYPE_POSITION, value);
    }

    public static String getCourseTypePositionHot() {
        // Defaults to "0", the first entry, when nothing has been stored.
        return PrefsUtils.get(HotKeys.COURSE_TYPE_POSITION, "0");
    }

    public static void setGroupTypePositionHot(String value) {
        PrefsUtils.put(HotKeys.GROUP_TYPE_POSITION, value);
    }

    public static String getGroupTypePositionHot() {
        return PrefsUtils.get(HotKeys.GROUP_TYPE_POSITION, "0");
    }

    public static void setLevelTypePositionHot(String value) {
        PrefsUtils.put(HotKeys.LEVEL_TYPE_POSITION, value);
    }

    public static String getLevelTypePositionHot() {
        return PrefsUtils.get(HotKeys.LEVEL_TYPE_POSITION, "0");
    }

    public static void setCourseTypeCurrEnHot(String value) {
        PrefsUtils.put(HotKeys.COURSE_TYPE_CURR_EN, value);
    }

    public static String getCourseTypeCurrEnHot() {
        // The default label is read from resources on every call, so it follows the current locale
        // until a value is saved; after that the stored text is returned as is.
        return PrefsUtils.get(HotKeys.COURSE_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_course_en));
    }

    /**
     * The Chinese and English label setters are independent; storing one does not update the
     * other, so callers keep both in step.
     */
    public static void setGroupTypeCurrCnHot(String value) {
        PrefsUtils.put(HotKeys.GROUP_TYPE_CURR_CN, value);
    }

    public static String getGroupTypeCurrCnHot() {
        return PrefsUtils.get(HotKeys.GROUP_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_group_cn));
    }

    public static void setLevelTypeCurrCnHot(String value) {
        PrefsUtils.put(HotKeys.LEVEL_TYPE_CURR_CN, value);
    }

    public static String getLevelTypeCurrCnHot() {
        return PrefsUtils.get(HotKeys.LEVEL_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_level_cn));
    }

    public static void setCourseTypeCurrCnHot(String value) {
        PrefsUtils.put(HotKeys.COURSE_TYPE_CURR_CN, value);
    }

    public static String getCourseTypeCurrCnHot() {
        return PrefsUtils.get(HotKeys.COURSE_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_course_cn));
    }

    public static void setGroupTypeCurrEnHot(String value) {
        PrefsUtils.put(HotKeys.GROUP_TYPE_CURR_EN, value);
    }

    public static String getGroupTypeCurrEnHot() {
        return PrefsUtils.get(HotKeys.GROUP_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_group_en));
    }

    public static void setLevelTypeCurrEnHot(String value) {
        PrefsUtils.put(HotKeys.LEVEL_TYPE_CURR_EN, value);
    }

    public static String getLevelTypeCurrEnHot() {
        return PrefsUtils.get(HotKeys.LEVEL_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_level_en));
    }

    /**
     * Same layout as HotKeys with a _course suffix, giving this set its own stored values.
     */
    public interface CourseKeys {
        String COURSE_TYPE_POSITION = "course_type_position_course";
        String COURSE_TYPE_CURR_EN = "course_type_curr_en_course";
        String COURSE_TYPE_CURR_CN = "course_type_curr_cn_course";

        String GROUP_TYPE_POSITION = "group_type_position_course";
        String GROUP_TYPE_CURR_EN = "group_type_curr_en_course";
        String GROUP_TYPE_CURR_CN = "group_type_curr_cn_course";

        String LEVEL_TYPE_POSITION = "level_type_position_course";
        String LEVEL_TYPE_CURR_EN = "level_type_curr_en_course";
        String LEVEL_TYPE_CURR_CN = "level_type_curr_cn_course";
    }


    /**
     * Writes to the CourseKeys set only; the matching Hot value is left unchanged.
     */
    public static void setCourseTypePositionCourse(String value) {
        PrefsUtils.put(CourseKeys.COURSE_TYPE_POSITION, value);
    }

    public static String getCourseTypePositionCourse() {
        return PrefsUtils.get(CourseKeys.COURSE_TYPE_POSITION, "0");
    }

    public static void setGroupTypePositionCourse(String value) {
        PrefsUtils.put(CourseKeys.GROUP_TYPE_POSITION, value);
    }

    public static String getGroupTypePositionCourse() {
        return PrefsUtils.get(CourseKeys.GROUP_TYPE_POSITION, "0");
    }

    public static void setLevelTypePositionCourse(String value) {
        PrefsUtils.put(CourseKeys.LEVEL_TYPE_POSITION, value);
    }

    public static String getLevelTypePositionCourse() {
        return PrefsUtils.get(CourseKeys.LEVEL_TYPE_POSITION, "0");
    }

    public static void setCourseTypeCurrEnCourse(String value) {
        PrefsUtils.put(CourseKeys.COURSE_TYPE_CURR_EN, value);
    }

    public static String getCourseTypeCurrEnCourse() {
        // Uses the same resource defaults as the Hot getter, so both sets start out with the same
        // label.
        return PrefsUtils.get(CourseKeys.COURSE_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_course_en));
    }

    public static void setGroupTypeCurrCnCourse(String value) {
        PrefsUtils.put(CourseKeys.GROUP_TYPE_CURR_CN, value);
    }

    public static String getGroupTypeCurrCnCourse() {
        return PrefsUtils.get(CourseKeys.GROUP_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_group_cn));
    }

    public static void setLevelTypeCurrCnCourse(String value) {
        PrefsUtils.put(CourseKeys.LEVEL_TYPE_CURR_CN, value);
    }

    public static String getLevelTypeCurrCnCourse() {
        return PrefsUtils.get(CourseKeys.LEVEL_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_level_cn));
    }

    public static void setCourseTypeCurrCnCourse(String value) {
        PrefsUtils.put(CourseKeys.COURSE_TYPE_CURR_CN, value);
    }

    public static String getCourseTypeCurrCnCourse() {
        return PrefsUtils.get(CourseKeys.COURSE_TYPE_CURR_CN, UiUtils.getStringById(R.string.type_course_cn));
    }

    public static void setGroupTypeCurrEnCourse(String value) {
        PrefsUtils.put(CourseKeys.GROUP_TYPE_CURR_EN, value);
    }

    public static String getGroupTypeCurrEnCourse() {
        return PrefsUtils.get(CourseKeys.GROUP_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_group_en));
    }

    public static void setLevelTypeCurrEnCourse(String value) {
        PrefsUtils.put(CourseKeys.LEVEL_TYPE_CURR_EN, value);
    }

    public static String getLevelTypeCurrEnCourse() {
        return PrefsUtils.get(CourseKeys.LEVEL_TYPE_CURR_EN, UiUtils.getStringById(R.string.type_level_en));
    }
}
