/*
 * Fetches today's exam and shows it, or shows the already-finished state when the service returns
 * null.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamView;

public class DailyExamPresenter extends BasePresenter<IDailyExamView> {
    public DailyExamPresenter(Activity activity) {
        super(activity);
    }

    public void getDailyExam() {
        addSubscribe(Http.PersonService.getDailyExam().subscribe(getSubscriber(result -> {
            // Null is the only signal for the finished state; any non-null result is shown as an
            // exam.
            if (result != null) {
                mView.showDailyExam(result);
            } else {
                mView.showExamAleadyFinish();
            }
        })));
    }
}
