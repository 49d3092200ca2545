/*
 * Response body of an online exam: its id and name, the issuing unit's name, a standard, the
 * publish time, a template with rules and a time limit, and the chapters it covers. Every level
 * implements Serializable, so the exam can be written as one object.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An online exam; time is in minutes.
 */
public class GetExamOnlineBody implements Serializable {
    private String id;
    private String name;
    private String unitName;
    private String standard;
    private long publishTime;
    /**
     * Has no initializer, so getTemplate() can return null, and callers must check before reading
     * the time limit.
     */
    private TemplateBean template;
    /**
     * Starts as an empty ArrayList, so a newly built exam returns an empty list rather than null,
     * and the getter hands out this same list.
     */
    private List<ScopeListBean> scopeList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getStandard() {
        return standard;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public TemplateBean getTemplate() {
        return template;
    }

    public List<ScopeListBean> getScopeList() {
        return scopeList;
    }

    public static class TemplateBean implements Serializable {
        private String checkStandard;
        private String passStandard;
        private String questionRule;
        /**
         * A primitive int, so a missing limit reads as 0 minutes.
         */
        private int time;

        public String getCheckStandard() {
            return checkStandard;
        }

        public String getPassStandard() {
            return passStandard;
        }

        public String getQuestionRule() {
            return questionRule;
        }

        public int getTime() {
            return time;
        }
    }

    public static class ScopeListBean implements Serializable {
        private String chapterName;

        public String getChapterName() {
            return chapterName;
        }
    }
}
