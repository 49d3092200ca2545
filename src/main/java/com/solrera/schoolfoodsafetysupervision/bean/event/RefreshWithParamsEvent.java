/*
 * Immutable event carrying a start and an end date as text, set once in the constructor and then
 * only read.
 */
package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * Reloads a list with a new date range.
 */
public class RefreshWithParamsEvent {
    private String startDate;
    private String endDate;

    /**
     * Dates are stored as given, with no format or order check, so an end before the start goes
     * through.
     */
    public RefreshWithParamsEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
