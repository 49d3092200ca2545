/*
 * Loads pages of ozone air-disinfection mix records for the shared paged list base class, filtered
 * by status and a time range. The filters are set through the constructor or setters, and each
 * load builds a fresh request from their current values. The end value is widened to the last
 * second of its day before sending.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.OzoneMixBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneMixBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class AirDisinfectMixManager
    extends BaseGroupListManager4<PostOzoneMixBody> {
    public static final int PAGE_SIZE = 10;
    /**
     * Starts as an empty string, but the constructor overwrites it, possibly with null.
     */
    public String disinfectStatus = "";
    public String startTime;
    public String endTime;

    public AirDisinfectMixManager(String disinfectStatus, String startTime, String endTime) {
        this.disinfectStatus = disinfectStatus;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setDisinfectStatus(String disinfectStatus) {
        this.disinfectStatus = disinfectStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    protected Observable<QueryBaseBody<PostOzoneMixBody>> getData(Context context) {
        // The bean is rebuilt on every load, so a setter call affects the next page request.
        OzoneMixBean bean = new OzoneMixBean();
        bean.setStartTime(startTime);
        // A null or empty end time leaves the bean's end time unset, which removes the upper
        // bound. A value of D is sent as "D 23:59:59", so records from the whole final day are
        // included.
        if (!TextUtils.isEmpty(endTime)) {
            bean.setEndTime(endTime + " 23:59:59");
        }
        // The status goes out unchanged, including empty or null.
        bean.setStatus(disinfectStatus);

        return Http.DataService.postOzoneAirDisnfectionMix(bean,currentPage, PAGE_SIZE);
    }
}
