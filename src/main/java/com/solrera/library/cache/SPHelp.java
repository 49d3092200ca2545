/*
 * Reads and writes by dispatching on runtime type: Boolean, Integer, Long and Float use the
 * matching SharedPreferences call, any other value is stored as its toString text, and a null
 * value removes the key. Writes use apply, so they reach disk in the background while later reads
 * in the process already see them. Both files come from AppContext, which must be initialized
 * first.
 */
package com.solrera.library.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrera.library.app.AppContext;

/**
 * Key/value settings in two SharedPreferences files: "app_param" (app settings, tokens, drafts)
 * and "user_param" (the remembered login). The type read follows the default's type.
 */
public class SPHelp {
    private static final String APP = "app_param";
    private static final String USER = "user_param";

    /**
     * The result is an Object that callers cast to the default's type, e.g. getAppParam(k, 0)
     * gives an Integer.
     */
    public static Object getAppParam(String key, Object defValue) {
        return get(APP, key, defValue);
    }

    public static void setAppParam(String key, Object value) {
        put(APP, key, value);
    }

    public static Object getUserParam(String key, Object defValue) {
        return get(USER, key, defValue);
    }

    public static void setUserParam(String key, Object value) {
        put(USER, key, value);
    }

    private static SharedPreferences sp(String name) {
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Object get(String file, String key, Object def) {
        SharedPreferences sp = sp(file);
        try {
            if (def instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Integer) {
                return sp.getInt(key, (Integer) def);
            } else if (def instanceof Long) {
                return sp.getLong(key, (Long) def);
            } else if (def instanceof Float) {
                return sp.getFloat(key, (Float) def);
            }
            // Any other default, a Double included, is read as a string; a null default gives null
            // when the key is absent.
            return sp.getString(key, def == null ? null : def.toString());
        } catch (ClassCastException e) {
            // stored under another type
            return def;
        }
    }

    private static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // e.g. a Double 2.5 is stored as the text 2.5, so reading it back needs a String
            // default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
