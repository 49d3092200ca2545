/*
 * Pairs a discovered GATT service with a display name; both are fixed at construction and are only
 * read back through the getters.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble;

import android.bluetooth.BluetoothGattService;

/**
 * A discovered GATT service under a readable name.
 */
public class MService {
    private final String name;
    private final BluetoothGattService service;

    public MService(String name, BluetoothGattService service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public BluetoothGattService getService() {
        return service;
    }
}
