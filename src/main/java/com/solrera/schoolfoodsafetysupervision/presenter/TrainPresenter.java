/*
 * Presenter for training. It reads the user's score, reports score awards and records video likes,
 * passing results to ItrainView. getScore uses a subscriber with its own error handler, while
 * addScore and videoAgree use getSubscriberNoProgress instead of getSubscriber.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccessOrFail;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.enums.AddScoreEnum;
import com.solrera.schoolfoodsafetysupervision.view.ItrainView;

public class TrainPresenter extends BasePresenter<ItrainView> {


    public TrainPresenter(Activity activity) {
        super(activity);
    }

    public void getScore() {
        addSubscribe(Http.PersonService.getScore()
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TrainScore>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        // Errors are only printed; the view gets no failure callback.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(TrainScore trainScore) {
                        mView.getScoreSuccess(trainScore);
                    }
                })));
    }

    public void addScore(AddScoreEnum addScoreEnum, int id) {
        // The numeric id is sent as a string, so 42 becomes "42". A reply whose addScore is 0 or
        // less is not passed to the view.
        addSubscribe(Http.PersonService.addScore(addScoreEnum.getValue(), id + "")
                .subscribe(getSubscriberNoProgress(addScore -> {
                    if (addScore.addScore > 0) {
                        mView.addScoreSuccess(addScore.addScore);
                    }
                })));
    }

    public void videoAgree(String id, String videoId) {
        addSubscribe(Http.PersonService.videoAgree(id, videoId)
                .subscribe(getSubscriberNoProgress(idBodyBaseResponseBody -> {
                    // The view is told which video was liked from the videoId argument, not from
                    // anything in the response.
                    mView.onAgreeSuccess(videoId);
                })));
    }
}
