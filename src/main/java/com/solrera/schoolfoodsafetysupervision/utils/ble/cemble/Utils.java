/*
 * Static helpers for the BLE screens: debug logging under one tag, turning received bytes into
 * text, naming a characteristic's dominant property, and building the IntentFilter for the
 * broadcast actions that BluetoothLeService defines.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public class Utils {
    private static final String TAG = "CEMBle";

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Bytes as ASCII text; NUL bytes are dropped.
     */
    public static String byteToASCII(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Masking with 0xFF maps each byte into 0 to 255, so the byte -61 becomes char 195
                // rather than a sign-extended code; a null array gives an empty string.
                if (b != 0) sb.append((char) (b & 0xFF));
            }
        }
        return sb.toString();
    }

    /**
     * The characteristic's main property: "Notify", "Indicate", "Write", "Read" (in that order of
     * precedence) or "".
     */
    public static String getPorperties(Context context, BluetoothGattCharacteristic characteristic) {
        int p = characteristic.getProperties();
        // The checks run from notify down to read, so a characteristic flagged both read and
        // notify reports "Notify"; either of the two write flags counts as "Write".
        if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) return "Notify";
        if ((p & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) return "Indicate";
        if ((p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
            return "Write";
        }
        if ((p & BluetoothGattCharacteristic.PROPERTY_READ) != 0) return "Read";
        return "";
    }

    public static IntentFilter makeGattUpdateIntentFilter() {
        // Receivers registered with this filter get all eight GATT actions; an action left out
        // here is never delivered to them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_MTU_CHANGED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        filter.addAction(BluetoothLeService.ACTION_GATT_DESCRIPTORWRITE_RESULT);
        filter.addAction(BluetoothLeService.ACTION_GATT_CHARACTERISTIC_ERROR);
        filter.addAction(BluetoothLeService.ACTION_GATT_CHARACTERISTIC_SUCCESS);
        return filter;
    }
}
