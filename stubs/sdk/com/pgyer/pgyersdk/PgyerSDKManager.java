// Stand-in for the Pgyer SDK (not served here): the update check asks the distribution address in the setting
// pgyer.url (a system property) for the newest published build; with no address set, the installed build is the newest.
// Reports go to the log.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class PgyerSDKManager {
    /**
     * Answers on the main thread with the newest build ({"data":{buildVersion, buildVersionNo, downloadURL}} at
     * pgyer.url), newer when its build number is above the installed versionCode.
     */
    public static void checkSoftwareUpdate(Activity activity, CheckoutVersionCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                String url = System.getProperty("pgyer.url");
                CheckSoftModel model = new CheckSoftModel(info.versionName, String.valueOf(info.versionCode), "", false);
                if (url != null) {
                    try (InputStream in = new URL(url).openStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                        JSONObject build = new JSONObject(text.next()).getJSONObject("data");
                        String number = build.getString("buildVersionNo");
                        model = new CheckSoftModel(build.getString("buildVersion"), number, build.getString("downloadURL"),
                                Integer.parseInt(number) > info.versionCode);
                    }
                }
                CheckSoftModel answer = model;
                main.post(() -> callBack.onSuccess(answer));
            } catch (Exception e) {
                main.post(() -> callBack.onFail(e.getMessage()));
            }
        }).start();
    }

    public static void reportException(Exception e) {
        Log.e("PgyerSDKManager", "reportException", e);
    }
}
