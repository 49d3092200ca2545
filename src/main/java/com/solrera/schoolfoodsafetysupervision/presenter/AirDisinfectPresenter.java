/*
 * Switches a disinfection task on or off through the data service and reports a fixed success
 * message to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectView;

public class AirDisinfectPresenter extends BasePresenter<IAirDisinfectView> {
    public AirDisinfectPresenter(IAirDisinfectView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    /**
     * When isClose is true the close endpoint is called, and when it is false the open endpoint is
     * called. The view receives a different fixed message for each case.
     */
    public void DisTaskOnOff(String taskId, boolean isClose) {
        if (isClose) {
            addSubscribe(Http.DataService.postCloseTask(taskId)
                    .subscribe(getSubscriber(result -> mView.onOpenOrCloseSuccess("关闭成功"))));
        } else {
            addSubscribe(Http.DataService.postOpenTask(taskId)
                    .subscribe(getSubscriber(result -> mView.onOpenOrCloseSuccess("开启成功"))));
        }
    }
}
