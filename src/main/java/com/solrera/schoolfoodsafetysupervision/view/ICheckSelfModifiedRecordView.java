/*
 * Receives the admin unit tree as a list of GetUnitTreeBody nodes for a self-check modified-record
 * screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface ICheckSelfModifiedRecordView extends ILoadingView{
    void onGetAdminUnitTree(List<GetUnitTreeBody> list);
}
