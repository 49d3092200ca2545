/*
 * Runs a classic Bluetooth serial link with three worker threads: one waits for an incoming RFCOMM
 * connection, one dials out to a chosen device, and one reads and writes the open socket. The
 * accept and connect threads hand their socket to connected(), which closes the other threads and
 * starts the read loop. The state field and the three thread references change only while the
 * service's monitor is held. Each thread checks that it is still the current one before it acts on
 * a failure. A failed dial or a lost link calls start() again, which returns the service to
 * listening.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Classic Bluetooth (SPP, RFCOMM) link: listens for a device, connects to one, reads and writes.
 * Reports to the Handler with the codes of {@link Constants}: MESSAGE_STATE_CHANGE (arg1 =
 * STATE_*), MESSAGE_DEVICE_NAME (Parcelable "DEVICE_NAME" = the device), MESSAGE_READ (obj = the
 * bytes read, arg1 = count), MESSAGE_WRITE (obj = the bytes sent), MESSAGE_TOAST ("toast" = text
 * when a connection fails).
 */
public class BluetoothTransferService {
    /**
     * The Serial Port Profile UUID; the listener publishes the same value that the connect thread
     * dials, so both ends must use it.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private int state = STATE_NONE;

    public BluetoothTransferService(Handler handler) {
        this.handler = handler;
    }

    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Waits for a device to connect in.
     */
    public synchronized void start() {
        // Drops any dial in progress and any open link before listening; an accept thread that is
        // already waiting is kept rather than replaced.
        cancelConnecting();
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // A new dial cancels both the previous dial and the current link, so at most one outgoing
        // attempt and one connection exist at a time.
        cancelConnecting();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // ConnectThread clears its own reference before calling this, so cancelConnecting here
        // does not close the socket being handed over; the accept thread is closed too, since only
        // one link is kept.
        cancelConnecting();
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        Message msg = handler.obtainMessage(Constants.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.DEVICE_NAME, device);
        msg.setData(bundle);
        handler.sendMessage(msg);
        // The device message is queued before the state change, so the handler already has the
        // peer when it sees STATE_CONNECTED.
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelConnecting();
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        setState(STATE_NONE);
    }

    public void write(byte[] out) {
        ConnectedThread t;
        synchronized (this) {
            // The state check and the read of connectedThread happen under the monitor, but the
            // write itself runs outside it so that a slow socket does not block other calls.
            if (state != STATE_CONNECTED) return;
            t = connectedThread;
        }
        t.write(out);
    }

    private void cancelConnecting() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private void connectionFailed() {
        Message msg = handler.obtainMessage(Constants.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TOAST, "无法连接设备");
        msg.setData(bundle);
        handler.sendMessage(msg);
        start();
    }

    private void connectionLost() {
        // STATE_NONE is published first, then start() moves straight on to STATE_LISTEN, so the
        // handler sees both changes.
        setState(STATE_NONE);
        start();
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    private class AcceptThread extends Thread {
        private BluetoothServerSocket serverSocket;

        AcceptThread() {
            try {
                serverSocket = adapter.listenUsingRfcommWithServiceRecord("BluetoothTransfer", SPP_UUID);
            } catch (IOException | RuntimeException e) {
                serverSocket = null;
            }
            setDaemon(true);
        }

        @Override
        public void run() {
            while (serverSocket != null) {
                BluetoothSocket socket;
                try {
                    // accept() blocks until a peer connects; cancel() closing the server socket
                    // makes it throw, which ends the thread.
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return;
                }
                synchronized (BluetoothTransferService.this) {
                    // An incoming link is taken only while listening or dialling; once connected,
                    // further callers are closed and the loop keeps waiting.
                    if (state == STATE_LISTEN || state == STATE_CONNECTING) {
                        connected(socket, socket.getRemoteDevice());
                        return;
                    }
                    close(socket);
                }
            }
        }

        void cancel() {
            close(serverSocket);
            serverSocket = null;
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            try {
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                socket = null;
            }
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                // a running discovery slows the connection down
                adapter.cancelDiscovery();
            } catch (RuntimeException ignored) {
            }
            try {
                if (socket == null) throw new IOException("no socket");
                socket.connect();
            } catch (IOException | RuntimeException e) {
                close(socket);
                synchronized (BluetoothTransferService.this) {
                    // If this attempt was cancelled or replaced in the meantime, it ends quietly
                    // without reporting a failure or restarting the listener.
                    if (connectThread != this) return;
                    connectThread = null;
                }
                connectionFailed();
                return;
            }
            synchronized (BluetoothTransferService.this) {
                // The ownership check and the hand-over run in one synchronized block, so a
                // connect() or stop() cannot slip in between them.
                if (connectThread != this) {
                    close(socket);
                    return;
                }
                connectThread = null;
                connected(socket, device);
            }
        }

        void cancel() {
            close(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException ignored) {
            }
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                int n;
                try {
                    // read blocks until data arrives; -1 means the peer closed, and cancel()
                    // closing the socket makes it throw, so both cases end the loop.
                    n = in.read(buffer);
                    if (n < 0) throw new IOException("closed");
                } catch (IOException | RuntimeException e) {
                    synchronized (BluetoothTransferService.this) {
                        // A thread that the service cancelled exits without calling
                        // connectionLost, so only an unexpected drop restarts listening.
                        if (connectedThread != this) return;
                        connectedThread = null;
                    }
                    connectionLost();
                    return;
                }
                // Each chunk is copied because the next read reuses buffer; a 5-byte read sends
                // arg1 = 5 with a 5-byte array.
                handler.obtainMessage(Constants.MESSAGE_READ, n, -1, Arrays.copyOf(buffer, n)).sendToTarget();
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
                // The caller's array is sent to the handler as is; a write error is only printed,
                // and no message goes out.
                handler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, bytes).sendToTarget();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }

        void cancel() {
            close(socket);
        }
    }
}
