/*
 * Request body for a task made from a template. It holds the template id and name, a type, the
 * issue date, the issuing unit's id and name, and unitIdList. All fields are set through setters
 * only.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostCheckTaskAddBean {
    private String templateId;
    private String templateName;
    private String type;
    private String issueDate;
    private String issueUnitId;
    private String issueUnitName;
    /**
     * Several unit ids travel in one list. The setter keeps the caller's list itself, so later
     * changes to it change this body.
     */
    private List<String> unitIdList;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueUnitId(String issueUnitId) {
        this.issueUnitId = issueUnitId;
    }

    public void setIssueUnitName(String issueUnitName) {
        this.issueUnitName = issueUnitName;
    }

    public void setUnitIdList(List<String> unitIdList) {
        this.unitIdList = unitIdList;
    }
}
