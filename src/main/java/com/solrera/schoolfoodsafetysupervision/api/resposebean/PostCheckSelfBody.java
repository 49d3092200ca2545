/*
 * Describes a serializable check task awaiting completion: task, check and issue ids, name, type,
 * issue date and unit, and days left, all read-only. Two more fields, the chosen check person as
 * an IPickInfoImpl and the check table as a GetCheckTableBody, are set through setters after
 * loading. Serializing an instance also serializes those two objects, so it succeeds only if their
 * types are serializable too.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;

import java.io.Serializable;

/**
 * A check task to do; checkPerson and getCheckTableBody are filled in on the phone.
 */
public class PostCheckSelfBody implements Serializable {
    /**
     * selectBool is public and starts false, so it can be toggled without a setter.
     */
    public boolean selectBool;
    private String taskId;
    private String checkId;
    private String issueId;
    private String name;
    private String type;
    private String issueDate;
    private String issueUnitName;
    /**
     * daysLeft is a string, so any arithmetic on it needs parsing first.
     */
    private String daysLeft;
    private IPickInfoImpl checkPerson;
    private GetCheckTableBody getCheckTableBody;

    public String getTaskId() {
        return taskId;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueUnitName() {
        return issueUnitName;
    }

    public String getDaysLeft() {
        return daysLeft;
    }

    public IPickInfoImpl getCheckPerson() {
        return checkPerson;
    }

    public void setCheckPerson(IPickInfoImpl checkPerson) {
        this.checkPerson = checkPerson;
    }

    public GetCheckTableBody getGetCheckTableBody() {
        return getCheckTableBody;
    }

    public void setGetCheckTableBody(GetCheckTableBody getCheckTableBody) {
        this.getCheckTableBody = getCheckTableBody;
    }
}
