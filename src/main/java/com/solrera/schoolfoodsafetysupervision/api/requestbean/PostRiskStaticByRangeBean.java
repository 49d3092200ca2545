/*
 * Request body with a range string, passed on as given, plus the inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostRiskStaticByRangeBean extends BaseRequestBean {
    String range;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
