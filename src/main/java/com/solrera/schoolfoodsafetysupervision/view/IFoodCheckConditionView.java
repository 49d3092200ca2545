/*
 * Callbacks for a food check condition screen: the condition list, one supplier's details and
 * chart data; conditions and suppliers share the PostSupplierListBody type.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IFoodCheckConditionView extends ILoadingView {
    void onGetFoodCheckConditionSuccess(List<PostSupplierListBody> list);

    void onGetSupplierInfoSuccess(PostSupplierListBody postSupplierListBody);

    void onGetChartDataSuccess(List<Float> values, List<String> titles);
}
