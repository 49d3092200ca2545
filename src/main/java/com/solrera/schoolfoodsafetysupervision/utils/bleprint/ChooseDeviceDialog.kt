/*
 * Dialog listing paired Bluetooth devices, which also holds an editable printer offset. initView
 * opens the system Bluetooth settings from a button, validates each offset edit and saves it
 * through BleConfig, and fills a DeviceListAdapter from BluetoothUtil. A connected device's index
 * is marked before the list is filled, so its checkbox appears checked. Tapping a row passes the
 * device to the listener and closes the dialog.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bleprint

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView

import com.solrera.library.dialog.BaseDialog
import com.solrera.printer.BluetoothUtil
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil

/**
 * 选择连接设备的对话框
 *
 */
 class ChooseDeviceDialog(context: Context, var listener: ISelectedListener) : BaseDialog(context) {

    override fun getContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_printer2, null)
    }

    override fun initView(content: View) {
        val listView = content.findViewById<ListView>(R.id.lv_paired_devices)
        content.findViewById<View>(R.id.btn_goto_setting).setOnClickListener {
            context.startActivity(
                Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            )
        }

        val etValue = content.findViewById<EditText>(R.id.et_offset_value)
        // 输入框字符变化后进行处理
        etValue.setText("${BleConfig.instance.offsetValue}")
        // Attached after setText, so showing the stored value does not itself save or toast.
        etValue.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Fires on every edit, so partial input also toasts; typing -0.5 first shows the
            // non-numeric toast at '-'.
            override fun afterTextChanged(s: Editable?) {
                val value = etValue.text.toString()
                if (!value.isNullOrEmpty()) {
                    val floatValue = value.toFloatOrNull()
                    if (floatValue != null) {
                        // Bounds are inclusive: 1 is saved, 1.5 is rejected and the stored value
                        // is kept.
                        if(floatValue > 1 || floatValue < -1){
                            ToastUtil.showToast("偏移值超出范围")
                        }else{
                            BleConfig.instance.saveOffsetValue(floatValue)
                            ToastUtil.showToast("已保存")
                        }
                    } else {
                        // 输入值无法转换为数值
                        ToastUtil.showToast("请输入数值")
                    }
                } else {
                    ToastUtil.showToast("输入为空")
                }
            }

        })

        val adapter = DeviceListAdapter(
            context
        )
        listView.adapter = adapter




        // 获取已配对蓝牙设备
        adapter.clear()
        val devices = BluetoothUtil.getPairedDevices()
        for (i in devices.indices) {
            val device = devices[i]
            var connected = false
            // isConnected is called by reflection; any failure leaves the device counted as not
            // connected.
            try {
                val m = device.javaClass.getMethod("isConnected")
                connected = m.invoke(device) as Boolean
            } catch (e: Exception) {
            }
            if (connected)
                // With several connected devices, the last index wins.
                adapter.mSelectedPosition = i
        }

        val bt = content.findViewById<Button>(R.id.btn_goto_setting)

        bt.text = if (adapter.mSelectedPosition>=0) "已连接打印机,寻找其他设备" else "还未配对打印机，去设置"

        // Added in the same order as scanned, so mSelectedPosition matches the right row.
        adapter.addAll(devices)
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                    adapter.getItem(position)?.let { listener.onSelected(it) }
                dismiss()
            }
    }

}
