/*
 * Request body for a room's light schedule. It holds the room id and name, the person's id and
 * name, a week string, a time offset and a list of period forms. Every field is a String or a list
 * stored as given through its setter, with no getter.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

/**
 * Light schedule of a room; each form is one "HH:mm" to "HH:mm" period.
 */
public class PostDisinfectionDeviceLightBean extends BaseRequestBean {
    private String roomId;
    private String roomName;
    private String personId;
    private String personName;
    /**
     * week and timeOffset are free Strings, with no format check here.
     */
    private String week;
    private String timeOffset;
    /**
     * The setter keeps the caller's list itself. An empty list is stored as empty, and a null list
     * stays null.
     */
    private List<DisinfectionDeviceLightConfFormListBean> disinfectionDeviceLightConfFormList;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setDisinfectionDeviceLightConfFormList(List<DisinfectionDeviceLightConfFormListBean> disinfectionDeviceLightConfFormList) {
        this.disinfectionDeviceLightConfFormList = disinfectionDeviceLightConfFormList;
    }

    /**
     * One period as two Strings. Nothing here checks the time format or that the end comes after
     * the start.
     */
    public static class DisinfectionDeviceLightConfFormListBean {
        private String startTime;
        private String endTime;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
