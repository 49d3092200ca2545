/*
 * Sends a request to change the start time of a room's disinfection light and tells the view when
 * it succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostChangeLightBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.IChangeLightSettingView;

import org.jetbrains.annotations.NotNull;

public class ChangeLightSettingPresenter extends BasePresenter<IChangeLightSettingView> {
    public ChangeLightSettingPresenter(IChangeLightSettingView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public ChangeLightSettingPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The room id sent is the setting body's own id, and time becomes the start time without any
     * change. The string returned on success is ignored; only onChangeLightSuccess is called.
     */
    public void postChangeLight(@NotNull PostDisinfectionDeviceLightBody settingBean, @NotNull String time){
        PostChangeLightBean bean = new PostChangeLightBean();
        bean.setRoomId(settingBean.getId());
        bean.setStartTime(time);
        addSubscribe(Http.DataService.postChangeLight(bean)
                .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mView.onChangeLightSuccess();
                    }
                })));
    }
}
