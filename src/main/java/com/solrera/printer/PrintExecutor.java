package com.solrera.printer;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Sends printer commands over the SPP socket. Results: 0 success, -1 Bluetooth off or no printer,
 * -2 connection failed, -3 write failed. An empty request only connects.
 */
public class PrintExecutor {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_DEVICE = -1;
    public static final int RESULT_CONNECT_FAILED = -2;
    public static final int RESULT_WRITE_FAILED = -3;

    public interface OnPrintResultListener {
        void onResult(int errorCode);
    }

    private final PrintSocketHolder holder;
    private OnPrintResultListener resultListener;

    public PrintExecutor(BluetoothDevice device) {
        holder = new PrintSocketHolder(device);
    }

    public void setDevice(BluetoothDevice device) {
        holder.setDevice(device);
    }

    public void setOnPrintResultListener(OnPrintResultListener listener) {
        resultListener = listener;
    }

    public void setOnStateChangedListener(PrintSocketHolder.OnStateChangedListener listener) {
        holder.setOnStateChangedListener(listener);
    }

    /**
     * Blocking. A kept socket that fails to write is reopened once.
     */
    public synchronized int doPrinterRequest(List<byte[]> data) {
        if (!BluetoothUtil.isBluetoothOn() || holder.getDevice() == null) return RESULT_NO_DEVICE;
        for (int i = 0; i < 2; i++) {
            boolean reused = holder.isConnected();
            try {
                holder.connect();
            } catch (IOException e) {
                return RESULT_CONNECT_FAILED;
            }
            try {
                holder.send(data);
                return RESULT_SUCCESS;
            } catch (IOException e) {
                holder.close();
                if (!reused) break;
            }
        }
        return RESULT_WRITE_FAILED;
    }

    /**
     * Runs on a worker thread; the result comes back on the main thread.
     */
    public void doPrinterRequestAsync(final List<byte[]> data) {
        new Thread(() -> {
            final int result = doPrinterRequest(data);
            final OnPrintResultListener l = resultListener;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(() -> l.onResult(result));
            }
        }, "PrintExecutor").start();
    }

    public void closeSocket() {
        holder.close();
    }
}
