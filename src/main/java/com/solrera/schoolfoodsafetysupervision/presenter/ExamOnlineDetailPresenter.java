/*
 * Loads an online exam's detail and, through a separate request, its problem set, each delivered
 * to its own view callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;
import com.solrera.schoolfoodsafetysupervision.view.IExamOnlineDetailView;

import org.jetbrains.annotations.Nullable;

public class ExamOnlineDetailPresenter extends BasePresenter<IExamOnlineDetailView> {
    public ExamOnlineDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Takes the view explicitly, while the one-argument constructor leaves it to the base class.
     */
    public ExamOnlineDetailPresenter(IExamOnlineDetailView view, Activity activity) {
        super(view, activity);
    }

    /**
     * The id is passed on as given, even if null, and the loaded body goes to onLoadSuccess.
     */
    public void getOnlineExamDetail(@Nullable String id) {
        addSubscribe(Http.PersonService.getExamOnlineDetail(id)
                .subscribe(getSubscriber(getExamOnlineBody -> mView.onLoadSuccess(getExamOnlineBody)))
        );
    }

    /**
     * Independent of getOnlineExamDetail, so the two may be called in any order and may finish in
     * any order.
     */
    public void getOnlineExamProblems(String id) {
        addSubscribe(Http.PersonService.getExamOnlineProblems(id)
                .subscribe(getSubscriber(new OnSubscribeSuccess<DailyExam>() {
                    @Override
                    public void onSuccess(DailyExam s) {
                        mView.onLoadProblemsSuccess(s);
                    }
                }))
        );
    }
}
