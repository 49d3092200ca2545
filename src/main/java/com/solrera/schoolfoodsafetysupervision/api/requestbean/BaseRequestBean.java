/*
 * Base for unit-scoped request beans: the constructor reads UserManager4.getUnitId() once, so
 * later changes there do not reach instances that already exist.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;

public class BaseRequestBean {
    private String unitId;

    public BaseRequestBean() {
        unitId = UserManager4.getUnitId();
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
