/*
 * Feeds the shared paged list base class pages of dining records, with no filters.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDineListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class DinnerRecordManager
    extends BaseGroupListManager4<PostDineListBody> {
    /**
     * Twenty rows per page, double the ten used by the other managers here.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    protected Observable<QueryBaseBody<PostDineListBody>> getData(Context context) {
        return Http.DataService.postDineList(currentPage, PAGE_SIZE);
    }
}
