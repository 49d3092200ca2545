/*
 * Callback contract on ILoadingView for adding a reserved sample: it receives a dictionary picker
 * dialog, the staff list and a save signal.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;

import java.util.List;

public abstract interface IReservedAddView
        extends ILoadingView
{
    /**
     * Hands over a ready-built SingleDataPickerDialog of GetDicDetailBody items, not the raw
     * dictionary data.
     */
    public abstract void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> dialog);
    
    public abstract void onGetStaffListSuccess(List<PostPersonBody> list);
    
    public abstract void onSaveSampleSuccess();
}
