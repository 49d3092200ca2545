/*
 * Request body registering a mac together with its name; both strings are only written through
 * setters.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostNewMacBean extends BaseRequestBean {
    private String mac;
    private String macName;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }
}
