/*
 * Holds a check record in a list: id, name, unit, checker, date, a count summary that reuses
 * GetCheckSelfDetailBody.DetailCountBean, and supervisor suggestions, each with its admin unit,
 * text and creation time.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.ArrayList;
import java.util.List;

public class PostCheckSelfRecordListBody {
    private String id;
    private String name;
    private String unitName;
    private String checkPersonName;
    private String checkDate;
    /**
     * detailCount and suggestionList are created at construction, so readers get an empty counter
     * object and an empty list instead of null unless null is written over them later.
     */
    private GetCheckSelfDetailBody.DetailCountBean detailCount = new GetCheckSelfDetailBody.DetailCountBean();
    private List<SuggestionListBean> suggestionList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCheckPersonName() {
        return checkPersonName;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public GetCheckSelfDetailBody.DetailCountBean getDetailCount() {
        return detailCount;
    }

    public List<SuggestionListBean> getSuggestionList() {
        return suggestionList;
    }

    /**
     * Each suggestion is read-only text, with createTime kept as a string rather than a date.
     */
    public static class SuggestionListBean {
        private String adminUnitName;
        private String suggestion;
        private String createTime;

        public String getAdminUnitName() {
            return adminUnitName;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
