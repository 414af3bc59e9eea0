/*
 * Checks DateUtils' day helpers against server-style time strings. Today and yesterday are judged
 * from strings built off the current clock. Fixed strings pin down the parsed and formatted forms,
 * the epoch-seconds form and what happens with unreadable input.
 */
package com.beldavex.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The message list groups rows by day and labels today and yesterday. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    /**
     * Formats a moment as yyyy-MM-dd HH:mm:ss in the default locale and time zone, giving
     * parseDate the same text form as the fixed strings in the second test.
     */
    private static String serverTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    @Test
    public void todayAndYesterdayFollowTheCalendarDay() {
        long now = System.currentTimeMillis();
        Date today = DateUtils.parseDate(serverTime(now));
        // Subtracting 86,400,000 ms steps back one day. Three days back must count as neither
        // today nor yesterday.
        Date yesterday = DateUtils.parseDate(serverTime(now - 24L * 3600 * 1000));
        Date older = DateUtils.parseDate(serverTime(now - 3L * 24 * 3600 * 1000));
        assertTrue(DateUtils.isToday(today));
        assertFalse(DateUtils.isYesterday(today));
        assertTrue(DateUtils.isYesterday(yesterday));
        assertFalse(DateUtils.isToday(yesterday));
        assertFalse(DateUtils.isToday(older));
        assertFalse(DateUtils.isYesterday(older));
        // A null date must give false rather than throw.
        assertFalse(DateUtils.isToday(null));
    }

    @Test
    public void serverTimesAreReadAndShownPerDay() {
        Date date = DateUtils.parseDate("2024-03-09 18:30:00");
        assertEquals("2024-03-09", DateUtils.formatDate(date));
        assertEquals("09/03", DateUtils.formatShortDate(date));
        assertEquals("2024-03-09 18:30", DateUtils.formatDateLocal("2024-03-09 18:30:00"));
        // A bare number is read as seconds since the epoch: 1700000000 times 1000 gives the
        // milliseconds Date expects, and both sides must format to the same day.
        assertEquals(DateUtils.formatDate(new Date(1700000000L * 1000)), DateUtils.formatDate(DateUtils.parseDate("1700000000")));
        assertNull(DateUtils.parseDate("not a date"));
        // Text that parseDate cannot read is returned by formatDateLocal unchanged instead of
        // failing.
        assertEquals("not a date", DateUtils.formatDateLocal("not a date"));
    }
}
