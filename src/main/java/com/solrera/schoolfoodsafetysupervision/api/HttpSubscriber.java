package com.solrera.schoolfoodsafetysupervision.api;

import android.text.TextUtils;

import com.solrera.library.listview.loading.ProgressDialog;
import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

/**
 * A subscriber base that shows a loading dialog on the current activity before a request. It
 * dismisses the dialog when the request completes. On error it shows the error message as a toast,
 * or a generic one, and dismisses the dialog; subclasses supply the data handling.
 */
public abstract class HttpSubscriber<T> extends CSubscriber<T> {

    private ProgressDialog progressDialog;

    @Override
    public void onPrepare() {
        // The dialog is created once per subscriber, on whichever activity is current at that
        // moment, and later calls reuse it, showing it only when it is hidden.
        if (progressDialog == null ) {
            progressDialog = ProgressDialog.show(ActivityManager.getActivityManager().currentActivity(), ConfigUtils.getString("load_loading"), false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        // The parent's completion handling runs before the dialog is dismissed.
        super.onCompleted();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(ErrorThrowable et) {
        // A null or empty message falls back to the generic unknow_error string resource.
        if (TextUtils.isEmpty(et.msg)) {
            ToastUtil.showToast(R.string.unknow_error);
        } else {
            ToastUtil.showToast(et.msg);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
