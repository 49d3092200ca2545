/*
 * Single-callback contract on top of ILoadingView that delivers the detail body of one material
 * once it has been fetched.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public abstract interface IMaterialInfoView
        extends ILoadingView
{
    public abstract void onGetMaterialDetailSuccess(GetMaterialDetailBody body);
}
