/*
 * Extends the AutoSize library's default adapt strategy; its applyAdapt override only delegates to
 * the parent, so adaptation behaves exactly as the default.
 */
package com.solrera.schoolfoodsafetysupervision.utils.myAutoSize;

import android.app.Activity;

import me.jessyan.autosize.DefaultAutoAdaptStrategy;

public class MyAutoAdaptStrategy extends DefaultAutoAdaptStrategy {

    @Override
    public void applyAdapt(Object target, Activity activity) {
        super.applyAdapt(target, activity);
    }
}
