/*
 * Fetches four lookup lists for a QR-code form: products, food categories, suppliers and staff.
 * Each list comes from its own request and goes to its own view callback. None of the calls
 * depends on another, so they can run in any order.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IQrCodeGenerateView;

public class QrCodeGeneratePresenter extends BasePresenter<IQrCodeGenerateView> {
    public QrCodeGeneratePresenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取食品信息列表
     */
    public void postAllProductName() {
        // Uses getSubscriberNoProgress, as getStaffList does, while the category and supplier
        // calls use getSubscriber.
        addSubscribe(Http.DataService.postAllProduct()
                .subscribe(getSubscriberNoProgress(foodInfoList -> {
                    mView.onGetAllProductListSuccess(foodInfoList);
                })));
    }

    /**
     * 获取食品类别
     */
    public void getFoodCatList() {
        addSubscribe(Http.DataService.postFoodCategoryList()
                .subscribe(getSubscriber(list -> mView.onGetFoodCatListSuccess(list))));
    }

    /**
     * 获取供应商列表
     */
    public void getVendorList() {
        addSubscribe(Http.DataService.postSupplierAll()
                .subscribe(getSubscriber(list -> mView.onGetVendorListSuccess(list))));
    }

    /**
     * 获取从业人员列表
     */
    public void getStaffList() {
        addSubscribe(Http.PersonService.getPersonList()
                .subscribe(getSubscriberNoProgress(list -> mView.onGetPersonListSuccess(list))));
    }
}
