package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Filter of the check record list; unitId is set only when the list is limited to one unit.
 */
public class PostCheckSelfRecordListBean {
    private String startTime;
    private String endTime;
    private String adcode;
    private String name;
    private String adminUnitId;
    private String unitId;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdminUnitId(String adminUnitId) {
        this.adminUnitId = adminUnitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
