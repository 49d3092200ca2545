/*
 * Request body holding a start time and an end time as strings, on top of BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class TimeRequestBean extends BaseRequestBean {
    private String startTime;
    private String endTime;

    /**
     * Leaves both times null until the setters are called.
     */
    public TimeRequestBean() {
    }

    /**
     * Sets both times at once, without checking their order or format.
     */
    public TimeRequestBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
