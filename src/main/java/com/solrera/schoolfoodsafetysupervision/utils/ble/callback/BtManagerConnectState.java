/*
 * Callback that reports a BLE link change as a single connected flag.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.callback;

public interface BtManagerConnectState {

    void BLEConnectChanged(boolean connected);
}
