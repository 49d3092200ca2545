package com.quanotia.zbarscanner.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.quanotia.zbarscanner.camera.open.CameraFacing;

import java.io.IOException;

/**
 * Drives the scanning camera in portrait: preview on a surface, single frames on request, and
 * the scanning window in the coordinates of the rotated frame (DecodeHandler turns frames 90°).
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private Rect framingRect;

    /**
     * Opens the camera facing this way (else the first one) and starts its preview on holder.
     */
    public synchronized void openDriver(SurfaceHolder holder, CameraFacing facing) throws IOException {
        if (camera == null) {
            int want = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == want) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            if (camera == null) throw new IOException("no camera");
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            framingRect = null;
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj = the NV21 frame, arg1 = its
     * width, arg2 = its height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null) return;
        camera.setOneShotPreviewCallback((data, cam) ->
                handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget());
    }

    /**
     * Centred square of 5/8 of the shorter side, in the rotated frame (width = preview height);
     * null before the camera is open.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && previewWidth > 0) {
            int width = previewHeight;
            int height = previewWidth;
            int side = Math.min(width, height) * 5 / 8;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
