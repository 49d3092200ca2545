/*
 * Request body filtering the material inspection list by a time window, a supplier and a set of
 * inspection results. Every field is written only through its setter, and the class neither checks
 * nor reads them.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

/**
 * Filter of the inspection list; an empty inspectionResult means every result.
 */
public class PostMatrialInspectionListBean extends BaseRequestBean {
    private String startTime;
    private String endTime;
    private String supplierId;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show up in this
     * bean.
     */
    private List<String> inspectionResult;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setInspectionResult(List<String> inspectionResult) {
        this.inspectionResult = inspectionResult;
    }
}
