/*
 * Picker entry for a network address. getUniqueId returns the given id, and getDisplayStr joins ip
 * and port with a colon.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class IPInfo implements IPickerInfo {

    public String ip;
    public String port;
    public String uniqueId;

    public IPInfo(String ip, String port, String uniqueId) {
        this.ip = ip;
        this.port = port;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getDisplayStr() {
        return ip + ":" + port;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }
}
