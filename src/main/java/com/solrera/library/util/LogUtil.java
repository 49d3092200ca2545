/*
 * Thin wrapper over android.util.Log with a fixed tag; String.valueOf turns a null message into
 * the text "null".
 */
package com.solrera.library.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "solrera";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs which screen opened, e.g. "(MainActivity.java:1)". */
    public static void dLocation(Class<?> cls) {
        // Prints the simple name as a "(Name.java:1)" reference followed by the full class name.
        Log.d(TAG, "(" + cls.getSimpleName() + ".java:1) " + cls.getName());
    }
}
