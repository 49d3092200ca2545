/*
 * Declares callbacks for a data transfer: received text, a receive timeout, progress as total and
 * received lengths, and the bytes sent.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback;

public interface IDataTransferCallBack {
    //接收数据成功
    void receiveData(String result);

    //接收数据超时
    void onReceiveOutOfTime();

    //数据正在接收中，总长度和总进度
    void onReceiving(int totalLength, int receivedLength);

    //发送数据成功
    void sendDataSuccess(byte[] result);

}
