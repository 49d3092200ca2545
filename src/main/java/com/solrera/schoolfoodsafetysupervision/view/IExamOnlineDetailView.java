/*
 * Callbacks for an online exam detail screen: exam information arrives as GetExamOnlineBody, and
 * its problems arrive separately as a DailyExam.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;

public interface IExamOnlineDetailView extends ILoadingView {
    void onLoadSuccess(GetExamOnlineBody body);

    void onLoadProblemsSuccess(DailyExam dailyExam);
}
