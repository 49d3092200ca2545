/*
 * Turns a finished daily exam into a PostExamBody and submits it. The body carries the exam id,
 * the elapsed time in whole seconds, and one answer entry per topic. The page closes only when the
 * service returns a non-null result.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;
import com.solrera.schoolfoodsafetysupervision.bean.train.PostExamBody;
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamDetailView;

import java.util.ArrayList;
import java.util.List;

public class DailyExamDetailPresenter extends BasePresenter<IDailyExamDetailView> {
    public DailyExamDetailPresenter(Activity activity) {
        super(activity);
    }

    public void submitExam(DailyExam dailyExam, long times) {
        PostExamBody body = new PostExamBody();
        body.examId = dailyExam.getExam().getId();
        // The elapsed time arrives in milliseconds and is cut down to whole seconds. Example:
        // 125,900 ms / 1000 gives 125, and the cast keeps that as an int.
        body.useTime = (int) (times / 1000L);
        List<PostExamBody.AnswerBean> list = new ArrayList<>();
        // One answer entry is made per topic, in topic list order. A topic with no myAnswer still
        // sends its entry, carrying that value as it is.
        for (DailyExam.TopicListBean s : dailyExam.getTopicList()) {
            PostExamBody.AnswerBean answerBean = new PostExamBody.AnswerBean();
            answerBean.serialNum = s.getSeq();
            answerBean.answer = s.myAnswer;
            list.add(answerBean);
        }
        body.setAnswerTopicList(list);

        addSubscribe(Http.PersonService.submitExam(body).subscribe(getSubscriber(result -> {
            // A null result leaves the page open; errors are handled by getSubscriber.
            if (result != null) {
                mView.finishPage();
            }
        })));

    }
}
