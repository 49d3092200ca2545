/*
 * Asks the server for disinfection temperature counts over a date range and hands the response
 * body to the view's chart callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.IDishwareDisinfectSituationView;

public class DishwareDisinfectSituationPresenter extends BasePresenter<IDishwareDisinfectSituationView> {


    public DishwareDisinfectSituationPresenter(IDishwareDisinfectSituationView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Only the start and end strings go into the request bean; the type argument is not put into
     * it.
     */
    public void getDisinfectGraphData(int type, String startTime, String endTime) {

        DateRequestBean bean = new DateRequestBean();
        bean.setEndDate(endTime);
        bean.setStartDate(startTime);

        addSubscribe(Http.DataService.postCountDisinfectionTempByRange(bean)
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostCountDisinfectionBody>() {
                    @Override
                    public void onSuccess(PostCountDisinfectionBody postCountDisinfectionBody) {
                        // The whole body is passed on unchanged; the view is left to turn it into
                        // chart points.
                        mView.getChartDataSuccess(postCountDisinfectionBody);
                    }
                })));
    }
}
