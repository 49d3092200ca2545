package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * A room; deviceId is empty while no device is bound.
 */
public class GetEnableRoomBody {
    private String id;
    private String name;
    private String deviceId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
