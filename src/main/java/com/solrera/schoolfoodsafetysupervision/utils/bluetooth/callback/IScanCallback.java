package com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import java.util.List;

//蓝牙扫描设备接口
public interface IScanCallback {
    //发现新的蓝牙设备
    void discoverDevice(BluetoothDevice device,short bluetoothRssi);
    //扫描完成，返回扫描到的列表
    void scanFinish(List<BluetoothDevice> scannedDevices);
    //扫描超时
    void scanTimeout();
}
