/*
 * Request body carrying a single type string, on top of BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostTrandBean extends BaseRequestBean {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
