/*
 * Presenter for binding a switch to an area. It lists the areas available for the current unit,
 * binds or unbinds one, and reports each outcome to ISwitchBindView.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.view.ISwitchBindView;

/**
 *@des 设备 - 开关 绑定独享
*/
public class SwitchBindPresenter extends BasePresenter<ISwitchBindView> {

    public SwitchBindPresenter(Activity context) {
        super(context);

    }

    public void modifySwitchBind(boolean isBind, String switchId, String areaId) {
        // Binding sends both the switch and area ids, while unbinding sends only the area id, so
        // switchId is ignored when isBind is false. Both paths call the same success callback.
        if (isBind) {//绑定
            addSubscribe(Http.DataService.postBindRoom(switchId,areaId)
                    .subscribe(getSubscriber(objectBaseResponseBody -> mView.onChangeBindSuccess())));
        }else{
            addSubscribe(Http.DataService.postUnBindRoom(areaId)
                    .subscribe(getSubscriber(objectBaseResponseBody -> mView.onChangeBindSuccess())));
        }


    }

    public void getUvSwicths(String areaId){
        addSubscribe(Http.DataService.getEnableRoom(UserManager4.getUnitId(),areaId)
                .subscribe(getSubscriber(bindRoomBodies -> mView.onGetAreaListSuccess(bindRoomBodies))));
    }

}
