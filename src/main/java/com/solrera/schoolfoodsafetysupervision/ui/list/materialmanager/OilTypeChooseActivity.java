/*
 * Lets the user pick one of two oil kinds and starts OilDetectActivity for that choice, passing on
 * the caller's clsHashCode. On every resume it checks that a location provider is on and that the
 * location and Bluetooth permissions are granted, then asks the presenter to scan. Connection
 * changes are passed to the same presenter. A detection result with code 102 is relayed to this
 * screen's caller as 0x110 with the same intent, and this screen finishes. On destroy the
 * presenter disconnects Bluetooth.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.presenter.DetectConnectPresenter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ble.callback.BtManagerConnectState;
import com.solrera.schoolfoodsafetysupervision.view.IDetectConnectView;

public class OilTypeChooseActivity extends BaseFuncActivity<DetectConnectPresenter> implements BtManagerConnectState, IDetectConnectView {
    private Button btnShiYongYou;
    private Button btnHuaShengYou;
    private Bundle bundle;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_LOCATION = 102;
    /**
     * Set after a refusal so that later resumes, which call openBle again, don't ask for
     * permissions again.
     */
    private boolean locationPermissionDenied = false;

    /**
     * Stays -1 when the caller passed no hash code, and is forwarded as is.
     */
    int clsHashCode = -1;


    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.theme_blue_main);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oiltype;
    }

    @Override
    public DetectConnectPresenter getPresenter() {
        return new DetectConnectPresenter(this);
    }

    @Override
    protected void init() {
        btnShiYongYou = findView(R.id.btnShiYongYou);
        btnHuaShengYou = findView(R.id.btnHuaShengYou);


        findView(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OilTypeChooseActivity.this.finish();
            }
        });

        // One bundle serves both buttons; each click overwrites type and clsHashCode before
        // launching.
        bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        // Extras may be absent here, and then clsHashCode stays -1.
        if (null != extras)
            clsHashCode = extras.getInt("clsHashCode", -1);

    }

    /**
     * With location services off, only the settings dialog is shown and no scan starts. On API 23
     * and above, a scan needs all four permissions, and a request is made unless it was refused
     * before. Below API 23 these permissions are granted at install time, so the scan starts at
     * once.
     */
    private void openBle() {
        if (!isLocServiceEnable(this)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("提示");
            alert.setMessage("蓝牙需要开启定位权限，是否跳转开启？");
            alert.setPositiveButton("确定", (dialog, which) -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    }
            );
            alert.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = alert.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }

        //开启定位权限事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
            ) {
                mPresenter.scan(true);
            } else if (!locationPermissionDenied) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH}, PERMISSION_LOCATION);

            }
        } else {
            mPresenter.scan(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the location settings or the permission dialog
        // retries the checks and the scan.
        openBle();
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }


    @Override
    protected void setListener() {

        btnShiYongYou.setOnClickListener((v) -> {
            bundle.putString("type", "食用油");
            bundle.putInt("clsHashCode", clsHashCode);
            LaunchUtil.launchActivity(this, OilDetectActivity.class, bundle, REQUEST_CODE_DETECT);
        });
        btnHuaShengYou.setOnClickListener((v) -> {
            bundle.putString("type", "花生油");
            bundle.putInt("clsHashCode", clsHashCode);
            LaunchUtil.launchActivity(this, OilDetectActivity.class, bundle, REQUEST_CODE_DETECT);
        });
    }


    @Override
    public void showLoadingCancel() {
        showLoadingDialogCancel();
    }

    @Override
    public void BLEConnectChanged(boolean connect) {
        mPresenter.setConnectState(connect);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_LOCATION) {
            // Only the first entry, fine location, decides whether the scan starts.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.scan(true);
            } else {
                locationPermissionDenied = true;
                Toast.makeText(this, "您拒绝了权限申请，将无法正常使用蓝牙", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Request code 257 for launching OilDetectActivity; result code 272 reports success to this
     * screen's caller.
     */
    public static final int REQUEST_CODE_DETECT = 0x101;
    public static final int RESULT_CODE_DETECT_SUCCESS = 0x110;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the OilResult intent through unchanged under this screen's own success code.
        if (REQUEST_CODE_DETECT == requestCode && OilDetectActivity.RESULT_DETECT_SUCCESS == resultCode) {
            setResult(RESULT_CODE_DETECT_SUCCESS, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Bluetooth connection when this selection screen is destroyed.
        mPresenter.disconnectBle();
    }
}
