package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Date range of the current unit, "yyyy-MM-dd".
 */
public class DateRequestBean extends BaseRequestBean {
    private String startDate;
    private String endDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
