package com.solrera.schoolfoodsafetysupervision.utils.ble;

import java.util.UUID;

/**
 * GATT UUIDs of the detector's BLE UART (Nordic UART service layout).
 */
public enum BtSmartUuid {
    UART_SERVICE("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
    UART_WRITE_WITHOUT_RESPOSE("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
    UART_NOTIFY("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
    CCC("00002902-0000-1000-8000-00805f9b34fb");

    private final UUID uuid;

    BtSmartUuid(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }
}
