/*
 * Supplies pages of gateway MAC records to the shared paged list base class, with no filters.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class GatewayListManager
    extends BaseGroupListManager4<PostMacBody> {
    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostMacBody>> getData(Context context) {
        // Ten records per request, at the base class's current page.
        return Http.DataService.postMacList(currentPage, PAGE_SIZE);
    }
}
