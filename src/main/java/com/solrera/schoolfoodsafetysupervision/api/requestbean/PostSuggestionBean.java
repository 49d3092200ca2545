/*
 * Request body attaching one suggestion text to several records at once.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostSuggestionBean {
    /**
     * The setter keeps the caller's list rather than a copy, and an empty or null list is accepted
     * as is.
     */
    private List<String> recordIdList;
    private String suggestion;

    public void setRecordIdList(List<String> recordIdList) {
        this.recordIdList = recordIdList;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
