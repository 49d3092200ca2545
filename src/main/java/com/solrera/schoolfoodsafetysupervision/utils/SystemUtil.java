package com.solrera.schoolfoodsafetysupervision.utils;

import android.os.Build;

public class SystemUtil {

    /**
     * Brand and model, e.g. "HUAWEI ELE-AL00".
     */
    public static String getDeviceBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
