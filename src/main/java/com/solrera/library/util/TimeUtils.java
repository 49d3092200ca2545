/*
 * Converts between millisecond timestamps, Date and text. The text-timestamp methods go through
 * format, which builds a fresh SimpleDateFormat per call; the long and Date methods and parse use
 * a caller's or shared format and lock on that instance while using it, because SimpleDateFormat
 * keeps mutable state. Parsing gives null, or -1 for the millisecond variants, on empty or
 * unparsable text.
 */
package com.solrera.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The "str*" methods take a millisecond timestamp as text; text that is not a
 * number is returned unchanged ("" for null).
 */
public class TimeUtils {
    /** Default pattern: milliseconds2String, string2Date and string2Milliseconds share it. */
    private static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Shared across threads through the synchronized blocks below; the pattern has no time part,
     * so parsing yields midnight in the default time zone.
     */
    public static final SimpleDateFormat DEFAULT_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String strToYYYY_MM_DD(String ms) {
        return format(ms, "yyyy-MM-dd");
    }

    public static String strToYYYY_TO_SS(String ms) {
        return format(ms, "yyyy-MM-dd HH:mm:ss");
    }

    public static String strToYYYY_MM_DD_hm(String ms) {
        return format(ms, "yyyy-MM-dd HH:mm");
    }

    public static String strToYYYY_NextLine_SS(String ms) {
        return format(ms, "yyyy-MM-dd\nHH:mm:ss");
    }

    public static String longToYYYY_TO_SS(long ms) {
        // A fresh format per call means no waiting on the lock of the shared DEFAULT_SDF; the
        // output pattern is the same.
        return milliseconds2String(ms, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String milliseconds2String(long ms) {
        return milliseconds2String(ms, DEFAULT_SDF);
    }

    /** Some beans carry the timestamp as text. */
    public static String milliseconds2String(String ms) {
        return format(ms, "yyyy-MM-dd HH:mm:ss");
    }

    public static String milliseconds2String(long ms, SimpleDateFormat format) {
        // Locks on the format itself, so every caller sharing one instance takes turns on the same
        // monitor.
        synchronized (format) {
            return format.format(new Date(ms));
        }
    }

    public static Date milliseconds2Date(long ms) {
        return new Date(ms);
    }

    /** null when the text does not parse. */
    public static Date string2Date(String time) {
        return parse(time, DEFAULT_SDF);
    }

    public static Date string2DateYMD(String time) {
        return parse(time, DEFAULT_YMD);
    }

    /** -1 when the text does not parse. */
    public static long string2Milliseconds(String time) {
        Date d = string2Date(time);
        return d == null ? -1 : d.getTime();
    }

    public static long string2MillisecondsYMD(String time) {
        Date d = string2DateYMD(time);
        return d == null ? -1 : d.getTime();
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }

    public static Date getCurTimeDate() {
        return new Date();
    }

    public static String getCurTimeString() {
        return milliseconds2String(System.currentTimeMillis());
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return milliseconds2String(System.currentTimeMillis(), format);
    }

    public static String getCurTimeStringYMD() {
        return getCurTimeString(DEFAULT_YMD);
    }

    private static String format(String ms, String pattern) {
        // TextUtils.isEmpty covers both null and "", so both give "".
        if (TextUtils.isEmpty(ms)) {
            return "";
        }
        try {
            // Only NumberFormatException is caught: "1700000000000" is formatted as a date, while
            // "abc" or "12.5" is returned as given; surrounding spaces are trimmed first.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(ms.trim())));
        } catch (NumberFormatException e) {
            return ms;
        }
    }

    static Date parse(String time, SimpleDateFormat format) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            synchronized (format) {
                // DateFormat.parse only needs a leading match, so the date-only format also
                // accepts text with a time after the date and drops the time.
                return format.parse(time.trim());
            }
        } catch (ParseException e) {
            return null;
        }
    }
}
