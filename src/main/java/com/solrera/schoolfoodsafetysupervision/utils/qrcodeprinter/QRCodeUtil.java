/*
 * Encodes text as a QR code bitmap with ZXing, using UTF-8 and the highest error-correction level,
 * and either returns the bitmap or saves it as a JPEG file, optionally with a logo drawn centred
 * at one fifth of the width. Empty content and any exception give false or null instead of an
 * error, so callers learn only success or failure.
 */
package com.solrera.schoolfoodsafetysupervision.utils.qrcodeprinter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Saves a QR code without a logo, with the same results as the overload below.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, String filePath) {
        return createQRImage(content, widthPix, heightPix, null, filePath);
    }

    /**
     * Returns false for null or empty content, any exception, or a null result from addLogo;
     * otherwise returns whether JPEG compression to filePath succeeded.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBitmap, String filePath) {
        try {
            if (content == null || "".equals(content)) {
                return false;
            }
            //配置参数
            Map<EncodeHintType, Object> hashtable = new HashMap<EncodeHintType, Object>();
            //字符编码与容错级别
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H, the highest, lets about 30 percent of the code be lost and still decode,
            // which leaves room for a logo over the centre.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);

            // Pixels are filled row-major at y * widthPix + x, opaque black for set modules and
            // opaque white otherwise.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    }else{
                        pixels[y * widthPix + x] = 0xffffffff;

                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if(logoBitmap!=null){
                bitmap = addLogo(bitmap, logoBitmap);
            }

            // Null here only when addLogo rejected a zero-sized background or failed while
            // drawing.
            if (bitmap == null) {
                return false;
            }
            // try-with-resources closes the stream even when compress throws; quality 100 still
            // yields a lossy JPEG.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

        } catch (Exception e) {
            // Encode, file and drawing failures all land here, so an unwritable path and bad
            // content both return false.
            return false;
        }
    }

    /**
     * Same encoding as the file variant, but returns the bitmap, or null for empty content or any
     * exception.
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            //配置参数
            Map<EncodeHintType, Object> hashtable = new HashMap<EncodeHintType, Object>();
            //字符编码与容错级别
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);

            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    }else{
                        pixels[y * widthPix + x] = 0xffffffff;

                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the background is null or has zero size, the background itself when the
     * logo is null or zero-sized, and otherwise a new bitmap with the logo drawn on top.
     */
    private static Bitmap addLogo(Bitmap bmBackGround, Bitmap bmSmallBackGround) {
        if (bmBackGround == null) {
            return null;
        }
        if (bmSmallBackGround == null) {
            return bmBackGround;
        }
        int width = bmBackGround.getWidth();
        int height = bmBackGround.getHeight();
        int smallWidth = bmSmallBackGround.getWidth();
        int smallHeight = bmSmallBackGround.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (smallWidth == 0 || smallHeight == 0) {
            return bmBackGround;
        } else {
            //计算缩放比例
            float sx = width * 1.0F / 5.0F / smallWidth;
            Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                Canvas cv = new Canvas(newBmp);
                cv.drawBitmap(bmBackGround, 0, 0, null);
                // Scaling about the centre keeps the centred logo centred while shrinking it to
                // one fifth of the width: a 500 px code and a 200 px logo give sx = 500 / 5 / 200
                // = 0.5, so the logo is drawn 100 px wide, with its height scaled by the same
                // factor.
                cv.scale(sx, sx, width / 2, height / 2);
                cv.drawBitmap(bmSmallBackGround, (width - smallWidth) / 2, (height - smallHeight) / 2, null);
                cv.save();
                cv.restore();
            } catch (Exception e) {
                // A drawing failure yields null, which createQRImage turns into false.
                newBmp = null;
                e.getStackTrace();
            }
            return newBmp;
        }

    }


}
