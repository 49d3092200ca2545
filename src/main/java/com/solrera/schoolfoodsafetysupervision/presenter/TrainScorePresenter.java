/*
 * Presenter that loads the score detail list from getTodayScoreDetailList and hands it unchanged
 * to ITrainScoreView. It keeps no state.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ITrainScoreView;

public class TrainScorePresenter extends BasePresenter<ITrainScoreView> {


    public TrainScorePresenter(Activity context) {
        super(context);
    }

    public void getTrainScoreList() {
        addSubscribe(Http.PersonService.getTodayScoreDetailList()
                .subscribe(getSubscriber(todayScoreDetailBodies -> {
                    mView.getScoreListSuccess(todayScoreDetailBodies);
                })));
    }
}
