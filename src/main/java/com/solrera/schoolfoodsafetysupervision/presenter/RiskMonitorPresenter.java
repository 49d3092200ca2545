/*
 * Presenter for a risk-monitoring screen. Each public method starts one request through Http or
 * DataManager, registers the subscription with addSubscribe, and passes the result to a matching
 * IRiskMonitorView callback. No state is kept between calls, so the methods can run in any order.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.DataManager;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.BaseRequestBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.view.IRiskMonitorView;

/**
 *@des 风险
*/
public class RiskMonitorPresenter extends BasePresenter<IRiskMonitorView> {

    public RiskMonitorPresenter(Activity context) {
        super(context);
    }

    public void getRiskMessageList() {
        addSubscribe(Http.RiskService.postRiskWariningByUnit(1,10,new BaseRequestBean())
                .subscribe(getSubscriber(body -> {
                    // The request sends 1 and 10 with an empty BaseRequestBean. Only the first
                    // record reaches the view, and a null or empty record list gives no callback
                    // at all.
                    if (body.getRecords() != null && !body.getRecords().isEmpty()){
                        mView.getRiskListSuccess(body.getRecords().get(0));
                    }

        })));
    }

    public void getMonitoringData(IPickerInfo iPickerInfo) {
        // The picker's unique id is the only request parameter, and the statistic object goes to
        // the view unchanged.
        addSubscribe(Http.RiskService.postRiskStatisticByRange(iPickerInfo.getUniqueId())
                .subscribe(getSubscriber(statistic -> mView.getMonitoringDataSuccess(statistic))));
    }

    public void queryInformationTypeByTargetId(String targetId){
        addSubscribe(DataManager.queryInformationTypeByTargetId(targetId).subscribe(getSubscriber(informationTypes -> mView.onGetInfoMationTypeSuccess(informationTypes))));
    }
}
