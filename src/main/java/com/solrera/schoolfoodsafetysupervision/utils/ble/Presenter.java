/*
 * Thin wrapper around the BtManagerKt singleton for one activity. The constructor registers that
 * activity to receive BLE data. scan(true) waits for a scan, and setConnectState switches scanning
 * according to the link state.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerDataReceive;

public class Presenter {

    private FragmentManager fm;
    private BtManagerKt btManagerKt;
    private FragmentActivity context;

    public Presenter(FragmentActivity context) {
        this.context = context;
        fm = context.getSupportFragmentManager();
        btManagerKt = BtManagerKt.Companion.getInstance();
        // The cast requires the activity to implement BtManagerDataReceive; otherwise construction
        // throws ClassCastException.
        btManagerKt.setOnBtManagerReceiveData((BtManagerDataReceive) context);
    }

    public void scan(boolean check) {
        if (check) {
            btManagerKt.waitForScan();
        }
    }

    public void disconnectBle() {
        btManagerKt.disconnected();
    }

    /**
     * false restarts scanning to find a device. true stops scanning and shows a long toast.
     */
    public void setConnectState(boolean b){
        if (!b){
            btManagerKt.startScan();
        }else {
            btManagerKt.stopScan();
        }
        if (b) Toast.makeText(context,"已连接",Toast.LENGTH_LONG).show();
    }
}
