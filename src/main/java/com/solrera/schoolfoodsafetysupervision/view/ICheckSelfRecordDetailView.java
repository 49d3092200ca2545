/*
 * Callbacks for a self-check record detail screen: the loaded detail body, submit success and
 * delete success, each reported separately.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface ICheckSelfRecordDetailView extends ILoadingView {
    void onSubmitSuccess();

    void deleteSuccess();

    void onSuccess(GetCheckSelfDetailBody getCheckSelfDetailBody);

}
