/*
 * Turns classic discovery broadcasts into IScanCallback events: every found device is passed on
 * with its RSSI and remembered by address, and when discovery ends the remembered devices are
 * reported as a list, or a timeout is reported if none were seen.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IScanCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class BluetoothScanReceiver extends BroadcastReceiver {
    private IScanCallback mScanCallBack;

    public BluetoothScanReceiver(IScanCallback scanCallBack) {
        mScanCallBack = scanCallBack;
    }

    /**
     * Keyed by MAC address so a device found twice appears once; entries are kept across scans,
     * since nothing removes them.
     */
    private HashMap<String, BluetoothDevice> mDeviceMap = new HashMap<>();
    /**
     * Set by any found device; a second finish with no new device in between reports nothing,
     * because the map is non-empty but this flag is false.
     */
    private boolean searching = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mScanCallBack == null) {
            return;
        }

        String action = intent.getAction();

        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            searching = true;
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }

            if (!mDeviceMap.containsKey(device.getAddress())) {
                mDeviceMap.put(device.getAddress(), device);
            }

            mScanCallBack.discoverDevice(device, intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI));
        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            ArrayList<BluetoothDevice> devices = new ArrayList<>(mDeviceMap.values());
            if (devices.size() > 0) {
                if (searching == true) {
                    mScanCallBack.scanFinish(devices);
                    searching = false;
                }
            } else {
                mScanCallBack.scanTimeout();
            }
        }
    }


}
