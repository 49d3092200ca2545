/*
 * Request body for the score ranking: an administrative unit id, a unit name and type, and filter
 * and sort choices, all as strings. It stands alone, without BaseRequestBean, and gives no
 * defaults, so any field left unset stays null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostScoreRankingBean {
    private String adminUnitId;
    private String unitName;
    private String unitType;
    private String filterType;
    private String sortType;

    public void setAdminUnitId(String adminUnitId) {
        this.adminUnitId = adminUnitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
