/*
 * Joins Bluetooth notification chunks into whole messages ending in "|" and passes each one to
 * postData. A chunk that starts with "$" but has no terminator is buffered, and later chunks are
 * appended until the joined text ends in "|". A message starting "$S" is cached through
 * AdjustmentUtil before it is posted. The buffer is cleared only after a complete message is
 * posted.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import com.solrera.schoolfoodsafetysupervision.utils.AdjustmentUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.ByteUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerDataReceive;

public abstract class TransferDataReceiveImpl implements BtManagerDataReceive {

    /**
     * Null when no partial message is pending.
     */
    private byte[] concatData;

    @Override
    public void BLEReceiveData(byte[] receiveData) {
        if (concatData == null) {
            String res = new String(receiveData);
            if (res.startsWith("$")) {
                if (res.endsWith("|")) {
                    receiveCommand(res);
                } else {
                    concatData = receiveData;
                }
            } else {
                // A chunk not starting with "$" is passed on only if it ends in "|" itself;
                // otherwise receiveCommand drops it.
                receiveCommand(res);
            }
        } else {
            concatData = ByteUtil.concat(concatData, receiveData);
            // For example, a buffered "$M#4" followed by "A|" becomes "$M#4A|" and is posted.
            receiveCommand((new String(concatData)));
        }
    }

    private void receiveCommand(String response) {
        if (!response.endsWith("|")) return;
        if (response.startsWith("$S")) { // 调整指令
            AdjustmentUtil.cacheAdjustment(response);
        }
        postData(response);
        concatData = null;
    }

    /**
     * Called with each complete message ending in "|".
     */
    public abstract void postData(String response);

}
