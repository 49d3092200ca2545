/*
 * Encodes a text string as a QR code with ZXing, using the UTF-8 charset and error-correction
 * level H, and turns each matrix module into an opaque black or white ARGB pixel. One overload
 * returns the resulting Bitmap. The other writes it to a file path as a JPEG, optionally after
 * addLogo draws a logo at the centre scaled to a fifth of the code's width. Every failure is
 * reported as a false or null result instead of an exception.
 */
package com.solrera.printer;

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
     * Passes a null logo, so addLogo is never called and the plain code is written to the path s.
     */
    public static boolean createQRImage(String url, int widthPix, int heightPix, String s) {
        return createQRImage(url, widthPix, heightPix, null, s);
    }

    public static boolean createQRImage(String url, int widthPix, int heightPix, Bitmap logoBm, String s) {
        // Null or empty text returns false before any encoding or file work is done.
        if (url == null|| url.length()<=0){
            return false;
        }
        try {
            Map map = new HashMap();
            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest error-correction level, so the code stays decodable when part
            // of it is covered, as the logo overlay does.
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            // The pixel loops below read exactly widthPix by heightPix cells from this matrix.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, map);
            // Pixels are stored row by row at index y * widthPix + x, so for a 200 by 200 code the
            // point x=3, y=1 lands at 203.
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // A set module becomes opaque black and a clear one opaque white, with
                        // alpha 0xff in both.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix
                    , Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout of the pixels array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            // addLogo returns null when its drawing throws, and that becomes a false result here.
            if (bitmap == null)
                return false;
            // Opening the path creates or truncates the file; if it cannot be opened, the outer
            // catch returns false.
            FileOutputStream out = new FileOutputStream(s);
            try {
                // The finally block closes the stream even when compress throws; an exception from
                // close also reaches the outer catch and yields false.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // This also catches WriterException from encode and errors from invalid bitmap sizes.
            return false;
        }
    }

    /**
     * Runs the same encoding as the file overload but returns the Bitmap, or null for empty text
     * or any exception.
     */
    public static Bitmap createQRImage(String url, int widthPix, int heightPix){
        if (url == null|| url.length()<=0){
            return null;
        }
        try {
            Map<EncodeHintType,Object> hintMap = new HashMap<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.CHARACTER_SET,"utf-8");
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码数据矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix,hintMap);
            //创建空白的图片
            int[] pixels = new int[widthPix*heightPix];

            //按行扫描生成的二维码数据
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if(bitMatrix.get(x, y)){
                        pixels[y * widthPix + x] = 0xff000000;
                    }else{
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a missing or zero-sized code, the code itself unchanged for a missing or
     * zero-sized logo, and otherwise a new bitmap holding both.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        //计算logo放大比例
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoWidth;
        // The scale factor makes the logo a fifth of the code's width: a 400px code with a 160px
        // logo gives 400 / 5 / 160 = 0.5, so the logo is drawn 80px wide.
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            // The code is drawn first so the logo ends up on top of it.
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre keeps that point fixed, so a logo centred on it in unscaled
            // coordinates stays centred; height scales by the same factor, which keeps the logo's
            // aspect ratio.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // On a drawing failure the result is null, which the file overload turns into false.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
