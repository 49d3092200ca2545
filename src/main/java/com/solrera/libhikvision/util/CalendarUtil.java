/*
 * Calendar helpers for the playback time range: an ISO 8601 text of a Calendar in its own zone,
 * and the last millisecond of a day.
 */
package com.solrera.libhikvision.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
    /** ISO 8601 with milliseconds and zone, e.g. 2024-05-06T08:30:00.000+08:00 (Hik playback times). */
    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        // The offset printed follows the calendar's own zone, not the device default.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** 23:59:59.999 of the day of ms, local time. */
    public static long getCurDayEndTime(long ms) {
        // Works in the device's default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
