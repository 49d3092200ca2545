/*
 * Decodes a drawable resource or an image file at reduced size to limit bitmap memory. Each
 * scaleImage decodes twice. The first pass, with inJustDecodeBounds, only fills outWidth and
 * outHeight. calculateInSampleSize turns those sizes into a subsampling factor, and the second
 * pass decodes pixels with that factor. The requested box is always a square of the given width.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Images narrower than this many pixels are never subsampled. The field is public and not
     * final, so changing it affects every later call.
     */
    public static int MIN_WIDTH = 100;

    public static Bitmap scaleImage(Resources res, int resId, int width) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Returns no bitmap; it only sets the option sizes that calculateInSampleSize reads.
        BitmapFactory.decodeResource(res, resId, options);
        // 调用calculateInSampleSize计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, width, width);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }

    public static Bitmap scaleImage(String path, int width) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 调用calculateInSampleSize计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, width, width);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }


    /**
     * For example, a 4000x3000 image with a 1000x1000 request: no swap, since the request is
     * square. Both sides exceed the request, heightRatio is 3 and widthRatio is 4, so it returns
     * 4. It returns 1 when the width is under MIN_WIDTH (this includes the -1 width BitmapFactory
     * reports when decoding fails) or when the image already fits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width < MIN_WIDTH) {
            return inSampleSize;
        }
        // When the image and the request have opposite orientations, the requested sides are
        // swapped so that the longer side is compared with the longer request.
        if (width > height && reqWidth < reqHeight || width < height && reqWidth > reqHeight) {
            int reqLenth = reqWidth;
            reqWidth = reqHeight;
            reqHeight = reqLenth;
        }
        if (height > reqHeight || width > reqWidth){
            final int heightRatio = Math.round((float)height / (float) reqHeight);
            final int widthRatio = Math.round((float)width / (float) reqWidth);
            // The larger ratio wins, so the side that is most oversized decides the reduction.
            // Math.round can make a ratio a little smaller than the exact quotient.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }
}
