/*
 * Pages through staff health records ten at a time, filtered by name: getData builds a fresh
 * PostPersonListBean holding the current name and sends it with the inherited currentPage. The
 * name is the only filter placed in the request; the begin and end times are only stored on the
 * instance by the constructors and setters.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostPersonListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class PersonHealthyListManager extends BaseGroupListManager4<PostPersonInfoBody> {

    /**
     * Null until setName is called; with the no-argument constructor the time fields also stay at
     * their default of 0.
     */
    private String name;

    private long beginTime;

    private long endTime;

    public static final int PAGE_SIZE = 10;

    public PersonHealthyListManager(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PersonHealthyListManager() {
    }

    @Override
    protected Observable<QueryBaseBody<PostPersonInfoBody>> getData(Context context) {
        // A new request bean is built per call, so a name set through setName takes effect on the
        // next page or refresh.
        PostPersonListBean bean = new PostPersonListBean();
        bean.setName(name);
        return Http.PersonService.postPersonInfoList(bean, currentPage, PAGE_SIZE);
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
