/*
 * Describes a serializable UV light room: id, name, responsible person, light state text, week
 * setting, use time, an on/off flag and its configured light periods. Each period holds start, end
 * and time offset as strings. Only week and personId have setters, and changing personId leaves
 * personName as it was, so the two can disagree.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A UV light room: hours used, switch state and light periods.
 */
public class PostDisinfectionDeviceLightBody implements Serializable {
    private String id;
    private String name;
    private String personName;
    /**
     * lightState is text while state below is a boolean; the two are separate fields and nothing
     * here keeps them in step.
     */
    private String lightState;
    private String week;
    private String personId;
    /**
     * useTime is an int, so it holds whole numbers only and reads 0 when absent.
     */
    private int useTime;
    private boolean state;
    private List<DisinfectionDeviceLightConfsBean> disinfectionDeviceLightConfs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPersonName() {
        return personName;
    }

    public String getLightState() {
        return lightState;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getUseTime() {
        return useTime;
    }

    public boolean isState() {
        return state;
    }

    /**
     * The light period list may be null when absent, and the getter returns the stored list
     * itself.
     */
    public List<DisinfectionDeviceLightConfsBean> getDisinfectionDeviceLightConfs() {
        return disinfectionDeviceLightConfs;
    }

    public static class DisinfectionDeviceLightConfsBean implements Serializable {
        private String startTime;
        private String endTime;
        private String timeOffset;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTimeOffset() {
            return timeOffset;
        }
    }
}
