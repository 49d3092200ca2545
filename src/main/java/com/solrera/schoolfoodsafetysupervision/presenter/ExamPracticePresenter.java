/*
 * Presenter for the exam practice view; it only passes the activity to the base class.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IExamPracticeView;

public class ExamPracticePresenter extends BasePresenter<IExamPracticeView>{
    public ExamPracticePresenter(Activity activity) {
        super(activity);
    }
}
