/*
 * Callbacks for adding a check task: it receives a unit tree to choose from and reports submit
 * success.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IAddCheckTaskView extends ILoadingView{
    void getUnitMiniUnitTree(GetUnitTreeBody body);

    void onSubmitSuccess();
}
