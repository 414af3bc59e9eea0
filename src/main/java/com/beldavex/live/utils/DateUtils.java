package com.beldavex.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss", or seconds since 1970) and as the lists
 * show them.
 */
public class DateUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The server's time text as a Date; null when it cannot be read. */
    public static Date parseDate(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        String text = time.trim();
        if (text.matches("\\d{9,11}")) {
            return new Date(Long.parseLong(text) * 1000L);
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    public static boolean isToday(Date date) {
        return daysBefore(date) == 0;
    }

    public static boolean isYesterday(Date date) {
        return daysBefore(date) == 1;
    }

    /** Calendar days from the date to today (0 today, 1 yesterday); -1 for null or a later day. */
    private static int daysBefore(Date date) {
        if (date == null) {
            return -1;
        }
        Calendar day = startOfDay(date);
        Calendar today = startOfDay(new Date());
        int days = 0;
        while (day.before(today) && days < 2) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return day.equals(today) ? days : -1;
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The day, e.g. "2024-03-09"; "" for null. Rows with the same text belong to one day. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** Day of month, then month, e.g. "09/03"; "" for null. */
    public static String formatShortDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM", Locale.getDefault()).format(date);
    }

    /** The server's time text shown as "yyyy-MM-dd HH:mm" in the device's time zone; the text itself when it cannot be read. */
    public static String formatDateLocal(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
