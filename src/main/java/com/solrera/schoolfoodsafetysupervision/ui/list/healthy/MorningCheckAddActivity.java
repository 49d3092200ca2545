/*
 * Form screen for adding a staff morning health-check record. It loads the staff list through the
 * presenter, fills the symptom fields with defaults, lets the user change values in shared picker
 * dialogs, and sends everything to the presenter when submit is clicked. When a person name
 * arrives in the extras, it also connects to a Bluetooth thermometer, first through bonded devices
 * and then by scanning, and writes the parsed temperature and fever answer into the form. A
 * successful save posts MorningCheckAddEvent so list screens can refresh, then closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.MorningCheckAddEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.MultiItemPickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.MorningCheckAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowItem;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.ByteUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.CEMBleManager;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.BtManager;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IConnectStateCallBack;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IDataTransferCallBack;
import com.solrera.schoolfoodsafetysupervision.utils.bluetooth.callback.IScanCallback;
import com.solrera.schoolfoodsafetysupervision.view.IMorningCheckAddView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 晨检填写
 */
public class MorningCheckAddActivity extends BaseTitleBarActivity<MorningCheckAddPresenter> implements IMorningCheckAddView, IConnectStateCallBack {
    private ItemInputView iivCheckedPeson;
    private ItemInputView iivIsFever;
    private ItemInputView iivIsDiarrhea;
    private ItemInputView iivIsPharyngitis;
    private ItemInputView iivIsWoundInfection;
    private ItemInputView iivIsOther;
    private ItemInputView iivCheckPerson;
    private ItemInputView iivCheckDate;
    private ItemInputView iivDeal;
    private SingleDataPickerDialog conditionSelectDialog;
    private DatePickerDialog datePickerDialog;
    private SingleDataPickerDialog staffSelectDialog;
    private TextView tvSubmit;
    /**
     * The checking staff member passed to the upload; set from the cached value, from the first
     * staff entry, or from the staff picker.
     */
    private IPickerInfo mCheckStaffId;
    /**
     * Ids of the people being checked, sent on submit; holds the preselected person when the name
     * extra matched, and is rebuilt on each multi-picker confirm.
     */
    private List<String> mStaffIds = new ArrayList<>();
    private MultiItemPickerDialog multiItemPickerDialog;
    private ItemInputView iivTemp;
    private String selectUserName;
    /**
     * Cache key that iivCheckPerson uses to restore the last chosen checker.
     */
    private String MorningCheckAddActivity_iivCheckPerson = "MorningCheckAddActivity_iivCheckPerson";

