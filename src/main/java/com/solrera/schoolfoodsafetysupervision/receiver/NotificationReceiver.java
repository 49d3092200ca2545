/*
 * Handles a tap on a local notification built by JGReceiver. The receiver reads the PushMessage
 * from the broadcast's extras. If SystemUtils.isExitMainActivity reports false, it launches the
 * app with the message. Otherwise it opens InfoShareWebActivity for the message's link, but only
 * when that link is non-empty.
 */
package com.solrera.schoolfoodsafetysupervision.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrera.library.util.SystemUtils;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessage;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.InfoShareWebActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.WebConfig;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Must equal the key JGReceiver's bundle and LaunchActivity's extra use, which is
     * "pushMessage".
     */
    public static final String MESSAGE = "pushMessage";
    /**
     * Overwritten on every broadcast and read only within the same onReceive.
     */
    private PushMessage pushMessage;

    /**
     * Used by JGReceiver to attach the message to the notification's tap intent.
     */
    public static Bundle buildBundle(PushMessage pushMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MESSAGE, pushMessage);
        return bundle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pushMessage = (PushMessage) intent.getExtras().getSerializable(MESSAGE);
        if (!SystemUtils.isExitMainActivity(context,MainActivity.class)){
            PackageManager packageManager = context.getPackageManager();
            Intent intent1 = packageManager.getLaunchIntentForPackage("com.solrera.schoolfoodsafetysupervision");
            // NEW_TASK is needed because the activity is started from a receiver context.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MESSAGE, pushMessage);
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        }else {
            if (!TextUtils.isEmpty(pushMessage.jumpLink)) {
                // The link goes into both the web config and the share info. The activity is
                // started with NEW_TASK for the same reason as above.
                LaunchUtil.launchPushActivity(context, InfoShareWebActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK, InfoShareWebActivity.buildBundle(new WebConfig(pushMessage.getJumpLink(), "", true), new InfoBean(pushMessage.summary, pushMessage.title, pushMessage.getJumpLink(), pushMessage.imgUrl)));
            }
        }
    }
}
