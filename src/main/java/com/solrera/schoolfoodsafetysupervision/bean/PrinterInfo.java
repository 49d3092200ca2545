/*
 * Print job with a QR code and lines of text. qrCodeBitmap is transient, so Java serialization
 * drops it and only qrCodeText and printTexts are kept.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import android.graphics.Bitmap;

import com.solrera.library.model.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class PrinterInfo extends BaseInfo implements Serializable {
    public transient Bitmap qrCodeBitmap;
    public String qrCodeText;
    public List<String> printTexts;
}
