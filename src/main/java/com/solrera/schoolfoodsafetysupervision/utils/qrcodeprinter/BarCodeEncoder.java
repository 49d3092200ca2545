/*
 * Renders a string as a black-and-white bitmap in a chosen ZXing barcode format, and returns null
 * when ZXing reports an encoding failure.
 */
package com.solrera.schoolfoodsafetysupervision.utils.qrcodeprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;

public class BarCodeEncoder {
    public static Bitmap encodeAsBitmap(String data, BarcodeFormat formatType, int imgWidth, int imgHeight) {
        MultiFormatWriter writer = new MultiFormatWriter();
        HashMap<EncodeHintType, Object> hst = new HashMap<>();
        // A zero margin removes the quiet zone, so the bars start at the bitmap's edge.
        hst.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix=null;
        try {
            matrix = writer.encode(data,formatType, imgWidth,imgHeight,hst);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The bitmap takes the matrix size rather than the requested one, since ZXing can return a
        // larger matrix when the code needs more modules than the requested size holds.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // 按行优化
        for (int y = 0; y < height; y++) {
            // Pixels sit in one flat row-major array: with width 100, pixel (3, 2) is index 203.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bi = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bi.setPixels(pixels, 0, width, 0, 0, width, height);
        return bi;
    }
}
