/*
 * Signals a successful delete to a self-check to-do screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface ICheckSelfTodoView extends ILoadingView{
    void onDeleteSuccess();
}
