/*
 * Reads this app's version name and code from the package manager, returning "" or 0 when the
 * package info cannot be read.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrera.library.app.AppContext;

public class VersionUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getInfo(Context context) {
        // A null context falls back to the application context from AppContext.
        if (context == null) context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
