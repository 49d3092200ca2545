/*
 * Presenter that updates or deletes an existing switch device by id. It reports to
 * IGatewayEditView through onSaveSuccess or onDeleteSuccess.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutEquipment;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

/**
 *@des 设备 - 开关
*/
public class SwitchGroupEditPresenter extends BasePresenter<IGatewayEditView> {

    public SwitchGroupEditPresenter(Activity context) {
        super(context);
    }

    public void modifySwitchGroup(String equipmentId, String equipmentType,String relationName,String position) {
        PutEquipment bean = new PutEquipment();
        // Fields map as in SwitchGroupAddPresenter: equipmentType to MAC id, position to name and
        // relationName to serial id. equipmentId only addresses the device in the request.
        bean.setMacId(equipmentType);
        bean.setName(position);
        bean.setSerialId(relationName);
        addSubscribe(Http.DataService.putEquipmentDevice(bean,equipmentId)
                .subscribe(getSubscriber(equipmentDeviceBody -> mView.onSaveSuccess())));
    }

    public void deleteSwitchGroup(String equipmentId) {
        addSubscribe(Http.DataService.deleteEquipmentDevice(equipmentId)
                .subscribe(getSubscriber(o -> mView.onDeleteSuccess())));
    }
}
