/*
 * Holds a serializable ozone device record: id, name, MAC, location, time offset, responsible
 * person, ozone reading, status and task status ints, repeat codes and a list of task groups. Each
 * task group holds start and end times as strings and an int action state. Only personId has a
 * setter, so reassigning it leaves personName as it was.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * An ozone sensor and its task; status 0 is offline, taskStatus 1 on, repeatType week day codes.
 */
public class PostOzoneListBody implements Serializable {
    private String id;
    private String name;
    private String mac;
    private String location;
    private String timeOffset;
    private String personName;
    private String personId;
    /**
     * ozone is a double that defaults to 0.0, so a zero reading cannot be told apart from a
     * missing one.
     */
    private double ozone;
    private int status;
    private int taskStatus;
    /**
     * repeatType and storageOzoneTaskGroups may be null when absent, and their getters return the
     * stored lists themselves.
     */
    private List<String> repeatType;
    private List<StorageOzoneTaskGroupsBean> storageOzoneTaskGroups;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getLocation() {
        return location;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public double getOzone() {
        return ozone;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public List<String> getRepeatType() {
        return repeatType;
    }

    public List<StorageOzoneTaskGroupsBean> getStorageOzoneTaskGroups() {
        return storageOzoneTaskGroups;
    }

    public static class StorageOzoneTaskGroupsBean implements Serializable {
        private String startTime;
        private String endTime;
        private int actState;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getActState() {
            return actState;
        }
    }
}
