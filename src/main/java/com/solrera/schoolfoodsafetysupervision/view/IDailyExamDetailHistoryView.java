/*
 * Delivers the topic list of a past daily exercise, as DailyExam.TopicListBean items, to a history
 * detail screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;

import java.util.List;

/*
 * 每日一练历史详情页面；
 * */
public interface IDailyExamDetailHistoryView extends ILoadingView {
    void onLoadExamHistorySuccess(List<DailyExam.TopicListBean> topicList);
}
