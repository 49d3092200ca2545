/*
 * Presenter that creates a new switch device from three form values and tells IGatewayEditView
 * when the save succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostNewEquipmentBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

/**
 *@des 设备 - 开关 添加届面
*/
public class SwitchGroupAddPresenter extends BasePresenter<IGatewayEditView> {

    public SwitchGroupAddPresenter(Activity context) {
        super(context);
    }

    public void addSwitchGroup(String equipmentType, String relationName, String position) {

        PostNewEquipmentBean bean = new PostNewEquipmentBean();
        // Argument order matters here: equipmentType is stored as the MAC id, relationName as the
        // serial id and position as the name.
        bean.setMacId(equipmentType);
        bean.setSerialId(relationName);
        bean.setName( position);

        addSubscribe(Http.DataService.postNewEquipment(bean)
                .subscribe(getSubscriber(equipmentListBody -> mView.onSaveSuccess())));

    }
}
