/*
 * Single callback signalling that a light setting change succeeded.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IChangeLightSettingView extends ILoadingView{
    void onChangeLightSuccess();
}
