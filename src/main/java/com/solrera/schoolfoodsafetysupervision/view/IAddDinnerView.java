/*
 * Callbacks for adding a dinner record; dictionary data arrives already wrapped in a
 * SingleDataPickerDialog of GetDicDetailBody rather than as a plain list.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;

public interface IAddDinnerView extends ILoadingView {

    void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> picker);

    void onSaveDataSuccess();
}
