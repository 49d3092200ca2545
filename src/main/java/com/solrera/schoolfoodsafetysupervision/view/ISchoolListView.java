/*
 * Callback contract on ILoadingView for a school list, receiving the admin unit tree, information
 * types and the admin risk totals.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalAdminBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface ISchoolListView extends ILoadingView {

    void onGetAdminUnitTree(List<GetUnitTreeBody> treeBodies);

    void onGetInformationTypeSuccess(List<InfoType> infoTypeList);

    void onGetMainDataSuccess(GetRiskTotalAdminBody mRiskTotal);

    /**
     * Gets only the number of risks, not the risk items.
     */
    void onGetRiskListSuccess(int size);
    
}
