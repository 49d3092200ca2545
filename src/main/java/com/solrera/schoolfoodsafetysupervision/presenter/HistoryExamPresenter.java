/*
 * Presenter for the exam history view; it only passes the activity to the base class.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IHistoryExamView;

public class HistoryExamPresenter extends BasePresenter<IHistoryExamView>{
    public HistoryExamPresenter(Activity activity) {
        super(activity);
    }
}
