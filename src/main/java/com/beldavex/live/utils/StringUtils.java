package com.beldavex.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import chat.ChatEvent;

public class StringUtils {
    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" and text made only of white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** The value as an int; 0 when it is null or not a whole number. */
    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    /** The value as an int; defValue when it is null or not a whole number. */
    public static int toInt(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The error code the chat server put on the event, 0 when none. */
    public static int getCode(ChatEvent event) {
        return toInt(event.getErrorCode());
    }

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
