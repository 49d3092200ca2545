/*
 * Presenter for the supplier detail page. It requests one supplier by id and passes the returned
 * body unchanged to ISupplierInfoView, keeping no state.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ISupplierInfoView;

/**
 *@des 供应商信息 - 详情页面
*/
public class SupplierInfoPresenter extends BasePresenter<ISupplierInfoView> {
    public SupplierInfoPresenter(Activity context) {
        super(context);
    }

    public void getSupplierInfoById(String id) {
        addSubscribe(Http.DataService.getSupplierDetail(id)
                .subscribe(getSubscriber(postSupplierListBody -> mView.onGetSupplierInfoSuccess(postSupplierListBody))));
    }
}
