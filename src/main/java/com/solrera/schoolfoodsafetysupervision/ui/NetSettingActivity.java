/*
 * Lets the user set the server IP and port, which are checked, applied to NetworkConfig, followed
 * by a rebuild of the API service before the screen closes. Each new address is kept in a history
 * list stored as JSON under KEY_IP_CONFIGS in the app preferences. The clock icon opens a picker
 * over that list to refill the fields or delete an entry, and deleting writes the list back.
 */
package com.solrera.schoolfoodsafetysupervision.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v2.SelectDialog;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.network.NetworkConfig;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Oauth2Dao;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.ui.test.VersionLogActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.List;

public class NetSettingActivity extends BaseTitleBarActivity {

    private ItemInputView iivIP;
    private ItemInputView iivPort;
    private TextView tvSubmit;
    /**
     * Shared by the picker dialog and checkAndCache, so changes from either are seen by both.
     */
    List<IPInfo> ipInfoList;
    private ImageView ivRight;
    SingleDataPickerDialog singleDataPickerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_setting;
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        TextView tv = (TextView) baseTitleBar.center;
        tv.setText("IP配置");

        ivRight = (ImageView) baseTitleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_clock);

    }

    @Override
    protected void init() {
        iivIP = (ItemInputView) findView(R.id.iivIP);
        iivPort = (ItemInputView) findView(R.id.iivPort);
        tvSubmit = (TextView) findView(R.id.tvSubmit);
        iivIP.setText(NetworkConfig.getIP());
        iivPort.setText(NetworkConfig.getPort());

        // The "[]" default makes Gson return an empty list on first run instead of null.
        String ipCaches = (String) SPHelp.getAppParam("KEY_IP_CONFIGS", "[]");
        ipInfoList = new Gson().fromJson(ipCaches, new TypeToken<List<IPInfo>>() {
        }.getType());
    }

    private void launchVersionLog(View view) {
        Intent intent = new Intent();
        intent.setClass(this, VersionLogActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        ClickView(tvSubmit)
                .subscribe((unused) -> {
                    String ipStr = "((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))";
                    if (!iivIP.getInputText().matches(ipStr)) {
                        ToastUtil.showToast("请输入正确的ip地址!");
                        return;
                    }

                    // The third value is the list size as text, so with two saved entries the new
                    // one gets "2".
                    IPInfo ipInfo = new IPInfo(iivIP.getInputText(), iivPort.getInputText(), ipInfoList.size() + "");
                    NetworkConfig.setIP(ipInfo.ip);
                    NetworkConfig.setPORT(ipInfo.port);

                    checkAndCache(ipInfo);

                    // The API service is rebuilt only after the new IP and port are stored in
                    // NetworkConfig.
                    Oauth2Dao.rebuildMainApiService();
                    finish();
                });

        ClickView(ivRight)
                .subscribe(aVoid -> {
                    // With no history, the current address is added as entry "0" so the picker has
                    // something to show; it is saved only on a later write of the list.
                    if (ipInfoList.size() == 0) {
                        ipInfoList.add(new IPInfo(NetworkConfig.getIP(), NetworkConfig.getPort(), "0"));
                    }
                    // The dialog is built once and reused, keeping its reference to the same list.
                    if (singleDataPickerDialog == null) {
                        singleDataPickerDialog = new SingleDataPickerDialog.Builder(this)
                                .setDataSource(ipInfoList)
                                .setListener((SingleDataPickerDialog.OnItemSelectListener<IPInfo>) ipInfo -> {
                                    iivIP.setText(ipInfo.ip);
                                    iivPort.setText(ipInfo.port);
                                }).build();

                        singleDataPickerDialog.setDelClickListener(v -> {
                            IPInfo ipInfo = (IPInfo) singleDataPickerDialog.getmCurrentData();

                            if (ipInfo == null) {
                                return;
                            }
                            SelectDialog.show(NetSettingActivity.this, getString(R.string.tishi), getString(R.string.msg_del_confirm) + ipInfo.ip + ":"
                                            + ipInfo.port,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the selected entry, refreshes the picker and
                                            // saves the shorter list.
                                            ipInfoList.remove(ipInfo);
                                            singleDataPickerDialog.initData();
                                            SPHelp.setAppParam("KEY_IP_CONFIGS", new Gson().toJson(ipInfoList));
                                            dialog.dismiss();
                                        }
                                    });

                        });
                    }

                    singleDataPickerDialog.show();
                });
    }

    /**
     * Adds and saves the address only when no saved entry has the same display string; a repeat
     * leaves the list and preferences unchanged.
     */
    private void checkAndCache(IPInfo ipInfo) {
        boolean b = true;
        for (IPInfo info : ipInfoList) {
            if (ipInfo.getDisplayStr().equals(info.getDisplayStr())) {
                b = false;
                break;
            }
        }

        if (b) {
            ipInfoList.add(ipInfo);
            SPHelp.setAppParam("KEY_IP_CONFIGS", new Gson().toJson(ipInfoList));
        }
    }

}
