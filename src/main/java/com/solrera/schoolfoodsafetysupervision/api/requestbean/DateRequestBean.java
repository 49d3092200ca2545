package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Date range of the current unit, "yyyy-MM-dd"; intact: the ledger's state filter as picked (全部, 完整, 不完整).
 */
public class DateRequestBean extends BaseRequestBean {
    private String startDate;
    private String endDate;
    private String intact;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIntact(String intact) {
        this.intact = intact;
    }
}
