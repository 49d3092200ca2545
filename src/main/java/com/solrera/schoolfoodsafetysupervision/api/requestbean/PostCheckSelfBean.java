/*
 * Unit-scoped request with a boxed isOver flag, which may stay null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostCheckSelfBean extends BaseRequestBean {
    private Boolean isOver;

    public Boolean getIsOver() {
        return isOver;
    }

    public void setIsOver(Boolean isOver) {
        this.isOver = isOver;
    }
}
