/*
 * Fetches disinfection statistics for a date range and passes the response to the view's chart
 * callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectSituationView;

public class AirDisinfectSituationPresenter extends BasePresenter<IAirDisinfectSituationView> {
    public AirDisinfectSituationPresenter(IAirDisinfectSituationView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    /**
     * 时间段查询
     */
    public void getDisinfectGraphData(int range,String startTime, String endTime) {
        // The start and end strings are passed on as given. Neither their format nor the order of
        // the two dates is checked.
        DateRequestBean bean = new DateRequestBean();
        bean.setEndDate(endTime);
        bean.setStartDate(startTime);
        addSubscribe(Http.DataService.postCountDisinfectionUvByRange(bean)
                .subscribe(getSubscriber(result -> mView.getChartDataSuccess(result))));
    }
}
