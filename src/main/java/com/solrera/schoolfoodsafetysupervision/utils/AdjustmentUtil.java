package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.cache.SPHelp;

/**
 * Keeps the oil detector's last calibration reply ("$S..." frame); "" clears it.
 */
public class AdjustmentUtil {
    public static final String KEY_ADJUSTMENT = "KEY_OIL_ADJUSTMENT";

    public static void cacheAdjustment(String response) {
        SPHelp.setAppParam(KEY_ADJUSTMENT, response == null ? "" : response);
    }
}
