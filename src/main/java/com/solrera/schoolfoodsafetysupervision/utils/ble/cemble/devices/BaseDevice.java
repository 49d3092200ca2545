/*
 * Base for Bluetooth thermometer models: subclasses set deviceName and override doCallBackAction
 * to decode a received frame into a CEMListener reading.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices;

import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.CEMBleManager;

/**
 * description: 体温枪设备，按设备名筛选搜索到的蓝牙设备
 */
public class BaseDevice {
    public String deviceName;

    public void doCallBackAction(byte[] rawData, CEMBleManager.CEMListener cemListener) {
    }

    public boolean isThisDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        // Only the input is upper-cased, so deviceName must hold upper-case letters to match;
        // "td8806_0f02" becomes "TD8806_0F02", which contains "8806_0F02".
        mac = mac.toUpperCase();
        return deviceName.contains(mac) || mac.contains(deviceName) || deviceName.equals(mac);
    }

    @Override
    public String toString() {
        return "BaseDevice{" +
            "deviceName='" + deviceName + '\'' +
            '}';
    }
}
