/*
 * Fetches one dinner-detail record by its unique id from the data service and passes the response
 * body straight to the view's success callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IAccDinnerDetailView;

public class AccDinnerDetailPresenter extends BasePresenter<IAccDinnerDetailView>{


    public AccDinnerDetailPresenter(IAccDinnerDetailView mView, Activity mActivity) {
        super(mView, mActivity);
    }


    public void getDinnerDetail(String uniqueId){
        addSubscribe(
                Http.DataService.getDineDetail(uniqueId)
                        .subscribe(getSubscriber(getDineDetailBody -> mView.getDinnerDetailSuccess(getDineDetailBody)))
        );
    }
}
