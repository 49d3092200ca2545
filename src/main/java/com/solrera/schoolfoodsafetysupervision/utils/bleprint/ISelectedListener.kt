/*
 * Callback that receives the Bluetooth device the user tapped in the chooser.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bleprint

import android.bluetooth.BluetoothDevice

/**
 * 对话框选择蓝牙后的回调
 *
 */
interface ISelectedListener {
    fun onSelected(device: BluetoothDevice)
}
