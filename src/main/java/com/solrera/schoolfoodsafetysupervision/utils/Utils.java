/*
 * View helpers for compound drawables and greyscale images, plus width counting and space padding
 * for fixed-width text columns in which non-ASCII characters take two places.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Utils {

    public static void setTextDrawableLeft(TextView tv, int drawableRes, int paddingDp) {
        setTextDrawable(tv, drawableRes, paddingDp, true);
    }

    /**
     * drawableRes 0 removes the drawable.
     */
    public static void setTextDrawableRight(TextView tv, int drawableRes) {
        setTextDrawable(tv, drawableRes, 0, false);
    }

    public static void setTextDrawableRight(TextView tv, int drawableRes, int paddingDp) {
        setTextDrawable(tv, drawableRes, paddingDp, false);
    }

    private static void setTextDrawable(TextView tv, int drawableRes, int paddingDp, boolean left) {
        // Resource id 0 yields null, which clears that side.
        Drawable d = drawableRes == 0 ? null : ContextCompat.getDrawable(tv.getContext(), drawableRes);
        // Only the chosen side gets the drawable; top, bottom and the opposite side are always
        // cleared.
        tv.setCompoundDrawablesWithIntrinsicBounds(left ? d : null, null, left ? null : d, null);
        // Padding is given in dp and converted with rounding by ScreenUtil.dip2px.
        tv.setCompoundDrawablePadding(ScreenUtil.dip2px(tv.getContext(), paddingDp));
    }

    /**
     * Shows the image in grey (offline devices); setColorFilter(null) restores it.
     */
    public static void setGrayImage(ImageView iv) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its grey luminance.
        matrix.setSaturation(0);
        iv.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Printed width: a non-ASCII (Chinese) character counts 2, others 1.
     */
    public static int str_length(String s) {
        if (s == null) return 0;
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // E.g. "ab中" counts 1 + 1 + 2 = 4.
            len += s.charAt(i) > 0x7F ? 2 : 1;
        }
        return len;
    }

    /**
     * Pads s with spaces to the printed width (longer text is kept whole).
     */
    public static String fillMatchStr(int width, String s) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        // Counting starts at the printed width, so fillMatchStr(6, "ab中") appends 2 spaces and a
        // null s becomes width spaces.
        for (int i = str_length(s); i < width; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
