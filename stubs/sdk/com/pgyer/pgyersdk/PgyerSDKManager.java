// Stand-in for the Pgyer SDK (not served here): there is no distribution host, so the installed build is always the newest; reports go to the log.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

public class PgyerSDKManager {
    /** Answers, on the main thread, with the installed version and no newer one. */
    public static void checkSoftwareUpdate(Activity activity, CheckoutVersionCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                callBack.onSuccess(new CheckSoftModel(info.versionName, String.valueOf(info.versionCode), "", false));
            } catch (Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    public static void reportException(Exception e) {
        Log.e("PgyerSDKManager", "reportException", e);
    }
}
