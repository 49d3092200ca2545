package com.solrera.library.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

public class SystemUtils {

    /** Whether an activity of the given class is the root or the top of one of the app's tasks. */
    public static boolean isExitMainActivity(Context context, Class<?> activity) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (is(info.baseActivity, activity) || is(info.topActivity, activity)) {
                return true;
            }
        }
        return false;
    }

    private static boolean is(ComponentName name, Class<?> cls) {
        return name != null && cls.getName().equals(name.getClassName());
    }
}
