/*
 * Receives the admin unit tree, as a list of GetUnitTreeBody, for a self-check record list screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface ICheckSelfRecordListView extends ILoadingView{
    void onGetAdminUnitTree(List<GetUnitTreeBody> list);
}
