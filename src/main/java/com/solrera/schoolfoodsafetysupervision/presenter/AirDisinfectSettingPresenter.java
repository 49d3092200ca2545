/*
 * Loads the staff list for picking and sends a room's disinfection-light schedule. setWorkData
 * copies the chosen person, room, week and optional time offset into one request. It turns each
 * TimeConfig into a start/end entry, keeping their order, and then posts the request. The view is
 * called back when either request succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionDeviceLightBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.BaseDisinfectsettingFragment;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectSettingView;

import java.util.ArrayList;
import java.util.List;

public class AirDisinfectSettingPresenter extends BasePresenter<IAirDisinfectSettingView> {
    public AirDisinfectSettingPresenter(IAirDisinfectSettingView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public AirDisinfectSettingPresenter(Activity activity) {
        super(activity);
    }

    public void getStaffList(){
        addSubscribe(Http.PersonService.getPersonList()
                .subscribe(getSubscriber(list -> mView.onGetStaffListSuccess(list))));
    }

    /**
     * staffInfo and configList are dereferenced directly, so both must be set before calling.
     */
    public void setWorkData(String timeHour,String roomId,String roomName,IPickerInfo staffInfo,
                            List<BaseDisinfectsettingFragment.TimeConfig> configList,String week) {
        PostDisinfectionDeviceLightBean bean = new PostDisinfectionDeviceLightBean();
        List<PostDisinfectionDeviceLightBean.DisinfectionDeviceLightConfFormListBean> beanList = new ArrayList<>();
        bean.setPersonId(staffInfo.getUniqueId());
        bean.setPersonName(staffInfo.getDisplayStr());
        bean.setRoomId(roomId);
        bean.setRoomName(roomName);
        bean.setWeek(week);
        if (!TextUtils.isEmpty(timeHour)){
            // The offset is normalised by parsing it as a float and turning it back into text, so
            // "2" becomes "2.0" and "1.50" becomes "1.5". Non-numeric text throws
            // NumberFormatException before the request is sent. An empty or null timeHour leaves
            // the offset unset.
            bean.setTimeOffset(""+Float.parseFloat(timeHour));
        }
        // One entry is created per config, in list order. An empty list sends an empty schedule.
        for (BaseDisinfectsettingFragment.TimeConfig config : configList) {
            PostDisinfectionDeviceLightBean.DisinfectionDeviceLightConfFormListBean info = new PostDisinfectionDeviceLightBean.DisinfectionDeviceLightConfFormListBean();
            info.setEndTime(config.endTime);
            info.setStartTime(config.startTime);
            beanList.add(info);
        }
        bean.setDisinfectionDeviceLightConfFormList(beanList);
        addSubscribe(Http.DataService.postDisinfectionDeviceLight(bean)
                .subscribe(getSubscriber(result -> mView.onSettingSuccess())));
    }
}
