/*
 * Loads a supplier's detail and the daily food pass-rate series for a date range, splitting the
 * series into parallel value and date lists for the view's chart.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDailyPassRateBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IFoodAccountRecordView;

import java.util.ArrayList;
import java.util.List;

public class FoodAccountRecordPresenter extends BasePresenter<IFoodAccountRecordView> {


    public FoodAccountRecordPresenter(IFoodAccountRecordView view, Activity activity) {
        super(view, activity);
    }

    public void getSupplierInfoByID(String id) {
        addSubscribe(Http.DataService.getSupplierDetail(id)
                .subscribe(getSubscriber(supplierBody -> {
                    mView.onGetSupplierInfoSuccess(supplierBody);
                }))
        );
    }

    /**
     * Unlike FoodCheckConditionPresenter, the end date is sent exactly as given.
     */
    public void getChartData(String starTime, String endTime) {
        DateRequestBean bean = new DateRequestBean();
        bean.setEndDate(endTime);
        bean.setStartDate(starTime);
        addSubscribe(Http.DataService.postFoodDailyPassRate(bean)
                .subscribe(getSubscriber(list -> {
                    // The two lists are filled in step, so index i of each describes the same day;
                    // an empty response gives two empty lists.
                    List<Float> pointValue = new ArrayList<>();
                    List<String> date = new ArrayList<>();
                    for (PostFoodDailyPassRateBody body : list) {
                        // Each rate is narrowed to float for the chart, so rates are kept only to
                        // float precision.
                        pointValue.add((float) body.getRate());
                        date.add(body.getDate());
                    }
                    mView.onGetChartDataSuccess(pointValue, date);
                }))
        );
    }
}
