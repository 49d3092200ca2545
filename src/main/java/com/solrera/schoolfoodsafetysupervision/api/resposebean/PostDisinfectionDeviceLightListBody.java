/*
 * Holds a read-only UV run entry: start time, room and person names, plus two double values.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * A UV run: result in hours, status the measured effect.
 */
public class PostDisinfectionDeviceLightListBody {
    private String startTime;
    private String roomName;
    private String personName;
    private double result;
    /**
     * status is a double that reads 0.0 when absent, so zero and missing look alike.
     */
    private double status;

    public String getStartTime() {
        return startTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getPersonName() {
        return personName;
    }

    public double getResult() {
        return result;
    }

    public double getStatus() {
        return status;
    }
}
