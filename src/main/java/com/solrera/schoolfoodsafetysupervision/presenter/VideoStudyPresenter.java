/*
 * Handles the video study screen's server actions: posting a viewpoint, liking one and claiming
 * the video score, each sent through Http.PersonService with the view told only on success. It
 * also runs a one-second ticker that counts how many seconds the player is in the playing state.
 * The ticker asks for the score once that count passes the video length minus five seconds. The
 * counters and flags are fields, so they persist across calls to startRecordWatchTime for the life
 * of the presenter.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.util.Log;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.enums.AddScoreEnum;
import com.solrera.schoolfoodsafetysupervision.view.IVideoStudyView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class VideoStudyPresenter extends BasePresenter<IVideoStudyView> {
    long videoTotalTime = -1;
    /**
     * Seconds counted while playing. It starts at -1, so the first playing tick brings it to 0.
     */
    int videoWatchTime = -1;
    /**
     * Set on the first call to startRecordWatchTime so that later calls never start a second
     * ticker.
     */
    boolean isStartCounting = false;
    /**
     * Set before addScore is called from the ticker, so a video's score is requested at most once
     * per presenter.
     */
    boolean isAddScore=false;
    public VideoStudyPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Posts the viewpoint text for video vId. onPushPointSuccess is called only on the success
     * path.
     */
    public void pushViewPoint(String vId, String content) {
        addSubscribe(
                Http.PersonService.pushViewPoint(vId, content).subscribe(getSubscriberNoProgress(integer -> {
                    mView.onPushPointSuccess();
                })));
    }

    /**
     * 点赞
     */
    public void videoAgree(String pointId, String vId) {
        // Sends the like for pointId on video vId and hands vId back to the view on success.
        addSubscribe(
                Http.PersonService.videoAgree(pointId, vId).subscribe(getSubscriberNoProgress(integer -> {
                    mView.onAgreeSuccess(vId);
                })));
    }

    /**
     * Requests the video-type score for id. The view hears of it only when the server reports a
     * positive award, so an award of zero or less is silent.
     */
    public void addScore(String id) {
        addSubscribe(
                Http.PersonService.addScore(AddScoreEnum.video.getValue(), "" + id).subscribe(getSubscriberNoProgress(addScore -> {
                    if (addScore.addScore > 0) {
                        mView.addScoreSuccess(addScore.addScore);
                    }
                })));
    }

    /**
     * Each call refreshes videoTotalTime from the player, but the ticker is created only once,
     * capturing this player and id.
     */
    public void startRecordWatchTime(StandardGSYVideoPlayer vvStudyVideo, String id) {
        videoTotalTime = vvStudyVideo.getDuration();
        if (!isStartCounting) {
            isStartCounting = true;
            addSubscribe(Observable.interval(1, TimeUnit.SECONDS)
                    .flatMap(new Func1<Long, Observable<Long>>() {
                        @Override
                        public Observable<Long> call(Long aLong) {
                            // Only seconds where the player is in the playing state count, so
                            // paused or buffering time is skipped.
                            if (vvStudyVideo.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                                videoWatchTime++;
                            }
                            // Threshold in seconds, five short of the full length. For example, a
                            // 120000 ms video gives 115.
                            long temp = vvStudyVideo.getDuration() / 1000 - 5;
                            Log.d("videoStudy", temp + "===========视频总时常=" + vvStudyVideo.getDuration() / 1000 + "==观看时常" + videoWatchTime);
                            // Fires once the watch count exceeds the threshold. For the 120000 ms
                            // example that means a count of 116, which is 117 playing ticks from
                            // -1. The -1 checks skip ticks before playback has counted, and ticks
                            // where the player reports a negative duration.
                            if (!isAddScore && videoWatchTime > -1 && vvStudyVideo.getDuration() > -1 && videoWatchTime > temp) {
                                isAddScore = true;
                                addScore(id);
                            }
                            // The tick is passed on unchanged. All the work happens in this
                            // function, so the subscriber below has nothing to do.
                            return Observable.just(aLong);
                        }
                    }).subscribe(getSubscriberNoProgress(new OnSubscribeSuccess<Long>() {
                        @Override
                        public void onSuccess(Long o) {

                        }
                    })));
        }

    }
}
