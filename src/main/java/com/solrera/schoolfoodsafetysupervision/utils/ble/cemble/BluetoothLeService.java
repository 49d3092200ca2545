/*
 * Keeps one BLE GATT link in static fields so callers drive it without binding. connect() opens
 * the link, and a single static callback turns each GATT event into a broadcast limited to this
 * app's package. Each asynchronous step reports back only by broadcast: connection, MTU change,
 * service discovery and descriptor write. The class lock guards gatt and connectionState in
 * connect(), disconnect() and the connection callback, while other calls copy gatt to a local
 * first.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * One BLE GATT link (thermometers), driven through static calls; every event goes out as a
 * broadcast to this app (actions and extras below, read by CEMBleManager).
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.usr.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_MTU_CHANGED = "com.usr.bluetooth.le.ACTION_GATT_MTU_CHANGED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.usr.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_DISCONNECTED = "com.usr.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_DATA_AVAILABLE = "com.usr.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_DESCRIPTORWRITE_RESULT = "com.usr.bluetooth.le.ACTION_GATT_DESCRIPTORWRITE_RESULT";
    public static final String ACTION_GATT_CHARACTERISTIC_ERROR = "com.usr.bluetooth.le.ACTION_GATT_CHARACTERISTIC_ERROR";
    public static final String ACTION_GATT_CHARACTERISTIC_SUCCESS = "com.usr.bluetooth.le.ACTION_GATT_CHARACTERISTIC_SUCCESS";
    public static final String EXTRA_BYTE_VALUE = "com.usr.ble.backgroundservices.EXTRA_BYTE_VALUE";
    public static final String EXTRA_BYTE_UUID_VALUE = "com.usr.ble.backgroundservices.EXTRA_BYTE_UUID_VALUE";
    public static final String EXTRA_DESCRIPTOR_WRITE_RESULT = "descriptor_write_result";
    public static final String EXTRA_CHARACTERISTIC_ERROR_MESSAGE = "com.usr.ble.backgroundservices.EXTRA_CHARACTERISTIC_ERROR_MESSAGE";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /**
     * Standard Client Characteristic Configuration descriptor, written to switch notifications on
     * at the device.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Application context from the last connect(); before that, broadcast() sends nothing.
     */
    private static Context appContext;
    private static BluetoothGatt gatt;
    private static int connectionState = STATE_DISCONNECTED;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the link is reached through the static methods.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Destroying the service closes the static link.
        disconnect();
        super.onDestroy();
    }

    public static int getConnectionState() {
        return connectionState;
    }

    public static synchronized boolean connect(String address, String name, Context context) {
        appContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Fails without touching an existing link when Bluetooth is unavailable or no address is
        // given.
        if (adapter == null || address == null) return false;
        // At most one link: the previous one is closed first, without a broadcast.
        disconnect();
        Utils.printLog("连接 " + name + " " + address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(appContext, false, CALLBACK, BluetoothDevice.TRANSPORT_LE);
        // CONNECTING until the callback reports connected; no link at all leaves DISCONNECTED.
        connectionState = gatt == null ? STATE_DISCONNECTED : STATE_CONNECTING;
        return gatt != null;
    }

    /**
     * Closes the link; no broadcast (the caller asked for it).
     */
    public static synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // State is reset even when there was no link.
        connectionState = STATE_DISCONNECTED;
    }

    public static void discoverServices() {
        // Local copy, since disconnect() on another thread can set gatt to null.
        BluetoothGatt g = gatt;
        if (g != null) g.discoverServices();
    }

    public static List<BluetoothGattService> getSupportedGattServices() {
        BluetoothGatt g = gatt;
        return g == null ? null : g.getServices();
    }

    /**
     * When the request cannot be made, MTU_CHANGED is sent at once so the setup goes on with the
     * default MTU.
     */
    public static boolean requestMtu(int mtu) {
        BluetoothGatt g = gatt;
        // False when there is no link or the platform does not accept the request.
        if (g != null && g.requestMtu(mtu)) return true;
        broadcast(new Intent(ACTION_GATT_MTU_CHANGED));
        return false;
    }

    /**
     * Enables or disables notifications (indications when that is all it offers) on the device.
     */
    public static void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        BluetoothGatt g = gatt;
        if (g == null || c == null) return;
        // Enabling locally only routes values to the callback; the device starts sending once the
        // descriptor is written.
        g.setCharacteristicNotification(c, enabled);
        BluetoothGattDescriptor d = c.getDescriptor(CCC);
        if (d == null) return;
        // Indication is chosen only when notify is missing and indicate is present; a
        // characteristic offering both gets notifications.
        boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        d.setValue(!enabled ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // The outcome arrives in onDescriptorWrite and goes out as a broadcast.
        g.writeDescriptor(d);
    }

    private static void broadcast(Intent intent) {
        Context c = appContext;
        // setPackage keeps the broadcast inside this app.
        if (c != null) c.sendBroadcast(intent.setPackage(c.getPackageName()));
    }

    private static void dataAvailable(BluetoothGattCharacteristic c, byte[] value) {
        if (value == null) return;
        // Extras carry the raw bytes and the characteristic UUID as a string, so receivers can
        // tell the sources apart.
        broadcast(new Intent(ACTION_DATA_AVAILABLE)
                .putExtra(EXTRA_BYTE_VALUE, value)
                .putExtra(EXTRA_BYTE_UUID_VALUE, c.getUuid().toString()));
    }

    private static final BluetoothGattCallback CALLBACK = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            synchronized (BluetoothLeService.class) {
                // Callbacks from a link already replaced or closed are ignored.
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectionState = STATE_CONNECTED;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    disconnect();
                } else {
                    // Intermediate states change nothing and send nothing.
                    return;
                }
            }
            broadcast(new Intent(newState == BluetoothProfile.STATE_CONNECTED ? ACTION_GATT_CONNECTED : ACTION_GATT_DISCONNECTED));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // Sent for any status, so setup continues whether or not the MTU changed.
            broadcast(new Intent(ACTION_GATT_MTU_CHANGED));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            } else {
                // A failed discovery sends no discovered broadcast; the link is dropped instead.
                g.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            // The status always goes out; a failure adds an error broadcast whose message says
            // enabling notification failed, with the status.
            broadcast(new Intent(ACTION_GATT_DESCRIPTORWRITE_RESULT).putExtra(EXTRA_DESCRIPTOR_WRITE_RESULT, status));
            if (status != BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(ACTION_GATT_CHARACTERISTIC_ERROR)
                        .putExtra(EXTRA_CHARACTERISTIC_ERROR_MESSAGE, "开启通知失败(" + status + ")"));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Older platform callback reads the value from the characteristic, while the newer one
            // below passes it in.
            dataAvailable(c, c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            dataAvailable(c, value);
        }
    };
}