    private BtManager btManager;
    /**
     * Device names compared case-insensitively against bonded and discovered devices;
     * currentDevice records which entry matched.
     */
    String[] devicesName = {"BF4030", "BF4030-android"};
    String currentDevice = devicesName[0];
    /**
     * Bonded device of the latest connection attempt; connectFailed adds it to connectFailList so
     * the next tryConnect skips it.
     */
    private BluetoothDevice currentConnectDevice;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("新增晨检记录");
    }

    /**
     * The "name" key must match the one read in getExtra; a non-empty name enables the thermometer
     * and preselects that person as checked.
     */
    public static Bundle buildBundle(String selectUserName){
        Bundle bundle=new Bundle();
        bundle.putString("name",selectUserName);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morning_check;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        selectUserName=getIntent().getStringExtra("name");
    }

    @Override
    public MorningCheckAddPresenter getPresenter() {
        return new MorningCheckAddPresenter(this);
    }

    @Override
    protected void init() {
        iivCheckedPeson = findView(R.id.iivCheckedPeson);
        iivIsFever = findView(R.id.iivIsFever);
        iivIsDiarrhea = findView(R.id.iivIsDiarrhea);
        iivIsPharyngitis = findView(R.id.iivIsPharyngitis);
        iivIsWoundInfection = findView(R.id.iivIsWoundInfection);
        iivIsOther = findView(R.id.iivIsOther);
        iivCheckPerson = findView(R.id.iivCheckPerson);
        iivCheckDate = findView(R.id.iivCheckDate);
        iivDeal = findView(R.id.iivDeal);

        iivTemp = findView(R.id.iivTemp);
        tvSubmit = findView(R.id.tvSubmit);

        // initData requests the staff list, whose result later builds the staff dialogs, while
        // initDialog builds the condition, result and date dialogs right away.
        initData();
        initDialog();

        // Without a name the temperature row is hidden and Bluetooth is never started, so
        // btManager stays null; onDestroy checks the same condition.
        if (TextUtils.isEmpty(selectUserName)) {
            iivTemp.setVisibility(View.GONE);
            return;
        }
        initBluetooth();
    }

    /**
     * Two sources can deliver a temperature: the CEMBleManager listener and the BtManager data
     * callback. Both set the fever field and tempture_, which is the value submitted.
     */
    private void initBluetooth() {
        LogUtil.d("==========initBluetooth=)");
        CEMBleManager mCEMBleManager =
                new CEMBleManager(this);
        // The CEM status is kept so tryConnect and connectFailed can skip BtManager connection
        // attempts while it equals 2.
        mCEMBleManager.setStatusListener(status -> mCEMconStatus = status);
        mCEMBleManager.setListener((isFever, tempture, temperature) -> {
            if (isFever) {
                iivIsFever.setText("是");
            } else {
                iivIsFever.setText("否");
            }
            tempture_ = temperature;
            iivTemp.setText(tempture);
        });

        btManager = BtManager.getInstance(this);
        btManager.setConnectStateCallback(this);
        btManager.setIScanCallback(new IScanCallback() {
            @Override
            public void scanTimeout() {
            }

            @Override
            public void discoverDevice(BluetoothDevice device, short rssi) {
                LogUtil.d("=============discoverDevice==" + device.getName());
                // Devices found while scanning are connected as soon as their name matches;
                // devices with no name are ignored.
                if (!TextUtils.isEmpty(device.getName())) {
                    for (String name : devicesName) {
                        if (name.equalsIgnoreCase(device.getName())) {
                            btManager.connectToDevice(device);
                            currentDevice = name;
                            break;
                        }
                    }
                }
            }

            @Override
            public void scanFinish(List<BluetoothDevice> scanDeviceList) {
                for (BluetoothDevice deviceItem : scanDeviceList) {
                    LogUtil.d("========scanFinish=" + deviceItem.getName() + "======" + deviceItem.getAddress());
                }
            }
        });
        btManager.setDataTransferCallBack(new IDataTransferCallBack() {
            // State shared across callbacks: readings can arrive in several chunks, which are
            // collected in buffer within a 500 ms window that starts at last.
            int offset = 500;
            long last = 0;
            List<Byte> buffer = new ArrayList<>();

            @Override
            public void onReceiveOutOfTime() {

            }

            @Override
            public void onReceiving(int total, int remain) {

            }

            @Override
            public void sendDataSuccess(byte[] data) {
                // When more than 500 ms have passed since the window started, the buffer is
                // emptied and a new window starts; last only moves here, so all four bytes must
                // arrive within 500 ms of the window's first chunk.
                if (Calendar.getInstance().getTimeInMillis() - last > offset) {
                    LogUtil.d("=========超时重置");
                    last = Calendar.getInstance().getTimeInMillis();
                    buffer.clear();
                }
                for (byte singleDate : data) {
                    buffer.add(singleDate);
                }

                // A reading is parsed only when exactly four bytes have been collected.
                if (buffer.size() == 4) {
                    try {
                        LogUtil.d("=========接收完成" + buffer.toString());
                        //温度
                        byte[] tmepBytes = new byte[4];
                        int i = 0;
                        for (byte singleData : buffer) {
                            tmepBytes[i] = singleData;
                            i++;
                        }
                        // The converted value is divided by 10, giving one decimal; for example, a
                        // converted value of 365 gives 36.5.
                        temp = ByteUtil.bytesToInt2d(tmepBytes, 1) / 10.0f;
                        // Only values above 37.4 count as fever, so 37.4 itself gives "否" and 37.5
                        // gives "是".
                        if (temp > 37.4f) {
                            iivIsFever.setText("是");
                        } else {
                            iivIsFever.setText("否");
                        }
                        tempture_ = temp;
                        iivTemp.setText(temp + "℃");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void receiveData(String displayData) {
                LogUtil.d("==============receiveData=" + displayData);
            }
        });
        tryConnect();
    }

    private float temp;
    /**
     * Stays 0.0f when no reading has arrived, and that value is still submitted.
     */
    private float tempture_;
    int mCEMconStatus = 0;
    /**
     * Bonded devices whose connection failed; never cleared, so each one is tried at most once
     * while this screen is alive.
     */
    private List<BluetoothDevice> connectFailList = new ArrayList<>();

    /**
     * Walks the bonded devices and starts connecting to the first one whose name matches, that has
     * not failed before, and only while the CEM status is not 2. If nothing is started, it falls
     * back to scanning. Returns true when an attempt was started, not when a connection exists.
     */
    private boolean tryConnect() {
        hideLoading();
        boolean isConnected = false;
        Iterable<BluetoothDevice> bondedDevices = btManager.getBondBlueToothList();
        // A null bonded list is treated as empty, which leads straight to scanning.
        if (bondedDevices == null) bondedDevices = new ArrayList<>();
        for (BluetoothDevice device : bondedDevices) {
            if (TextUtils.isEmpty(device.getName())) {
                continue;
            }
            for (String name : devicesName) {
                // The isConnected check, together with the break below, limits each call to a
                // single connection attempt.
                if (!isConnected && name.equalsIgnoreCase(device.getName())) {
                    LogUtil.d("=====连接设备" + name);
                    if (!connectFailList.contains(device) && mCEMconStatus != 2) {
                        showLoadingDialog("尝试连接设备:" + device.getName() + ",请稍后!", true);
                        currentConnectDevice = device;
                        btManager.connectToDevice(device);
                        currentDevice = name;
                        isConnected = true;
                    }
                }
            }
            if (isConnected) {
                break;
            }
        }
        if (!isConnected) {
            btManager.waitForScan();
        }
        return isConnected;
    }

    @Override
    public void connecting() {

    }

    /**
     * Every symptom field starts on the first condition entry; the staff request completes later
     * in onGetStaffListSuccess.
     */
    private void initData() {
        mPresenter.getStaffList();

        iivCheckDate.setText(TimeUtils.milliseconds2String(System.currentTimeMillis()));

        iivIsFever.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
        iivIsDiarrhea.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
        iivIsPharyngitis.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
        iivIsWoundInfection.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
        iivIsOther.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
    }

    @Override
    public void waitForConnect() {
    }

    /**
     * One condition dialog serves all five symptom fields; each show rebinds its listener to the
     * field that opened it.
     */
    private void initDialog() {
        conditionSelectDialog = new SingleDataPickerDialog.Builder<>(this)
                .setDataSource(BaseDataUtil.getCondition())
                .setTitleText("是否存在病症")
                .build();

        checkResultSelectDialog = new SingleDataPickerDialog.Builder<>(this)
                .setDataSource(BaseDataUtil.getCheckResult())
                .setTitleText("晨检结果")
                .build();

        datePickerDialog = new DatePickerDialog.Builder(this)
                .setMinYear(1996)
                .setShowType(3)
                .build();
    }

    @Override
    protected void setListener() {
        iivCheckedPeson.setOnTextClickListener(iivCheckedPeson -> {
            // Stays null until the staff list has loaded, so earlier clicks do nothing.
            if (multiItemPickerDialog != null) {
                multiItemPickerDialog.show();
            }
        });

        iivCheckPerson.setOnTextClickListener(view -> showPersonChooseDialog(iivCheckPerson));

        iivIsFever.setOnTextClickListener(isFever -> {
            showConditionDialog(isFever);
        });

        iivIsDiarrhea.setOnTextClickListener(iivIsDiarrhea -> {
            showConditionDialog(iivIsDiarrhea);
        });

        // Unlike the other symptom fields, choosing "是" here also shows the handling field
        // iivDeal, and any other choice hides it again.
        iivIsOther.setOnTextClickListener(iivIsOther -> {
            if (conditionSelectDialog == null) return;
            conditionSelectDialog.setInitItemId(iivIsOther.getTag() == null ? "0" : ((IPickerInfo) iivIsOther.getTag()).getUniqueId());
            conditionSelectDialog.setOnItemSelectListener(iPickerInfo -> {
                iivIsOther.setTag(iPickerInfo);
                ((TextView) iivIsOther).setText(iPickerInfo.getDisplayStr());

                if (iPickerInfo.getDisplayStr().equals("是")) {
                    iivDeal.setVisibility(View.VISIBLE);
                } else {
                    iivDeal.setVisibility(View.GONE);
                }
            });
            conditionSelectDialog.show();
        });

        iivIsPharyngitis.setOnTextClickListener(iivIsPharyngitis -> {
            showConditionDialog(iivIsPharyngitis);
        });

        iivIsWoundInfection.setOnTextClickListener(iivIsWoundInfection -> {
            showConditionDialog(iivIsWoundInfection);
        });

        iivCheckDate.setOnTextClickListener(iivCheckDate -> showDatePickerDialog(iivCheckDate));

        // Submit sends the raw field texts, with validation left to the presenter; the temperature
        // comes from tempture_, not from the iivTemp text.
        ClickView(tvSubmit).subscribe(o -> mPresenter.uploadStaffMorning(
                mStaffIds,
                mCheckStaffId,
                tempture_,
                iivIsFever.getInputText(),
                iivIsDiarrhea.getInputText(),
                iivIsPharyngitis.getInputText(),
                iivIsWoundInfection.getInputText(),
                iivIsOther.getInputText(),
                iivDeal.getInputText(),
                iivCheckDate.getInputText()));
    }

    private void showDatePickerDialog(final View textView) {
        if (datePickerDialog == null) return;
        // The field text is parsed back into a date so the picker opens on the date currently
        // shown; milliseconds2String writes the chosen date in the same format.
        datePickerDialog.setInitialDate(TimeUtils.string2Date(((TextView) textView).getText().toString()));
        datePickerDialog.setListener(aLong -> ((TextView) textView).setText(TimeUtils.milliseconds2String(aLong)));
        datePickerDialog.show();
    }

    /**
     * The shared dialog opens on the field's last picked item, kept in its tag, or on id "0" when
     * nothing has been picked yet.
     */
    private void showConditionDialog(final View itemInputView) {
        if (conditionSelectDialog == null) return;
        conditionSelectDialog.setInitItemId(itemInputView.getTag() == null ? "0" : ((IPickerInfo) itemInputView.getTag()).getUniqueId());
        conditionSelectDialog.setOnItemSelectListener(iPickerInfo -> {
            itemInputView.setTag(iPickerInfo);
            ((TextView) itemInputView).setText(iPickerInfo.getDisplayStr());
        });
        conditionSelectDialog.show();
    }

    private SingleDataPickerDialog checkResultSelectDialog;

    private void showCheckResultDialog(final View textView) {
        if (checkResultSelectDialog == null) return;
        checkResultSelectDialog.setOnItemSelectListener(iPickerInfo -> ((TextView) textView).setText(iPickerInfo.getDisplayStr()));
        checkResultSelectDialog.show();
    }

    /**
     * The pick is stored in mCheckStaffId for submit and as a tag on both the view and its inner
     * edit text; before the staff list loads the dialog is null and nothing happens.
     */
    private void showPersonChooseDialog(final ItemInputView textView) {
        if (staffSelectDialog == null) return;
        staffSelectDialog.setOnItemSelectListener(iPickerInfo -> {
            mCheckStaffId = iPickerInfo;
            textView.getEtCenter().setTag(iPickerInfo);
            textView.setTag(iPickerInfo);
            textView.setText(iPickerInfo.getDisplayStr());
        });
        staffSelectDialog.show();
    }

    @Override
    public void onGetStaffListSuccess(List<PostPersonBody> postPersonBodyList) {
        // With an empty or null list, the staff dialog and multi-picker stay null, so both person
        // fields ignore clicks.
        if (postPersonBodyList == null || postPersonBodyList.size() == 0) {
            ToastUtil.showToast("未获取到人员信息");
            return;
        }
        staffSelectDialog = new SingleDataPickerDialog.Builder<>(this)
                .enableSearch(true)
                .setDataSource(postPersonBodyList)
                .setTitleText("人员选择")
                .build();

        // Restores the last cached checker; checkAndSetValue matches it against the freshly loaded
        // list.
        mCheckStaffId = iivCheckPerson.getValueFromCache(MorningCheckAddActivity_iivCheckPerson);
        if (mCheckStaffId != null) {
            List<IPickerInfo> list = new ArrayList<>();
            list.addAll(postPersonBodyList);
            mCheckStaffId = iivCheckPerson.checkAndSetValue(list, mCheckStaffId);
        }
        // If the checker field is still empty, the first staff entry is used as the default.
        if (TextUtils.isEmpty(iivCheckPerson.getInputText())) {
            iivCheckPerson.setText(postPersonBodyList.get(0).getDisplayStr());
            mCheckStaffId = postPersonBodyList.get(0);
        }

        initMultiPersonPicker(postPersonBodyList);
    }

    @Override
    public void onSaveSuccess() {
        EventBus.getDefault().post(new MorningCheckAddEvent());
        ToastUtil.showToast("新增成功");
        finish();
    }

    /**
     * Builds the checked-person picker from display names, in the same order as the staff list so
     * that positions map back to ids.
     */
    private void initMultiPersonPicker(List<PostPersonBody> postPersonBodyList) {
        multiItemPickerDialog = new MultiItemPickerDialog(this);
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(selectUserName)) {
            for (PostPersonBody body : postPersonBodyList) {
                if (body.getDisplayStr().equals(selectUserName)) {
                    iivCheckedPeson.setText(body.getDisplayStr());
                    mStaffIds.add(body.getUniqueId());
                    // A person passed in from outside is fixed: their id is added and the field no
                    // longer opens the picker.
                    iivCheckedPeson.setOnTextClickListener(null);
                    break;
                }
            }
        }
        for (PostPersonBody body : postPersonBodyList) {
            list.add(body.getDisplayStr());
        }
        multiItemPickerDialog.setResourceData(list);
        multiItemPickerDialog.setTitleText("人员选择");
        multiItemPickerDialog.setOnPickerUpListener(selectedItem -> {
            String mPlace = "";
            // Each confirm replaces the previous selection instead of adding to it.
            mStaffIds.clear();
            for (FlowItem pickerInfo : selectedItem) {
                mPlace += pickerInfo.name + " ";
                // Ids are found by name position, so two staff members with the same display name
                // both resolve to the first one's id.
                mStaffIds.add(postPersonBodyList.get(list.indexOf(pickerInfo.name)).getUniqueId());
            }
            iivCheckedPeson.setText(mPlace);
        });
    }

    @Override
    public void connected() {
        hideLoading();
    }

    @Override
    public void connectedToDeviceName(BluetoothDevice device) {
        hideLoading();
        showToast("已连接晨检设备！");
    }

    @Override
    public void disConnect() {
    }

    /**
     * Records the failed bonded device and tries the next candidate unless the CEM status is 2.
     */
    @Override
    public void connectFailed(String msg) {
        if (currentConnectDevice != null) {
            LogUtil.d("============把连接失败的加入列表");
            connectFailList.add(currentConnectDevice);
        }
        LogUtil.d("===============connectFailed:" + msg);
        if (mCEMconStatus == 2) {
            return;
        }
        // The toast appears only when no bonded candidate is left; tryConnect has already started
        // a scan by then.
        if (!tryConnect()) {
            ToastUtil.showToast("无法连接设备");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects only when Bluetooth was started in init, which required a name.
        if (!TextUtils.isEmpty(selectUserName)&&btManager!=null){
            btManager.disconnected();
        }
    }
}
