/*
 * Dictionary codes paired with remarks. The setters change the shared constants for the whole
 * process.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

public enum DictionriesType {
    FOOD_MEAL("food:meal", "餐次"),
    WARNING_CATEGORY("warning:category", "风险类型");

    String dirCode;
    String dirRemark;

    DictionriesType(String dirCode, String dirRemark) {
        this.dirCode = dirCode;
        this.dirRemark = dirRemark;
    }

    public String getDirCode() {
        return dirCode;
    }

    public void setDirCode(String dirCode) {
        this.dirCode = dirCode;
    }

    public String getDirRemark() {
        return dirRemark;
    }

    public void setDirRemark(String dirRemark) {
        this.dirRemark = dirRemark;
    }
}
