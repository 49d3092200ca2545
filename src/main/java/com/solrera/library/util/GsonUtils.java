/*
 * Wraps one shared Gson instance; fromJson logs any exception and returns null instead of
 * throwing, so callers must check the result for null.
 */
package com.solrera.library.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** null for empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e("fromJson: " + e);
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
