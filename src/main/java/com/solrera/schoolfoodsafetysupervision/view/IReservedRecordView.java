/*
 * Callback contract on ILoadingView for reserved records: the dictionary picker dialog arrives
 * ready-built.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;

public abstract interface IReservedRecordView
        extends ILoadingView
{
    /**
     * Takes no argument, so the record list itself does not pass through this call.
     */
    public abstract void getRecordListSuccess();
    
    public abstract void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> dialog);
}
