/*
 * Delivers map units as a list of GetMapUnitListBody to a map unit screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IMapUnitFragment extends ILoadingView {
    void onSuccess(List<GetMapUnitListBody> list);
}
