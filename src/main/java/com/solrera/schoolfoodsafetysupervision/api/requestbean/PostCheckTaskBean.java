/*
 * Filters check tasks by issuing unit and status; it does not extend BaseRequestBean, so no unit
 * id is added, and both boxed fields start null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostCheckTaskBean {
    private String issueUnitId;
    private Integer status;

    public String getIssueUnitId() {
        return issueUnitId;
    }

    public void setIssueUnitId(String issueUnitId) {
        this.issueUnitId = issueUnitId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
