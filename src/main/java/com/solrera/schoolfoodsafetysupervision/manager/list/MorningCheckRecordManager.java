/*
 * Loads morning-check records ten per page, optionally bounded by a start and an end time string;
 * setTime replaces both together, and getData reads them on every call, so a change applies to the
 * next fetch.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class MorningCheckRecordManager extends BaseGroupListManager4<PostMorningCheckListBody> {
    public static final int PAGE_SIZE = 10;

    /**
     * Both bounds start as empty strings and are passed to the service unchanged until setTime is
     * called.
     */
    public String startTime="";
    public String endTime="";

    public void setTime(String start, String end) {
        startTime = start;
        endTime = end;
    }

    @Override
    protected Observable<QueryBaseBody<PostMorningCheckListBody>> getData(Context context) {
        return Http.PersonService.queryMorningCheck(currentPage, PAGE_SIZE, startTime, endTime);
    }




}
