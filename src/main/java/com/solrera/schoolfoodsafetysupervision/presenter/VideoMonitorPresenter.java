/*
 * Presenter for the video monitoring list. loadContent fetches the camera list for the view, and
 * addViewsTime reports a play of one video.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.VideoMonitorView;

import org.jetbrains.annotations.NotNull;

/**
 *@des 学校 - 视频监控列表
*/
public class VideoMonitorPresenter extends BasePresenter<VideoMonitorView> {

    public VideoMonitorPresenter(VideoMonitorView videoMonitorView, Activity activity) {
        super(videoMonitorView, activity);
    }

    public void loadContent() {
        addSubscribe(Http.DataService.getCamerasByUnitIdApp2()
                .subscribe(getSubscriber(list -> mView.onLoadSuccess(list))));
    }

    public void addViewsTime(@NotNull LiveVideoBean liveVideoBean) {
        // Only the bean's video id is sent. The returned string is discarded because onSuccess is
        // empty, so the view is never notified.
        addSubscribe(Http.RiskService.addVideoPlayTime(liveVideoBean.getVideoId())
                .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }
                })));
    }
}
