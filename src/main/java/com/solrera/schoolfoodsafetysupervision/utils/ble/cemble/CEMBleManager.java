/*
 * Finds, connects to and reads from a supported BLE measuring device, driving BluetoothLeService
 * through broadcasts. The constructor runs init, which fills deviceList, registers the GATT
 * receiver, starts the service, checks BLE support and asks for location permission; granting it
 * starts a scan. While connectStatus is 0, the scan callback connects an advertised device whose
 * name a BaseDevice accepts, and mGattUpdateReceiver then steps through connect, MTU request,
 * service discovery and notification setup. Each data packet goes to targetDevice.doCallBackAction
 * with the CEMListener, and status changes go to the IConnectStatusListener.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble.cemble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.PermissionUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices.BaseDevice;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices.TD8806;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.devices.TD8861;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CEMBleManager {

    /**
     * Created in init before the permission request, so it exists when startScan posts the retry
     * runnable.
     */
    private Handler hander;
    public interface CEMListener{
        /**
         * Result callback handed to the matched BaseDevice with each data packet; that device
         * class decides the values.
         */
        void onReceiver(boolean isSuccess,String type, float realTime);
    }


    private boolean scaning;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGattCharacteristic indicateCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    MService mService;

    /**
     * Only a service whose UUID string equals this exactly becomes mService, and characteristics
     * are taken from it alone.
     */
    public static final String PRIVATE_SERVICES = "0000fff0-0000-1000-8000-00805f9b34fb";
    private String currentDevName;
    private String currentDevAddress;

    //当前Activity
    private Activity currentActivity;

    /**
     * Runs for each advertisement, and its work moves to the UI thread so that connectStatus and
     * targetDevice are read and written on the same thread as the broadcast receiver.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MDevice mDevice = new MDevice(device, rssi);
                    // There is no break, so if several supported types match, the last one in
                    // deviceList wins. targetDevice is set only when a connection is started.
                    BaseDevice matchedDevice = null;
                    for (BaseDevice supportedDevice : deviceList){
                       if ( supportedDevice.isThisDevice(device.getName())){
                           matchedDevice = supportedDevice;
                       }
                    }
                    // Devices that no supported type recognises are ignored, with no toast.
                    if (matchedDevice == null) return;
                    ToastUtil.showToast("正在搜索设备...");
                    // Status 1 (connecting) or 2 (connected) means a link is already in use, so
                    // later advertisements, including repeats from the same device, start nothing.
                    if (connectStatus == 0){
                        targetDevice = matchedDevice;
                        Utils.printLog("连接设备" + mDevice.getDevice().getName());
                        connectStatus = 1;
                        modifiedConnectStatus();
                        connectDevice(mDevice.getDevice());
                    }
                }
            });
        }
    };

    /**
     * Starts scanning, 10 s after scanPrevious21Version posted it, and only when the earlier
     * startLeScan did not report success (isStart still false).
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothAdapter != null && !isStart) {
                isStart = mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }
    };

    /**
     * Disconnects through disconnectDevice; the services-discovered branch removes any pending
     * post of it.
     */
    private Runnable dismssDialogRunnable = new Runnable() {
        @Override
        public void run() {
            disconnectDevice();
        }
    };

    /**
     * Remembers the device's address and name, drops any existing link whose state is not 0, then
     * asks BluetoothLeService to connect; progress arrives later as broadcasts.
     */
    private void connectDevice(BluetoothDevice device) {
        currentDevAddress = device.getAddress();
        currentDevName = device.getName();
        if (BluetoothLeService.getConnectionState() != 0) {
            BluetoothLeService.disconnect();
        }
        BluetoothLeService.connect(currentDevAddress, currentDevName,currentActivity);

    }

    //MTU512或最大
    private boolean setMTU(){
        // On API 21 and above it asks for a 512-byte MTU, and true means only that the request was
        // accepted. Below 21 nothing is requested and false is returned; the receiver ignores the
        // result.
        if (Build.VERSION.SDK_INT >= 21) {
            if (BluetoothLeService.requestMtu(512)) {
                Utils.printLog("设置最大长度512");
                return true;
            } else {
                Utils.printLog("设置最大长度20");
            }
        } else {
            Utils.printLog("设置最大长度20");
        }
        return false;
    }
    /**
     * Runs the connection sequence. Each state branch runs first, and then every intent, data
     * included, is passed to onReceiveNewBroadCast.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Utils.printLog("======mGattUpdateReceiver 接收==");
            if ("com.usr.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                Utils.printLog("连接" + targetDevice + "成功！");
                // Status 2 is reported as soon as the GATT link is up, before any services are
                // known.
                connectStatus = 2;
                modifiedConnectStatus();
                Utils.printLog("设置MTU 为512");
                setMTU();
            } else if ("com.usr.bluetooth.le.ACTION_GATT_MTU_CHANGED".equals(action)) {
                // Service discovery waits for the MTU-changed broadcast, so characteristics are
                // set up after the packet-size exchange.
                BluetoothLeService.discoverServices(); // need to requested it from BluetoothGatt
                Utils.printLog("512字节MTU搜索" + targetDevice + "服务~");
            } else if ("com.usr.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                //在此启动读数据
                Utils.printLog("发现GattServices~");
                connectStatus = 2;
                modifiedConnectStatus();

                hander.removeCallbacks(dismssDialogRunnable);

                // Picks the private service and turns on notifications, after which data
                // broadcasts start to arrive.
                prepareGattServices(BluetoothLeService.getSupportedGattServices());

            } else if (action.equals("com.usr.bluetooth.le.ACTION_GATT_DISCONNECTED")) {
                if (targetDevice != null){
                    ToastUtil.showToast("连接" + targetDevice.deviceName + "断开!");
                    Utils.printLog("连接" + targetDevice.deviceName + "断开!");
                }
                // Back to 0, so the scan, which is still running, may connect again on the next
                // matching advertisement.
                connectStatus = 0;
                modifiedConnectStatus();
            }
            onReceiveNewBroadCast(intent);
        }
    };

    /**
     * Handles data and characteristic-error broadcasts and is called for every intent the receiver
     * gets.
     */
    protected void onReceiveNewBroadCast(Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if ("com.usr.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            // Data is used only when both the value and its characteristic UUID extras are
            // present. The bytes are decoded by targetDevice, which the scan callback set before
            // connecting, and are also buffered as text.
            if (extras.containsKey("com.usr.ble.backgroundservices.EXTRA_BYTE_VALUE")
                    && extras.containsKey("com.usr.ble.backgroundservices.EXTRA_BYTE_UUID_VALUE")) {
                notifyCharacteristic.getUuid().toString();
                intent.getStringExtra("com.usr.ble.backgroundservices.EXTRA_BYTE_UUID_VALUE");
                byte[] bytes = intent.getByteArrayExtra("com.usr.ble.backgroundservices.EXTRA_BYTE_VALUE");
                targetDevice.doCallBackAction(bytes,listener);
               formatMsgContent(bytes);
            }
            if (extras.containsKey("com.usr.ble.backgroundservices.EXTRA_DESCRIPTOR_BYTE_VALUE")) {
                extras.containsKey("com.usr.ble.backgroundservices.EXTRA_DESCRIPTOR_BYTE_VALUE_CHARACTERISTIC_UUID");
            }
        }
        if (action.equals("com.usr.bluetooth.le.ACTION_GATT_DESCRIPTORWRITE_RESULT") && extras.containsKey("descriptor_write_result")) {
            extras.getInt("descriptor_write_result");
        }
        // The error message sent by the service is shown to the user as a toast.
        if (action.equals("com.usr.bluetooth.le.ACTION_GATT_CHARACTERISTIC_ERROR") && extras.containsKey("com.usr.ble.backgroundservices.EXTRA_CHARACTERISTIC_ERROR_MESSAGE")) {
            ToastUtil.showToast(extras.getString("com.usr.ble.backgroundservices.EXTRA_CHARACTERISTIC_ERROR_MESSAGE"));
        }
        action.equals("com.usr.bluetooth.le.ACTION_GATT_CHARACTERISTIC_SUCCESS");
    }
    /**
     * Holds the text of the message being received, which can span several packets.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Decodes each packet to ASCII and joins packets into one message; a packet that begins with
     * "$" starts a new message. For example, packets "$T,2" and "5.3" give "$T,25.3", and a later
     * "$X" resets the buffer to "$X". Empty decodes are skipped, and the buffer is only logged.
     */
    private void formatMsgContent(byte[] bytes) {
        String s = Utils.byteToASCII(bytes);
        if (TextUtils.isEmpty(s)) return;
        if (s.startsWith("$")){//头
            stringBuilder.delete(0, stringBuilder.length());
        }
        stringBuilder.append(s);
        Utils.printLog("内容：" + stringBuilder.toString());
    }

    /**
     * Selects the private service, then its notify and write characteristics, then enables
     * notifications. A null list returns without touching mService.
     */
    private void prepareGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null){
            return;
        }
        // Reset so that a service from an earlier connection is not reused when the new device
        // lacks the private service.
        mService = null;
        for (BluetoothGattService gattService : gattServices) {
            String uuidString = gattService.getUuid().toString();
            if (uuidString.equals("00001800-0000-1000-8000-00805f9b34fb")) {
            } else if (uuidString.equals("00001801-0000-1000-8000-00805f9b34fb")) {
            } else if (uuidString.equals(PRIVATE_SERVICES)) {
                mService = new MService("PRIVATE_SERVICES",gattService);
            }
        }
        // Without the private service, setup stops here, notifications stay off and connectStatus
        // remains 2.
        if (mService == null){
            Utils.printLog("连接异常，请从新连接");
            return;
        }else{
            Utils.printLog("已连接"+ targetDevice);
        }
        new BluetoothGattCharacteristic(UUID.fromString("0003cdd0-0000-1000-8000-00805f9b0131"), -1, -1);

        // Characteristics are sorted by the property name from Utils.getPorperties, and the last
        // one of each kind wins. Neither field is cleared first, so a kind missing here keeps its
        // value from an earlier connection.
        for (BluetoothGattCharacteristic characteristic : mService.getService().getCharacteristics()) {
            if (Utils.getPorperties(currentActivity, characteristic).equals("Notify")) {
                notifyCharacteristic = characteristic;
            } else if (Utils.getPorperties(currentActivity, characteristic).equals("Write")) {
                writeCharacteristic = characteristic;
            }
        }
        if (notifyCharacteristic != null && (notifyCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            BluetoothLeService.setCharacteristicNotification(notifyCharacteristic, true); // setCharacteristicNotification
        }
    }


    /**
     * Must be registered before any connection starts, because every GATT state change arrives
     * only through this receiver.
     */
    private void initBroadcast() {
        Utils.printLog("==========initBroadcast==");
        currentActivity.registerReceiver(mGattUpdateReceiver, Utils.makeGattUpdateIntentFilter());
    }

    /**
     * Starts BluetoothLeService as a started service; afterwards its static methods are called
     * directly.
     */
    private void initService(){
        Intent bindIntent = new Intent(App.app, BluetoothLeService.class);
        currentActivity.startService(bindIntent); // startService
    }
    /**
     * Rebuilds the supported types and clears targetDevice, so a repeated call does not duplicate
     * deviceList entries. The handler is created before requestPermission, whose grant leads to
     * startScan.
     */
    public void init(){
        Utils.printLog("=======init=====");
        deviceList.clear();
        targetDevice = null;
        deviceList.add(new TD8806());
        deviceList.add(new TD8861());
        hander = new Handler();
        registerLifeCycle();
        checkBleSupportAndInitialize();
        requestPermission();
    }

    private void registerLifeCycle() {
        initBroadcast();
        initService();
        App.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            // Cleanup is tied to the constructor's activity. It unregisters the receiver, cancels
            // the pending scan retry, stops scanning and removes this callback.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity.unregisterReceiver(mGattUpdateReceiver);
                    hander.removeCallbacks(stopScanRunnable);
                    if (mBluetoothAdapter != null) mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    App.app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Scanning starts only after location permission is granted; on denial a toast is shown and no
     * scan runs.
     */
    private void requestPermission() {
        PermissionUtils.permission("android.permission-group.LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                searchBLEDevice();
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("定位权限被拒绝");
            }
        }).request();
    }

    /**
     * Checks the LE feature through the application and gets the Bluetooth service from the
     * foreground activity. Without LE support or an adapter, mBluetoothAdapter stays null and the
     * scan code returns early. A disabled adapter is switched on with enable().
     */
    private void checkBleSupportAndInitialize() {
        if (!App.app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showToast(R.string.device_ble_not_supported);
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) ActivityManager.getActivityManager().currentActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(R.string.device_ble_not_supported);
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 0 means idle or disconnected, 1 a connection started, and 2 GATT connected; each change is
     * pushed through modifiedConnectStatus.
     */
    protected int connectStatus = 0;
    /**
     * Resets to 0 and drops any old link before scanning, so that the scan callback is allowed to
     * connect.
     */
    private void searchBLEDevice() {
        connectStatus = 0;
        modifiedConnectStatus();
        scaning = true;
        disconnectDevice();
        startScan();
    }


    /**
     * With no listener set, status changes are not reported anywhere.
     */
    private void modifiedConnectStatus() {
        if (statusListener!=null){
            statusListener.onStatusChange(connectStatus);
        }
    }
    public interface IConnectStatusListener{
        void onStatusChange(int status);
    }
    IConnectStatusListener statusListener;
    public void setStatusListener(IConnectStatusListener statusListener) {
        this.statusListener = statusListener;
    }
    private void startScan() {
        Utils.printLog("搜索设备" + targetDevice);
            scanPrevious21Version();
    }


    boolean isStart = false;
    /**
     * Uses the legacy startLeScan on every SDK version, with no filter, and posts a retry check
     * for 10 s later. stopLeScan is called only in onActivityDestroyed.
     */
    private void scanPrevious21Version() {
        if (mBluetoothAdapter == null) return;
        hander.postDelayed(stopScanRunnable, 10*1000);
        isStart = mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    boolean isShowingDialog = false;

    private void disconnectDevice() {
        isShowingDialog = false;
        BluetoothLeService.disconnect();
    }

    /**
     * Supported device types, each testing an advertised name through isThisDevice.
     */
    private List<BaseDevice> deviceList = new ArrayList<>();
    /**
     * Type chosen when a connection starts; it decodes incoming data and appears in logs.
     */
    private BaseDevice targetDevice;
    CEMListener listener;

    /**
     * Construction starts everything through init. The activity runs UI-thread work, holds the
     * receiver and starts the service, and its destruction ends the scan.
     */
    public CEMBleManager(Activity currentActivity) {
        this.currentActivity = currentActivity;
        init();
    }

    /**
     * Passed unchanged to doCallBackAction with every data packet, so it should be set before data
     * arrives.
     */
    public void setListener(CEMListener listener) {
        this.listener = listener;
    }


}
