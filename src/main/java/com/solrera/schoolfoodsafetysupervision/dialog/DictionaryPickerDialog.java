/*
 * Fetches the detail list for one dictionary type and wraps it in a single-choice picker. The
 * observable from Http.BaseService.getDirDetail is flat-mapped into a SingleDataPickerDialog, with
 * the fetched list as data and the type's remark as title.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.enums.DictionriesType;

import rx.Observable;

public class DictionaryPickerDialog {

    public static Observable<SingleDataPickerDialog<GetDicDetailBody>> getDictionaryDialog(Context context, DictionriesType type) {
        return Http.BaseService.getDirDetail(type)
                .flatMap(dicDetailList -> {
                    return Observable.just((SingleDataPickerDialog<GetDicDetailBody>) new SingleDataPickerDialog.Builder(context)
                            .setDataSource(dicDetailList)
                            .setTitleText(type.getDirRemark())
                            .build());
                });
    }

}
