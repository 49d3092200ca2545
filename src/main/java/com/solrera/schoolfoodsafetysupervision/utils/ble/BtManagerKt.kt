/*
 * Keeps one shared manager that scans for a BLE device by its advertised name, binds
 * BtSmartService to connect to it, and passes connection changes and received bytes to the
 * registered callbacks. init creates the instance around an Activity held weakly, and the
 * constructor registers a Bluetooth state receiver, asks for Bluetooth to be enabled and may start
 * a scan. waitForScan waits until the adapter is enabled and then calls startScan. A scan result
 * whose name matches stops the scan and binds the service, and onServiceConnected then calls
 * connectAsClient with DeviceHandler. DeviceHandler reacts to message 2 (connected) and message 4
 * (disconnected), sendBytes writes data in 20-byte chunks, and disconnected() tears everything
 * down and clears the instance.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.solrera.library.util.LogUtil
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerConnectState
import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerDataReceive

import java.lang.ref.WeakReference

/**
 * The activity argument only seeds weakActivity. Whenever that reference has been cleared, each
 * use falls back to ActivityManager's current activity.
 */
class BtManagerKt private constructor(private val activity: Activity) {
    private var mBleReceiver: BluetoothReceiver?=null
    private var onBtManagerConnectState:BtManagerConnectState?=null
    private val mangerHandler = MangerHandler(this)
    /**
     * Both scan callbacks compare the advertised name with this exact string, so it must be set
     * before startScan to pick the device that gets bound.
     */
    var deviceName="STD-01"
    /**
     * Used from Lollipop on. A failed scan only shows a toast with the error code, and the
     * connection itself starts later in mServiceConnection.
     */
    private val scannerCallBack = object : ScanCallback(){
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            ToastUtil.showToast("扫描失败，错误码$errorCode")
        }
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            Log.d(TAG,"==========onScanResult=${result?.device?.name}")
            if(result?.device?.name==deviceName) {
                Log.d(TAG, "====onScanResult=find device successful")
                stopScan()
                // The device is looked up again by address on mBtAdapter and stored for
                // onServiceConnected, which passes it to connectAsClient.
                mDeviceToConnect = mBtAdapter!!.getRemoteDevice(result?.device!!.address)
                weakActivity?.let {
                    val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                    // isBind records whether bindService returned true, so disconnected() and
                    // DeviceHandler only call unbindService after a successful bind.
                    isBind = act.bindService(Intent(act, BtSmartService::class.java),
                            mServiceConnection,
                            Context.BIND_AUTO_CREATE)
                }
            }
        }
    }
    /**
     * Callback for versions before Lollipop. It hops onto the UI thread before comparing the name,
     * so stopScan and bindService run on the main thread.
     */
    private val mLeScanCallback: BluetoothAdapter.LeScanCallback = object : BluetoothAdapter.LeScanCallback{
        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            weakActivity?.let {
                val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                act.runOnUiThread {
                    if(deviceName == device?.name){
                        Log.d(TAG, "find device successful")
                        stopScan()
                        mDeviceToConnect = mBtAdapter!!.getRemoteDevice(device?.address!!)
                        isBind = act.bindService(Intent(act, BtSmartService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
                    }
                    else {
                        Log.d(TAG, "find device${device?.name}")
                    }
                }
            }
        }
    }

    private var mBtAdapter: BluetoothAdapter?=null
    private var mDeviceToConnect: BluetoothDevice? = null
    /**
     * Set to false in the init block and afterwards only to true or false by DeviceHandler and
     * disconnected(). The !! in sendBytes fails only if a caller assigns null.
     */
    var isConnected: Boolean? = null

    private var isBind: Boolean = false
    companion object {

        private var REQUEST_ENABLE_BT = 1
        var DATA = "data"
            private set
        var APP_RECEIVE_DATA = "app_receive_data"
            private set
        val TAG = BtManagerKt::class.java.simpleName!!
        var instance: BtManagerKt? = null
            private set

        /**
         * Double-checked creation, so the activity argument matters only on the first call. Later
         * calls keep the existing instance and, if its weak activity was cleared, put in
         * ActivityManager's current activity instead of the argument.
         */
        fun init(activity: Activity) {
            if (instance == null) {
                synchronized(BtManagerKt::class.java) {
                    if (instance == null) {
                        instance = BtManagerKt(activity)
                    }
                }
            } else {
                var activityRef: Activity? = null
                if (instance?.weakActivity != null) {
                    activityRef = instance?.weakActivity?.get()
                }
                if (activityRef == null && instance != null) run {
                    // 如果弱引用为空,则重新赋值
                    instance?.weakActivity = WeakReference(ActivityManager.getActivityManager().currentActivity())
                }
            }
        }
    }
    private var mService: BtSmartService? = null

    var weakActivity: WeakReference<Activity>?=null
    private var onReceiveDataCallback: BtManagerDataReceive? = null

    /**
     * Receives the replies to the notification request (id 8) and to each write (id 9). It holds
     * the manager only through a WeakReference.
     */
    private class MangerHandler(mgr:BtManagerKt)  : Handler(){
        private val managerKt : WeakReference<BtManagerKt> = WeakReference(mgr)
        override fun handleMessage(msg: Message) {
            if (managerKt.get() != null && msg.what == 5) {
                // the request id is read but not acted on
                msg.data.getInt("CLIENTREQUESTID")
            }
        }
    }
    private val mServiceConnection = object : ServiceConnection{
        // The binder is cast to BtSmartService.LocalBinder. mDeviceToConnect is set only by a
        // matching scan result, which is also what triggers the bind.
        override fun onServiceConnected(className: ComponentName, rawBinder: IBinder) {
            mService = (rawBinder as BtSmartService.LocalBinder).getService()
            if (mService != null) {
                mService!!.connectAsClient(mDeviceToConnect, mDeviceHandler)
                mService!!.setReceiveDataListener(object : BtSmartService.ReceiveDataListener{
                    override fun onReceiveData(data: ByteArray?) {
                        LogUtil.d("=========onServiceConnected==" + data!!.size.toString())
                        // Uses !!, so setOnBtManagerReceiveData must be called before the first
                        // data arrives.
                        onReceiveDataCallback!!.BLEReceiveData(data)
                    }

                })
            }
        }

        override fun onServiceDisconnected(classname: ComponentName) {
        }
    }
    /**
     * Handler given to connectAsClient. It acts only while the manager is still reachable through
     * its WeakReference.
     */
    private class DeviceHandler(mgr:BtManagerKt) : Handler() {
        private val mBtManagerKt =  WeakReference(mgr)
        override fun handleMessage(msg: Message) {
            val mgr = mBtManagerKt.get()
            if (mgr != null) {
                when (msg.what) {
                    // On 4 it marks the manager disconnected, disconnects the service, unbinds if
                    // bound and reports false. onBtManagerConnectState must already be set, or the
                    // !! throws.
                    4 -> {
                        mgr.isConnected = false

                        if (mgr.mService != null) {
                            mgr.mService!!.disconnect()
                        }
                        if (mgr.isBind && mgr.mServiceConnection != null) {
                            mgr.weakActivity?.let {
                                val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                                act.unbindService(mgr.mServiceConnection)
                            }
                            mgr.isBind = false
                        }
                        mgr.onBtManagerConnectState!!.BLEConnectChanged(false)
                    }
                    // On 2 it marks the manager connected and requests notifications on
                    // UART_NOTIFY with request id 8 before reporting true. mService must be
                    // non-null here.
                    2 -> {
                        mgr.isConnected = true
                        mgr.mService!!.requestCharacteristicNotification(8, BtSmartUuid.UART_SERVICE.getUuid(), BtSmartUuid.UART_NOTIFY.getUuid(), mgr.mangerHandler)
                        mgr.onBtManagerConnectState!!.BLEConnectChanged(true)
                    }

                }
            }
        }
    }

    /**
     * The receiver is registered on the application context, so it is not tied to the activity;
     * destroyReceiver undoes this.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        mBleReceiver = BluetoothReceiver()
        weakActivity?.let {
            val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
            act.applicationContext.registerReceiver(mBleReceiver, intentFilter)
        }
    }
    /**
     * The null check and the reset to null make repeated teardown calls unregister the receiver
     * only once.
     */
    private fun destroyReceiver() {
        if(mBleReceiver != null) {
            weakActivity?.let {
                val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                act.applicationContext.unregisterReceiver(mBleReceiver)
            }
            mBleReceiver = null
        }
    }

    /**
     * Unbinds, disconnects the service, clears the shared instance so the next init builds a new
     * manager, and unregisters the state receiver. mService itself is not cleared.
     */
    fun disconnected(){
        isConnected = false
        if (isBind) {
            weakActivity?.let {
                val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                act.unbindService(mServiceConnection);
            }
            isBind = false
        }
        if (mService != null) {
            mService?.disconnect();
        }
        instance = null
        destroyReceiver()
    }
    private val mDeviceHandler = DeviceHandler(this)
    private inner class BluetoothReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any state missing from the extra reads as Integer.MIN_VALUE and matches neither
            // branch.
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)
                if(blueState==BluetoothAdapter.STATE_OFF) {
                    stopScan()
                }else if(blueState==BluetoothAdapter.STATE_ON) {
                    // When Bluetooth turns on, the adapter is fetched again and scanning restarts
                    // through waitForScan.
                    mBtAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                    waitForScan()
                }
            }
        }
    }

    init {
        weakActivity = WeakReference(activity)
        isConnected = false
        // The receiver is registered before the enable request, so the STATE_ON broadcast that
        // follows the user enabling Bluetooth starts the scan.
        registerReceiver()
        weakActivity?.let {
            val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
            mBtAdapter = (act.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }
        if (mBtAdapter==null) {
            // With no adapter, only this toast is shown. waitForScan then returns at once, and any
            // later startScan call must not reach the !! path.
            Toast.makeText(ActivityManager.getActivityManager().currentActivity(), "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show()
        }else if(!mBtAdapter!!.isEnabled) {
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            weakActivity?.let {
                val act: Activity = it.get() ?: ActivityManager.getActivityManager().currentActivity()
                act.startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
            }
        }
        // Below M, scanning starts here when Bluetooth is already on. Otherwise it starts only from
        // the STATE_ON broadcast or an explicit call.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M && mBtAdapter?.isEnabled == true)
        {
            waitForScan()
        }
    }
    /**
     * A new thread checks isEnabled every 100 ms and keeps looping until it is true, then calls
     * startScan from that background thread.
     */
    fun waitForScan() {
        if (mBtAdapter == null) return
        Thread(object : Runnable {
            override fun run() {
                while(true){
                    if(mBtAdapter!!.isEnabled) {
                        break
                    }
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                startScan()
            }
        }).start()
    }
    fun startScan() {
        // From API 21 on, the adapter's bluetoothLeScanner is used through null-safe calls. Older
        // versions use startLeScan and require mBtAdapter to be non-null.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            mBtAdapter?.bluetoothLeScanner?.startScan(scannerCallBack)
        }else {
            mBtAdapter!!.startLeScan(mLeScanCallback)
        }
    }
    fun stopScan() {
        // Must use the same API branch and callback object as startScan so the running scan is the
        // one stopped.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            mBtAdapter?.bluetoothLeScanner?.stopScan(scannerCallBack)
        }else {
            mBtAdapter!!.stopLeScan(mLeScanCallback)
        }
    }
    //接收数据
    fun setOnBtManagerReceiveData(callback: BtManagerDataReceive) {
        // Called from the service's receive listener for every data packet.
        onReceiveDataCallback = callback
    }
    fun setOnBtManagerConnectState(onBtManagerConnectState: BtManagerConnectState) {
        this.onBtManagerConnectState = onBtManagerConnectState
    }
    // 发送数据
    fun sendBytes(bytes: ByteArray) {
        // Bytes are dropped silently unless the device is connected.
        if (isConnected!!) {
            // written in chunks of at most 20 bytes
            var offset = 0
            // Example with 45 bytes: offset 0 gives 20 bytes, offset 20 gives 20 because 40 < 45,
            // and offset 40 gives 45 - 40 = 5. Each chunk is a write without response with request
            // id 9.
            while (offset < bytes.size) {
                var chunkLength = 20
                if (offset + 20 < bytes.size) {
                    chunkLength = 20
                } else {
                    chunkLength = bytes.size - offset
                }
                val chunk = bytes.copyOfRange(offset, offset + chunkLength)
                mService!!.writeCharacteristicValue(
                    9, BtSmartUuid.UART_SERVICE.getUuid(),
                    BtSmartUuid.UART_WRITE_WITHOUT_RESPOSE.getUuid(), chunk, mangerHandler
                )
                // The offset advances by 20 even after a shorter final chunk, which pushes it past
                // the end and ends the loop.
                offset += 20
            }
        }
    }
}
