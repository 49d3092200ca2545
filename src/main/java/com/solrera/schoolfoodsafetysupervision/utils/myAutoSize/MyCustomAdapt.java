/*
 * Extends AutoSize's CancelAdapt interface, adding a boolean isBaseOnWidth and a float getSizeInMM
 * getter.
 */
package com.solrera.schoolfoodsafetysupervision.utils.myAutoSize;

import me.jessyan.autosize.internal.CancelAdapt;

public interface MyCustomAdapt extends CancelAdapt {

    boolean isBaseOnWidth();

    float getSizeInMM();
}
