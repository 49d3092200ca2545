/*
 * Loads a PNG from the app cache directory into an ImageView and offers two buttons that replace
 * the shown image with a grayscale or black-and-white copy. Both conversions always read the
 * bitmap decoded in init, never a converted copy, so repeated taps give the same result. If the
 * file cannot be decoded, both buttons return without doing anything.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

public class PicGrayFragment extends BaseFragment {
    ImageView iv_img;
    Button btn_gray, btn_zero;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_gray;
    }

    @Override
    public void init() {
        iv_img = findView(R.id.iv_img);
        btn_gray = findView(R.id.btn_gray);
        btn_zero = findView(R.id.btn_zero);

        String path = getContext().getCacheDir().getAbsolutePath() + "/qr_png.png";
        // decodeFile returns null for a missing or undecodable file, and the click handlers check
        // for that.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        iv_img.setImageBitmap(bitmap);

        btn_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    return;
                }
                Bitmap grayBitmap = convertGreyImg(bitmap);
                iv_img.setImageBitmap(grayBitmap);
                toast("完成");
            }
        });

        btn_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    return;
                }
                Bitmap bitmap1 = zeroAndOne(bitmap);
                iv_img.setImageBitmap(bitmap1);
                toast("完成");
            }
        });
    }

    private void toast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setListener() {

    }

    /**
     * 图片黑白化---二值化图像!
     */
    static Bitmap zeroAndOne(Bitmap bmp) {
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        Bitmap returnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Fills pixels row by row as packed ARGB ints, with stride equal to width.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int grey = pixels[i];
            // 分离三原色
            int red = Color.red(grey);
            int green = Color.green(grey);
            int blue = Color.blue(grey);
            //通过三原色获取色值
            int alpha1 = Color.alpha(grey);
            // Weighted luminance 0.3R + 0.59G + 0.11B. Pure red (255,0,0) gives 76, below 128, so
            // it becomes black; pure green gives 150, so it becomes white.
            int n = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);

            // The weights sum to 1.0, so n already lies in 0..255; these checks only keep it
            // there.
            if (n > 1 * 255) {
                n = 1 * 255;
            }
            if (n < 0) {
                n = 0;
            }
            // 重新赋值新的色值
            if (n < 128) {
                n = 0;
            } else {
                n = 255;
            }

            // The source alpha is kept, so transparent pixels stay transparent.
            int color = Color.argb(alpha1, n, n, n);
            pixels[i] = color;

        }
        returnBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return returnBitmap;
    }


    // 灰度化处理图像
    public static Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel is opaque. Unlike zeroAndOne, the source alpha is dropped, so fully
        // transparent black areas become opaque black.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                //分离三原色
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                //转化成灰度像素
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        //新建图片
        Bitmap newImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newImg.setPixels(pixels, 0, width, 0, 0, width, height);
        img = newImg;
        return img;
    }
}
