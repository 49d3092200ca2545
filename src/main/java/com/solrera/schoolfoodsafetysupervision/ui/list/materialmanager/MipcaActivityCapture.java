/*
 * Camera-based barcode scanning screen. The ZXing scanner view is bound in init, started on resume
 * once camera permission is in place, and stopped on pause. A decoded result goes back to the
 * caller as the "result" extra with RESULT_OK. When the launching intent carried a clsHashCode,
 * the result is also posted as a sticky FoodMaterialEvent under that code, and the screen then
 * finishes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.content.Intent;
import android.os.Build;

import com.google.zxing.Result;
import com.solrera.library.util.PermissionUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.widget.FoodMaterialBaseView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;

public class MipcaActivityCapture extends BaseTitleBarActivity implements ZXingScannerView.ResultHandler, PermissionUtil.PermissionListener {
    public static final int SCANNING_REQUEST_CODE = 0x200;
    /**
     * -1 means no target view for the event. It is read again from the intent on each resume.
     */
    int clsHashCode=-1;
    private ZXingScannerView mScannerView;
    private PermissionUtil.PermissionTool permissionTool;

    @Override
    public void onResume() {
        super.onResume();
        // From API 23 on, the camera is not started here; it starts in allGranted once the
        // permission tool reports every permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionTool.checkAndRequestPermission(this, permissionTool.qrCodeNeedPermissions);
        } else {
            mScannerView.setResultHandler(this);
            // Start camera on resume
            mScannerView.startCamera();
        }
        Intent intent = getIntent();
        clsHashCode=intent.getIntExtra("clsHashCode", -1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        // The event is posted only when the caller supplied a clsHashCode.
        if (clsHashCode != -1) {
            FoodMaterialBaseView.FoodMaterialEvent foodMaterialEvent = new FoodMaterialBaseView.FoodMaterialEvent(clsHashCode, 1010);
            foodMaterialEvent.setResult(rawResult.getText());
            // Posted sticky, so the event stays held by EventBus and reaches subscribers that
            // register after this screen has finished.
            EventBus.getDefault().postSticky(foodMaterialEvent);
        }
        Intent intent = new Intent();
        intent.putExtra("result", rawResult.getText());
        // Callers that wait for a result get the same text whether or not the event was posted.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void init() {

        mScannerView = findView(R.id.scanner_view);
        // Binds the handler once; below API 23, onResume binds it again before starting the
        // camera.
        mScannerView.setResultHandler(this);
        permissionTool = new PermissionUtil.PermissionTool(this);

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("扫码");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mipca;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission outcome to the tool, which reports back through this class's
        // PermissionListener methods.
        permissionTool.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void allGranted() {
        // Guards against a grant callback arriving before init has bound the scanner view.
        if (mScannerView != null) {
            mScannerView.startCamera();
        }
    }
}
