/*
 * Drives a Bluetooth device connection through the shared BtManagerKt instance. The constructor
 * creates that instance if needed and registers two callbacks: the activity for connection state,
 * and a receiver that hides loading and logs incoming data. The view calls setConnectState with
 * the current state. It stops or starts scanning to match and, after a connect, sends a start
 * command once a 500 ms delay has passed. disconnectBle and scan act directly on the manager.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.os.Handler;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.TransferDataReceiveImpl;
import com.solrera.schoolfoodsafetysupervision.utils.AdjustmentUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.BtManagerKt;
import com.solrera.schoolfoodsafetysupervision.utils.ble.CommandUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerConnectState;
import com.solrera.schoolfoodsafetysupervision.view.IDetectConnectView;

public class DetectConnectPresenter extends BasePresenter<IDetectConnectView> {
    private static final String TAG = "DetectConnectPresenter";

    private BtManagerKt btManagerKt;

    //构造函数
    public DetectConnectPresenter(Activity activity) {
        super(activity);
        // Initialises the singleton only on first use; later presenters reuse the same manager and
        // replace its callbacks.
        if (BtManagerKt.Companion.getInstance() == null) {
            BtManagerKt.Companion.init(activity);
        }
        btManagerKt = BtManagerKt.Companion.getInstance();
        // The activity passed in must implement BtManagerConnectState, or this cast throws
        // ClassCastException.
        btManagerKt.setOnBtManagerConnectState((BtManagerConnectState) activity);
        // Any received data ends the loading state; the data itself is only logged.
        btManagerKt.setOnBtManagerReceiveData(new TransferDataReceiveImpl() {
            @Override
            public void postData(String data) {
                mView.hideLoading();
                LogUtil.d(TAG, data);
            }
        });
    }

    //扫描设备
    public void scan(boolean isReScan) {
        // Only a rescan request triggers waitForScan; false does nothing.
        if (isReScan) btManagerKt.waitForScan();
    }

    //断开蓝牙
    public void disconnectBle() {
        btManagerKt.disconnected();
    }

    public void setConnectState(boolean isConnect) {
        // Scanning runs only while disconnected, so reporting a connection also halts discovery.
        if (!isConnect) {
            //未连接，开始扫描设备
            btManagerKt.startScan();
        } else {
            //已连接，停止扫描设备
            btManagerKt.stopScan();
        }
        if (isConnect) {
            //连接成功
            AdjustmentUtil.cacheAdjustment("");
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one, such as the main thread. The command is sent only
            // after the 500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.hideLoading();
                    ToastUtil.showToast("已连接康熙银针");
                    btManagerKt.sendBytes(CommandUtil.commandGenerate("$S#").getBytes());
                }
            }, 500);
        }
    }
}
