/*
 * Keeps at most one Bluetooth serial socket and its output stream for the current printer. connect
 * opens one only when none is held, send writes every command buffer then flushes, and close drops
 * both references before closing the socket; a failed connect also calls close, so a half-open
 * socket is not left held. Each transition is reported to the listener on the calling thread.
 */
package com.solrera.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * Holds the RFCOMM (SPP) socket to one printer: connect, send, close.
 */
public class PrintSocketHolder {
    /**
     * Standard Bluetooth Serial Port Profile UUID used to open the RFCOMM channel.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_WRITING = 3;

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    private volatile BluetoothDevice device;
    private volatile BluetoothSocket socket;
    private volatile OutputStream out;
    private OnStateChangedListener listener;

    public PrintSocketHolder(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Another printer drops the socket of the previous one.
     */
    public void setDevice(BluetoothDevice device) {
        // Only a change of address, or clearing the device, closes the socket; setting the same
        // printer again keeps the connection.
        if (this.device != null && (device == null || !this.device.getAddress().equals(device.getAddress()))) {
            close();
        }
        this.device = device;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return socket != null && out != null;
    }

    public void connect() throws IOException {
        if (isConnected()) return;
        BluetoothDevice d = device;
        if (d == null) throw new IOException("no printer");
        notifyState(STATE_CONNECTING);
        try {
            BluetoothSocket s = d.createRfcommSocketToServiceRecord(SPP_UUID);
            // The socket is stored before connecting, so close in the catch can shut a socket
            // whose connect failed.
            socket = s;
            s.connect();
            out = s.getOutputStream();
        } catch (IOException e) {
            close();
            throw e;
        }
        notifyState(STATE_CONNECTED);
    }

    public void send(List<byte[]> data) throws IOException {
        OutputStream o = out;
        if (o == null) throw new IOException("not connected");
        notifyState(STATE_WRITING);
        for (byte[] bytes : data) {
            o.write(bytes);
        }
        o.flush();
        notifyState(STATE_CONNECTED);
    }

    public void close() {
        BluetoothSocket s = socket;
        // References are cleared before closing, so isConnected turns false at once and a new send
        // finds no stream.
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            // STATE_CLOSED is reported only when a socket was actually held.
            notifyState(STATE_CLOSED);
        }
    }

    private void notifyState(int state) {
        if (listener != null) listener.onStateChanged(state);
    }
}
