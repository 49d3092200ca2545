/*
 * Decodes the 8806_0F02 thermometer's 9-byte frames into a temperature in tenths of a degree and
 * reports it to the listener.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices;

import com.solrera.schoolfoodsafetysupervision.utils.ble.ByteUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.CEMBleManager;

public class TD8806 extends BaseDevice {

    public TD8806() {
        deviceName = "8806_0F02";
    }

    @Override
    public void doCallBackAction(byte[] receivedData, CEMBleManager.CEMListener cemListener) {
        // Frames of any other length are dropped without a callback.
        if (receivedData.length == 9) {
            byte[] value = new byte[2];
            value[0] = receivedData[6];
            value[1] = receivedData[7];
            // Bytes 6 and 7 hold the reading in tenths: a raw 365 gives 36.5, which is not above
            // 37.4, so the flag passed to the listener is false.
            float temp = ByteUtil.bytesToInt2d(value, 0) / 10F;
            if (cemListener != null) {
                cemListener.onReceiver(temp > 37.4f, temp + "℃", temp);
            }
        }
    }
}
