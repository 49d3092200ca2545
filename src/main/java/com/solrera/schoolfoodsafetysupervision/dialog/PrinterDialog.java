/*
 * Dialog fragment that lists paired Bluetooth devices, lets the user tick one and sends print data
 * to it, saving the chosen device's address after a successful print. onCreate asks for Bluetooth
 * to be opened; onCreateView reads the byte chunks from the "printData" argument, builds the list
 * and fills it with the paired devices. Bluetooth state changes reported to
 * onBluetoothStateChanged post a refresh message to a Handler that reloads the list. The selected
 * row index is shared by the list click handler, the adapter's checkbox drawing and print.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.printer.BluetoothUtil;
import com.solrera.printer.PrintData;

import java.util.List;

/**
 * @desc 打印设备选择对话框
 */
public class PrinterDialog extends BasePrinterDialog implements View.OnClickListener {

    /**
     * Message code the Handler treats as a request to reload the device list.
     */
    private static final int REFRESH_DEVICES = 1;

    ListView mLvPairedDevices;
    TextView mBtnSetting;
    TextView mBtnPrint;

    /**
     * Row index into mAdapter; -1 means nothing chosen, and print refuses to send while it is
     * negative.
     */
    int mSelectedPosition = -1;
    DeviceListAdapter mAdapter;
    /**
     * Stays null when there are no arguments or no "printData" entry, and then the print button
     * does nothing.
     */
    private List<byte[]> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_printer, container, false);
        initData();
        // initView must run before fillAdapter, which uses mAdapter and mBtnSetting created here.
        initView(view);
        fillAdapter();
        return view;
    }

    private void initData() {
        Bundle extras = getArguments();
        if (null != extras) {
            mData = extras.getSerializable("printData") != null ? ((PrintData) extras.getSerializable("printData")).getData() : null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开蓝牙
        BluetoothUtil.openBluetooth(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View v) {
        mLvPairedDevices = v.findViewById(R.id.lv_paired_devices);
        mBtnSetting = v.findViewById(R.id.btn_goto_setting);
        mBtnPrint = v.findViewById(R.id.btn_print);
        mLvPairedDevices.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedPosition = position;
            mAdapter.notifyDataSetChanged();
        });
        mBtnSetting.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);

        mAdapter = new DeviceListAdapter(getContext());
        mLvPairedDevices.setAdapter(mAdapter);
    }

    private void fillAdapter() {
        List<BluetoothDevice> devices = BluetoothUtil.getPairedDevices();
        // Clearing first keeps repeated refreshes from listing the same device twice.
        mAdapter.clear();
        mAdapter.addAll(devices);

        // 刷新按钮文字
        refreshButtonText(devices);
    }

    private void refreshButtonText(List<BluetoothDevice> devices) {
        // With at least one paired device the button offers pairing more; with none it prompts the
        // user to open settings because no printer is paired.
        if (devices.size() > 0) {
            mBtnSetting.setText("配对更多设备");
        } else {
            mBtnSetting.setText("还未配对打印机，去设置");
        }
    }

    /**
     * Built without an explicit Looper, so messages run on the Looper of the thread that creates
     * the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_DEVICES) {
                fillAdapter();
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_goto_setting) {
            // 跳转到系统蓝牙设置
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);

        } else if (id == R.id.btn_print) {

            if (mData == null) {
                return;
            }
            print(mData);
        }
    }

    class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

        public DeviceListAdapter(Context context) {
            // Resource id 0 because getView inflates its own row layout.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BluetoothDevice device = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
            }
            TextView tv = convertView.findViewById(R.id.tv_device_name);
            CheckBox cb = convertView.findViewById(R.id.cb_device);
            tv.setText(device.getName());
            // Only the row at mSelectedPosition shows a tick; a row click updates the index and
            // notifyDataSetChanged redraws all rows.
            cb.setChecked(position == mSelectedPosition);
            return convertView;
        }
    }

    private void print(List<byte[]> printableDocuments) {
        if (mSelectedPosition < 0) {
            toast("还未选择打印设备");
            return;
        }

        BluetoothDevice device = mAdapter.getItem(mSelectedPosition);
        // A callback result of 0 counts as success: the address is saved under "device" in the
        // "printer" preferences and the dialog closes; any other result only hides the progress
        // dialog.
        doPrint(device, printableDocuments, result -> {
            hideProgressDialog();
            if (result == 0) {
                SharedPreferences preferences = getContext().getSharedPreferences("printer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("device", device.getAddress());
                editor.apply();
                dismiss();
            }
        });
    }

    @Override
    void onBluetoothStateChanged(int state) {
        // TURNING_ON triggers a refresh delayed 500 ms, and ON refreshes again so the paired list
        // is read once Bluetooth is ready.
        if (state == BluetoothAdapter.STATE_TURNING_ON) {
            // 等待一段时间再刷新
            mHandler.sendEmptyMessageDelayed(REFRESH_DEVICES, 500);
        } else if (state == BluetoothAdapter.STATE_ON) {
            mHandler.sendEmptyMessage(REFRESH_DEVICES);
        }
    }
}
