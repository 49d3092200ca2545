/*
 * Receives JPush broadcasts and dispatches on the intent action. A custom message is parsed and
 * shown as a local notification, whose tap is routed to NotificationReceiver. An opened JPush
 * notification has its extras parsed and is routed by notifyClick, which either launches the app
 * with the message or opens the linked page. Every other action is only logged. The static counter
 * flag is shared by all messages as the notification id and the PendingIntent request code.
 */
package com.solrera.schoolfoodsafetysupervision.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.SystemUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessage;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessageContainer;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class JGReceiver extends BroadcastReceiver {
    /**
     * Also used as the notification channel id, both when building and when creating the channel.
     */
    private static final String TAG = "JPush";
    /**
     * Same key string as NotificationReceiver.MESSAGE and the "pushMessage" extra that
     * LaunchActivity reads.
     */
    public static final String MESSAGE= "pushMessage";
    /**
     * Incremented once per custom message before use, so the first message gets 2. Each message
     * then gets its own notification and PendingIntent instead of replacing the last. Being
     * static, it persists across receiver instances but starts again at 1 in a new process.
     */
    private static int flag=1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.d(TAG, " 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.d(TAG, " 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            //这里能拿到各种消息与title
            handleDefinedMessage(context, bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.d(TAG, " 接收到推送下来的通知");
            LogUtil.d(TAG, " 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            LogUtil.d(TAG, "通知信息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.d(TAG, " 用户点击打开了通知");
            //打开自定义的Activity
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            PushMessageContainer<PushMessage> pushMessage;
            try {
                // Malformed JSON ends handling quietly, with no launch.
                pushMessage = gson.fromJson(extras, new TypeToken<PushMessageContainer<PushMessage>>() {
                }.getType());
            } catch (Exception e) {
                return;
            }
            // Gson returns null for null or empty input, so a notification with no extras does
            // nothing.
            if (pushMessage == null) return;
            notifyClick(context, pushMessage.info);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.d(TAG, " 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.d(TAG, intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.d(TAG, " Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Turns a custom message's JSON into a notification with the message's title and summary.
     * Unparseable or null JSON is dropped before any notification is built.
     */
    private void handleDefinedMessage(Context context, String token) {
        flag++;
        PushMessage pushMessage;
        try {
            pushMessage = new Gson().fromJson(token, PushMessage.class);
        } catch (Exception e) {
            return;
        }

        if (pushMessage == null) return;

        // The tap is delivered as a broadcast to NotificationReceiver, carrying the parsed message
        // under its MESSAGE key.
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtras(NotificationReceiver.buildBundle(pushMessage));

        // The request code flag keeps each message's PendingIntent distinct. FLAG_UPDATE_CURRENT
        // replaces the extras if a code is ever reused.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, flag,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Channel id TAG must match the channel created below for the notification to show on API
        // 26 and later.
        NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(context, TAG)
                .setTicker(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContentTitle(pushMessage.title)
                .setContentText(pushMessage.summary)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating an existing channel again leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(TAG, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(flag, mbuilder.build());
    }

    /**
     * Routes a tapped JPush notification. When SystemUtils.isExitMainActivity returns false, the
     * app is launched through its launch intent with the message in the extras. Otherwise the
     * share web page opens only if the message has a non-empty jumpLink.
     */
    public void notifyClick(Context context, PushMessage pushMessage) {
        if (!SystemUtils.isExitMainActivity(context, MainActivity.class)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.solrera.schoolfoodsafetysupervision");
            // NEW_TASK is required to start an activity from a receiver's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MESSAGE, pushMessage);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // An empty or null link leaves the app as it is.
            if (!TextUtils.isEmpty(pushMessage.jumpLink)) {
                LaunchUtil.launchShareWeb(context, new InfoBean(pushMessage.summary, pushMessage.title, pushMessage.jumpLink, pushMessage.imgUrl));
            }
        }

    }
}
