package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned device with the signal strength it was seen at.
 */
public class MDevice {
    private final BluetoothDevice device;
    private final int rssi;

    public MDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
