/*
 * Starts screens from anywhere in the app. The fragment launchers pass fgName to ContentFgActivity
 * or ContentFgTitleActivity.createIntent and start that intent from ActivityManager's current
 * activity. The launchActivity overloads fill in defaults and all end in the four-argument form.
 * The web launchers put a WebConfig into a bundle for the web activities.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.base.BaseActivity;
import com.solrera.schoolfoodsafetysupervision.base.ContentFgActivity;
import com.solrera.schoolfoodsafetysupervision.base.ContentFgTitleActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.InfoShareWebActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.WebActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.WebConfig;

public class LaunchUtil {

    /**
     * Needs ActivityManager to have a current activity. It is fetched twice: once to build the
     * intent and once to start it.
     */
    public static void launchTitleFragment(String fgName) {
        Intent intent = ContentFgTitleActivity.createIntent(ActivityManager.getActivityManager().currentActivity(), fgName);
        ActivityManager.getActivityManager().currentActivity().startActivity(intent);
    }

    public static void launchTitleFragment(String fgName, String title) {
        Intent intent = ContentFgTitleActivity.createIntent(ActivityManager.getActivityManager().currentActivity(), fgName, title, null);
        ActivityManager.getActivityManager().currentActivity().startActivity(intent);
    }

    public static void launchFragment(String fgName) {
        Intent intent = ContentFgActivity.createIntent(ActivityManager.getActivityManager().currentActivity(), fgName);
        ActivityManager.getActivityManager().currentActivity().startActivity(intent);
    }

    public static void launchFragment(String fgName, Bundle bundle) {
        Intent intent = ContentFgActivity.createIntent(ActivityManager.getActivityManager().currentActivity(), fgName, bundle);
        ActivityManager.getActivityManager().currentActivity().startActivity(intent);
    }

    /**
     * With no context given, the current activity from ActivityManager is used.
     */
    public static boolean launchActivity(Class<? extends BaseActivity> classT) {
        return launchActivity(ActivityManager.getActivityManager().currentActivity(), classT, null);
    }

    public static boolean launchActivity(Context context, Class<? extends BaseActivity> classT) {
        return launchActivity(context, classT, null);
    }

    public static boolean launchActivity(Context context, Class<? extends BaseActivity> classT, Bundle bundle) {
        return launchActivity(context, classT, bundle, 0);
    }

    /**
     * A requestCode of 0 means no result is wanted: the intent starts with
     * setFlags(FLAG_ACTIVITY_NEW_TASK), which replaces any flags already set. A nonzero code casts
     * context to BaseActivity, so a context of any other type throws ClassCastException. The
     * method returns true in every case that does not throw.
     */
    public static boolean launchActivity(Context context, Class<? extends BaseActivity> classT, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, classT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode != 0) {
            ((BaseActivity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }

    /**
     * A flag of -1 means no extra flag. Any other value is OR-ed into the intent's flags. Unlike
     * launchActivity, this adds no NEW_TASK flag on its own.
     */
    public static boolean launchPushActivity(Context context, Class classT, int flag, Bundle extras) {
        Intent intent = new Intent(context, classT);
        if (flag != -1) {
            intent.addFlags(flag);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens WebActivity with a WebConfig built from the title and url. There is no request code,
     * so the launch takes the NEW_TASK path.
     */
    public static boolean launchDefaultWeb(Context context, String title, String url) {
        return launchActivity(context, WebActivity.class, WebActivity.buildBundle(new WebConfig(title, url, true)));
    }

    /**
     * A jumpLink that contains no "http" is treated as a relative path and gets a fixed host
     * prefix. That write goes back into bean.jumpLink, so the caller's bean is changed. The bean
     * is then put in the bundle too.
     */
    public static boolean launchShareWeb(Context context, InfoBean bean) {
        if (!bean.jumpLink.contains("http")){
            // 如果没有http说明Api返回地址不完整
            bean.jumpLink = "http://portal.example:9089" + bean.jumpLink;
        }
        return launchActivity(context, InfoShareWebActivity.class, InfoShareWebActivity.buildBundle(new WebConfig(bean.jumpLink,"", true), bean));
    }
}
