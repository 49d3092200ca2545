/*
 * Holds a serializable check task sent out to units: template, type, issue date, issuing unit, an
 * int status, target unit ids, a GetUnitTreeBody of units and a list of issue entries each with an
 * issue time. Every member is read-only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A check task issued to units; status 0 is not sent yet.
 */
public class PostCheckTaskBody implements Serializable {
    private String id;
    private String templateId;
    private String templateName;
    private String type;
    private String issueDate;
    private String issueUnitId;
    private String issueUnitName;
    /**
     * status is a primitive int, so an absent value reads as 0, the same as the not-sent state.
     */
    private int status;
    private List<String> unitIdList;
    /**
     * Serializing this object also serializes unitTree and the issue list, so it succeeds only if
     * GetUnitTreeBody and the list object are serializable.
     */
    private GetUnitTreeBody unitTree;
    private List<IssueListBean> issueList;

    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getType() {
        return type;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueUnitId() {
        return issueUnitId;
    }

    public String getIssueUnitName() {
        return issueUnitName;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getUnitIdList() {
        return unitIdList;
    }

    public GetUnitTreeBody getUnitTree() {
        return unitTree;
    }

    public List<IssueListBean> getIssueList() {
        return issueList;
    }

    public static class IssueListBean implements Serializable {
        private String issueTime;

        public String getIssueTime() {
            return issueTime;
        }
    }
}
