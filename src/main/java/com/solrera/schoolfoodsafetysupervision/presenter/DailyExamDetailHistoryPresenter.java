/*
 * Loads the recorded answers of one exam by id and passes them to the view unchanged.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamDetailHistoryView;

public class DailyExamDetailHistoryPresenter extends BasePresenter<IDailyExamDetailHistoryView> {
    public DailyExamDetailHistoryPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The id is sent as given, and the result is forwarded without a null check.
     */
    public void getExamDetailAnswerList(String id) {
        addSubscribe(Http.PersonService.getExamDetailAnswerList(id).subscribe(getSubscriber(result -> {
            mView.onLoadExamHistorySuccess(result);
        })));
    }
}
