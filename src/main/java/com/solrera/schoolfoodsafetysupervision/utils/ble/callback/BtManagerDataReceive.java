/*
 * Callback for raw BLE data bytes; Presenter registers its activity as one.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.callback;

public interface BtManagerDataReceive {

    void BLEReceiveData(byte[] data);
}
