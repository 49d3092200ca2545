/*
 * Pairs a room id with a start time, both Strings stored as given without checks.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostChangeLightBean {
    private String roomId;
    private String startTime;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
