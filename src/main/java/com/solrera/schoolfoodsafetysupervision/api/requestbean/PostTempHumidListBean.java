/*
 * Request body that adds two optional string filters, multiStatus and use, to the fields inherited
 * from BaseRequestBean; both stay null until their setters run.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostTempHumidListBean  extends BaseRequestBean {
    private String multiStatus ;
    private String use ;

    private boolean useStorage = true;

    public String getMultiStatus() {
        return multiStatus;
    }

    public void setMultiStatus(String multiStatus) {
        this.multiStatus = multiStatus;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

}
