/*
 * Base DialogFragment for dialogs that print over Bluetooth. In onCreate it registers a receiver
 * for adapter state changes and forwards each new state to the subclass's onBluetoothStateChanged.
 * onDestroy unregisters the receiver, closes the executor's socket, hides the progress dialog and
 * clears the handler. doPrint shows a blocking progress dialog, reuses one PrintExecutor for the
 * fragment's lifetime and starts an asynchronous print, while a delayed message hides the progress
 * after 15 seconds.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrera.printer.PrintExecutor;

import java.util.List;

/**
 * 对话框实现打印基础类
 */
public abstract class BasePrinterDialog extends DialogFragment {
    private BluetoothStateReceiver mBluetoothStateReceiver;
    private static final int HIDE_PROGRESS = 1;
    private ProgressDialog mProgressDialog;
    protected PrintExecutor executor;
    /**
     * Handler whose only message, HIDE_PROGRESS, dismisses the progress dialog; it is set to null
     * in onDestroy, so doPrint must not run after that.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_PROGRESS) {
                hideProgressDialog();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the fragment is gone.
        getContext().unregisterReceiver(mBluetoothStateReceiver);
        if (executor != null) {
            executor.closeSocket();
        }
        hideProgressDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initReceiver() {
        mBluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(mBluetoothStateReceiver, intentFilter);
    }

    abstract void onBluetoothStateChanged(int state);

    class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the intent has no state extra, and it is passed on
            // unchanged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            onBluetoothStateChanged(state);
        }
    }

    protected void showProgressDialog(String msg) {
        // The progress dialog is built once and cannot be cancelled by the user; later calls only
        // change its message and show it if hidden.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void doPrint(BluetoothDevice bluetoothDevice,
                           List<byte[]> bytes,
                           PrintExecutor.OnPrintResultListener printResultListener) {
        showProgressDialog("正在打印，请稍等");
        // The first call builds the executor; later calls keep it and switch the device through
        // setDevice.
        if (executor == null) {
            executor = new PrintExecutor(bluetoothDevice);
        }
        executor.setOnPrintResultListener(printResultListener);
        executor.setDevice(bluetoothDevice);
        executor.doPrinterRequestAsync(bytes);
        // 15秒之后强制关闭loading
        handler.removeMessages(HIDE_PROGRESS);
        handler.sendEmptyMessageDelayed(HIDE_PROGRESS, 15 * 1000);
    }

    protected void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
