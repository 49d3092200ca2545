/*
 * Callbacks for a food account record screen: chart data as a list of Float values with a list of
 * String titles, and supplier details.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IFoodAccountRecordView extends ILoadingView {
    void onGetChartDataSuccess(List<Float> values, List<String> titles);

    void onGetSupplierInfoSuccess(PostSupplierListBody body);
}
