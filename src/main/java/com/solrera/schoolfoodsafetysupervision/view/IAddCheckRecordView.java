/*
 * Success callback for a check-record add screen, alongside the inherited loading callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IAddCheckRecordView extends ILoadingView{
    void onSuccess();
}
