/*
 * Supplies one page of raw-material intake ledger records to the shared paged list base class,
 * filtered by a start date, an end date and an intact state. Callers set the filters through the
 * constructor and setters, and each later page load reads the current values. The base class owns
 * paging through its inherited currentPage.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * Description :原料入库台账 台账记录列表
 */

public class AccountRecordManager extends BaseGroupListManager4<PostMaterialListBody> {
    /**
     * Ten rows are requested per page; the same value goes to the server on every load.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * intact stays null until setState is called, so early loads send no state filter unless the
     * bean's default fills one in.
     */
    private String startTime, endingTime,intact;

    /**
     * The end date is stored in endingTime, which setEndingTime also writes.
     */
    public AccountRecordManager(String startTime, String endTime) {
        this.startTime = startTime;
        this.endingTime = endTime;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndingTime(String endingTime) {
        this.endingTime = endingTime;
    }

    /**
     * Despite its name, this setter fills the intact field, which is sent as the bean's intact
     * value.
     */
    public void setState(String intact) {
        this.intact = intact;
    }

    @Override
    protected Observable<QueryBaseBody<PostMaterialListBody>> getData(Context context) {
        // A new bean is built on every load, so dates and state changed through the setters take
        // effect on the next fetch.
        DateRequestBean dateRequestBean = new DateRequestBean();
        dateRequestBean.setStartDate(startTime);
        dateRequestBean.setEndDate(endingTime);
        dateRequestBean.setIntact(intact);
        // currentPage comes from the base class, so which page is fetched depends on where that
        // class is in its paging.
        return Http.DataService.postMaterialList(dateRequestBean, currentPage, PAGE_SIZE);
    }
}
