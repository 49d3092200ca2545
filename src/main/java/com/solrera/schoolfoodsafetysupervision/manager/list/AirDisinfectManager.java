/*
 * Feeds the shared paged list base class one page of disinfection-light device records at a time.
 * It sends no filters, only the inherited current page and a fixed size of ten.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class AirDisinfectManager
    extends BaseGroupListManager4<PostDisinfectionDeviceLightBody> {
    public static final int PAGE_SIZE = 10;

    @Override
    protected Observable<QueryBaseBody<PostDisinfectionDeviceLightBody>> getData(Context context) {
        // Only the page number and size go out, so every load asks for the same unfiltered list at
        // a different offset.
        return Http.DataService.postDisinfectionDeviceLight(currentPage, PAGE_SIZE);
    }
}
