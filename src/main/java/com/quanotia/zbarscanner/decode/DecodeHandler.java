package com.quanotia.zbarscanner.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dtr.zbar.build.ZBarDecoder;
import com.quanotia.zbarscanner.camera.CameraManager;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

import java.util.Iterator;

/**
 * Runs decode requests on the looper it is bound to. Message 5 carries a preview frame in obj,
 * with width in arg1 and height in arg2. Message 6 stops it.
 */
final class DecodeHandler extends Handler {

    private final CameraManager cameraManager;
    private final Handler scannerViewHandler;
    private boolean running = true;
    int count = 0;

    private ZBarDecoder zBarDecoder = new ZBarDecoder();
    private ImageScanner mImageScanner = new ImageScanner();

    DecodeHandler(CameraManager cameraManager, Handler scannerViewHandler) {
        this.cameraManager = cameraManager;
        this.scannerViewHandler = scannerViewHandler;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null || !running) {
            return;
        }
        switch (message.what) {
            case 5:
                // Sent before decoding, so the view handler hears about every frame taken, whether
                // or not a code is found.
                Message.obtain(scannerViewHandler, 7).sendToTarget();
                Log.e("quanotia111", "--------decode-------" + (++count));
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 6:
                running = false;
                // Quits the current thread's looper. Running stays false, so any message still
                // dispatched is ignored.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data The preview frame
     * @param width The width of the preview frame
     * @param height The height of the preview frame
     */
    private void decode(byte[] data, int width, int height) {

        // Rotates the luminance plane 90° clockwise: (x, y) moves to row x, column height-1-y.
        // With width 4 and height 3, index 0 moves to 2. Bytes past width*height stay zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // width ↔ height调转
        Rect crop = cameraManager.getFramingRect();

        if (zBarDecoder != null) {
            String result = null;
            try {
                // Width and height are passed swapped to match the rotated buffer.
                result = zBarDecoder.decodeCrop(rotatedData, height, width,
                        crop.left, crop.top, crop.width(), crop.height());
            } catch (Exception e) {
                e.printStackTrace();
                // After one failure the decoder stays null, so every later frame is skipped.
                zBarDecoder = null;
            }

            Handler handler = scannerViewHandler;
            if (result != null && handler != null) {
                Message message = Message.obtain(handler, 1, result);
                message.sendToTarget();
            }

        }

    }

    /**
     * Decode the whole preview frame. For efficiency,
     * reuse the same scanner object from one decode to the next.
     *
     * @param data The preview frame
     * @param width The width of the preview frame
     * @param height The height of the preview frame
     */
    private void decode1(byte[] data, int width, int height) {

        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // width ↔ height调转

        if (mImageScanner != null) {

            String result = null;
            try {
                Image barcode = new Image(height, width, "Y800");
                barcode.setData(rotatedData);

                int c = mImageScanner.scanImage(barcode);

                if (c != 0) {

                    Iterator<Symbol> iterator = mImageScanner.getResults().iterator();
                    result = null;
                    // Only the last symbol's text is kept when several are found.
                    while (iterator.hasNext()) {
                        result = iterator.next().getData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mImageScanner = null;
            }


            Handler handler = scannerViewHandler;
            // Unlike decode, an empty result is also dropped here.
            if (!TextUtils.isEmpty(result) && handler != null) {
                Message message = Message.obtain(handler, 1, result);
                message.sendToTarget();
            }
        }
    }

}
