/*
 * An HttpSubscriber for String results that shows each successful result as a toast through
 * ToastUtil.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

public class ToastSubscriber extends HttpSubscriber<String> {

    @Override
    public void onSuccess(String s) {
        ToastUtil.showToast(s);
    }
}
