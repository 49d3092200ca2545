/*
 * ArrayAdapter of BluetoothDevice rows that shows each name and checks only the row at
 * mSelectedPosition, reusing recycled views.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bleprint

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.R

class DeviceListAdapter(context: Context) : ArrayAdapter<BluetoothDevice>(context, 0) {
    /**
     * -1 means no row is checked; the owner sets it, and it is read each time a row is bound.
     */
    var mSelectedPosition = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val device = getItem(position)
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, parent, false)
        }
        val tvName = convertView?.findViewById<TextView>(R.id.tv_device_name)
        val cbItem = convertView?.findViewById<CheckBox>(R.id.cb_device)
        tvName?.text = device!!.name
        // Recomputed on every bind, so recycled rows don't keep a stale check.
        cbItem?.isChecked = position == mSelectedPosition
        return convertView!!
    }

}
