/*
 * Request body naming a piece of equipment by its mac id, display name and serial id, with setters
 * only; unlike most of its neighbours it does not extend BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostNewEquipmentBean {
    private String macId;
    private String name;
    private String serialId;

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
