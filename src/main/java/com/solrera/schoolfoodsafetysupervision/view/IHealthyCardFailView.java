/*
 * Delivers morning check results as a list of GetHealthyCardBody, alongside the inherited loading
 * callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetHealthyCardBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

/*
 *
 * 健康晨检不通过的界面
 * */
public interface IHealthyCardFailView extends ILoadingView {
    void getMorningCheckListSuccess(List<GetHealthyCardBody> healthyCardBodys);
}
