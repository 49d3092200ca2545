/*
 * Request body carrying a single id and no unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostCheckTaskPausedBean {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
