/*
 * Backs the food check screen: lists all suppliers, loads one supplier's detail, and fetches
 * material inspection daily pass rates over a range, reshaped into parallel value and date lists
 * for the chart.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDailyPassRateBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IFoodCheckConditionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FoodCheckConditionPresenter extends BasePresenter<IFoodCheckConditionView> {

    public FoodCheckConditionPresenter(IFoodCheckConditionView view, Activity activity) {
        super(view, activity);
    }

    /**
     * 获取首页供应商
     */
    public void getSupplierList() {
        // The list of supplier bodies goes to the view unchanged.
        addSubscribe(Http.DataService.postSupplierAll()
                .subscribe(getSubscriber(foodCheckConditionSupplierBodies ->
                        mView.onGetFoodCheckConditionSuccess(foodCheckConditionSupplierBodies)))
        );
    }

    public void getSupplierInfoByID(String id) {
        addSubscribe(Http.DataService.getSupplierDetail(id)
                .subscribe(getSubscriber(supplierBody -> {
                    mView.onGetSupplierInfoSuccess(supplierBody);
                }))
        );
    }

    public void getChartData(String beginTime, String endTime) {
        DateRequestBean bean = new DateRequestBean();
        bean.setStartDate(beginTime);
        bean.setEndDate(endTime);
        // The end date actually sent is one day after endTime, replacing the value set just above;
        // Calendar.add rolls over, so the last day of a month becomes the first of the next.
        Calendar calendar = DateUtils.calendarFromString(endTime);
        calendar.add(Calendar.DATE, 1);
        // The shifted date is written back in year-month-day form only, with no time part.
        bean.setEndDate(DateUtils.formateLocalTimeYMDOnly(calendar.getTime().getTime()));
        addSubscribe(Http.DataService.postMaterialInspectionDailyPassRate(bean)
                .subscribe(getSubscriber(list -> {
                    // Values and dates are filled in step, one per response item, so their indices
                    // match.
                    List<Float> pointValue = new ArrayList<>();
                    List<String> date = new ArrayList<>();
                    for (PostFoodDailyPassRateBody body : list) {
                        pointValue.add((float) body.getRate());
                        date.add(body.getDate());
                    }
                    mView.onGetChartDataSuccess(pointValue, date);
                }))
        );
    }
}
