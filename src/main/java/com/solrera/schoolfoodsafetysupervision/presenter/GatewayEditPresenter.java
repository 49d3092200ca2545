/*
 * Registers a new gateway by posting its name and MAC address, and tells the view once the save
 * succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostNewMacBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

public class GatewayEditPresenter extends BasePresenter<IGatewayEditView> {
    public GatewayEditPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The name and MAC are sent as given; nothing here checks them, and the view is only told on
     * success.
     */
    public void addGateway(String name, String mac) {
        PostNewMacBean bean = new PostNewMacBean();
        bean.setMac(mac);
        bean.setMacName(name);
        addSubscribe(Http.DataService.postNewMac(bean)
                .subscribe(getSubscriber(aVoid -> mView.onSaveSuccess()))
        );
    }
}
