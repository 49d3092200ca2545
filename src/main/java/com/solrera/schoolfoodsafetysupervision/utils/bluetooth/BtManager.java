/*
 * Process-wide entry point for classic Bluetooth: it registers receivers for adapter on/off and
 * for discovery, runs a BluetoothTransferService that posts connection state and data to
 * DeviceHandler, and forwards scan results to a caller-set IScanCallback. getInstance builds it
 * once from an activity; callbacks should be set before connecting or scanning. disconnected stops
 * the service, unregisters the receivers and clears the singleton so the next getInstance starts
 * fresh. When the adapter is off at creation, the service is started later by the state receiver
 * once Bluetooth turns on, and that receiver also starts a scan.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IConnectStateCallBack;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IDataTransferCallBack;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IScanCallback;

import java.util.List;
import java.util.Set;

public class BtManager implements IScanCallback {
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = "BtManager";
    private BluetoothAdapter mBtAdapter;
    private static BtManager instance;
    private IScanCallback mIScanCallback;
    private Activity activity;
    private BluetoothReceiver mBleReceiver;
    private BluetoothScanReceiver mBluetoothScanReceiver;
    private BluetoothTransferService mService;
    private DeviceHandler mDeviceHandler;

    /**
     * Double-checked creation keeps the activity from the first call; later activities are ignored
     * until disconnected clears the instance.
     */
    public static BtManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BtManager.class) {
                if (instance == null) {
                    instance = new BtManager(activity);
                }
            }
        }
        return instance;
    }

    private BtManager(Activity activity) {
        this.activity = activity;
        // Receivers are registered before the adapter check, so they exist even on devices without
        // Bluetooth and must still be released through disconnected.
        registerReceiver(activity);
        // The handler is created before the service, which needs it to post its messages.
        mDeviceHandler = new DeviceHandler();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(activity, "当前设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
            return;
        }
        startService();
    }

    private void startService() {
        // Only one service is made, and only while Bluetooth is on; otherwise the STATE_ON branch
        // of BluetoothReceiver calls this again.
        if (mService == null && mBtAdapter.isEnabled()) {
            mService = new BluetoothTransferService(mDeviceHandler);
            mService.start();
        }
    }

    /**
     * 监听蓝牙开关状态变化
     */
    private class BluetoothReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:

                        Log.e(TAG, "检测到蓝牙打开");
                        if (mDeviceHandler == null) {
                            mDeviceHandler = new DeviceHandler();
                        }
                        // The adapter is fetched again so later calls use the current default
                        // adapter.
                        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                        startService();

                        // Bluetooth is already on here, so openBluetooth does nothing and this
                        // only restarts discovery.
                        waitForScan();

                        break;
                    case BluetoothAdapter.STATE_OFF:

                        Log.e(TAG, "检测到蓝牙关闭");
                        break;
                }
            }
        }
    }

    private void registerReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mBleReceiver = new BluetoothReceiver();
        activity.registerReceiver(mBleReceiver, intentFilter);
        // The scan receiver reports to this manager, whose IScanCallback methods pass events on to
        // mIScanCallback.
        mBluetoothScanReceiver = new BluetoothScanReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(mBluetoothScanReceiver, intentFilter);
    }

    public void setConnectStateCallback(IConnectStateCallBack connectStateCallback) {
        // mDeviceHandler is created in the constructor, so this works even when the service has
        // not started.
        mDeviceHandler.setIConnectStateCallBack(connectStateCallback);
    }

    public void setDataTransferCallBack(IDataTransferCallBack dataTransferCallBack) {
        mDeviceHandler.setIDataTransferCallBack(dataTransferCallBack);
    }

    public void setIScanCallback(IScanCallback IScanCallback) {
        mIScanCallback = IScanCallback;
    }

    /**
     * When Bluetooth is off, this only shows the enable request and discovery cannot begin yet;
     * the later STATE_ON broadcast calls this again and the scan then runs.
     */
    public void waitForScan() {
        openBluetooth();
        scan();
    }

    public void scan() {
        if (mBtAdapter == null) {
            return;
        }
        // A running discovery is cancelled first so each call restarts discovery from the
        // beginning.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    public void openBluetooth() {

        if (mBtAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(activity, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!mBtAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer arrives in the activity's onActivityResult with request code 1;
            // this class learns of it only through the STATE_ON broadcast.
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }


    public void disconnected() {
        if (mService != null) {
            mService.stop();
        }
        // Clearing the singleton makes the next getInstance build a new manager with fresh
        // receivers and service.
        instance = null;
        destroyReceiver();
    }

    public Set<BluetoothDevice> getBondBlueToothList() {
        if (mBtAdapter == null) {
            Log.d(TAG, "mBtAdapter未初始化");
            // Callers get null, not an empty set, when the device has no adapter.
            return null;
        }
        return mBtAdapter.getBondedDevices();
    }

    public void connectToDevice(BluetoothDevice device) {
        if (mService == null) {
            // A service made here is not started, unlike the one from startService; connect is
            // called on it directly.
            mService = new BluetoothTransferService(mDeviceHandler);
        }
        mService.connect(device, true);
    }

    public void sendData(byte[] bytes) {
        // Requires a service from startService or connectToDevice; the bytes are handed to it to
        // write.
        mService.write(bytes);
    }

    @Override
    public void discoverDevice(BluetoothDevice device, short rssi) {
        // Scan events are dropped while no callback is set.
        if (mIScanCallback != null) {
            mIScanCallback.discoverDevice(device, rssi);
        }
    }

    @Override
    public void scanTimeout() {
        if (mIScanCallback != null) {
            mIScanCallback.scanTimeout();
        }
    }

    @Override
    public void scanFinish(List<BluetoothDevice> devices) {
        if (mIScanCallback != null) {
            mIScanCallback.scanFinish(devices);
        }
    }

    /**
     * Runs on the looper of the thread that creates it and turns the service's Message codes from
     * Constants into calls on the two callbacks; either callback may be null and is then skipped.
     */
    public class DeviceHandler extends Handler {
        private IConnectStateCallBack mIConnectStateCallBack;
        private IDataTransferCallBack mIDataTransferCallBack;

        public void setIConnectStateCallBack(IConnectStateCallBack IConnectStateCallBack) {
            mIConnectStateCallBack = IConnectStateCallBack;
        }

        public void setIDataTransferCallBack(IDataTransferCallBack IDataTransferCallBack) {
            mIDataTransferCallBack = IDataTransferCallBack;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.MESSAGE_STATE_CHANGE:
                    // arg1 carries the connection state: 0 none, 1 waiting, 2 connecting, 3
                    // connected; other values are ignored.
                    switch (msg.arg1) {
                        case 0:
                            Log.d(TAG, "未连接");
                            if (mIConnectStateCallBack != null) {
                                mIConnectStateCallBack.disConnect();
                            }
                            break;
                        case 1:
                            Log.d(TAG, "等待连接");
                            if (mIConnectStateCallBack != null) {
                                mIConnectStateCallBack.waitForConnect();
                            }
                            break;
                        case 2:
                            Log.d(TAG, "连接中");
                            if (mIConnectStateCallBack != null) {
                                mIConnectStateCallBack.connecting();
                            }
                            break;
                        case 3:
                            Log.d(TAG, "已连接上");

                            if (mIConnectStateCallBack != null) {
                                mIConnectStateCallBack.connected();
                            }
                            break;
                    }
                    break;
                case Constants.MESSAGE_WRITE:
                    Log.d(TAG, "sendMessage");
                    if (mIDataTransferCallBack != null) {
                        // msg.obj must be the byte array that was written.
                        mIDataTransferCallBack.sendDataSuccess((byte[]) msg.obj);
                    }
                    break;
                case Constants.MESSAGE_DEVICE_NAME:
                    if (mIConnectStateCallBack != null) {
                        // The bundle holds a BluetoothDevice parcelable under DEVICE_NAME, not a
                        // name string.
                        mIConnectStateCallBack.connectedToDeviceName((BluetoothDevice) msg.getData().getParcelable(Constants.DEVICE_NAME));
                    }
                    break;
                case Constants.MESSAGE_READ:
                    if (mIDataTransferCallBack != null) {
                        // msg.obj must be a byte array holding the data read.
                        mIDataTransferCallBack.sendDataSuccess((byte[]) msg.obj);
                    }
                    break;
                case Constants.MESSAGE_TOAST:
                    if (mIConnectStateCallBack != null) {
                        // The error text under the TOAST key is reported as a connection failure.
                        mIConnectStateCallBack.connectFailed(msg.getData().getString(Constants.TOAST));
                    }
                    break;
            }
        }
    }

    private void destroyReceiver() {
        // Both receivers are registered in the constructor; Android throws when unregistering a
        // receiver that is no longer registered, so this must run once per manager.
        if (mBleReceiver != null) {
            activity.unregisterReceiver(mBleReceiver);
        }

        if (mBluetoothScanReceiver != null) {
            activity.unregisterReceiver(mBluetoothScanReceiver);
        }
    }
}
