/*
 * Keeps one Handler per BLE characteristic in a two-level map, keyed first by service UUID and
 * then by characteristic UUID. addHandler creates a service's inner map on first use.
 * removeHandler and getHandler do nothing, or return null, for a service that was never added.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class CharacteristicHandlersContainer {

    private HashMap<UUID, HashMap<UUID, Handler>> mHandlers;

    public CharacteristicHandlersContainer() {
        mHandlers = new HashMap<UUID, HashMap<UUID, Handler>>();
    }

    public void addHandler(UUID serviceUUID, UUID characteristicUUID,
                           Handler handler) {
        // Adding again for the same service and characteristic pair replaces the previous Handler.
        HashMap<UUID, Handler> serviceHandlers = mHandlers.get(serviceUUID);
        if (serviceHandlers == null) {
            serviceHandlers = new HashMap<UUID, Handler>();
            mHandlers.put(serviceUUID, serviceHandlers);
        }

        serviceHandlers.put(characteristicUUID, handler);
    }

    public void removeHandler(UUID serviceUUID, UUID characteristicUUID) {
        HashMap<UUID, Handler> serviceHandlers = mHandlers.get(serviceUUID);
        if (serviceHandlers == null) {
            return;
        }

        // An inner map that becomes empty stays in mHandlers, so the service key is kept.
        serviceHandlers.remove(characteristicUUID);
    }

    public Handler getHandler(UUID serviceUUID, UUID characteristicUUID) {
        HashMap<UUID, Handler> serviceHandlers = mHandlers.get(serviceUUID);
        if (serviceHandlers == null) {
            return null;
        }

        return serviceHandlers.get(characteristicUUID);
    }
}
