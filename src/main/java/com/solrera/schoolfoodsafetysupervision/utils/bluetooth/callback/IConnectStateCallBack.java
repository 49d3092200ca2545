/*
 * Declares the callbacks through which a Bluetooth connection reports waiting, connecting,
 * connected with its device, failure with a message, and disconnection.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface IConnectStateCallBack {
    //展示连接状态
    void connected();

    //连接设备的名称
    void connectedToDeviceName(BluetoothDevice device);

    //连接失败
    void connectFailed(String result);

    //正在连接
    void connecting();

    //等待连接
    void waitForConnect();

    //断开连接
    void disConnect();
}
