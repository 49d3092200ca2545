/*
 * Loads the FOOD_MEAL dictionary for the reserved-record screen and passes it to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.dialog.DictionaryPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.DictionriesType;
import com.solrera.schoolfoodsafetysupervision.view.IReservedRecordView;

public class ReservedRecordPresenter extends BasePresenter<IReservedRecordView> {
    public ReservedRecordPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 初始化字典
     */
    public void initDictionary() {
        // Uses mActivity from BasePresenter as the activity argument for the dictionary request.
        addSubscribe(DictionaryPickerDialog.getDictionaryDialog(mActivity, DictionriesType.FOOD_MEAL)
                .subscribe(getSubscriber(dictionary -> mView.onGetDictionarySuccess(dictionary))));
    }
}
