package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Query of the merged disinfection list; each of the two sources keeps its own page number.
 */
public class PostMixBean extends BaseRequestBean {
    private String type;
    private String startTime;
    private String endTime;
    private int pageNum1;
    private int pageNum2;
    private int pageSize;

    public void setType(String type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNum1(int pageNum1) {
        this.pageNum1 = pageNum1;
    }

    public void setPageNum2(int pageNum2) {
        this.pageNum2 = pageNum2;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
