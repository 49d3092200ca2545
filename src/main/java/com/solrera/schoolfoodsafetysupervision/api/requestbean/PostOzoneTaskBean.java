/*
 * Request body for an ozone task of one sensor: the person who set it, a time offset, the week
 * days to repeat on and the periods to run. Setters store each value as given, and the lists are
 * kept by reference rather than copied.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

/**
 * Ozone task of a sensor: week day codes to repeat on and "HH:mm" periods.
 */
public class PostOzoneTaskBean extends BaseRequestBean {
    private String sensorId;
    private String personId;
    private String personName;
    private String timeOffset;
    /**
     * Empty or null lists pass through unchanged; nothing here requires at least one day or one
     * period.
     */
    private List<String> repeatType;
    private List<FormsBean> forms;

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setRepeatType(List<String> repeatType) {
        this.repeatType = repeatType;
    }

    public void setForms(List<FormsBean> forms) {
        this.forms = forms;
    }

    /**
     * One period of the task. It is static, so it can be built without an outer bean, and its
     * start and end strings are not compared here.
     */
    public static class FormsBean {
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
