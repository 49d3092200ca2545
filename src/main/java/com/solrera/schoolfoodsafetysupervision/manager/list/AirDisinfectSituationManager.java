/*
 * Provides pages of disinfection-light device records, filtered by date range, to the shared paged
 * list base class. The constructor and setters store the filter values, and each load copies the
 * current dates into a new request bean together with the inherited page number.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class AirDisinfectSituationManager
    extends BaseGroupListManager4<PostDisinfectionDeviceLightListBody> {
    public static final int PAGE_SIZE = 10;
    public String disinfectStatus, startTime, endTime;

    /**
     * All three values are stored as given, with no null or empty check.
     */
    public AirDisinfectSituationManager(String disinfectStatus, String startTime, String endTime) {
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
    protected Observable<QueryBaseBody<PostDisinfectionDeviceLightListBody>> getData(
        Context context) {
        // Start and end dates are copied exactly as they are, so null or empty values reach the
        // server unchanged.
        DateRequestBean bean = new DateRequestBean();
        bean.setStartDate(startTime);
        bean.setEndDate(endTime);
        return Http.DataService.postDisinfectionDeviceLightList(bean, currentPage, PAGE_SIZE);
    }
}
