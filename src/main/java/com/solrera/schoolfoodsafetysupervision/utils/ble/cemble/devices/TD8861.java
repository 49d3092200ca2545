/*
 * Decodes BF4030 thermometer frames, reading the temperature in tenths from two bytes starting at
 * offset 1.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices;

import com.solrera.schoolfoodsafetysupervision.utils.ble.ByteUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.CEMBleManager;

public class TD8861 extends BaseDevice {

    public TD8861() {
        deviceName = "BF4030";
    }

    @Override
    public void doCallBackAction(byte[] receivedData, CEMBleManager.CEMListener cemListener) {
        // No length check is made; any failure while decoding or inside the listener is printed
        // and not passed to the caller.
        try {
            float temp = ByteUtil.bytesToInt2d(receivedData, 1) / 10F;
            if (cemListener != null) {
                cemListener.onReceiver(temp > 37.4f, temp + "℃", temp);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
