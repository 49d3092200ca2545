/*
 * Request body for a filled self-check table. The header fields identify the task, the check and
 * the issue. They also record the table's name, type and date and the checking person, and carry
 * the outcome with a solution, explanation and correction measures. It also holds the suggestions
 * and signatures of the food safety admin and the legal representative. Every field is a String or
 * a list set through a setter, and no getter exists, so nothing in the class validates or reads
 * back the values.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

/**
 * A filled self-check table; one DetailListBean per answered template item.
 */
public class PostCheckRecordBean extends BaseRequestBean {
    /**
     * taskId, checkId and issueId are three separate references, each set by its own setter; none
     * is derived from the others.
     */
    private String taskId;
    private String checkId;
    private String issueId;
    private String name;
    private String type;
    private String checkDate;
    private String checkPersonId;
    private String checkPersonName;
    /**
     * All three signature fields are plain Strings. Their content is whatever the caller sets.
     */
    private String checkPersonSignature;
    private String result;
    private String solution;
    private String explanation;
    private String correctionMeasures;
    private String foodSafetyAdminSuggestion;
    private String foodSafetyAdminSignature;
    private String legalRepresentativeSuggestion;
    private String legalRepresentativeSignature;
    /**
     * The setter keeps the caller's list itself, so items added to that list after the call are
     * part of this record too.
     */
    private List<DetailListBean> detailList;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCheckPersonId(String checkPersonId) {
        this.checkPersonId = checkPersonId;
    }

    public void setCheckPersonName(String checkPersonName) {
        this.checkPersonName = checkPersonName;
    }

    public void setCheckPersonSignature(String checkPersonSignature) {
        this.checkPersonSignature = checkPersonSignature;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setCorrectionMeasures(String correctionMeasures) {
        this.correctionMeasures = correctionMeasures;
    }

    public void setFoodSafetyAdminSuggestion(String foodSafetyAdminSuggestion) {
        this.foodSafetyAdminSuggestion = foodSafetyAdminSuggestion;
    }

    public void setFoodSafetyAdminSignature(String foodSafetyAdminSignature) {
        this.foodSafetyAdminSignature = foodSafetyAdminSignature;
    }

    public void setLegalRepresentativeSuggestion(String legalRepresentativeSuggestion) {
        this.legalRepresentativeSuggestion = legalRepresentativeSuggestion;
    }

    public void setLegalRepresentativeSignature(String legalRepresentativeSignature) {
        this.legalRepresentativeSignature = legalRepresentativeSignature;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * One answered item. templateDetailId ties it to its template entry. result, problem, contact
     * and correctionLimit are free Strings, and fileUrlList carries any attached file URLs.
     */
    public static class DetailListBean {
        private String templateDetailId;
        private String result;
        private String problem;
        private String contact;
        private String correctionLimit;
        /**
         * Held by reference like detailList. A null list stays null.
         */
        private List<String> fileUrlList;

        public void setTemplateDetailId(String templateDetailId) {
            this.templateDetailId = templateDetailId;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCorrectionLimit(String correctionLimit) {
            this.correctionLimit = correctionLimit;
        }

        public void setFileUrlList(List<String> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }
    }
}
