package com.solrera.library.util;

import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-based date helpers ("yyyy-MM-dd" unless stated).
 */
public class DateUtils {
    private static final String YMD = "yyyy-MM-dd";

    public static String dateFromString(Date date) {
        return new SimpleDateFormat(YMD, Locale.getDefault()).format(date);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null otherwise. */
    public static Date strToDate(String text) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", YMD}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
            f.setLenient(false);
            Date d = TimeUtils.parse(text, f);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    public static String timeStampToYYDDMM(Long ms) {
        return ms == null ? "" : new SimpleDateFormat(YMD, Locale.getDefault()).format(new Date(ms));
    }

    public static String timeStampToYYDDMMHHmm(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    public static String formateLocalTimeYMDOnly(Long ms) {
        return timeStampToYYDDMM(ms);
    }

    /** The given day at 00:00, or today when the text does not parse. */
    public static Calendar calendarFromString(String ymd) {
        Calendar c = Calendar.getInstance();
        Date d = strToDate(ymd);
        if (d != null) {
            c.setTime(d);
        }
        return c;
    }

    /** Today minus the given days, e.g. getDateBefore(0, f) is today. */
    public static String getDateBefore(long days, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, (int) -days);
        return TimeUtils.date2String(c.getTime(), format);
    }

    /** The default range: the last 30 days up to today. */
    public static Pair<String, String> getDefaultDateArea(SimpleDateFormat format) {
        return new Pair<>(getDateBefore(30, format), getDateBefore(0, format));
    }
}
