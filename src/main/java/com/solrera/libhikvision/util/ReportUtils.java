/*
 * Looks up the crash report class by name at run time, so the library works with or without it in
 * the app. upload always writes the text to the log, then, if the class loads, wraps the text in
 * an Exception and passes it to its static postCatchedException.
 */
package com.solrera.libhikvision.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reports logs through Bugly's CrashReport when the app carries it; otherwise they are only logged.
 */
public class ReportUtils {
    private static final String CRASH_REPORT = "com.tencent.bugly.crashreport.CrashReport";

    public static boolean hasBugly() {
        try {
            // Catching Throwable also covers linkage errors, not just a missing class.
            Class.forName(CRASH_REPORT);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void upload(String log) {
        Log.w("ReportUtils", log);
        if (!hasBugly()) return;
        try {
            Method post = Class.forName(CRASH_REPORT).getMethod("postCatchedException", Throwable.class);
            // Invoked with a null receiver, as for a static method.
            post.invoke(null, new Exception(log));
        } catch (Throwable e) {
            Log.w("ReportUtils", "上报失败", e);
        }
    }
}
