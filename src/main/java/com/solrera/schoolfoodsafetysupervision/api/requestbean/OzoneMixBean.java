/*
 * Request body with a start time, end time and status, each a String stored as given, with no
 * check of format or order.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class OzoneMixBean extends BaseRequestBean {
    private String startTime;
    private String endTime;
    private String status;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
