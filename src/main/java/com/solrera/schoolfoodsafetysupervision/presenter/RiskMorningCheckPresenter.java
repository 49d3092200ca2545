/*
 * Presenter that loads the morning-check failure list for a time window and hands it to
 * IRiskMorningCheckView. It keeps no state of its own.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.TimeRequestBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IRiskMorningCheckView;

/**
 *@des 风险   - 晨检
*/
public class RiskMorningCheckPresenter extends BasePresenter<IRiskMorningCheckView> {


    public RiskMorningCheckPresenter(IRiskMorningCheckView iRiskMorningCheckView, Activity activity) {
        super(iRiskMorningCheckView, activity);
    }

    public void getHCRByPeriod(String startTime, String endTime) {
        // Both bounds are copied into the request as given, with no formatting or null check, so
        // the caller must supply the time-string format the service expects.
        TimeRequestBean timeRequestBean = new TimeRequestBean();
        timeRequestBean.setStartTime(startTime);
        timeRequestBean.setEndTime(endTime);
        addSubscribe(Http.PersonService.postMorningCheckFailList(timeRequestBean)
                .subscribe(getSubscriber(personHealth -> mView.getMorningCheckListSuccess(personHealth))));
    }
}
