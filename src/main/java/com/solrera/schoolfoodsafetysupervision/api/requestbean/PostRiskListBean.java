package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Filter of the warning list: category code, module code and status ("0"/"1"); blank means all.
 */
public class PostRiskListBean extends BaseRequestBean {
    private String warningCategory;
    private String warningModule;
    private String status;

    public void setWarningCategory(String warningCategory) {
        this.warningCategory = warningCategory;
    }

    public void setWarningModule(String warningModule) {
        this.warningModule = warningModule;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
