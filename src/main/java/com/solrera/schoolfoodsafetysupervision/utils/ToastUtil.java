/*
 * Both overloads end in showToast(String), which routes the toast to the main thread before
 * showing it.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrera.library.app.AppContext;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtil {

    public static void showToast(final String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) return;
        Runnable show = () -> Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        // Toast needs a looper thread, so calls from a worker thread are posted to the main looper
        // instead of run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showToast(int resId) {
        showToast(AppContext.getString(resId));
    }
}
