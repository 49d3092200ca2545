/*
 * Fetches health-certificate expiration records and hands them to the view's
 * getMorningCheckListSuccess callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IHealthyCardFailView;

public class RiskHealthyCardPresenter extends BasePresenter<IHealthyCardFailView> {
    /**
     * Unlike the other presenters here, this one passes the view to the base constructor along
     * with the activity.
     */
    public RiskHealthyCardPresenter(IHealthyCardFailView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getHCRByPeriod(String start, String end) {
        addSubscribe(Http.PersonService.getHealthyExpiration()
                .subscribe(getSubscriber(list->mView.getMorningCheckListSuccess(list))));
    }
}
