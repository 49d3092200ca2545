/*
 * Keeps one BLE GATT client connection and runs characteristic writes and notification
 * subscriptions one at a time. enqueue() adds a Request, and next() starts queued requests until
 * one must wait for its GATT callback. onCharacteristicWrite or onDescriptorWrite then call done()
 * to report any failure and start the next request. The service's monitor guards queue, current
 * and gatt, which the GATT callbacks touch from another thread. Requests look up their
 * characteristic in the discovered services, so they can succeed only after the connected message
 * has been sent.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Bound service holding one BLE GATT client link. To the client's Handler: 2 connected (services
 * discovered), 4 disconnected; to a request's Handler: 3 notified value (obj byte[]), 5 request
 * failed (Bundle int "CLIENTREQUESTID"). GATT requests run one at a time.
 */
public class BtSmartService extends Service {
    public static final int MESSAGE_CONNECTED = 2;
    public static final int MESSAGE_CHARACTERISTIC_VALUE = 3;
    public static final int MESSAGE_DISCONNECTED = 4;
    public static final int MESSAGE_REQUEST_FAILED = 5;
    public static final String EXTRA_CLIENT_REQUEST_ID = "CLIENTREQUESTID";

    /**
     * Lets a client in the same process that binds to the service call it directly.
     */
    public class LocalBinder extends Binder {
        public BtSmartService getService() {
            return BtSmartService.this;
        }
    }

    public interface ReceiveDataListener {
        void onReceiveData(byte[] data);
    }

    /**
     * One queued operation: notify selects a subscription, otherwise value is written; id is only
     * echoed back in the failure message.
     */
    private static class Request {
        boolean notify;
        int id;
        UUID service;
        UUID characteristic;
        byte[] value;
        Handler handler;
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Handlers registered by requestCharacteristicNotification, looked up by received() with the
     * characteristic's service UUID and its own UUID.
     */
    private final CharacteristicHandlersContainer notifyHandlers = new CharacteristicHandlersContainer();
    private final LinkedList<Request> queue = new LinkedList<>();
    /**
     * Request awaiting its GATT callback; null means nothing is in flight, which lets enqueue()
     * start work at once.
     */
    private Request current;
    private BluetoothGatt gatt;
    private Handler deviceHandler;
    private ReceiveDataListener receiveDataListener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    public void setReceiveDataListener(ReceiveDataListener listener) {
        receiveDataListener = listener;
    }

    public synchronized void connectAsClient(BluetoothDevice device, Handler deviceHandler) {
        // Any previous link is closed first, and its queued requests are dropped without failure
        // messages.
        disconnect();
        this.deviceHandler = deviceHandler;
        // autoConnect false asks for a direct connection; the result arrives in
        // callback.onConnectionStateChange.
        gatt = device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Closes the link without reporting 4 (the caller asked for it).
     */
    public synchronized void disconnect() {
        queue.clear();
        current = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler handler) {
        Request r = request(requestId, service, characteristic, handler);
        r.notify = true;
        // The handler is registered before the request runs and is not removed here if the
        // subscription fails.
        notifyHandlers.addHandler(service, characteristic, handler);
        enqueue(r);
    }

    public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value, Handler handler) {
        Request r = request(requestId, service, characteristic, handler);
        r.value = value;
        enqueue(r);
    }

    private static Request request(int id, UUID service, UUID characteristic, Handler handler) {
        Request r = new Request();
        r.id = id;
        r.service = service;
        r.characteristic = characteristic;
        r.handler = handler;
        return r;
    }

    private synchronized void enqueue(Request r) {
        queue.add(r);
        if (current == null) next();
    }

    private synchronized void next() {
        // Keeps going past requests that finish or fail without a callback. With [A: subscribe
        // with no CCC descriptor, B: write], A finishes, B starts, and the loop returns with
        // current = B. An empty queue leaves current null.
        while ((current = queue.poll()) != null) {
            int state = start(current);
            if (state == PENDING) return;
            if (state == FAILED) fail(current);
        }
    }

    private static final int PENDING = 0;
    private static final int FINISHED = 1;
    private static final int FAILED = 2;

    /**
     * Starts a request: PENDING until its GATT callback, FINISHED at once, or FAILED.
     */
    private int start(Request r) {
        // Without a link or a discovered service the characteristic is null, and the request
        // fails.
        BluetoothGattService s = gatt == null ? null : gatt.getService(r.service);
        BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(r.characteristic);
        if (c == null) return FAILED;
        if (!r.notify) {
            c.setValue(r.value);
            // Uses write-without-response whenever the characteristic allows it.
            c.setWriteType((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // PENDING relies on onCharacteristicWrite later calling done().
            return gatt.writeCharacteristic(c) ? PENDING : FAILED;
        }
        if (!gatt.setCharacteristicNotification(c, true)) return FAILED;
        BluetoothGattDescriptor d = c.getDescriptor(BtSmartUuid.CCC.getUuid());
        // Without a CCC descriptor only the local subscription is set, so no callback is awaited.
        if (d == null) return FINISHED;
        // Indications are requested when the characteristic lacks the notify property.
        d.setValue((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(d) ? PENDING : FAILED;
    }

    private void fail(Request r) {
        if (r.handler == null) return;
        Message msg = Message.obtain(r.handler, MESSAGE_REQUEST_FAILED);
        Bundle data = new Bundle();
        data.putInt(EXTRA_CLIENT_REQUEST_ID, r.id);
        msg.setData(data);
        msg.sendToTarget();
    }

    private synchronized void done(int status) {
        // A null current, as after disconnect(), sends no failure but still advances the queue.
        if (current != null && status != BluetoothGatt.GATT_SUCCESS) fail(current);
        next();
    }

    private void send(int what) {
        Handler h = deviceHandler;
        // Sends nothing before the first connectAsClient().
        if (h != null) h.obtainMessage(what).sendToTarget();
    }

    private void received(BluetoothGattCharacteristic c, byte[] value) {
        if (value == null) return;
        Handler h = notifyHandlers.getHandler(c.getService().getUuid(), c.getUuid());
        // Values go to both the registered handler and the listener, each only if present.
        if (h != null) h.obtainMessage(MESSAGE_CHARACTERISTIC_VALUE, value).sendToTarget();
        ReceiveDataListener l = receiveDataListener;
        if (l != null) l.onReceiveData(value);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The connected message waits for service discovery, so requests issued after it
                // can find their characteristics.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BtSmartService.this) {
                    // Ignores callbacks from an older link that was already replaced or closed, so
                    // a reconnect is not reported as a disconnect.
                    if (g != gatt) return;
                    disconnect();
                }
                send(MESSAGE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                send(MESSAGE_CONNECTED);
            } else {
                // A failed discovery never sends the connected message; the link is dropped
                // instead.
                g.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            done(status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Characteristic writes and descriptor writes both finish the request in flight.
            done(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Older platform callback: the value is read from the characteristic, while the
            // three-argument form below passes it directly.
            received(c, c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            received(c, value);
        }
    };
}
