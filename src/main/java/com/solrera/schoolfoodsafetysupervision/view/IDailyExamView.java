/*
 * Either shows a loaded DailyExam or reports that today's exercise is already finished.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;

public interface IDailyExamView extends ILoadingView {
    void showDailyExam(DailyExam dailyExam);

    void showExamAleadyFinish();
}
