/*
 * Request body updating the content and remark of a risk detail, with setters only.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PutRiskDetailBean {
    private String content;
    private String remark;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
