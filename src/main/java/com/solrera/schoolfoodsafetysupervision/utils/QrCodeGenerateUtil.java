/*
 * Renders a string as a square QR code bitmap and shows it in an ImageView. The side length comes
 * from the screen size, and ZXing's QRCodeWriter encodes the text as UTF-8. The resulting bit
 * matrix is then copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrera.library.app.AppContext;

import java.util.Hashtable;

/**
 * 采集到的某个数据的编码的工具类
 */
public class QrCodeGenerateUtil {
    /**
     * 为给定的图片设置二维码Value
     *
     * @param img   显示二维码的控件
     * @param value 二维码内容
     */
    public static void setQrCodeToImage(ImageView img, String value) {
        // Division happens before multiplication, so a 1080-pixel short side gives 1080/3=360 and
        // then 720. A side not divisible by 3 loses the remainder first.
        int screenWidth = Math.min(ScreenUtil.getScreenWidth(AppContext.getContext())
                , ScreenUtil.getScreenHeight(AppContext.getContext()));
        // 二维码边长为屏幕短边的2/3
        int widthHeight = screenWidth / 3 * 2;
        // Null or empty text leaves the ImageView untouched.
        if (value == null || "".equals(value) || value.length() < 1) {
            return;
        }

        /**
         * 1.初始化二维矩阵,相当于初始化一个Image对象
         * 2.利用当前的矩阵的值设置二维码图片对应点的值
         *
         */
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qrCodeWriter.encode(value, BarcodeFormat.QR_CODE,
                    widthHeight, widthHeight, hst);

            int mat_width = widthHeight;
            int mat_height = widthHeight;

            // The array is row-major: pixel (x, y) sits at y*width+x, which matches the stride
            // passed to setPixels.
            int[] pixels = new int[mat_width * mat_height];
            for (int y = 0; y < mat_height; y++) {
                for (int x = 0; x < mat_width; x++) {
                    if (matrix.get(x, y)) {
                        // 有信息处设置为黑色
                        pixels[y * mat_width + x] = 0xff000000;
                    } else {
                        pixels[y * mat_width + x] = 0xffffffff;
                    }
                }
            }

            // 通过像素数组生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(mat_width, mat_height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mat_width, 0, 0, mat_width, mat_height);
            img.setImageBitmap(bitmap);// 显示二维码
        } catch (WriterException e) {
            // An encoding failure is printed and the image keeps whatever it showed before.
            e.printStackTrace();
        }
    }

}
