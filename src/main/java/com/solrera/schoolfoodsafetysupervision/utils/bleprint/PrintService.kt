/*
 * Runs a foreground Android service that prints food-sample labels over Bluetooth, one record at a
 * time. Callers bind and queue records through MyBinder, which starts a two-second RxJava ticker.
 * Each tick prints the record at printIndex unless a job is still in flight. The executor's result
 * callback clears isPrinting and advances the index. The list, index and flags are shared across
 * the binder, ticker and callback threads, so each of those paths takes the lock on the service
 * instance. Notification buttons and Bluetooth state broadcasts pause or resume the ticker, stop
 * the service, or re-check which paired printer is reachable.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bleprint

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.solrera.library.util.LogUtil
import com.solrera.library.util.TimeUtils
import com.solrera.printer.BluetoothUtil
import com.solrera.printer.PrintData
import com.solrera.printer.PrintExecutor
import com.solrera.printer.PrintSocketHolder
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody
import com.solrera.schoolfoodsafetysupervision.bean.event.PrintEvent
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedListEvent
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.utils.Utils
import com.solrera.schoolfoodsafetysupervision.utils.qrcodeprinter.PrinterWriter

import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers

class PrintService : Service() {
    /**
     * Passed as the size argument for every label field except the title, which uses 3.
     */
    var size = 0
    var isPrinting: Boolean = false
    var isBind: Boolean = false
    /**
     * Lets a run post exactly one taskId_Blue_STOP event: it is set when the event goes out and
     * cleared whenever a new print run or notification starts.
     */
    var isSendStop: Boolean = false

    /**
     * Records waiting to print; an entry is only removed when the whole list is cleared, after
     * printIndex reaches its size or when a new batch replaces it.
     */
    private var printList: LinkedList<PostReservedRecordListBody>? = null
    var printerWriter: PrinterWriter? = null
    var xOffset: Int = 0
    var yOffset: Int = 0

    /**
     * The remoteViews, manager and builder fields are first set in startPrint, which onCreate
     * calls, so every notification update relies on onCreate having run.
     */
    lateinit var remoteViews: RemoteViews
    lateinit var manager: NotificationManager
    lateinit var builder: NotificationCompat.Builder
    val CHANNEL_ID = "my_channel_01"
    var myNotification: Notification? = null

    lateinit var listener: PrintExecutor.OnPrintResultListener

    var executor: PrintExecutor? = null
    /**
     * True while the ticker subscription is active; onUnbind and the notification's start button
     * use it to decide whether to stop or resume.
     */
    var isSubscription = false
    /**
     * Created once in onCreate; subscribing again after an unsubscribe starts a fresh interval, so
     * each resume restarts the two-second count.
     */
    lateinit var observable: Observable<Long>
    var subscription: Subscription? = null
    var myBinder: MyBinder? = null

    var device: BluetoothDevice? = null
    var isConnected: Boolean = false


    /**
     * Handed to bound clients by onBind; its print calls lock the service so they cannot
     * interleave with a tick or a print result.
     */
    inner class MyBinder : android.os.Binder() {
        /**
         * Appends to the current queue without resetting printIndex, so records still pending are
         * kept and the new one prints after them.
         */
        fun doPrintJob(item: PostReservedRecordListBody) {
            synchronized(this@PrintService) {
                printList?.apply {
                    add(item)
                    startPrintJob()
                }
            }
        }

        /**
         * Replaces the whole queue and restarts from index 0.
         */
        fun doPrintJob(listBodyList: List<PostReservedRecordListBody>) {
            synchronized(this@PrintService) {
                printList?.apply {
                    clear()
                    printIndex = 0
                    // A job still in flight belongs to the old batch, so its result does not
                    // advance the new index.
                    skipNextAdvance = isPrinting
                    addAll(listBodyList)
                    startPrintJob()
                }
            }
        }

        /**
         * Runs on a new thread because doPrinterRequest is called synchronously; an empty request
         * acts as a connection test, and a returned 0 counts as connected.
         */
        fun doConnectDevice(item: BluetoothDevice) {
            thread {
                isConnected = true
                device = item
                if (executor == null) {
                    executor = PrintExecutor(device)
                }
                executor?.setDevice(device)
                val printData = ArrayList<ByteArray>()
                executor?.setOnPrintResultListener(listener)
                executor?.setOnStateChangedListener(object :
                    PrintSocketHolder.OnStateChangedListener {
                    override fun onStateChanged(state: Int) {
                    }
                })
                val count = executor?.doPrinterRequest(printData)
                if (count == null || count != 0) {
                    LogUtil.d("=========发送数据返回" + count)
                    updateBlueNotification("未连接")
                    EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_Disconnect))
                } else {
                    updateBlueNotification("已连接")
                    EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_Connect))
                    // startPrint rebuilds remoteViews and the notification, so the connected text
                    // written just before is lost and must be written again on the new views.
                    startPrint()
                    updateBlueNotification("已连接")
                    updateNotificationIcon(isSubscription)
                }
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Called once per finished asynchronous print with its error code; a failed print still
        // advances the index, so a bad record is not retried.
        listener = object : PrintExecutor.OnPrintResultListener {
            override fun onResult(errorCode: Int) {
                synchronized(this@PrintService) {
                    isPrinting = false
                    LogUtil.d("=====完成打印 ====errorCode==" + errorCode)
                    if (skipNextAdvance) skipNextAdvance = false else printIndex++
                }
            }
        }
        printIndex = 0
        // Emits every two seconds on a new thread; each emission drives one pass of
        // myObservable.onNext.
        observable = Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
        printList = LinkedList<PostReservedRecordListBody>()
        myBinder = MyBinder()

        // If PrinterWriter fails to construct, printerWriter stays null, and printObj then sends
        // no label commands.
        try {
            printerWriter = PrinterWriter()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(ONCLICK)
        intentFilter.addAction(ONCLICK_STOP)
        registerReceiver(receiver_onclick, intentFilter)

        registerBlueReceiver()
        // Builds the notification and calls startForeground during onCreate, which a service
        // started with startForegroundService has to do promptly.
        startPrint()
    }

    private fun registerBlueReceiver() {
        mBluetoothStateReceiver = BluetoothStateReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)//注册监听蓝牙状态
        registerReceiver(mBluetoothStateReceiver, intentFilter)
    }

    /**
     * Pauses printing without touching the queue or printIndex, so a later startPrintJob resumes
     * where it left off.
     */
    private fun unSubcribe() {
        subscription?.apply {
            if (!isUnsubscribed) {
                unsubscribe()
                LogUtil.d("========PrintService===unsub=====onDestroy")
                isSubscription = false
            }
        }
        subscription = null
    }

    /**
     * Any earlier subscription is dropped before the new one is made, so two tickers never run
     * together and repeated calls just restart the interval.
     */
    private fun startPrintJob() {
        isSendStop = false
        ToastUtil.showToast("开始打印...")
        subscription?.unsubscribe()
        subscription = observable.subscribe(myObservable)
        isSubscription = true
        updateNotificationIcon(isSubscription)
    }

    companion object {
        /**
         * Starts the service from a background thread; on Android O and later it uses
         * startForegroundService, which relies on onCreate reaching startForeground.
         */
        @JvmStatic
        fun startService(context: Context) {
            context.apply {
                thread(start = true, isDaemon = false, priority = -1) {
                    val intent = Intent(context, PrintService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                }
            }
        }

        /**
         * The same id is used by createNotification, so every update replaces the single
         * foreground notification.
         */
        private const val NOTIFICATION_DOWNLOAD_PROGRESS_ID = 1
        const val ONCLICK = "com.app.onclick.start"
        const val ONCLICK_STOP = "com.app.onclick.stop"
    }

    var myObservable: Observer<Long> = object : Observer<Long> {
        override fun onCompleted() {
            LogUtil.d("============onCompleted")
        }

        override fun onError(e: Throwable) {
            LogUtil.d("============onError")
            e.printStackTrace()
        }

        // Runs every tick under the service lock. It first finishes a drained batch, then tries to
        // print the current record. printObj returns at once while a job is pending, so ticks
        // simply wait. For example, with three records, the fourth tick after the last result sees
        // printIndex 3 == size 3, clears the list and shows completion.
        override fun onNext(t: Long?) {
            LogUtil.d("============print cicle")
            // When the list is already empty and the index is 0, this completion branch matches on
            // every tick; isSendStop keeps the STOP event from repeating, and an unbound service
            // stops itself at that point.
            synchronized(this@PrintService) { printList?.also { list ->
                if (printIndex == list.size) {
                    printIndex = 0
                    list.clear()
                    updateNotification("打印完成")
                    if (!isSendStop) {
                        isSendStop = true
                        EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_STOP))
                    }
                    if (!isBind) { //没有绑定
                        LogUtil.d("============没绑定自动停止")
                        unSubcribe()
                        stopSelf()
                    }
                }
                try {
                    // Skipped after the completion branch, because the list was just emptied.
                    if (printList != null && printIndex < printList!!.size) {
                        printObj(printList?.get(printIndex)!!)
                    }
                } catch (e: Exception) {
                    // A record that throws while being built is skipped: isPrinting is cleared and
                    // the index moves on, so the next tick takes the following record.
                    e.printStackTrace()
                    isPrinting = false
                    printIndex++
                }
            } }
        }
    }

    /**
     * Label geometry in printer units; height is also the base that printVerticalText mirrors y
     * against.
     */
    var width = 550
    var height = 400
    var font = 28

    /**
     * Prints rotated text by passing height - yOffset as the first coordinate and xOffset as the
     * second; for example, yOffset 120 gives 400 - 120 = 280.
     */
    fun printVerticalText(printer: PrinterWriter, xOffset: Int, yOffset: Int, font: Int, size: Int, msg: String) {
        printer.apply {
            printText("TEXT270", height - yOffset, xOffset, font, size, msg)
        }
    }

    /**
     * The label's value fields are written between this and closeUnderline, so they print
     * underlined while the captions do not.
     */
    private fun openUnderline(printer: PrinterWriter) {
        val temp = "UNDERLINE ON\r\n"
        Log.d("print_debug", temp)
        printer.write(temp.toByteArray())
    }

    private fun closeUnderline(printer: PrinterWriter) {
        val temp = "UNDERLINE OFF\n"
        printer.write(temp.toByteArray())
    }

    /**
     * Builds one label's command stream, sends it asynchronously, and reports progress. isPrinting
     * stays true until the result listener or the onNext exception path clears it.
     */
    private fun printObj(body: PostReservedRecordListBody) {
        if (isPrinting) {
            LogUtil.d("=====return ====isPrinting==$isPrinting")
            return
        }
        LogUtil.d("=====isPrinting======$isPrinting")
        isPrinting = true

        //设置标签
        LogUtil.d("===========打印:" + body.dishName)

        // The configured offset is clamped to [-1, 1] and scaled by height; for example, 0.5 gives
        // otherHeight = 400 * 0.5 = 200, which shifts the box and every row.
        var offsetValue = BleConfig.instance.offsetValue
        if (offsetValue < -1) {
            offsetValue = -1.0f
        } else if (offsetValue > 1) {
            offsetValue = 1.0f
        }
        var otherHeight = height.times(offsetValue).toInt()
        printerWriter?.also { writer ->

            writer.apply {
                // Sets the print area, then draws the border box, shrinking its height by
                // otherHeight so the frame moves with the offset.
                printAreaSize(0, 200, 200, width + 10, 1)
                printBox(xOffset + otherHeight, yOffset, height - otherHeight, width - 20, 1)
            }

            printVerticalText(writer, xOffset + 100, yOffset + 20 + otherHeight, 24, 3, "食品留样标签")

            // Base position of the first caption row; later rows step by 55 from it.
            var yOffsetTemp = otherHeight + 120

            printVerticalText(writer, xOffset + 20, yOffsetTemp, font, size, "${getString(R.string.str_reserved_date)}:")
            printVerticalText(writer, xOffset + 20 + 120 + 240, yOffsetTemp, font, size, "餐次：")

            printVerticalText(writer, xOffset + 20, yOffsetTemp + 55, font, size, "留样菜品：")
            printVerticalText(writer, xOffset + 20, yOffsetTemp + 110, font, size, "留样人员：");
            printVerticalText(writer, xOffset + 20 + 120 + 200, yOffsetTemp + 110, font, size, "留样量：");
            printVerticalText(writer, xOffset + 20, yOffsetTemp + 165, font, size, "销毁时间：");
            printVerticalText(writer, xOffset + 20 + 120 + 240 + 20, yOffsetTemp + 165, font, size, "（预估）");

            openUnderline(writer)
            // The display length of the formatted reserve time sets the widths given to
            // fillMatchStr for the later value fields (+9, -5 and +4 from it).
            val valueIndex = Utils.str_length(TimeUtils.milliseconds2String(body.reserveTime))

            printVerticalText(writer, xOffset + 20 + 130, yOffsetTemp, font, size, TimeUtils.milliseconds2String(body.reserveTime));
            printVerticalText(writer, xOffset + 20 + 130 + 240 + 60, yOffsetTemp, font, size, body.mealName);
            printVerticalText(writer, xOffset + 20 + 130, yOffsetTemp + 55, font, size, Utils.fillMatchStr(valueIndex + 9, body.dishName));
            printVerticalText(writer, xOffset + 20 + 130, yOffsetTemp + 110, font, size, Utils.fillMatchStr(valueIndex - 5, body.reservePersonName));
            printVerticalText(writer, xOffset + 20 + 130 + 240 + 60, yOffsetTemp + 110, font, size, body?.sampleQuantity.toString() + body?.sampleUnit);
            printVerticalText(writer, xOffset + 20 + 130, yOffsetTemp + 165, font, size, Utils.fillMatchStr(valueIndex + 4, TimeUtils.strToYYYY_MM_DD(body.destoryTime)));
            closeUnderline(writer)
            // The logo is decoded from resources for every label.
            val bitmapLogo = BitmapFactory.decodeResource(resources, R.mipmap.logo)
            writer.printBitmap(xOffset + 10, width / 3, bitmapLogo, false)
            writer.print()
        }

        // Collects the bytes the writer accumulated for this label into the request handed to the
        // executor.
        val printData = LinkedList<ByteArray>()
        printerWriter?.also {
            printData += it.dataAndClose
        }

        // The executor may not exist yet if no connection check has succeeded; the listener must
        // be attached, or isPrinting would never be cleared.
        if (executor == null) {
            executor = PrintExecutor(device)
            executor?.setOnPrintResultListener(listener)
        }

        executor?.setDevice(device)
        // Returns at once; completion arrives through listener.onResult, which lets the next tick
        // print the next record.
        executor?.doPrinterRequestAsync(PrintData(printData).data)

        updateNotification(body)
    }

    /**
     * Position of the next record to print; only the result listener, the exception path in
     * onNext, or a reset moves it.
     */
    var printIndex: Int = 0
    /**
     * Set when a new batch replaces one whose print is still running, so that print's result does
     * not skip the first record of the new batch.
     */
    private var skipNextAdvance = false

    /**
     * Marks the service as bound, so a drained queue leaves it running instead of stopping it.
     */
    override fun onBind(intent: Intent): IBinder? {
        isBind = true
        return myBinder
    }

    /**
     * Stops right away only when no ticker is running; otherwise the ticker stops the service once
     * the queue drains.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        isBind = false
        if (!isSubscription) stopSelf()
        return super.onUnbind(intent)
    }

    /**
     * Each start request re-runs the printer discovery and connection check.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d("========PrintService========onStartCommand")
        checkBlueStatus()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Both receivers were registered in onCreate, so they are unregistered here; the ticker is
     * cancelled before the socket closes.
     */
    override fun onDestroy() {
        unregisterReceiver(mBluetoothStateReceiver)
        unregisterReceiver(receiver_onclick)
        unSubcribe()
        executor?.apply {
            closeSocket()
        }
        executor = null
        super.onDestroy()
        LogUtil.d("========PrintService========onDestroy")
    }

    /**
     * Shows the resume image while the ticker runs and the start image while it is paused.
     */
    private fun updateNotificationIcon(isSub: Boolean) {
        if (isSub) {
            remoteViews.setImageViewResource(R.id.btn_start, R.mipmap.ic_resume);
        } else {
            remoteViews.setImageViewResource(R.id.btn_start, R.mipmap.ic_start);
        }
        manager.notify(NOTIFICATION_DOWNLOAD_PROGRESS_ID, myNotification);
    }

    /**
     * Handles the two notification buttons: start toggles between pausing and resuming the ticker,
     * and stop asks clients to unbind and ends the service.
     */
    private val receiver_onclick = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {

            if (intent.action == ONCLICK) {
                LogUtil.d("=========打印服务受到通知=====" + ONCLICK)
                // Pausing keeps the queue and index; it posts STOP only if this run has not
                // already posted it.
                if (isSubscription) {
                    subscription?.also { s ->
                        if (!s.isUnsubscribed) {
                            s.unsubscribe()
                            isSubscription = false
                            updateNotificationIcon(isSubscription)
                            LogUtil.d("=========是订阅状态=====" + ONCLICK)
                            if (!isSendStop) {
                                isSendStop = true
                                EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_STOP))
                            } else {
                                LogUtil.d("=========是订阅状态 else=====" + ONCLICK)
                            }
                        }
                    }
                } else {
                    // Resuming goes through startPrintJob, which creates a new subscription and
                    // updates the icon itself.
                    LogUtil.d("=========不是订阅状态=====" + ONCLICK)
                    isSubscription = true
                    startPrintJob()
                    updateNotificationIcon(isSubscription)
                }
            } else if (intent.action == ONCLICK_STOP) {//取消通知栏
                // Clients are told through taskId_unBind before stopSelf, since a bound service
                // keeps running until it is unbound.
                EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_unBind))
                LogUtil.d("======解绑========" + ONCLICK_STOP)
                stopSelf();
            }

        }
    }


    /**
     * Builds a fresh notification, creating the channel on O and later as that API requires, and
     * makes the service foreground. Every call replaces remoteViews and myNotification, so older
     * text updates are dropped.
     */
    fun startPrint() {
        isSendStop = false
        //创建通知
        manager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(this, CHANNEL_ID)
        } else {
            builder = NotificationCompat.Builder(this, CHANNEL_ID)
        }

        remoteViews = RemoteViews(packageName, R.layout.print_notification)
        remoteViews.setTextViewText(R.id.tv_print_info, "正在等待...")

        val intent = Intent(ONCLICK)
        val intent_stop = Intent(ONCLICK_STOP)
        // Distinct request codes 0 and 1 keep the start and stop buttons as separate pending
        // broadcasts.
        val pendingIntent = PendingIntent.getBroadcast(this@PrintService, 0, intent, 0)
        remoteViews.setOnClickPendingIntent(R.id.btn_start, pendingIntent)//开始按钮
        val pendingIntent_stop = PendingIntent.getBroadcast(this@PrintService, 1, intent_stop, 0)
        remoteViews.setOnClickPendingIntent(R.id.btn_stop, pendingIntent_stop)//停止按钮
        createNotification()

    }


    fun createNotification() {

        builder.setCustomContentView(remoteViews)
        builder.setWhen(System.currentTimeMillis())// 系统获取设置通知时间
        builder.setSmallIcon(R.mipmap.ic_launcher)

        val icon_id = R.mipmap.ic_launcher
        val largeIcon = BitmapFactory.decodeResource(resources, icon_id)
        builder.setLargeIcon(largeIcon)
        myNotification = builder.build()
        manager.notify(1, myNotification)
        // Posts and promotes the notification under id 1, the same id the update methods re-post
        // to.
        startForeground(1, myNotification)

    }


    /**
     * Changes the status text and re-posts the current notification under the same id.
     */
    fun updateNotification(msg: String) {
        remoteViews.setTextViewText(R.id.tv_print_info, msg)
        manager.notify(NOTIFICATION_DOWNLOAD_PROGRESS_ID, myNotification)
    }

    /**
     * Shows one-based progress, for example the second of five records appears as (2/5), and tells
     * listeners which record id was sent.
     */
    private fun updateNotification(body: PostReservedRecordListBody) {
        updateNotification("进度（${printIndex + 1}/${printList?.size}）,当前打印：${body.dishName}")
        EventBus.getDefault().post(ReservedListEvent(ReservedListEvent.task_id_update_finish_size, body.id))
    }

    fun updateBlueNotification(msg: String) {
        remoteViews.setTextViewText(R.id.tv_ble_state, "标签打印服务$msg")
        LogUtil.d("========updateBlueNotification========${msg}")
        manager.notify(NOTIFICATION_DOWNLOAD_PROGRESS_ID, myNotification)
    }

    private var mBluetoothStateReceiver: BluetoothStateReceiver? = null

    /**
     * Runs on a new thread because it may perform a blocking connection test. It picks the first
     * paired device whose name contains OP380 or is contained in the current device's name.
     * Devices without a name are skipped.
     */
    private fun checkBlueStatus() {
        thread {
            if (!BluetoothUtil.isBluetoothOn()) {
                run {
                    updateBlueNotification("蓝牙未启用")
                    ToastUtil.showToast("蓝牙未启用")
                    EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_unStart))
                }
                isConnected = false
                return@thread
            }
            val devices = BluetoothUtil.getPairedDevices()
            devices.forEach {
                val name = it.name ?: return@forEach
                if (!name.contains("OP380") &&
                    !(device?.name?.contains(name) ?: false)) {
                    return@forEach
                }

                isConnected = true
                device = it
                if (executor == null) {
                    executor = PrintExecutor(device)
                }
                executor?.setDevice(device)
                val printData = ArrayList<ByteArray>()

                executor?.setOnPrintResultListener(listener)

                executor?.setOnStateChangedListener(object :
                    PrintSocketHolder.OnStateChangedListener {
                    override fun onStateChanged(state: Int) {
                    }
                })
                // An empty request is sent synchronously as a connection probe; anything other
                // than 0, including a null executor, is treated as not connected.
                val result = executor?.doPrinterRequest(printData)
                if (result == null || result != 0) {
                    LogUtil.d("=========发送数据返回" + result)
                    updateBlueNotification("未连接")
                    EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_Disconnect))
                } else {
                    updateBlueNotification("已连接")
                    EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_Connect))
                    // startPrint replaces the notification views, so the connected text is set
                    // again afterwards.
                    startPrint()
                    updateBlueNotification("已连接")
                    updateNotificationIcon(isSubscription)
                }
                // Only the first matching device is tried; if it fails, no other paired device is
                // checked.
                return@thread
            }

            //没找到匹配的
            EventBus.getDefault().post(PrintEvent(PrintEvent.taskId_Blue_unMatch))
            // Reached only when no paired device matched.
            updateBlueNotification("未匹配打印机")
            isConnected = false
            return@thread
        }
    }


    /**
     * 监听蓝牙状态的广播接收器
     */
    inner class BluetoothStateReceiver : BroadcastReceiver() {

        /**
         * Both STATE_ON and STATE_OFF re-run checkBlueStatus, which reports Bluetooth off or tries
         * to reconnect; intermediate states are ignored.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            if (blueState == BluetoothAdapter.STATE_ON) {
                LogUtil.d("============蓝牙打开")
                checkBlueStatus()
            } else if (blueState == BluetoothAdapter.STATE_OFF) {
                LogUtil.d("============蓝牙关闭")
                checkBlueStatus()
            }
        }
    }
}
