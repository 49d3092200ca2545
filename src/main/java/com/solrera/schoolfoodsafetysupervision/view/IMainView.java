/*
 * Signals that today's data has loaded, without passing the data itself.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IMainView extends ILoadingView {
    void getTodaySuccess();
}
