/*
 * Request body filtering the person list by name, on top of BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostPersonListBean extends BaseRequestBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
