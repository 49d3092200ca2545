/*
 * Callback contract on ILoadingView whose only added call signals a finished supplier save.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public abstract interface ISupplierAddView
        extends ILoadingView
{
    public abstract void onSaveSuccess();
}
