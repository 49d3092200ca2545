/*
 * Fetches the supplier list page by page: the base class calls getData, which sends the inherited
 * currentPage and a page size of ten to the data service with no filters.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class SupplierManager extends BaseGroupListManager4<PostSupplierListBody> {

    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostSupplierListBody>> getData(Context context) {
        return Http.DataService.postSupplierList(currentPage, PAGE_SIZE);
    }

}
