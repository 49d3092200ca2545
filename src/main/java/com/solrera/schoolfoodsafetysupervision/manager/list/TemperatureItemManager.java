/*
 * Loads temperature and humidity records ten per page, filtered by the userFor and status strings
 * given to the constructor; getData reads both fields on every call, so the setters change the
 * filter for the next request.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTempHumidListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class TemperatureItemManager extends BaseGroupListManager4<PostTempHumidListBody> {
    public String userFor;
    public String status;

    public TemperatureItemManager(String userFor, String status) {
        this.userFor = userFor;
        this.status = status;
    }

    public void setUserFor(String userFor) {
        this.userFor = userFor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected Observable<QueryBaseBody<PostTempHumidListBody>> getData(Context context) {
        // The page size is the literal 10, sent alongside the inherited currentPage.
        return Http.DataService.postTempHumidList(currentPage, 10, userFor, status);
    }
}
