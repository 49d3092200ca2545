/*
 * Request body for one device's switch state: deviceId names the device, onoff holds the state and
 * is false unless set, and the unit id is inherited.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostLightOnOffBean extends BaseRequestBean {
    private String deviceId;
    private boolean onoff;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOnoff() {
        return onoff;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }
}
