/*
 * Supplies pages of material records to a grouped list: the base class BaseGroupListManager4 calls
 * getData, which asks the data service for the page numbered by the inherited currentPage field,
 * ten records at a time.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class MaterialManager extends BaseGroupListManager4<PostMaterialListBody> {

    /**
     * Start of the time window, set by the constructor and replaceable through setBeginTime;
     * endTime below works the same way.
     */
    private long beginTime;

    private long endTime;

    public static final int PAGE_SIZE = 10;

    public MaterialManager(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    protected Observable<QueryBaseBody<PostMaterialListBody>> getData(Context context) {
        // currentPage is inherited, so paging state is advanced by the base class, not here.
        return Http.DataService.postMaterialList(currentPage, PAGE_SIZE);
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
