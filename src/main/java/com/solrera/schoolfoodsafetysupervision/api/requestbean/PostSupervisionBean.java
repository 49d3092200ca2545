/*
 * Request body linking a unit to a supervising unit and a supervising user, each by id. The three
 * ids have independent setters, and none is checked or read back here.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostSupervisionBean {
    private String unitId;
    private String supervisionUnitId;
    private String supervisionUserId;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSupervisionUnitId(String supervisionUnitId) {
        this.supervisionUnitId = supervisionUnitId;
    }

    public void setSupervisionUserId(String supervisionUserId) {
        this.supervisionUserId = supervisionUserId;
    }
}
