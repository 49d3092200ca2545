/*
 * Reports an open or close outcome to the screen as a message string.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IAirDisinfectView extends ILoadingView {
    void onOpenOrCloseSuccess(String msg);
}
