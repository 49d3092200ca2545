/*
 * Risk warning row: category, module and type, the text and suggested action, the chosen
 * solution's code and text, status and time, plus the solutions on offer. selectBool is a public
 * flag for a list row's checked state; the rest are read-only and keep Java defaults when unset.
 * Being Serializable, a warning can be put in a Bundle.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A warning; status 0 is unhandled, 1 handled; warningTime in milliseconds.
 */
public class PostRiskListBody implements Serializable {
    public boolean selectBool;
    private String id;
    private String warningCategory;
    private String warningModule;
    private String warningType;
    private String content;
    private String suggest;
    private String solutionCode;
    private String solutionText;
    /**
     * An int, so a status left unset reads as 0, the unhandled code.
     */
    private int status;
    /**
     * A long here, so it can go straight to a date formatter; it is 0 when unset, and other beans
     * keep times as text.
     */
    private long warningTime;
    /**
     * No initial value, so null until filled; check before iterating.
     */
    private List<SolutionsBean> solutions;

    public boolean isSelectBool() {
        return selectBool;
    }

    public String getId() {
        return id;
    }

    public String getWarningCategory() {
        return warningCategory;
    }

    public String getWarningModule() {
        return warningModule;
    }

    public String getWarningType() {
        return warningType;
    }

    public String getContent() {
        return content;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getSolutionCode() {
        return solutionCode;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public int getStatus() {
        return status;
    }

    public long getWarningTime() {
        return warningTime;
    }

    public List<SolutionsBean> getSolutions() {
        return solutions;
    }

    public static class SolutionsBean implements Serializable {
        private String solutionCode;
        private String solutionText;
    }
}
