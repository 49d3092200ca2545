/*
 * Captures a single photo for the calling screen and returns its file path. onResume checks the
 * camera permission and opens a camera, and onPause releases it. The preview needs both the camera
 * and the surface, so whichever of openCamera and surfaceCreated finds the other ready starts it.
 * A shot comes from the shutter button or, in face mode, from the face detection listener, and
 * mTaking lets one capture run at a time. No camera, a failed open or a refused permission ends
 * with RESULT_CANCELED.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseActivity;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: takes one photo with android.hardware.Camera and returns RESULT_OK with the JPEG's
 * absolute path in the "imgUri" extra. Face mode (intentFaceDetact) uses the front camera and
 * shoots by itself once a face is detected; the shutter button works in both modes. Back or a
 * missing camera returns RESULT_CANCELED.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String EXTRA_FACE_DETECT = "faceDetect";
    public static final String IMG_URI = "imgUri";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 120;

    private boolean mFaceMode;
    private Camera mCamera;
    /**
     * Index of the opened camera; -1 until openCamera picks one.
     */
    private int mCameraId = -1;
    private SurfaceHolder mHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; setPreviewDisplay needs a live surface.
     */
    private boolean mSurfaceReady;
    /**
     * True from takePicture until the photo is handled or the camera released. It blocks repeated
     * shots, since the face listener can report faces many times while a capture runs.
     */
    private boolean mTaking;
    private TextView tvHint;

    public static Intent intentFaceDetact(Context context) {
        return new Intent(context, CameraActivity.class).putExtra(EXTRA_FACE_DETECT, true);
    }

    @Override
    public void getExtra() {
        mFaceMode = getIntent().getBooleanExtra(EXTRA_FACE_DETECT, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void init() {
        SurfaceView surfaceView = findView(R.id.sv_camera);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        tvHint = findView(R.id.tv_hint);
        tvHint.setText(mFaceMode ? "请正对摄像头，检测到人脸后自动拍照" : "点击下方按钮拍照");
    }

    @Override
    protected void setListener() {
        findView(R.id.iv_shutter).setOnClickListener(v -> takePicture());
        findView(R.id.tv_cancel).setOnClickListener(v -> cancel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that is already finishing, for example after cancel, does not reopen the
        // camera.
        if (isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // When the permission is granted, nothing here opens the camera: onResume runs again
            // after the permission dialog closes and takes the granted branch.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, meaning an interrupted request, counts as refused.
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ToastUtil.showToast("没有相机权限");
            cancel();
        }
    }

    @Override
    protected void onPause() {
        // The camera serves one client at a time, so it is released whenever the screen pauses;
        // onResume opens it again.
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // A second open is skipped; releaseCamera sets mCamera back to null.
        if (mCamera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            ToastUtil.showToast("未检测到摄像头");
            cancel();
            return;
        }
        // face mode prefers the front camera, the plain mode the back one
        int wanted = mFaceMode ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to camera 0 when no camera faces the wanted way, e.g. face mode on a device
        // with only a back camera.
        mCameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                mCameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            ToastUtil.showToast("摄像头打开失败");
            cancel();
            return;
        }
        // info is reread for the camera actually opened, since the loop may have left it holding
        // the last camera checked.
        Camera.getCameraInfo(mCameraId, info);
        // the screen is fixed in portrait, so only the sensor orientation counts
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera's preview is mirrored, so its angle counts the other way. A front sensor
        // at 270 gives (360 - 270) % 360 = 90; a back sensor at 90 gives 90.
        mCamera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);
        Camera.Parameters parameters = mCamera.getParameters();
        // The saved JPEG is rotated by the sensor orientation so it comes out upright in portrait.
        parameters.setRotation(info.orientation);
        mCamera.setParameters(parameters);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            // A preview failure only shows a toast; the screen stays open.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showToast("摄像头预览失败");
            return;
        }
        // Face detection needs a running preview, so it starts here after startPreview. Cameras
        // that report 0 detectable faces skip it.
        if (mFaceMode && mCamera.getParameters().getMaxNumDetectedFaces() > 0) {
            mCamera.setFaceDetectionListener((faces, camera) -> {
                if (faces != null && faces.length > 0) {
                    // Any detected face triggers a shot; mTaking stops the repeated callbacks.
                    takePicture();
                }
            });
            try {
                mCamera.startFaceDetection();
            } catch (RuntimeException ignored) {
                // no detection: the shutter button still works
            }
        }
    }

    private void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, (data, camera) -> onPictureTaken(data));
        } catch (RuntimeException e) {
            // A failed start clears mTaking so the user can retry.
            mTaking = false;
            ToastUtil.showToast("拍照失败，请重试");
        }
    }

    private void onPictureTaken(byte[] data) {
        // Missing or empty data counts as a failed save.
        File file = data == null || data.length == 0 ? null : saveJpeg(data);
        if (file == null) {
            mTaking = false;
            ToastUtil.showToast("拍照失败，请重试");
            // Taking a picture stops the preview, so it is restarted for another try. mTaking is
            // cleared first so the next shot is allowed.
            startPreview();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(IMG_URI, file.getAbsolutePath()));
        finish();
    }

    private File saveJpeg(byte[] data) {
        // Uses the app's external pictures folder, or the internal cache when that folder is
        // unavailable and comes back null.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A millisecond timestamp keeps the names of separate shots apart.
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            // A partly written file is removed so no broken image is left behind.
            file.delete();
            return null;
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The listener is cleared before release so no face callback reaches a released
            // camera.
            mCamera.setFaceDetectionListener(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared even when no camera is open, so a reopened camera can shoot again.
        mTaking = false;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same cancel path as the cancel button.
        cancel();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // If the camera is already open the preview starts here; otherwise openCamera starts it.
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera stays open and only the preview stops; the next surfaceCreated starts it
        // again.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
