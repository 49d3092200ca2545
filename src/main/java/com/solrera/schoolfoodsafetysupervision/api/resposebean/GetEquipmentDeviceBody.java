/*
 * Response body of one switch group of a gateway: its id, name, serial id and the devices under
 * it. Both levels implement Serializable, so a group can be written together with its devices
 * using Java serialization.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A switch group of a gateway and its devices.
 */
public class GetEquipmentDeviceBody implements Serializable {
    private String id;
    private String name;
    private String serialId;
    /**
     * Stays null until filled, and the getter hands out this same list.
     */
    private List<DisinfectionDeviceAndRoomNameVoListBean> disinfectionDeviceAndRoomNameVoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSerialId() {
        return serialId;
    }

    public List<DisinfectionDeviceAndRoomNameVoListBean> getDisinfectionDeviceAndRoomNameVoList() {
        return disinfectionDeviceAndRoomNameVoList;
    }

    /**
     * A device; status 1 is on, deviceType 770 a temperature sensor, roomName "未绑定" when unbound.
     */
    public static class DisinfectionDeviceAndRoomNameVoListBean implements Serializable {
        private String id;
        private int endpoint;
        /**
         * The status is the only field with a setter, so a caller can update a device's state in
         * place, for example with setStatus(1) after switching it on, without replacing the
         * object.
         */
        private int status;
        private int deviceType;
        /**
         * The reading is kept as a double, while endpoint and deviceType are plain ints with no
         * range check here.
         */
        private double temp;
        private boolean offline;
        private String roomName;

        public String getId() {
            return id;
        }

        public int getEndpoint() {
            return endpoint;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public double getTemp() {
            return temp;
        }

        public boolean isOffline() {
            return offline;
        }

        public String getRoomName() {
            return roomName;
        }
    }
}
