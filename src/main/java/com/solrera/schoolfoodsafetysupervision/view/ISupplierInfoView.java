/*
 * Callback contract on ILoadingView that delivers one supplier's details as a
 * PostSupplierListBody, the type supplier lists use too.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public abstract interface ISupplierInfoView
        extends ILoadingView
{
    public abstract void onGetSupplierInfoSuccess(PostSupplierListBody body);
}
