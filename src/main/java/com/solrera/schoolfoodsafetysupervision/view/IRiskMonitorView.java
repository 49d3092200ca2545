/*
 * Callback contract on ILoadingView for risk monitoring. It delivers monitoring data as a
 * RiskMonitorInfo, the risk warning list and the list of information types.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.RiskMonitorInfo;

import java.util.List;

public abstract interface IRiskMonitorView
        extends ILoadingView
{
    public abstract void getMonitoringDataSuccess(RiskMonitorInfo info);
    
    /**
     * The whole warning list arrives as one PostRiskWarningListBody, not as a java List.
     */
    public abstract void getRiskListSuccess(PostRiskWarningListBody body);
    
    public abstract void onGetInfoMationTypeSuccess(List<InfoType> list);
}
