/*
 * Filter for the correction list, with a getter and a setter for each field, so a caller can read
 * back what it set. The time range, admin unit, keywords and unit are Strings that stay null until
 * set.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Filter of the correction list; unitId is set only when the list is limited to one unit.
 */
public class PostCheckSelfModifiedBean {
    /**
     * An int, so a status that was never set reads as 0, while the String fields stay null.
     */
    private int status;
    private String startTime;
    private String endTime;
    private String adminUnitId;
    /**
     * keywords is passed as typed, with no trimming or splitting here.
     */
    private String keywords;
    private String unitId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAdminUnitId() {
        return adminUnitId;
    }

    public void setAdminUnitId(String adminUnitId) {
        this.adminUnitId = adminUnitId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
