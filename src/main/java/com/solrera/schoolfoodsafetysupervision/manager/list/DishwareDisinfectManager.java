/*
 * Supplies pages of manual dishware disinfection records to the shared paged list base class,
 * unfiltered.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostManualListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * Description :手动餐具
 */

public class DishwareDisinfectManager
    extends BaseGroupListManager4<PostManualListBody> {
    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostManualListBody>> getData(Context context) {
        // Each load requests the inherited current page, ten records at a time.
        return Http.DataService.postManualList(currentPage, PAGE_SIZE);
    }
}
